/*
 * Holds the profile Gson reads from JSON: each private field is filled from the key in its
 * SerializedName, a missing key leaves it null, and the getters only read, as there are no
 * setters.
 */
package com.mivelin.newwigo.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The user's profile. photo is Base64 image data, or null when the user has none.
 */
public final class ProfileModel implements Serializable {
    @SerializedName("name")
    private String name;

    @SerializedName("mcode")
    private String mcode;

    @SerializedName("mobile")
    private String mobile;

    @SerializedName("email")
    private String email;

    @SerializedName("photo")
    private String photo;


    public final String getName() {
        return this.name;
    }

    public final String getMcode() {
        return this.mcode;
    }

    public final String getMobile() {
        return this.mobile;
    }

    public final String getEmail() {
        return this.email;
    }

    public final String getPhoto() {
        return this.photo;
    }
}
