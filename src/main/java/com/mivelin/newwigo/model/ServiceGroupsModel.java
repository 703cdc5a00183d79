package com.mivelin.newwigo.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A service group offered by the server, with the type whose name is the unit a service's
 * duration is given in.
 */
public final class ServiceGroupsModel implements Serializable {

    @SerializedName("id")
    private int id;

    @SerializedName("name")
    private String name;

    @SerializedName("type")
    private Type type;

    public final int getId() {
        return this.id;
    }

    public final String getName() {
        return this.name;
    }

    public final Type getType() {
        return this.type;
    }

    public static final class Type implements Serializable {
        @SerializedName("name")
        private String name;

        public final String getName() {
            return this.name;
        }
    }
}
