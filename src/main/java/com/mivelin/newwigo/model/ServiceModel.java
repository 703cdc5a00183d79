/*
 * Gson-mapped view of one service record: the service's own fields plus an embedded tracer device
 * and a group that carries a type and a unit. @SerializedName binds each JSON key to a field, so
 * Java field names can change while the keys must stay as they are. Only a few getters are
 * exposed. The other fields are used only by the value-based equals, hashCode and toString, which
 * Group limits to fields other than unit and which Unit does not define. Every class here is
 * Serializable, so a whole record with its nested objects can go through Java serialization.
 */
package com.mivelin.newwigo.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

/**
 * Final, with no setters and no declared constructor; Gson fills the private fields reflectively,
 * and a key missing from the JSON leaves its field at the Java default (0, 0.0 or null).
 */
public final class ServiceModel implements Serializable {

    @SerializedName("id")
    private int id;

    @SerializedName("user_id")
    private int userId;

    @SerializedName("tracer_id")
    private int tracerId;

    @SerializedName("group_id")
    private int groupId;

    @SerializedName("title")
    private String title;

    /**
     * Kept as the raw JSON strings; nothing here parses or checks the time or duration format.
     */
    @SerializedName("started_at")
    private String startedAt;

    @SerializedName("duration")
    private String duration;

    /**
     * No getter reads this; it only takes part in equals, hashCode and toString.
     */
    @SerializedName("first_distance")
    private double firstDistance;

    @SerializedName("created_at")
    private String createdAt;

    @SerializedName("updated_at")
    private String updatedAt;

    /**
     * Null when the JSON omits tracer or sends null, and getTracer passes that null straight
     * through.
     */
    @SerializedName("tracer")
    private Tracer tracer;

    @SerializedName("group")
    private Group group;

    /**
     * Read through getLeft; a missing key leaves 0.0, which cannot be told apart from a real zero.
     */
    @SerializedName("left")
    private double left;

    public final int getId() {
        return this.id;
    }

