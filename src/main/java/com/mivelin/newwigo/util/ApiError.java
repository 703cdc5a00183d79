package com.mivelin.newwigo.util;

import d.ad;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public final class ApiError {
    private final int code;
    private final ad errorBody;

    public ApiError(int code, ad errorBody) {
        this.code = code;
        this.errorBody = errorBody;
    }

    public final String getErrorMessage() {
        String str;
        ad body = this.errorBody;
        if (body != null) {
            try {
                JSONObject json = new JSONObject(body.f());
                str = json.getJSONArray("errors").getJSONObject(0).getString("message");
            } catch (JSONException | IOException unused) {
                str = "خطا در اتصال به سرور !";
            }
            return str;
        }
        return "خطا در اتصال به سرور !";
    }
}
