/*
 * Wraps a status code, a message and a nested GetStarterCodeModel as Gson maps them from the
 * status, message and data keys, with equals and hashCode over those three fields. Only data has a
 * getter, and nested equality and hashing go to GetStarterCodeModel, so two responses match only
 * when their payloads match field by field.
 */
package com.mivelin.newwigo.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class GetStarterCodeResponse implements Serializable {
    @SerializedName("status")
    private int status;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private GetStarterCodeModel data;


    public final GetStarterCodeModel getData() {
        return this.data;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof GetStarterCodeResponse) {
                GetStarterCodeResponse getStarterCodeResponse = (GetStarterCodeResponse) o;
                if ((this.status == getStarterCodeResponse.status)
                        && Intrinsics.areEqual(this.message, getStarterCodeResponse.message) &&
                        Intrinsics.areEqual(this.data, getStarterCodeResponse.data)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }


    @Override
    public int hashCode() {

        // status seeds the hash: status 1 with null message and null data gives 1*31 = 31, then
        // (31 + 0)*31 = 961, then 961 + 0 = 961.
        int result = this.status * 31;
        String value = this.message;

        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        GetStarterCodeModel getStarterCodeModel = this.data;

        return (result + (getStarterCodeModel != null ? getStarterCodeModel.hashCode() : 0));
    }


    @Override
    public String toString() {
        return "GetStarterCodeResponse(status=" + this.status + ", message=" + this
                .message + ", data=" + this.data + ")";
    }
}
