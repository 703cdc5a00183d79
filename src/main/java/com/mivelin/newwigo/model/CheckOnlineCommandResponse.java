/*
 * Wraps one CheckOnlineCommandModel read from JSON: status, message and requestStatus arrive
 * beside the data object. Callers read getRequestStatus and getData, and getData can return null
 * when the reply carries no data object.
 */
package com.mivelin.newwigo.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import kotlin.jvm.internal.Intrinsics;

public final class CheckOnlineCommandResponse implements Serializable {
  @SerializedName("status")
  private int status;
  @SerializedName("message")
  private String message;

  public final int getRequestStatus() {
    return this.requestStatus;
  }

  @SerializedName("requestStatus")
  private int requestStatus;

  public final CheckOnlineCommandModel getData() {
    return this.data;
  }

  @SerializedName("data")
  private CheckOnlineCommandModel data;

  public String toString() {
    return "CheckOnlineCommandResponse(status=" + this.status + ", message=" + this.message + ", requestStatus=" + this.requestStatus + ", data=" + this.data + ")";
  }

  /**
   * Computes ((hash(message) + status*31)*31 + requestStatus)*31 + hash(data), so the nested
   * model's own hashCode feeds straight into this one.
   */
  public int hashCode() {
    int statusCode = this.status;
    String text = this.message;
    int result = text != null ? text.hashCode() : 0;
    result = ((result + statusCode * 31) * 31 + this.requestStatus) * 31;
    CheckOnlineCommandModel command = this.data;
    return result + (command != null ? command.hashCode() : 0);
  }

  /**
   * Delegates the data comparison to CheckOnlineCommandModel.equals, which compares all six of its
   * fields.
   */
  public boolean equals(Object other) {
    if (this != other) {
      if (other instanceof CheckOnlineCommandResponse) {
        CheckOnlineCommandResponse that = (CheckOnlineCommandResponse)other;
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
}
