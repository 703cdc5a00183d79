package com.mivelin.newwigo.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

/**
 * One role of the user returned by login. Only slug is mapped; the app accepts "client".
 */
public final class RoleModel implements Serializable {

    @SerializedName("slug")
    private String slug;


    public final String getSlug() {
        return this.slug;
    }


    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof RoleModel) {
                RoleModel roleModel = (RoleModel) o;
                if (Intrinsics.areEqual((Object) this.slug, (Object) roleModel.slug)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }


    @Override
    public int hashCode() {
        String value = this.slug;
        return (value != null ? value.hashCode() : 0);
    }


    @Override
    public String toString() {
        return "RoleModel(slug=" + this.slug + ")";
    }
}
