/*
 * Holds one tracked unit as Gson reads it from JSON: descriptive keys such as imei, serial, title
 * and driver_name, the last reported position and motion, expiry data, and the nested TracerType
 * and TracerUsage objects. After deserialization only lastLat, lastLng, lastSpeed, lastCourse,
 * lastAcc, lastSent and dataColor can change, through their setters. toString, equals and hashCode
 * cover all 31 fields, so a new field must be added to all three to keep equal objects hashing
 * alike.
 */
package com.mivelin.newwigo.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import kotlin.jvm.internal.Intrinsics;

public final class TracerModel implements Serializable {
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
  /**
   * user_id, type_id, admin_id and usage_id arrive as plain ints. type_id and usage_id sit beside
   * the nested type and usage objects, and nothing here checks that the ids match those objects.
   */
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
  private String fuelUsage;

  public final String getLastLng() {
    return this.lastLng;
  }

  /**
   * Coordinates are plain strings with no parsing or range check in this class. The getter returns
   * whatever Gson or setLastLng stored, null included.
   */
  @SerializedName("last_lng")
  private String lastLng;

  public final String getLastLat() {
    return this.lastLat;
  }

  @SerializedName("last_lat")
  private String lastLat;

  public final int getLastSpeed() {
    return this.lastSpeed;
  }

  @SerializedName("last_speed")
  private int lastSpeed;

  public final int getLastCourse() {
    return this.lastCourse;
  }

  @SerializedName("last_course")
  private int lastCourse;

  public final int getLastAcc() {
    return this.lastAcc;
  }

  @SerializedName("last_acc")
  private int lastAcc;

  public final int getLastSatCount() {
    return this.lastSatCount;
  }

  /**
   * lastSatCount is the one last* value without a setter, so it keeps its deserialized value.
   */
  @SerializedName("last_sat_count")
  private int lastSatCount;
  @SerializedName("is_used")
  private int isUsed;
  @SerializedName("status")
  private int status;
  /**
   * created_at, updated_at, installed_at and manufactured_at stay unparsed strings.
   */
  @SerializedName("created_at")
  private String createdAt;
  @SerializedName("updated_at")
  private String updatedAt;

  public final String getLastSent() {
    return this.lastSent;
  }

  @SerializedName("last_sent")
  private String lastSent;
  @SerializedName("installed_at")
  private String installedAt;
  @SerializedName("manufactured_at")
  private String manufacturedAt;

  public final String getExpiresAt() {
    return this.expiresAt;
  }

  /**
   * expiresAt and isExpired are separate JSON values. Nothing here derives one from the other or
   * keeps the two in step.
   */
  @SerializedName("expires_at")
  private String expiresAt;

  public final String getDataColor() {
    return this.dataColor;
  }

  @SerializedName("data_color")
  private String dataColor;

  public final int getIsExpired() {
    return this.isExpired;
  }

  /**
   * isExpired is an int flag, not a boolean, and getIsExpired returns the raw int.
   */
  @SerializedName("is_expired")
  private int isExpired;

  public final TracerModel.TracerUsage getUsage() {
    return this.usage;
  }

  /**
   * These nested objects are built from the usage and type JSON objects. Either may be null, which
   * toString prints as null and hashCode counts as 0.
   */
  @SerializedName("usage")
  private TracerModel.TracerUsage usage;

  public final TracerModel.TracerType getType() {
    return this.type;
  }

  @SerializedName("type")
  private TracerModel.TracerType type;

  public final int getId() {
    return this.id;
  }

  /**
   * Each setter writes a field that equals and hashCode read. A TracerModel should therefore not
   * be changed while it is a HashMap key or sits in a HashSet, or lookups will miss it.
   */
  public final void setLastSpeed(int lastSpeed) {
    this.lastSpeed = lastSpeed;
  }

  public final void setLastLng(String lastLng) {
    this.lastLng = lastLng;
  }

  public final String getTitle() {
    return this.title;
  }