    public final int getTracerId() {
        return this.tracerId;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getStartedAt() {
        return this.startedAt;
    }

    public final String getDuration() {
        return this.duration;
    }

    public final Tracer getTracer() {
        return this.tracer;
    }

    public final Group getGroup() {
        return this.group;
    }

    public final double getLeft() {
        return this.left;
    }

    @Override
    public boolean equals(Object o) {
        // Identity comes first: the else branch returns true for the same instance without
        // comparing any field.
        if(this != o) {
            if(o instanceof ServiceModel) {
                ServiceModel other = (ServiceModel)o;
                // Doubles go through Double.compare, so NaN equals NaN and 0.0 differs from -0.0,
                // which matches the doubleToLongBits hashing below; tracer and group are compared
                // with their own equals, and null matches only null.
                if(this.id == other.id && this.userId == other.userId && this.tracerId == other.tracerId && this.groupId == other.groupId && Objects.equals(this.title, other.title) && Objects.equals(this.startedAt, other.startedAt) && Objects.equals(this.duration, other.duration) && Double.compare(this.firstDistance, other.firstDistance) == 0 && Objects.equals(this.createdAt, other.createdAt) && Objects.equals(this.updatedAt, other.updatedAt) && Objects.equals(this.tracer, other.tracer) && Objects.equals(this.group, other.group) && Double.compare(this.left, other.left) == 0) {
                    return true;
                }
            }

            // Reached for null, for an object of another class, or when any one of the thirteen
            // fields differs.
            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Folds the same thirteen fields in the order equals checks them, multiplying by 31 before
        // each new term, with a null reference adding 0; int overflow simply wraps around. A field
        // added to equals must be folded in here too, or equal objects could get different hashes.
        int groupHash = 0;
        int result = (((((this.id * 31 + this.userId) * 31 + this.tracerId) * 31 + this.groupId) * 31 + (this.title != null?this.title.hashCode():0)) * 31 + (this.startedAt != null?this.startedAt.hashCode():0)) * 31;
        String value = this.duration;
        result = result + (value != null?value.hashCode():0);
        // XORs the high and low 32 bits of the IEEE pattern, the value Double.hashCode gives; for
        // 1.0 the bits are 0x3FF0000000000000, so the term is 0x3FF00000 = 1072693248, and for 0.0
        // it is 0.
        long bits = Double.doubleToLongBits(this.firstDistance);
        value = this.createdAt;
        // firstDistance goes in before createdAt, keeping the same order as equals.
        result = (result * 31 + (int)(bits ^ bits >>> 32)) * 31 + (value != null?value.hashCode():0);
        value = this.updatedAt;
        // The trailing multiplication by 31 prepares the slot for the group term that is added
        // next.
        result = ((result * 31 + (value != null?value.hashCode():0)) * 31 + (this.tracer != null?this.tracer.hashCode():0)) * 31;
        if(this.group != null) {
            groupHash = this.group.hashCode();
        }

        // Group.hashCode leaves out the unit, so services that differ only in their group's unit
        // get the same hash and also compare equal.
        result = (result + groupHash) * 31;
        bits = Double.doubleToLongBits(this.left);
        return result + (int)(bits ^ bits >>> 32);
    }

    @Override
    public String toString() {
        // Nested tracer and group are printed through their own toString, so this string includes
        // every tracer field.
        return "ServiceModel(id=" + this.id + ", userId=" + this.userId + ", tracerId=" + this.tracerId + ", groupId=" + this.groupId + ", title=" + this.title + ", startedAt=" + this.startedAt + ", duration=" + this.duration + ", firstDistance=" + this.firstDistance + ", createdAt=" + this.createdAt + ", updatedAt=" + this.updatedAt + ", tracer=" + this.tracer + ", group=" + this.group + ", left=" + this.left + ")";
    }

    public static final class Tracer implements Serializable {


        /**
         * Declared first but checked last by equals and hashCode; the declaration order means
         * nothing to Gson, which matches fields by key alone.
         */
        @SerializedName("manufactured_at")
        private String manufacturedAt;

        @SerializedName("expires_at")
        private String expiresAt;

        @SerializedName("last_sat_count")
        private int lastSatCount;

        @SerializedName("last_receiver_port")
        private int lastReceiverPort;

        /**
         * Declared as Object, so Gson fills it with whatever JSON value arrives, such as a map,
         * list, string, number or boolean. Equality and the hash then depend on that value's
         * runtime type.
         */
        @SerializedName("summery_state")
        private Object summeryState;

        @SerializedName("data_color")
        private String dataColor;

        @SerializedName("id")
        private int id;

        @SerializedName("imei")
        private String imei;

        @SerializedName("starter")
        private String starter;

        @SerializedName("serial")
        private String serial;

        @SerializedName("manufacturer")
        private String manufacturer;

        @SerializedName("user_id")
        private int userId;

        @SerializedName("type_id")
        private int typeId;

        @SerializedName("admin_id")
        private int adminId;

        @SerializedName("usage_id")
        private int usageId;

        @SerializedName("title")
        private String title;


        @SerializedName("driver_name")
        private String driverName;

        @SerializedName("sim_number")
        private String simNumber;

        @SerializedName("fuel_usage")
        private int fuelUsage;

        /**
         * Coordinates are kept as the strings received, so equality is textual: "35.1" and "35.10"
         * count as different.
         */
        @SerializedName("last_lng")
        private String lastLng;

        @SerializedName("last_lat")
        private String lastLat;

        @SerializedName("last_speed")
        private int lastSpeed;

        @SerializedName("last_course")
        private int lastCourse;

        @SerializedName("current_fuel")
        private int currentFuel;

        @SerializedName("last_acc")
        private int lastAcc;

        /**
         * The only floating-point field in Tracer, compared with Double.compare and hashed through
         * its bit pattern.
         */
        @SerializedName("total_distance")
        private double totalDistance;

        /**
         * Flag stored as a number rather than a boolean.
         */
        @SerializedName("is_used")
        private int isUsed;

        @SerializedName("status")
        private int status;

        @SerializedName("created_at")
        private String createdAt;

        @SerializedName("updated_at")
        private String updatedAt;

        @SerializedName("last_sent")
        private String lastSent;

        @SerializedName("installed_at")
        private String installedAt;

        /**
         * getId and getTitle are the only readers; every other Tracer field appears only in
         * equals, hashCode and toString.
         */
        public final int getId() {
            return this.id;
        }

        public final String getTitle() {
            return this.title;
        }

        @Override
        public boolean equals(Object o) {
            if(this != o) {
                if(o instanceof Tracer) {
                    Tracer other = (Tracer)o;
                    // Checks all 32 fields, starting with id and ending with the six fields
                    // declared at the top of the class.
                    if(this.id == other.id && Objects.equals(this.imei, other.imei) && Objects.equals(this.starter, other.starter) && Objects.equals(this.serial, other.serial) && Objects.equals(this.manufacturer, other.manufacturer) && this.userId == other.userId && this.typeId == other.typeId && this.adminId == other.adminId && this.usageId == other.usageId && Objects.equals(this.title, other.title) && Objects.equals(this.driverName, other.driverName) && Objects.equals(this.simNumber, other.simNumber) && this.fuelUsage == other.fuelUsage && Objects.equals(this.lastLng, other.lastLng) && Objects.equals(this.lastLat, other.lastLat) && this.lastSpeed == other.lastSpeed && this.lastCourse == other.lastCourse && this.currentFuel == other.currentFuel && this.lastAcc == other.lastAcc && Double.compare(this.totalDistance, other.totalDistance) == 0 && this.isUsed == other.isUsed && this.status == other.status && Objects.equals(this.createdAt, other.createdAt) && Objects.equals(this.updatedAt, other.updatedAt) && Objects.equals(this.lastSent, other.lastSent) && Objects.equals(this.installedAt, other.installedAt) && Objects.equals(this.manufacturedAt, other.manufacturedAt) && Objects.equals(this.expiresAt, other.expiresAt) && this.lastSatCount == other.lastSatCount && this.lastReceiverPort == other.lastReceiverPort && Objects.equals(this.summeryState, other.summeryState) && Objects.equals(this.dataColor, other.dataColor)) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }

        @Override
        public int hashCode() {
            int dataColorHash = 0;
            // Each step is result * 31 plus the next field's hash, in the same order equals uses,
            // with 0 for a null string; ints contribute their own value.
            int result = (((((((((((((this.id * 31 + (this.imei != null?this.imei.hashCode():0)) * 31 + (this.starter != null?this.starter.hashCode():0)) * 31 + (this.serial != null?this.serial.hashCode():0)) * 31 + (this.manufacturer != null?this.manufacturer.hashCode():0)) * 31 + this.userId) * 31 + this.typeId) * 31 + this.adminId) * 31 + this.usageId) * 31 + (this.title != null?this.title.hashCode():0)) * 31 + (this.driverName != null?this.driverName.hashCode():0)) * 31 + (this.simNumber != null?this.simNumber.hashCode():0)) * 31 + this.fuelUsage) * 31 + (this.lastLng != null?this.lastLng.hashCode():0)) * 31 + (this.lastLat != null?this.lastLat.hashCode():0);
            // Ends with * 31, so the next statement adds the totalDistance bits directly without
            // another multiplication; moving terms between statements must keep this pairing.
            result = ((((result * 31 + this.lastSpeed) * 31 + this.lastCourse) * 31 + this.currentFuel) * 31 + this.lastAcc) * 31;
            long bits = Double.doubleToLongBits(this.totalDistance);
            result = ((((((((result + (int)(bits ^ bits >>> 32)) * 31 + this.isUsed) * 31 + this.status) * 31 + (this.createdAt != null?this.createdAt.hashCode():0)) * 31 + (this.updatedAt != null?this.updatedAt.hashCode():0)) * 31 + (this.lastSent != null?this.lastSent.hashCode():0)) * 31 + (this.installedAt != null?this.installedAt.hashCode():0)) * 31 + (this.manufacturedAt != null?this.manufacturedAt.hashCode():0)) * 31;
            String value = this.expiresAt;
            // The compound add relies on the * 31 that ends the statement above.
            result += value != null?value.hashCode():0;
            result = ((result * 31 + this.lastSatCount) * 31 + this.lastReceiverPort) * 31;
            Object state = this.summeryState;
            // Hash comes from the runtime type of summeryState, such as a map or a string, and
            // null adds 0.
            result += state != null?state.hashCode():0;
            result *= 31;
            if(this.dataColor != null) {
                dataColorHash = this.dataColor.hashCode();
            }

            // dataColor closes the chain with no further multiplication, the same shape as the
            // last term in equals order.
            result += dataColorHash;
            return result;
        }

        @Override
        public String toString() {
            return "Tracer(id=" + this.id + ", imei=" + this.imei + ", starter=" + this.starter + ", serial=" + this.serial + ", manufacturer=" + this.manufacturer + ", userId=" + this.userId + ", typeId=" + this.typeId + ", adminId=" + this.adminId + ", usageId=" + this.usageId + ", title=" + this.title + ", driverName=" + this.driverName + ", simNumber=" + this.simNumber + ", fuelUsage=" + this.fuelUsage + ", lastLng=" + this.lastLng + ", lastLat=" + this.lastLat + ", lastSpeed=" + this.lastSpeed + ", lastCourse=" + this.lastCourse + ", currentFuel=" + this.currentFuel + ", lastAcc=" + this.lastAcc + ", totalDistance=" + this.totalDistance + ", isUsed=" + this.isUsed + ", status=" + this.status + ", createdAt=" + this.createdAt + ", updatedAt=" + this.updatedAt + ", lastSent=" + this.lastSent + ", installedAt=" + this.installedAt + ", manufacturedAt=" + this.manufacturedAt + ", expiresAt=" + this.expiresAt + ", lastSatCount=" + this.lastSatCount + ", lastReceiverPort=" + this.lastReceiverPort + ", summeryState=" + this.summeryState + ", dataColor=" + this.dataColor + ")";
        }
    }

    /**
     * Group of a service with its nested Type and Unit; only name, type and unit have getters.
     */
    public static final class Group implements Serializable {
        /**
         * Group equality, hash and toString use id, name, typeId, both timestamps and type; unit
         * is left out of all three.
         */
        @SerializedName("id")
        private int id;

        @SerializedName("name")
        private String name;

        @SerializedName("type_id")
        private int typeId;

        @SerializedName("created_at")
        private String createdAt;

        @SerializedName("updated_at")
        private String updatedAt;

        @SerializedName("type")
        private Type type;

        @SerializedName("unit")
        private Unit unit;

        public final String getName() {
            return this.name;
        }

        public final Type getType() {
            return this.type;
        }

        public final Unit getUnit() {
            return this.unit;
        }

        @Override
        public boolean equals(Object o) {
            if(this != o) {
                if(o instanceof Group) {
                    Group other = (Group)o;
                    if(this.id == other.id && Objects.equals(this.name, other.name) && this.typeId == other.typeId && Objects.equals(this.createdAt, other.createdAt) && Objects.equals(this.updatedAt, other.updatedAt) && Objects.equals(this.type, other.type)) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }

        @Override
        public int hashCode() {
            int result = this.id * 31;
            // For id 3 with null strings and typeId 5: 3 * 31 = 93, then (93 + 0) * 31 + 5 = 2888,
            // then 2888 * 31 = 89528 before the timestamps are added.
            result = ((result + (this.name != null?this.name.hashCode():0)) * 31 + this.typeId) * 31;
            result = (result + (this.createdAt != null?this.createdAt.hashCode():0)) * 31;
            result = (result + (this.updatedAt != null?this.updatedAt.hashCode():0)) * 31;
            // A null type adds 0, and a non-null type adds Type.hashCode, which covers all six of
            // its fields.
            return result + (this.type != null?this.type.hashCode():0);
        }

        @Override
        public String toString() {
            return "Group(id=" + this.id + ", name=" + this.name + ", typeId=" + this.typeId + ", createdAt=" + this.createdAt + ", updatedAt=" + this.updatedAt + ", type=" + this.type + ")";
        }

        /**
         * Unit the group's remaining amount is shown in, e.g. name "مسافت" with symbol "کیلومتر".
         */
        public static final class Unit implements Serializable {
            /**
             * Unit defines no equals, hashCode or toString, so two Units compare by identity and
             * print as the default Object string.
             */
            @SerializedName("name")
            private String name;

            @SerializedName("symbol")
            private String symbol;

            public final String getName() {
                return this.name;
            }

            public final String getSymbol() {
                return this.symbol;
            }
        }

        public static final class Type implements Serializable {
            @SerializedName("id")
            private int id;

            @SerializedName("name")
            private String name;

            @SerializedName("code")
            private String code;

            /**
             * Returned by getValue as the raw string; nothing here converts it to a number.
             */
            @SerializedName("value")
            private String value;

            @SerializedName("created_at")
            private String createdAt;

            @SerializedName("updated_at")
            private String updatedAt;

            public final String getName() {
                return this.name;
            }

            public final String getValue() {
                return this.value;
            }

            @Override
            public boolean equals(Object o) {
                if(this != o) {
                    if(o instanceof Type) {
                        Type other = (Type)o;
                        // Compares all six Type fields, with each string matching only an equal
                        // string or null matching null.
                        if(this.id == other.id && Objects.equals(this.name, other.name) && Objects.equals(this.code, other.code) && Objects.equals(this.value, other.value) && Objects.equals(this.createdAt, other.createdAt) && Objects.equals(this.updatedAt, other.updatedAt)) {
                            return true;
                        }
                    }

                    return false;
                } else {
                    return true;
                }
            }

            @Override
            public int hashCode() {
                // For id 2 with every string null: 2 * 31 = 62, then 1922, 59582, 1847042 and
                // 57258302 after each later * 31, and the final updatedAt term adds 0.
                int result = this.id * 31;
                result = (result + (this.name != null?this.name.hashCode():0)) * 31;
                result = (result + (this.code != null?this.code.hashCode():0)) * 31;
                result = (result + (this.value != null?this.value.hashCode():0)) * 31;
                result = (result + (this.createdAt != null?this.createdAt.hashCode():0)) * 31;
                return result + (this.updatedAt != null?this.updatedAt.hashCode():0);
            }

            @Override
            public String toString() {
                return "Type(id=" + this.id + ", name=" + this.name + ", code=" + this.code + ", value=" + this.value + ", createdAt=" + this.createdAt + ", updatedAt=" + this.updatedAt + ")";
            }
        }
    }

}
