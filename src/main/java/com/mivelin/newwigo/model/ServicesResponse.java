/*
 * Gson envelope for a reply that holds a list: an integer status, a message and an ArrayList of
 * ServiceModel under data, compared, hashed and printed by value, with only the list exposed.
 */
package com.mivelin.newwigo.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Objects;

public final class ServicesResponse  implements Serializable {

    @SerializedName("status")
    private int status;

    @SerializedName("message")
    private String message;

    /**
     * Stays null when the key is missing; getData returns this same list object, so a caller that
     * changes it also changes this response and its hash.
     */
    @SerializedName("data")
    private ArrayList<ServiceModel> data;

    public final ArrayList<ServiceModel> getData() {
        return this.data;
    }

    @Override
    public boolean equals(Object o) {
        if(this != o) {
            if(o instanceof ServicesResponse) {
                ServicesResponse other = (ServicesResponse)o;
                // ArrayList equality goes element by element, in order, through
                // ServiceModel.equals; the same records in another order are not equal, and a null
                // list matches only null.
                if(this.status == other.status && Objects.equals(this.message, other.message) && Objects.equals(this.data, other.data)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        int result = this.status * 31;
        String message = this.message;
        result = (result + (message != null?message.hashCode():0)) * 31;
        ArrayList<ServiceModel> data = this.data;
        // ArrayList.hashCode also folds element hashes with 31, starting from 1, so an empty list
        // adds 1 while a null list adds 0.
        return result + (data != null?data.hashCode():0);
    }

    @Override
    public String toString() {
        return "ServicesResponse(status=" + this.status + ", message=" + this.message + ", data=" + this.data + ")";
    }
}
