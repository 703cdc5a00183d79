/*
 * Gson envelope for a reply that holds one record: an integer status, a message and one
 * ServiceModel under data. Only data has a getter, while status and message are used only by the
 * value-based equals, hashCode and toString.
 */
package com.mivelin.newwigo.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

public final class ServiceResponse implements Serializable {

    @SerializedName("status")
    private int status;

    @SerializedName("message")
    private String message;

    /**
     * Null when the reply has no data object, and getData returns it unchecked.
     */
    @SerializedName("data")
    private ServiceModel data;

    public final ServiceModel getData() {
        return this.data;
    }

    @Override
    public boolean equals(Object o) {
        if(this != o) {
            if(o instanceof ServiceResponse) {
                ServiceResponse other = (ServiceResponse)o;
                // data is compared through ServiceModel.equals, so the whole nested record, tracer
                // and group included, must match.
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
        // For status 200 with message and data both null: 200 * 31 = 6200, then (6200 + 0) * 31 =
        // 192200, plus 0 for data.
        int result = this.status * 31;
        String message = this.message;
        result = (result + (message != null?message.hashCode():0)) * 31;
        ServiceModel data = this.data;
        return result + (data != null?data.hashCode():0);
    }

    @Override
    public String toString() {
        return "ServiceResponse(status=" + this.status + ", message=" + this.message + ", data=" + this.data + ")";
    }

}
