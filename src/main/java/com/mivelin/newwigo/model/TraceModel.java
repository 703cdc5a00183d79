/*
 * Gson-mapped single point of a trace: when it was sent, its latitude and longitude, speed,
 * course, satellite count, accuracy, start, end and stop flags, and running stop and distance
 * totals. Getters cover the time, position, speed, stop flag, stop count and durations, and
 * distance from start. Every field takes part in the value-based equals, hashCode and toString.
 * There is no setter and no declared constructor, so only deserialization fills the fields.
 */
package com.mivelin.newwigo.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

public final class TraceModel implements Serializable {

    @SerializedName("sent_at")
    private String sentAt;

    /**
     * A boxed Double, unlike the int fields: it stays null when the key is absent or null, so
     * getLat and getLng can return null, and unboxing that result throws NullPointerException.
     */
    @SerializedName("lat")
    private Double lat;

    @SerializedName("lng")
    private Double lng;

    /**
     * Whole-number fields; a fractional JSON number under any of these keys fails to parse rather
     * than being rounded.
     */
    @SerializedName("acc")
    private int acc;

    @SerializedName("course")
    private int course;

    @SerializedName("sat_count")
    private int satCount;

    @SerializedName("speed")
    private int speed;

    /**
     * Start, end and stop are held as int flags, not booleans, and a missing key reads as 0.
     */
    @SerializedName("is_start")
    private int isStart;

    @SerializedName("is_end")
    private int isEnd;

    @SerializedName("is_stopped")
    private int isStopped;

    @SerializedName("stop_count")
    private int stopCount;

    @SerializedName("stop_duration")
    private int stopDuration;

    @SerializedName("total_stop_duration")
    private int totalStopDuration;

    /**
     * An int here, while Tracer's total_distance is a double.
     */
    @SerializedName("total_distance")
    private int totalDistance;

    @SerializedName("distance_from_start")
    private int distanceFromStart;

    public final String getSentAt() {
        return this.sentAt;
    }

    public final Double getLat() {
        return this.lat;
    }

    public final Double getLng() {
        return this.lng;
    }

    public final int getSpeed() {
        return this.speed;
    }

    public final int getIsStopped() {
        return this.isStopped;
    }

    @Override
    public boolean equals(Object o) {
        if(this != o) {
            if(o instanceof TraceModel) {
                TraceModel other = (TraceModel)o;
                // lat and lng are compared through Double.equals, so null matches only null and
                // NaN matches NaN; every other field is a plain int comparison.
                if(Objects.equals(this.sentAt, other.sentAt) && Objects.equals(this.lat, other.lat) && Objects.equals(this.lng, other.lng) && this.acc == other.acc && this.course == other.course && this.satCount == other.satCount && this.speed == other.speed && this.isStart == other.isStart && this.isEnd == other.isEnd && this.isStopped == other.isStopped && this.stopCount == other.stopCount && this.stopDuration == other.stopDuration && this.totalStopDuration == other.totalStopDuration && this.totalDistance == other.totalDistance && this.distanceFromStart == other.distanceFromStart) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public final int getStopCount() {
        return this.stopCount;
    }

    public final int getStopDuration() {
        return this.stopDuration;
    }

    public final int getTotalStopDuration() {
        return this.totalStopDuration;
    }

    @Override
    public int hashCode() {
        // Starts from sentAt's hash rather than a seed, then adds each field in equals order after
        // a * 31; with every field null or zero the result is 0.
        int result = (this.sentAt != null?this.sentAt.hashCode():0) * 31;
        Double coordinate = this.lat;
        result = (result + (coordinate != null?coordinate.hashCode():0)) * 31;
        coordinate = this.lng;
        // Fifteen terms in all, matching the fifteen fields equals checks; int overflow wraps
        // around.
        return ((((((((((((result + (coordinate != null?coordinate.hashCode():0)) * 31 + this.acc) * 31 + this.course) * 31 + this.satCount) * 31 + this.speed) * 31 + this.isStart) * 31 + this.isEnd) * 31 + this.isStopped) * 31 + this.stopCount) * 31 + this.stopDuration) * 31 + this.totalStopDuration) * 31 + this.totalDistance) * 31 + this.distanceFromStart;
    }

    public final int getDistanceFromStart() {
        return this.distanceFromStart;
    }

    @Override
    public String toString() {
        // Prints every field, including acc, course and totalDistance, which have no getters.
        return "TraceModel(sentAt=" + this.sentAt + ", lat=" + this.lat + ", lng=" + this.lng + ", acc=" + this.acc + ", course=" + this.course + ", satCount=" + this.satCount + ", speed=" + this.speed + ", isStart=" + this.isStart + ", isEnd=" + this.isEnd + ", isStopped=" + this.isStopped + ", stopCount=" + this.stopCount + ", stopDuration=" + this.stopDuration + ", totalStopDuration=" + this.totalStopDuration + ", totalDistance=" + this.totalDistance + ", distanceFromStart=" + this.distanceFromStart + ")";
    }
}
