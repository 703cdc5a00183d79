package com.mivelin.newwigo.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The signed-in user's profile under "data". status and message have no getters.
 */
public final class ProfileResponse implements Serializable {
    @SerializedName("status")
    private int status;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private ProfileModel data;


    public final ProfileModel getData() {
        return this.data;
    }
}
