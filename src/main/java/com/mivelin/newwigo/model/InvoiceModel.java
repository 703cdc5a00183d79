/*
 * Models one invoice as Gson maps it from JSON, with nested Tracer, InvoiceUser and InvoiceExtra
 * types for the tracers list, the user object and the extra object. Gson fills the private fields
 * by reflection; getters expose a subset and return the stored references. Every type overrides
 * equals, hashCode and toString over its own fields, and the outer methods call into the nested
 * ones, so comparing two invoices compares each tracer in list order, the user and the extra
 * total. The int fields fall back to 0 when their key is absent.
 */
package com.mivelin.newwigo.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class InvoiceModel implements Serializable {
    @SerializedName("created_at")
    private String createdAt;

    @SerializedName("extra")
    private InvoiceExtra extra;

    @SerializedName("id")
    private int id;

    @SerializedName("invoice_code")
    private String invoiceCode;

    /**
     * Kept as the raw int the JSON delivers; getIsPaid returns it unchanged and this class gives
     * no meaning to its values.
     */
    @SerializedName("is_paid")
    private int isPaid;

    @SerializedName("paid_at")
    private String paidAt;

    /**
     * Order matters here: List.equals and List.hashCode compare and hash element by element in
     * sequence, using Tracer.equals and Tracer.hashCode.
     */
    @SerializedName("tracers")
    private List<Tracer> tracers;

    @SerializedName("transaction_code")
    private int transactionCode;

    @SerializedName("updated_at")
    private String updatedAt;

    @SerializedName("user")
    private InvoiceUser user;

    @SerializedName("user_id")
    private int userId;


    public final String getCreatedAt() {
        return this.createdAt;
    }

    public final InvoiceExtra getExtra() {
        return this.extra;
    }

    public final String getInvoiceCode() {
        return this.invoiceCode;
    }

    public final int getIsPaid() {
        return this.isPaid;
    }

    /**
     * Returns the stored list itself, or null when the JSON had no tracers key.
     */
    public final List<Tracer> getTracers() {
        return this.tracers;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof InvoiceModel) {
                InvoiceModel invoiceModel = (InvoiceModel) o;
                // Compares all eleven fields; extra, user and the tracers list use their own
                // equals, so a difference in one tracer's title is enough to make two invoices
                // unequal.
                if (Intrinsics.areEqual(this.createdAt, invoiceModel.createdAt) && Intrinsics
                        .areEqual(this.extra, invoiceModel.extra) && (this.id == invoiceModel.id) && Intrinsics
                        .areEqual(this.invoiceCode, invoiceModel.invoiceCode) && (this.isPaid == invoiceModel.isPaid) && Intrinsics
                        .areEqual(this.paidAt, invoiceModel.paidAt) && Intrinsics
                        .areEqual(this.tracers, invoiceModel.tracers) && (this.transactionCode == invoiceModel.transactionCode) && Intrinsics
                        .areEqual(this.updatedAt, invoiceModel.updatedAt) && Intrinsics.areEqual(this.user, invoiceModel.user) && (this.userId == invoiceModel.userId)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }


    @Override
    public int hashCode() {
        String value = this.createdAt;

        // Each step multiplies the running value by 31 and adds the next field, with int fields
        // added directly and null references adding 0, in the same field order equals uses. For
        // instance, every field null or 0 except userId 5 gives 5, since each earlier term is 0.
        int result = ((value != null ? value.hashCode() : 0) * 31);
        InvoiceExtra invoiceExtra = this.extra;
        // extra and id share one expression: (result + extra hash) * 31 + id, then * 31 again to
        // make room for invoiceCode.
        result = ((result + (invoiceExtra != null ? invoiceExtra.hashCode() : 0)) * 31 + this.id) * 31;
        value = this.invoiceCode;
        result = ((result + (value != null ? value.hashCode() : 0)) * 31 + this.isPaid) * 31;
        value = this.paidAt;
        result = ((result + (value != null ? value.hashCode() : 0)) * 31);
        List<Tracer> listTracer = this.tracers;
        result = (((result + (listTracer != null ? listTracer.hashCode() : 0)) * 31 + this.transactionCode) * 31);
        value = this.updatedAt;

        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        InvoiceUser invoiceUser = this.user;
        return (result + (invoiceUser != null ? invoiceUser.hashCode() : 0)) * 31 + this.userId;
    }


    @Override
    public String toString() {
        return "InvoiceModel(createdAt=" + this.createdAt + ", extra=" + this.extra +
                ", id=" + this.id + ", invoiceCode=" + this.invoiceCode + ", isPaid=" + this
                .isPaid + ", paidAt=" + this.paidAt + ", tracers=" + this.tracers + ", transactionCode=" +
                this.transactionCode + ", updatedAt=" + this.updatedAt + ", user=" + this.user + ", userId=" + this.userId + ")";
    }



    /**
     * One tracer entry of an invoice, made of two int fields and six strings; getters exist for
     * expiresAt and title.
     */
    public static final class Tracer implements Serializable {
        @SerializedName("amount")
        private int amount;

        @SerializedName("expires_at")
        private String expiresAt;

        @SerializedName("id")
        private int id;

        @SerializedName("imei")
        private String imei;

        @SerializedName("installed_at")
        private String installedAt;

        @SerializedName("jexpiresAt")
        private String jexpiresAt;

        @SerializedName("serial")
        private String serial;

        @SerializedName("title")
        private String title;


        public final String getExpiresAt() {
            return this.expiresAt;
        }

        public final String getTitle() {
            return this.title;
        }

        @Override
        public boolean equals(Object o) {
            if (this != o) {
                if (o instanceof Tracer) {
                    Tracer tracer = (Tracer) o;
                    // All eight fields must match; the ints compare as primitives and the strings
                    // null-safely through Intrinsics.areEqual.
                    if ((this.amount == tracer.amount) && Intrinsics
                            .areEqual(this.expiresAt, tracer.expiresAt) && (this.id == tracer.id) && Intrinsics
                            .areEqual(this.imei, tracer.imei) && Intrinsics
                            .areEqual(this.installedAt, tracer.installedAt) && Intrinsics
                            .areEqual(this.jexpiresAt, tracer.jexpiresAt) && Intrinsics
                            .areEqual(this.serial, tracer.serial) && Intrinsics
                            .areEqual(this.title, tracer.title)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }


        @Override
        public int hashCode() {
            // amount is multiplied by 31 seven times in all before the method returns, and 31^7 is
            // beyond the int range, so any nonzero amount makes the value wrap silently, which
            // Java int arithmetic allows without error.
            int result = this.amount * 31;
            String value = this.expiresAt;
            result = ((result + (value != null ? value.hashCode() : 0)) * 31 + this.id) * 31;
            value = this.imei;
            result = ((result + (value != null ? value.hashCode() : 0)) * 31);
            value = this.installedAt;

            result = ((result + (value != null ? value.hashCode() : 0)) * 31);
            value = this.jexpiresAt;

            result = ((result + (value != null ? value.hashCode() : 0)) * 31);
            value = this.serial;

            result = ((result + (value != null ? value.hashCode() : 0)) * 31);
            value = this.title;

            return (result + (value != null ? value.hashCode() : 0));
        }


        @Override
        public String toString() {
            return "Tracer(amount=" + this.amount + ", expiresAt=" + this.expiresAt +
                    ", id=" + this.id + ", imei=" + this.imei + ", installedAt=" + this
                    .installedAt + ", jexpiresAt=" + this.jexpiresAt + ", serial=" + this.serial + ", title=" + this.title + ")";
        }
    }



    /**
     * Invoice owner under the user key; email is typed Object, so it holds whichever Java type
     * Gson picks for the JSON value, or null.
     */
    public static final class InvoiceUser implements Serializable {
        @SerializedName("created_at")
        private String createdAt;

        @SerializedName("email")
        private Object email;

        @SerializedName("id")
        private int id;

        @SerializedName("mcode")
        private String mcode;

        @SerializedName("mobile")
        private String mobile;

        @SerializedName("name")
        private String name;



        @Override
        public boolean equals(Object o) {
            if (this != o) {
                if (o instanceof InvoiceUser) {
                    InvoiceUser invoiceUser = (InvoiceUser) o;
                    // Six fields must match; email compares through the equals of whatever object
                    // Gson produced for it.
                    if (Intrinsics.areEqual(this.createdAt, invoiceUser.createdAt) && Intrinsics.areEqual(this.email, invoiceUser.email) && (this.id == invoiceUser.id) && Intrinsics
                            .areEqual(this.mcode, invoiceUser.mcode) && Intrinsics
                            .areEqual(this.mobile, invoiceUser.mobile) && Intrinsics
                            .areEqual(this.name, invoiceUser.name)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }


        @Override
        public int hashCode() {
            String value = this.createdAt;

            int result = ((value != null ? value.hashCode() : 0) * 31);
            Object object = this.email;
            // email's own hashCode decides this step, then id is added and the total moves up by
            // 31 for mcode.
            result = (((result + (object != null ? object.hashCode() : 0)) * 31 + this.id) * 31);
            value = this.mcode;
            result = ((result + (value != null ? value.hashCode() : 0)) * 31);
            value = this.mobile;
            result = ((result + (value != null ? value.hashCode() : 0)) * 31);
            value = this.name;
            return (result + (value != null ? value.hashCode() : 0));
        }


        @Override
        public String toString() {
            // Output starts with User( rather than the class name.
            return "User(createdAt=" + this.createdAt + ", email=" + this.email + ", id=" + this.id + ", mcode=" + this
                    .mcode + ", mobile=" + this
                    .mobile + ", name=" + this.name + ")";
        }
    }



    /**
     * Holds the total read from the extra object of an invoice.
     */
    public static final class InvoiceExtra implements Serializable {
        @SerializedName("total")
        private int total;


        public final int getTotal() {
            return this.total;
        }


        @Override
        public boolean equals(Object o) {
            if (this != o) {
                if (o instanceof InvoiceExtra) {

                    InvoiceExtra invoiceExtra = (InvoiceExtra) o;
                    if (this.total == invoiceExtra.total) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }


        @Override
        public int hashCode() {
            // The hash is total itself, matching equals, which compares only total; a total of 0
            // and a missing total both hash to 0.
            return this.total;
        }


        @Override
        public String toString() {
            return "Extra(total=" + this.total + ")";
        }
    }
}
