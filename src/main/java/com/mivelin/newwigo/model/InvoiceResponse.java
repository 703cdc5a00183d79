/*
 * Maps a reply whose data key is a list of InvoiceModel and whose status key is an int, with
 * equals and hashCode over both fields. List comparison is element-wise and order-sensitive,
 * relying on InvoiceModel.equals for each pair.
 */
package com.mivelin.newwigo.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class InvoiceResponse implements Serializable {
  @SerializedName("data")
  private ArrayList<InvoiceModel>data;

  @SerializedName("status")
  private int status;


  public final ArrayList<InvoiceModel> getData() {
    return this.data;
  }


  @Override
  public boolean equals(Object o) {
    if (this != o) {
      if (o instanceof InvoiceResponse) {
        InvoiceResponse invoiceResponse = (InvoiceResponse)o;
        if (Intrinsics.areEqual(this.data, invoiceResponse.data) && (this.status == invoiceResponse.status))
          return true;
      }
      return false;
    }
    return true;
  }


  @Override
  public int hashCode() {
    ArrayList<InvoiceModel> invoiceModels = this.data;
    // Null data adds 0, so status 1 with no data hashes to 0*31 + 1 = 1.
    return ((invoiceModels != null  ? invoiceModels.hashCode() : 0) * 31 + this.status);
  }


  @Override
  public String toString() {

    return "InvoiceResponse(data=" + this.data + ", status=" + this.status + ")";
  }
}