  public final void setLastCourse(int lastCourse) {
    this.lastCourse = lastCourse;
  }

  public final void setLastLat(String lastLat) {
    this.lastLat = lastLat;
  }

  public final String getDriverName() {
    return this.driverName;
  }

  public final void setLastAcc(int lastAcc) {
    this.lastAcc = lastAcc;
  }

  /**
   * Only this setter and setDataColor check for null. Intrinsics.checkParameterIsNotNull throws
   * before the assignment, so the old value survives a rejected call. The field can still be null
   * when the JSON lacked the key.
   */
  public final void setLastSent(String lastSent) {
    Intrinsics.checkParameterIsNotNull(lastSent, "<set-?>");
    this.lastSent = lastSent;
  }

  public final String getSimNumber() {
    return this.simNumber;
  }

  /**
   * Follows the same non-null rule as setLastSent. getDataColor returns whatever was last stored.
   */
  public final void setDataColor(String dataColor) {
    Intrinsics.checkParameterIsNotNull(dataColor, "<set-?>");
    this.dataColor = dataColor;
  }

  public final String getFuelUsage() {
    return this.fuelUsage;
  }

  /**
   * Lists all 31 fields in declaration order, with usage and type printed by their own toString as
   * Usage(...) and Type(...).
   */
  public String toString() {
    return "TracerModel(id=" + this.id + ", imei=" + this.imei + ", starter=" + this.starter + ", serial=" + this.serial + ", manufacturer=" + this.manufacturer + ", userId=" + this.userId + ", typeId=" + this.typeId + ", adminId=" + this.adminId + ", usageId=" + this.usageId + ", title=" + this.title + ", driverName=" + this.driverName + ", simNumber=" + this.simNumber + ", fuelUsage=" + this.fuelUsage + ", lastLng=" + this.lastLng + ", lastLat=" + this.lastLat + ", lastSpeed=" + this.lastSpeed + ", lastCourse=" + this.lastCourse + ", lastAcc=" + this.lastAcc + ", lastSatCount=" + this.lastSatCount + ", isUsed=" + this.isUsed + ", status=" + this.status + ", createdAt=" + this.createdAt + ", updatedAt=" + this.updatedAt + ", lastSent=" + this.lastSent + ", installedAt=" + this.installedAt + ", manufacturedAt=" + this.manufacturedAt + ", expiresAt=" + this.expiresAt + ", dataColor=" + this.dataColor + ", isExpired=" + this.isExpired + ", usage=" + this.usage + ", type=" + this.type + ")";
  }

