/*
 * Models a Gson-mapped reply whose data key holds an InitData, which in turn carries an
 * AndroidInfo block, a base URL string, an int time offset and a list of TracerModel.TracerType
 * values. The three shown types nest one inside the other and each overrides equals, hashCode and
 * toString, so comparing two InitResponse objects walks down through InitData into AndroidInfo.
 * Gson fills every field by reflection, and values are read back only through getters.
 */
package com.mivelin.newwigo.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class InitResponse implements Serializable {

    @SerializedName("data")
    private InitData data;


    public final InitData getData() {
        return this.data;
    }


    @Override
    public boolean equals(Object o) {
        // Equal only when the other is an InitResponse whose data matches by InitData.equals, or
        // when both data fields are null.
        if (this != o) {
            if (o instanceof InitResponse) {
                InitResponse initResponse = (InitResponse) o;
                if (Intrinsics.areEqual(this.data, initResponse.data)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }


    @Override
    public int hashCode() {
        InitData initData = this.data;
        // A null data hashes to 0; otherwise the result is exactly InitData.hashCode, which keeps
        // it in step with equals.
        return (initData != null ? initData.hashCode() : 0);
    }


    @Override
    public String toString() {

        return "InitResponse(data=" + this.data + ")";
    }



    /**
     * Payload under the data key; the getters hand back the stored references, so changing the
     * list returned by getTracerTypes changes this object's own state.
     */
    public static final class InitData implements Serializable {
        @SerializedName("android")
        private AndroidInfo android;

        @SerializedName("base_url")
        private String baseUrl;

        /**
         * A plain int, so a JSON body without this key leaves it at Java's default of 0 rather
         * than null.
         */
        @SerializedName("iran_time_difference")
        private int iranTimeDifference;

        @SerializedName("tracer_types")
        private java.util.ArrayList<TracerModel.TracerType> tracerTypes;



        public final AndroidInfo getAndroid() {
            return this.android;
        }

        public final String getBaseUrl() {
            return this.baseUrl;
        }

        public final int getIranTimeDifference() {
            return this.iranTimeDifference;
        }

        public final java.util.ArrayList<TracerModel.TracerType> getTracerTypes() {
            return this.tracerTypes;
        }


        @Override
        public boolean equals(Object o) {
            // Compares android, baseUrl and iranTimeDifference; the android comparison goes
            // through AndroidInfo.equals by way of the null-safe Intrinsics.areEqual.
            if (this != o) {
                if (o instanceof InitData) {
                    InitData initData = (InitData) o;
                    if (Intrinsics.areEqual(this.android, initData.android) && Intrinsics
                            .areEqual(this.baseUrl, initData.baseUrl) && (this.iranTimeDifference == initData.iranTimeDifference)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }


        @Override
        public int hashCode() {
            AndroidInfo androidInfo = this.android;
            // Example: android null, baseUrl null and iranTimeDifference 3 give (0*31 + 0)*31 + 3
            // = 3; the int field is added last without a null check.
            int result = (androidInfo != null ? androidInfo.hashCode() : 0) * 31;
            String value = this.baseUrl;
            return ((result + (value != null ? value.hashCode() : 0)) * 31 + this.iranTimeDifference);
        }


        @Override
        public String toString() {

            return "Data(android=" + this.android + ", baseUrl=" + this.baseUrl + ", iranTimeDifference=" + this.iranTimeDifference + ")";
        }



        /**
         * Block under the android key: a URL, an update message, a version string and an int force
         * value; force is a plain int, so an absent key reads as 0.
         */
        public static final class AndroidInfo implements Serializable {

            @SerializedName("URL")
            private String url;

            @SerializedName("update_message")
            private String updateMessage;

            @SerializedName("version")
            private String version;

            @SerializedName("force")
            private int force;



            public final String getUrl() {
                return this.url;
            }

            public final String getUpdateMessage() {
                return this.updateMessage;
            }

            public final String getVersion() {
                return this.version;
            }

            public final int getForce() {
                return this.force;
            }


            @Override
            public boolean equals(Object o) {
                if (this != o) {
                    if (o instanceof AndroidInfo) {
                        AndroidInfo androidInfo = (AndroidInfo) o;
                        // All four fields must match; the three strings compare null-safely and
                        // force compares as a primitive.
                        if (Intrinsics.areEqual(this.url, androidInfo.url) && Intrinsics
                                .areEqual(this.updateMessage, androidInfo
                                        .updateMessage) && Intrinsics.areEqual(this.version, androidInfo.version) && (this.force == androidInfo.force)) {
                            return true;
                        }
                    }
                    return false;
                }
                return true;
            }


            @Override
            public int hashCode() {
                String value = this.url;
                // Example: all three strings null and force 1 give ((0*31 + 0)*31 + 0)*31 + 1 = 1.
                int result = (value != null ? value.hashCode() : 0) * 31;
                value = this.updateMessage;
                result = (result + (value != null ? value.hashCode() : 0)) * 31;
                value = this.version;
                return ((result + (value != null ? value.hashCode() : 0)) * 31 + this.force);
            }


            @Override
            public String toString() {

                // Output starts with Android( rather than the class name, so log lines show that
                // prefix.
                return "Android(url=" + this.url + ", updateMessage=" + this.updateMessage + ", version=" + this.version + ", force=" + this.force + ")";
            }
        }
    }
}
