/*
 * Holds one position sample read from JSON, with keys id, imei, lat, lng, sent_at, speed, acc,
 * course and data_color. toString, equals and hashCode cover all nine fields. Latitude, longitude
 * and sentAt stay strings with no parsing or format check here, so readers of the getters do any
 * number or time conversion themselves.
 */
package com.mivelin.newwigo.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import kotlin.jvm.internal.Intrinsics;

public final class TracerSocketModel implements Serializable {
  @SerializedName("id")
  private int id;
  @SerializedName("imei")
  private String imei;

  @SerializedName("lat")
  private String lat;

  public final int getId() {
    return this.id;
  }

  public final String getLat() {
    return this.lat;
  }

  @SerializedName("lng")
  private String lng;

  public final String getLng() {
    return this.lng;
  }

  @SerializedName("sent_at")
  private String sentAt;

  public final String getSentAt() {
    return this.sentAt;
  }

  @SerializedName("speed")
  private int speed;

  public final int getSpeed() {
    return this.speed;
  }

  @SerializedName("acc")
  private int acc;

  public final int getAcc() {
    return this.acc;
  }

  @SerializedName("course")
  private int course;

  public final int getCourse() {
    return this.course;
  }

  public final String getDataColor() {
    return this.dataColor;
  }

  @SerializedName("data_color")
  private String dataColor;

  public String toString() {
    return "TracerSocketModel(id=" + this.id + ", imei=" + this.imei + ", lat=" + this.lat + ", lng=" + this.lng + ", sentAt=" + this.sentAt + ", speed=" + this.speed + ", acc=" + this.acc + ", course=" + this.course + ", dataColor=" + this.dataColor + ")";
  }

  /**
   * Each int is added and then multiplied by 31 once for every later step. A change of 1 in speed
   * therefore moves the result by 31^3 = 29791, in acc by 961 and in course by 31, all modulo
   * 2^32.
   */
  public int hashCode() {
    int idValue = this.id;
    String text = this.imei;
    int result = text != null ? text.hashCode() : 0;
    result = (result + idValue * 31) * 31;
    text = this.lat;
    result = (result + (text != null ? text.hashCode() : 0)) * 31;
    text = this.lng;
    result = (result + (text != null ? text.hashCode() : 0)) * 31;
    text = this.sentAt;
    result = (result + (text != null ? text.hashCode() : 0)) * 31;
    result = (result + this.speed) * 31;
    result = (result + this.acc) * 31;
    result = (result + this.course) * 31;
    text = this.dataColor;
    return result + (text != null ? text.hashCode() : 0);
  }

  /**
   * All nine fields must match. Because the class is final, instanceof admits only
   * TracerSocketModel itself, which keeps equals symmetric.
   */
  public boolean equals(Object other) {
    if (this != other) {
      if (other instanceof TracerSocketModel) {
        TracerSocketModel that = (TracerSocketModel)other;
        if (this.id == that.id && Intrinsics.areEqual(this.imei, that.imei) && Intrinsics.areEqual(this.lat, that.lat) && Intrinsics.areEqual(this.lng, that.lng) && Intrinsics.areEqual(this.sentAt, that.sentAt) && this.speed == that.speed && this.acc == that.acc && this.course == that.course && Intrinsics.areEqual(this.dataColor, that.dataColor)) {
          return true;
        }

        return false;
      }

      return false;
    } else {
      return true;
    }
  }
}
