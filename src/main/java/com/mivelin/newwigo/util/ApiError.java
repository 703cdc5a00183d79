/*
 * Turns an HTTP error response into a message for display, falling back to a fixed Persian text
 * when the body is missing, unreadable or not in the expected shape.
 */
package com.mivelin.newwigo.util;

import okhttp3.ResponseBody;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public final class ApiError {
    private final int code;
    private final ResponseBody errorBody;

    public ApiError(int code, ResponseBody errorBody) {
        this.code = code;
        this.errorBody = errorBody;
    }

    public final String getErrorMessage() {
        String message;
        ResponseBody body = this.errorBody;
        if (body != null) {
            try {
                JSONObject json = new JSONObject(body.string());
                // Expects a body such as {"errors":[{"message":"..."}]}, and only the first
                // entry's message is used.
                message = json.getJSONArray("errors").getJSONObject(0).getString("message");
            } catch (JSONException | IOException e) {
                message = "خطا در اتصال به سرور !";
            }
            return message;
        }
        return "خطا در اتصال به سرور !";
    }
}
