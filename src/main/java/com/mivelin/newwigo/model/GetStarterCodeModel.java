/*
 * Holds one Gson-mapped record of four strings, each bound by @SerializedName to a JSON key such
 * as data_color, and gives it value semantics. Gson fills the private fields by reflection, so
 * there are no setters, and getters exist for starter and serial. equals and hashCode read the
 * same four fields in the same order, so equal instances always hash alike, and any field may be
 * null.
 */
package com.mivelin.newwigo.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class GetStarterCodeModel implements Serializable {

    @SerializedName("imei")
    private String imei;

    @SerializedName("starter")
    private String starter;

    @SerializedName("serial")
    private String serial;

    @SerializedName("data_color")
    private String dataColor;


    public final String getStarter() {
        return this.starter;
    }

    public final String getSerial() {
        return this.serial;
    }


    @Override
    public boolean equals(Object o) {
        // Identity returns true at once; otherwise the other object must be a GetStarterCodeModel
        // and all four fields must match, where Intrinsics.areEqual treats two nulls as equal and
        // calls equals otherwise.
        if (this != o) {
            if (o instanceof GetStarterCodeModel) {
                GetStarterCodeModel getStarterCodeModel = (GetStarterCodeModel) o;
                if (Intrinsics.areEqual(this.imei, getStarterCodeModel.imei) && Intrinsics
                        .areEqual(this.starter, getStarterCodeModel.starter) && Intrinsics
                        .areEqual(this.serial, getStarterCodeModel.serial) && Intrinsics
                        .areEqual(this.dataColor, getStarterCodeModel.dataColor)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }


    @Override
    public int hashCode() {
        String value = this.imei;
        // Builds a polynomial hash over imei, starter, serial and dataColor with multiplier 31; a
        // null field adds 0 and int overflow wraps silently, so four null fields hash to 0.
        int result = (value != null ? value.hashCode() : 0) * 31;
        value = this.starter;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.serial;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.dataColor;
        return result + (value != null ? value.hashCode() : 0);
    }


    @Override
    public String toString() {

        return "GetStarterCodeModel(imei=" + this.imei + ", starter=" + this.starter + ", serial=" + this
                .serial + ", dataColor="+dataColor+")";
    }
}
