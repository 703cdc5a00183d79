/*
 * Wraps a list of TracerModel read from the data key, next to status and message. getData returns
 * the stored list itself, not a copy.
 */
package com.mivelin.newwigo.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;

public final class TracersResponse implements Serializable {
  @SerializedName("status")
  private int status;
  @SerializedName("message")
  private String message;

  public final ArrayList<TracerModel> getData() {
    return this.data;
  }

  @SerializedName("data")
  private ArrayList<TracerModel> data;

  public String toString() {
    // Prints the list under the label tracers, not data.
    return "TracersResponse(status=" + this.status + ", message=" + this.message + ", tracers=" + this.data + ")";
  }

  /**
   * The list hash follows the List contract: an empty ArrayList hashes to 1 and null to 0. For
   * example, status=0 with message null gives 1 for an empty list and 0 for none. equals likewise
   * treats an empty list and null as different.
   */
  public int hashCode() {
    int statusCode = this.status;
    String text = this.message;
    int result = text != null ? text.hashCode() : 0;
    result = (result + statusCode * 31) * 31;
    ArrayList<TracerModel> tracers = this.data;
    return result + (tracers != null ? tracers.hashCode() : 0);
  }

  public boolean equals(Object other) {
    if (this != other) {
      if (other instanceof TracersResponse) {
        TracersResponse that = (TracersResponse)other;
        if (this.status == that.status && Intrinsics.areEqual(this.message, that.message) && Intrinsics.areEqual(this.data, that.data)) {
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
