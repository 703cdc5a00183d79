// Stand-in for saman.zamani.persiandate.PersianDate (a moment as a Persian date and time),
// written from its callers in util.DateFormatter.
package saman.zamani.persiandate;

import calendar.persian.util.JalaliMath;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class PersianDate {

    private final int shYear;
    private final int shMonth;
    private final int shDay;
    private final int hour;
    private final int minute;
    private final int second;

    // read in the default time zone
    public PersianDate(Date date) {
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(date);
        int[] jalali = JalaliMath.toJalali(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
        shYear = jalali[0];
        shMonth = jalali[1];
        shDay = jalali[2];
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);
        second = calendar.get(Calendar.SECOND);
    }

    public int getShYear() {
        return shYear;
    }

    // 1-based
    public int getShMonth() {
        return shMonth;
    }

    public int getShDay() {
        return shDay;
    }

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }

    public int getSecond() {
        return second;
    }
}
