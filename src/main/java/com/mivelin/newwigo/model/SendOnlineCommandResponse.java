package com.mivelin.newwigo.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Reply to sending a custom command online. data.token names the request that the status check
 * asks about.
 */
public final class SendOnlineCommandResponse implements Serializable {
    @SerializedName("status")
    private int status;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private SendOnlineCommandResponse.Data data;

    public final SendOnlineCommandResponse.Data getData() {
        return this.data;
    }

    public static final class Data implements Serializable {
        @SerializedName("token")
        private String token;

        public final String getToken() {
            return this.token;
        }
    }
}
