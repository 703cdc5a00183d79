/*
 * Holds a location report reply read from JSON by Gson: status, message and requestStatus sit
 * beside a data object whose max_speed, min_speed and traces keys fill the nested
 * LocationReportData. Callers reach the payload through getRequestStatus, getData and then
 * getTraces. equals and hashCode cover every field at both levels, so two replies are equal only
 * when their trace lists hold equal elements in the same order.
 */
package com.mivelin.newwigo.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class CheckLocationReportResponse implements Serializable {
  @SerializedName("status")
  private int status;

  @SerializedName("message")
  private String message;

  public final int getRequestStatus() {
    return this.requestStatus;
  }

  @SerializedName("requestStatus")
  private int requestStatus;

  public final CheckLocationReportResponse.LocationReportData getData() {
    return this.data;
  }

  @SerializedName("data")
  private CheckLocationReportResponse.LocationReportData data;

  public String toString() {
    return "CheckLocationReportResponse(status=" + this.status + ", message=" + this.message + ", requestStatus=" + this.requestStatus + ", data=" + this.data + ")";
  }

  /**
   * Starts from the message hash and folds in status, requestStatus and data with factor 31, a
   * null counting as 0. For example, status=1, message null, requestStatus=2 and data null give
   * ((0+31)*31+2)*31 = 29853. Int overflow wraps silently.
   */
  public int hashCode() {
    int statusCode = this.status;
    String text = this.message;
    int result = text != null ? text.hashCode() : 0;
    result = ((result + statusCode * 31) * 31 + this.requestStatus) * 31;
    CheckLocationReportResponse.LocationReportData reportData = this.data;
    return result + (reportData != null ? reportData.hashCode() : 0);
  }

  /**
   * Identity returns true at once. A null or foreign argument fails instanceof and yields false.
   * Intrinsics.areEqual compares message and data without throwing on null, and counts two nulls
   * as equal.
   */
  public boolean equals(Object other) {
    if (this != other) {
      if (other instanceof CheckLocationReportResponse) {
        CheckLocationReportResponse that = (CheckLocationReportResponse)other;
        if (this.status == that.status && Intrinsics.areEqual(this.message, that.message) && this.requestStatus == that.requestStatus && Intrinsics.areEqual(this.data, that.data)) {
          return true;
        }

        return false;
      }

      return false;
    } else {
      return true;
    }
  }

  public static final class LocationReportData implements Serializable {
    @SerializedName("max_speed")
    private int maxSpeed;
    @SerializedName("min_speed")
    private int minSpeed;

    public final List<TraceModel> getTraces() {
      return this.traces;
    }

    @SerializedName("traces")
    private List<TraceModel> traces;

    public String toString() {
      return "Data(maxSpeed=" + this.maxSpeed + ", minSpeed=" + this.minSpeed + ", traces=" + this.traces + ")";
    }

    /**
     * maxSpeed=80, minSpeed=0 and traces null hash to (80*31+0)*31 = 76880. A non-null list adds
     * List.hashCode, which depends on each TraceModel's hashCode and on element order.
     */
    public int hashCode() {
      int maxSpeedValue = this.maxSpeed;
      int result = (maxSpeedValue * 31 + this.minSpeed) * 31;
      List<TraceModel> traceList = this.traces;
      return result + (traceList != null ? traceList.hashCode() : 0);
    }

    public boolean equals(Object other) {
      if (this != other) {
        if (other instanceof CheckLocationReportResponse.LocationReportData) {
          CheckLocationReportResponse.LocationReportData that = (CheckLocationReportResponse.LocationReportData)other;
          if (this.maxSpeed == that.maxSpeed && this.minSpeed == that.minSpeed && Intrinsics.areEqual(this.traces, that.traces)) {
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
