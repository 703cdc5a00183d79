/*
 * Wraps one TracerModel read from JSON under data, beside status and message. getData exposes the
 * tracer and may return null.
 */
package com.mivelin.newwigo.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import kotlin.jvm.internal.Intrinsics;

public final class TracerResponse implements Serializable {
  @SerializedName("status")
  private int status;
  @SerializedName("message")
  private String message;

  public final TracerModel getData() {
    return this.data;
  }

  @SerializedName("data")
  private TracerModel data;

  /**
   * Prints the data field under the label tracer, not data, which matters when searching logs.
   */
  public String toString() {
    return "TracerResponse(status=" + this.status + ", message=" + this.message + ", tracer=" + this.data + ")";
  }

  /**
   * Computes (hash(message) + status*31)*31 + hash(data). For example, status=1 with message and
   * data null gives 961, and a non-null data adds the full TracerModel hash.
   */
  public int hashCode() {
    int statusCode = this.status;
    String text = this.message;
    int result = text != null ? text.hashCode() : 0;
    result = (result + statusCode * 31) * 31;
    TracerModel tracer = this.data;
    return result + (tracer != null ? tracer.hashCode() : 0);
  }

  public boolean equals(Object other) {
    if (this != other) {
      if (other instanceof TracerResponse) {
        TracerResponse that = (TracerResponse)other;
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
