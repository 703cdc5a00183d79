package com.mivelin.newwigo.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Envelope for the service groups reply. data is null, not an empty list, when the "data" key is
 * absent.
 */
public final class ServiceGroupsResponse implements Serializable {

    @SerializedName("status")
    private int status;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private ArrayList<ServiceGroupsModel> data;

    public final ArrayList<ServiceGroupsModel> getData() {
        return this.data;
    }
}
