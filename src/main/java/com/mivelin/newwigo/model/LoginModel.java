/*
 * Maps a user record from login JSON: an id, several profile strings, a status int, timestamps and
 * a list of RoleModel entries. Gson fills the fields by reflection, and only the roles list has a
 * getter, which returns the stored list. equals and hashCode both cover all eleven fields in the
 * same order, so equal users hash alike and roles compare element by element through
 * RoleModel.equals.
 */
package com.mivelin.newwigo.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class LoginModel implements Serializable {
    @SerializedName("id")
    private int id;

    @SerializedName("name")
    private String name;

    @SerializedName("mcode")
    private String mcode;

    @SerializedName("email")
    private String email;

    @SerializedName("mobile")
    private String mobile;

    /**
     * A plain int, so a JSON body without a status key leaves it at 0.
     */
    @SerializedName("status")
    private int status;

    @SerializedName("photo")
    private String photo;

    @SerializedName("created_at")
    private String createdAt;

    @SerializedName("updated_at")
    private String updatedAt;

    @SerializedName("last_login")
    private String lastLogin;

    @SerializedName("roles")
    private List<RoleModel> roles;


    /**
     * Returns the stored list, or null when the JSON had no roles key.
     */
    public final List<RoleModel> getRoles() {
        return this.roles;
    }


    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof LoginModel) {
                LoginModel loginModel = (LoginModel) o;
                // id and status compare as primitives; every other field goes through the
                // null-safe Intrinsics.areEqual, roles included.
                if ((this.id == loginModel.id) && Intrinsics.areEqual(this.name, loginModel.name) && Intrinsics
                        .areEqual(this.mcode, loginModel.mcode) && Intrinsics.areEqual(this.email, loginModel.email) && Intrinsics
                        .areEqual(this.mobile, loginModel.mobile) && (this.status == loginModel.status) && Intrinsics
                        .areEqual(this.photo, loginModel.photo) && Intrinsics
                        .areEqual(this.createdAt, loginModel.createdAt) && Intrinsics
                        .areEqual(this.updatedAt, loginModel.updatedAt) && Intrinsics
                        .areEqual(this.lastLogin, loginModel.lastLogin) && Intrinsics.areEqual(this.roles, loginModel.roles)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }


    @Override
    public int hashCode() {
        // id enters first and is multiplied by 31 ten times before the return, so any nonzero id
        // makes the int wrap; mobile and status share one step as (result + mobile hash) * 31 +
        // status, then * 31.
        int result = this.id * 31;
        String str = this.name;
        result = (result + (str != null ? str.hashCode() : 0)) * 31;
        str = this.mcode;
        result = (result + (str != null ? str.hashCode() : 0)) * 31;
        str = this.email;
        result = (result + (str != null ? str.hashCode() : 0)) * 31;
        str = this.mobile;
        result = ((result + (str != null ? str.hashCode() : 0)) * 31 + this.status) * 31;
        str = this.photo;

        result = (result + (str != null ? str.hashCode() : 0)) * 31;
        str = this.createdAt;

        result = (result + (str != null ? str.hashCode() : 0)) * 31;
        str = this.updatedAt;

        result = (result + (str != null ? str.hashCode() : 0)) * 31;
        str = this.lastLogin;

        result = (result + (str != null ? str.hashCode() : 0)) * 31;
        List<RoleModel> listRoleModel = this.roles;

        // A null roles list adds 0; otherwise List.hashCode combines the RoleModel hashes in list
        // order.
        return (result + (listRoleModel != null ? listRoleModel.hashCode() : 0));
    }


    @Override
    public String toString() {

        return "LoginModel(id=" + this.id + ", name=" + this.name + ", mcode=" +
                this.mcode + ", email=" + this.email + ", mobile=" + this.mobile + ", status=" + this.status + ", photo=" + this.photo + ", createdAt=" +
                this.createdAt + ", updatedAt=" + this.updatedAt + ", lastLogin=" + this.lastLogin + ", roles=" + this.roles + ")";
    }
}
