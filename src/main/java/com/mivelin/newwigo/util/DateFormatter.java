/*
 * Turns server timestamp strings into Persian calendar text. Each format method parses with a
 * shared pattern, shifts the instant by TracerFormFragment.Companion.getTimeOffset() and formats
 * through PersianDate, returning an empty string on any failure. parseIsoDate instead returns the
 * plain Date, with no shift, and lets parse errors escape.
 */
package com.mivelin.newwigo.util;

import android.annotation.SuppressLint;

import com.mivelin.newwigo.Activity.Main.info.window.model.TracerFormFragment;

import saman.zamani.persiandate.PersianDate;
import saman.zamani.persiandate.PersianDateFormat;

import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public final class DateFormatter {

    public static final DateFormatter instance = new DateFormatter();

    private DateFormatter() {
    }

    /**
     * isoFormat reads text shaped as yyyy-MM-ddTHH:mm:ss and isoSpacedFormat the same with a space
     * in place of the T. No time zone is parsed, so the device's default zone applies.
     */
    private static final SimpleDateFormat isoFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
    private static final SimpleDateFormat isoSpacedFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private static final SimpleDateFormat slashFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

    public final String formatIsoDate(String text, PersianDateFormat outputDateFormat) {
        try {
            Date parse = isoFormat.parse(text);
            // The offset is added in milliseconds, since it is summed with getTime().
            parse.setTime(parse.getTime() + TracerFormFragment.Companion.getTimeOffset());
            return outputDateFormat.format(new PersianDate(parse));
        } catch (Exception e) {
            // A malformed or null text lands here and yields "", not an error.
            return "";
        }
    }

    public final Date parseIsoDate(String text) {
        try {
            return isoFormat.parse(text);
        } catch (Throwable thrown) {
            // A ParseException escapes unchanged, though this method declares no checked
            // exception.
            throw sneakyThrow(thrown);
        }
    }

    public final String formatPersianDateTime(String text) {
        try {
            Date parse = isoFormat.parse(text);
            parse.setTime(parse.getTime() + TracerFormFragment.Companion.getTimeOffset());
            PersianDate persianDate = new PersianDate(parse);
            // The result is the Persian year, month and day joined by slashes, followed by the
            // time.
            PersianDateFormat dateFormat = new PersianDateFormat("Y/m/d H:i:s");
            return dateFormat.format(persianDate);
        } catch (Exception e) {
            return "";
        }
    }

    public final String formatPersianDate(String text) {
        try {
            Date parse = isoFormat.parse(text);
            parse.setTime(parse.getTime() + TracerFormFragment.Companion.getTimeOffset());
            PersianDate persianDate = new PersianDate(parse);
            PersianDateFormat dateFormat = new PersianDateFormat("Y/m/d");
            return dateFormat.format(persianDate);
        } catch (Exception e) {
            return "";
        }
    }

    public final String formatSpacedPersianDate(String text) {
        try {
            // The same as formatPersianDate, but for timestamps with a space where the T would be.
            Date parse = isoSpacedFormat.parse(text);
            parse.setTime(parse.getTime() + TracerFormFragment.Companion.getTimeOffset());
            PersianDate persianDate = new PersianDate(parse);
            PersianDateFormat dateFormat = new PersianDateFormat("Y/m/d");
            return dateFormat.format(persianDate);
        } catch (Exception e) {
            return "";
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased at run time, so the original Throwable is thrown as it is, and the
        // return type only lets callers write throw.
        throw (T) thrown;
    }
}
