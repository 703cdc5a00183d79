/*
 * Holds one command exchange read from JSON, with keys status, serial, command, response, imei and
 * token. getResponse is its only accessor, while toString, equals and hashCode cover all six
 * fields.
 */
package com.mivelin.newwigo.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import kotlin.jvm.internal.Intrinsics;

public final class CheckOnlineCommandModel implements Serializable {
  @SerializedName("status")
  private int status;
  @SerializedName("serial")
  private int serial;
  @SerializedName("command")
  private String command;

  public final String getResponse() {
    return this.response;
  }

  @SerializedName("response")
  private String response;
  @SerializedName("imei")
  private String imei;
  @SerializedName("token")
  private String token;

  public String toString() {
    return "CheckOnlineCommandModel(status=" + this.status + ", serial=" + this.serial + ", command=" + this.command + ", response=" + this.response + ", imei=" + this.imei + ", token=" + this.token + ")";
  }

  /**
   * Seeds with (status*31+serial)*31, then folds in command, response, imei and token, each null
   * string counting as 0. For example, status=1, serial=2 and all strings null give 1023, then
   * 31713, 983103 and 30476193.
   */
  public int hashCode() {
    int prefix = this.status;
    prefix = (prefix * 31 + this.serial) * 31;
    String text = this.command;
    int result = text != null ? text.hashCode() : 0;
    result = (result + prefix) * 31;
    text = this.response;
    result = (result + (text != null ? text.hashCode() : 0)) * 31;
    text = this.imei;
    result = (result + (text != null ? text.hashCode() : 0)) * 31;
    text = this.token;
    return result + (text != null ? text.hashCode() : 0);
  }

  /**
   * All six fields must match. The four strings go through Intrinsics.areEqual, so a null string
   * matches only null.
   */
  public boolean equals(Object other) {
    if (this != other) {
      if (other instanceof CheckOnlineCommandModel) {
        CheckOnlineCommandModel that = (CheckOnlineCommandModel)other;
        if (this.status == that.status && this.serial == that.serial && Intrinsics.areEqual(this.command, that.command) && Intrinsics.areEqual(this.response, that.response) && Intrinsics.areEqual(this.imei, that.imei) && Intrinsics.areEqual(this.token, that.token)) {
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
