package com.mivelin.newwigo.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * The answer to a location report request: data.id is the report's token, polled with the check
 * request.
 */
public final class RequestLocationReportResponse implements Serializable {
  @SerializedName("status")
  private int status;
  @SerializedName("message")
  private String message;
  @SerializedName("data")
  private RequestLocationReportResponse.ReportData data;

  public final RequestLocationReportResponse.ReportData getData() {
    return this.data;
  }

  public static final class ReportData implements Serializable {
    @SerializedName("id")
    private String id;

    public final String getId() {
      return this.id;
    }
  }
}
