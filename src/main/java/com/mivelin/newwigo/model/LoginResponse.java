/*
 * Maps a login reply: an int status, a message, a token string and a nested LoginModel under data.
 * getToken and getData expose the last two, while equals and hashCode cover all four fields and
 * hand the nested part to LoginModel.
 */
package com.mivelin.newwigo.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class LoginResponse implements Serializable {

    @SerializedName("status")
    private int status;

    @SerializedName("message")
    private String message;

    @SerializedName("token")
    private String token;

    @SerializedName("data")
    private LoginModel data;


    public final String getToken() {
        return this.token;
    }

    public final LoginModel getData() {
        return this.data;
    }


    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof LoginResponse) {
                LoginResponse loginResponse = (LoginResponse) o;
                // status compares first as a primitive, then message, token and data null-safely
                // through Intrinsics.areEqual.
                if ((this.status == loginResponse.status) && Intrinsics
                        .areEqual(this.message, loginResponse.message) && Intrinsics
                        .areEqual(this.token, loginResponse.token) && Intrinsics.areEqual(this.data, loginResponse.data)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }


    @Override
    public int hashCode() {
        // status 1 with message, token and data null hashes to 1 * 31 * 31 * 31 = 29791.
        int result = this.status * 31;
        String value = this.message;

        result = ((result + (value != null ? value.hashCode() : 0)) * 31);
        value = this.token;

        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        LoginModel loginModel = this.data;

        // A null data adds 0; otherwise the nested LoginModel hash, itself built over eleven
        // fields, is added last without a further multiply.
        return (result + (loginModel != null ? loginModel.hashCode() : 0));
    }


    @Override
    public String toString() {
        return "LoginResponse(status=" + this.status + ", message=" + this
                .message + ", token=" + this.token + ", data=" + this.data + ")";
    }
}