  /**
   * Builds a polynomial hash over the same 31 fields that equals compares, in declaration order
   * with factor 31. Null strings and null nested objects count as 0, and int overflow wraps
   * silently. The earlier a field comes, the more times it is multiplied by 31.
   */
  public int hashCode() {
    int idValue = this.id;
    String text = this.imei;
    int result = text != null ? text.hashCode() : 0;
    // Equals (id*31 + hash(imei))*31 because addition commutes. For example, id=1 with imei null
    // leaves 961 at this point.
    result = (result + idValue * 31) * 31;
    text = this.starter;
    result = (result + (text != null ? text.hashCode() : 0)) * 31;
    text = this.serial;
    result = (result + (text != null ? text.hashCode() : 0)) * 31;
    text = this.manufacturer;
    result = (result + (text != null ? text.hashCode() : 0)) * 31;
    // Int fields are added unchanged, so userIds 4 and 5 differ by exactly 31 after this line,
    // before the later multiplications spread that gap.
    result = (result + this.userId) * 31;
    result = (result + this.typeId) * 31;
    result = (result + this.adminId) * 31;
    result = (result + this.usageId) * 31;
    text = this.title;
    result = (result + (text != null ? text.hashCode() : 0)) * 31;
    text = this.driverName;
    result = (result + (text != null ? text.hashCode() : 0)) * 31;
    text = this.simNumber;
    result = (result + (text != null ? text.hashCode() : 0)) * 31;
    text = this.fuelUsage;
    result = (result + (text != null ? text.hashCode() : 0)) * 31;
    text = this.lastLng;
    result = (result + (text != null ? text.hashCode() : 0)) * 31;
    text = this.lastLat;
    result = (result + (text != null ? text.hashCode() : 0)) * 31;
    // lastSpeed, lastCourse and lastAcc can change through setters, so the hash of one instance
    // changes whenever those setters store a new value.
    result = (result + this.lastSpeed) * 31;
    result = (result + this.lastCourse) * 31;
    result = (result + this.lastAcc) * 31;
    result = (result + this.lastSatCount) * 31;
    result = (result + this.isUsed) * 31;
    result = (result + this.status) * 31;
    text = this.createdAt;
    result = (result + (text != null ? text.hashCode() : 0)) * 31;
    text = this.updatedAt;
    result = (result + (text != null ? text.hashCode() : 0)) * 31;
    text = this.lastSent;
    result = (result + (text != null ? text.hashCode() : 0)) * 31;
    text = this.installedAt;
    result = (result + (text != null ? text.hashCode() : 0)) * 31;
    text = this.manufacturedAt;
    result = (result + (text != null ? text.hashCode() : 0)) * 31;
    text = this.expiresAt;
    result = (result + (text != null ? text.hashCode() : 0)) * 31;
    text = this.dataColor;
    result = (result + (text != null ? text.hashCode() : 0)) * 31;
    result = (result + this.isExpired) * 31;
    // The nested hashes come from TracerUsage and TracerType, each covering id, name, code and
    // both timestamps.
    TracerUsage usageValue = this.usage;
    result = (result + (usageValue != null ? usageValue.hashCode() : 0)) * 31;
    TracerType typeValue = this.type;
    return result + (typeValue != null ? typeValue.hashCode() : 0);
  }

  /**
   * Ints compare with == and strings and nested objects with Intrinsics.areEqual, which counts two
   * nulls as equal. The && chain stops at the first mismatch, so a differing id ends the check
   * before any string is compared.
   */
  public boolean equals(Object other) {
    if (this != other) {
      if (other instanceof TracerModel) {
        TracerModel that = (TracerModel)other;
        if (this.id == that.id && Intrinsics.areEqual(this.imei, that.imei) && Intrinsics.areEqual(this.starter, that.starter) && Intrinsics.areEqual(this.serial, that.serial) && Intrinsics.areEqual(this.manufacturer, that.manufacturer) && this.userId == that.userId && this.typeId == that.typeId && this.adminId == that.adminId && this.usageId == that.usageId && Intrinsics.areEqual(this.title, that.title) && Intrinsics.areEqual(this.driverName, that.driverName) && Intrinsics.areEqual(this.simNumber, that.simNumber) && Intrinsics.areEqual(this.fuelUsage, that.fuelUsage) && Intrinsics.areEqual(this.lastLng, that.lastLng) && Intrinsics.areEqual(this.lastLat, that.lastLat) && this.lastSpeed == that.lastSpeed && this.lastCourse == that.lastCourse && this.lastAcc == that.lastAcc && this.lastSatCount == that.lastSatCount && this.isUsed == that.isUsed && this.status == that.status && Intrinsics.areEqual(this.createdAt, that.createdAt) && Intrinsics.areEqual(this.updatedAt, that.updatedAt) && Intrinsics.areEqual(this.lastSent, that.lastSent) && Intrinsics.areEqual(this.installedAt, that.installedAt) && Intrinsics.areEqual(this.manufacturedAt, that.manufacturedAt) && Intrinsics.areEqual(this.expiresAt, that.expiresAt) && Intrinsics.areEqual(this.dataColor, that.dataColor) && this.isExpired == that.isExpired && Intrinsics.areEqual(this.usage, that.usage) && Intrinsics.areEqual(this.type, that.type)) {
          return true;
        }

        return false;
      }

      return false;
    } else {
      return true;
    }
  }

