package com.mivelin.newwigo.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One role of the user returned by login. Only slug is mapped; the app accepts "client".
 */
public final class RoleModel implements Serializable {

    @SerializedName("slug")
    private String slug;


    public final String getSlug() {
        return this.slug;
    }
}
