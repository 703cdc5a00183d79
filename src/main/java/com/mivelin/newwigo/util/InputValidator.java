/*
 * Small input helpers that turn Persian digits into ASCII digits and lightly check email and phone
 * text.
 */
package com.mivelin.newwigo.util;

import android.text.TextUtils;
import android.util.Patterns;

public final class InputValidator {

    public static final InputValidator instance = new InputValidator();

    private InputValidator() {
    }

    private static final char[] persianDigits = {
            '۰', '۱', '۲', '۳', '۴', '۵', '۶', '۷', '۸', '۹'
    };

    /**
     * Only the ten Persian digits are mapped, and every other character passes through, so "۰۹۱"
     * becomes "091".
     */
    public final String toEnglishDigits(String text) {
        return text.replace("۱", "1").replace("۲", "2").replace("۳", "3").replace("۴", "4").replace("۵", "5").replace("۶", "6").replace("۷", "7").replace("۸", "8").replace("۹", "9").replace("۰", "0");
    }

    public final boolean isValidEmail(String text) {
        if (TextUtils.isEmpty(text)) {
            // Empty or null text passes, and only non-empty text is matched against the email
            // pattern.
            return true;
        }
        return Patterns.EMAIL_ADDRESS.matcher(text).matches();
    }

    public final boolean isValidPhoneNumber(String text) {
        // Only the length is checked, so any eleven characters pass, digits or not, and null
        // throws.
        return text.length() == 11;
    }
}