  /**
   * Holds the lookup record read from the type JSON object. getName and getCode are its only
   * accessors.
   */
  public static final class TracerType implements Serializable {
    @SerializedName(
            value = "id"
    )
    private int id;
    @SerializedName(
            value = "name"
    )
    private String name;
    @SerializedName(
            value = "code"
    )
    private String code;
    @SerializedName(
            value = "created_at"
    )
    private String createdAt;
    @SerializedName(
            value = "updated_at"
    )
    private String updatedAt;

    public final String getName() {
      return this.name;
    }

    public final String getCode() {
      return this.code;
    }

    public String toString() {
      return "Type(id=" + this.id + ", name=" + this.name + ", code=" + this.code + ", createdAt=" + this.createdAt + ", updatedAt=" + this.updatedAt + ")";
    }

    /**
     * For example, id=2 with all strings null gives (0+62)*31 = 1922, then 59582 and 1847042, and
     * updatedAt adds 0 at the end.
     */
    public int hashCode() {
      int idValue = this.id;
      String text = this.name;
      int result = text != null ? text.hashCode() : 0;
      result = (result + idValue * 31) * 31;
      text = this.code;
      result = (result + (text != null ? text.hashCode() : 0)) * 31;
      text = this.createdAt;
      result = (result + (text != null ? text.hashCode() : 0)) * 31;
      text = this.updatedAt;
      return result + (text != null ? text.hashCode() : 0);
    }

    /**
     * The class is final, so instanceof admits only TracerType itself and equals stays symmetric.
     */
    public boolean equals(Object other) {
      if (this != other) {
        if (other instanceof TracerModel.TracerType) {
          TracerModel.TracerType that = (TracerModel.TracerType)other;
          if (this.id == that.id && Intrinsics.areEqual(this.name, that.name) && Intrinsics.areEqual(this.code, that.code) && Intrinsics.areEqual(this.createdAt, that.createdAt) && Intrinsics.areEqual(this.updatedAt, that.updatedAt)) {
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

  /**
   * This has the same shape as TracerType, but only name and code have getters. The other fields
   * reach only toString, equals and hashCode.
   */
  public static final class TracerUsage implements Serializable {
    @SerializedName(
            value = "id"
    )
    private int id;
    @SerializedName(
            value = "name"
    )
    private String name;

    public final String getName() {
      return this.name;
    }

    public final String getCode() {
      return this.code;
    }

    @SerializedName(
            value = "code"
    )
    private String code;
    @SerializedName(
            value = "created_at"
    )
    private String createdAt;
    @SerializedName(
            value = "updated_at"
    )
    private String updatedAt;

    public String toString() {
      return "Usage(id=" + this.id + ", name=" + this.name + ", code=" + this.code + ", createdAt=" + this.createdAt + ", updatedAt=" + this.updatedAt + ")";
    }

    /**
     * Uses the same formula as TracerType.hashCode, so a usage and a type holding identical values
     * hash alike. equals still keeps them apart because each tests its own class.
     */
    public int hashCode() {
      int idValue = this.id;
      String text = this.name;
      int result = text != null ? text.hashCode() : 0;
      result = (result + idValue * 31) * 31;
      text = this.code;
      result = (result + (text != null ? text.hashCode() : 0)) * 31;
      text = this.createdAt;
      result = (result + (text != null ? text.hashCode() : 0)) * 31;
      text = this.updatedAt;
      return result + (text != null ? text.hashCode() : 0);
    }

    /**
     * Two usages with the same id but a different name or timestamp are unequal, since all five
     * fields are compared.
     */
    public boolean equals(Object other) {
      if (this != other) {
        if (other instanceof TracerModel.TracerUsage) {
          TracerModel.TracerUsage that = (TracerModel.TracerUsage)other;
          if (this.id == that.id && Intrinsics.areEqual(this.name, that.name) && Intrinsics.areEqual(this.code, that.code) && Intrinsics.areEqual(this.createdAt, that.createdAt) && Intrinsics.areEqual(this.updatedAt, that.updatedAt)) {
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
}
