// Not a library class: the Persian (Jalali) calendar arithmetic shared by the stand-ins for
// calendar.persian.util.DateConverter, saman.zamani.persiandate.PersianDate and
// com.mohamadamin.persianmaterialdatetimepicker.utils.PersianCalendar, and by the stand-in server.
// Arithmetic 33-year-cycle calendar (8 leap years in every 33); months are 1-based here.
package calendar.persian.util;

public final class JalaliMath {

    private static final int[] GREGORIAN_DAYS_BEFORE_MONTH = {0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334};

    private JalaliMath() {
    }

    // leap days counted before the start of year n (n = Persian year + 1595)
    private static int leapDaysBefore(int n) {
        return (n / 33) * 8 + ((n % 33) + 3) / 4;
    }

    public static boolean isLeapYear(int jy) {
        return leapDaysBefore(jy + 1596) - leapDaysBefore(jy + 1595) == 1;
    }

    public static int monthLength(int jy, int jm) {
        if (jm <= 6) return 31;
        if (jm <= 11) return 30;
        return isLeapYear(jy) ? 30 : 29;
    }

    // {jy, jm, jd}
    public static int[] toJalali(int gy, int gm, int gd) {
        int gy2 = gm > 2 ? gy + 1 : gy;
        int days = 355666 + 365 * gy + (gy2 + 3) / 4 - (gy2 + 99) / 100 + (gy2 + 399) / 400 + gd + GREGORIAN_DAYS_BEFORE_MONTH[gm - 1];
        int jy = -1595 + 33 * (days / 12053);
        days %= 12053;
        jy += 4 * (days / 1461);
        days %= 1461;
        if (days > 365) {
            jy += (days - 1) / 365;
            days = (days - 1) % 365;
        }
        if (days < 186) {
            return new int[]{jy, 1 + days / 31, 1 + days % 31};
        }
        return new int[]{jy, 7 + (days - 186) / 30, 1 + (days - 186) % 30};
    }

    // {gy, gm, gd}
    public static int[] toGregorian(int jy, int jm, int jd) {
        int n = jy + 1595;
        int days = -355668 + 365 * n + leapDaysBefore(n) + jd + (jm < 7 ? (jm - 1) * 31 : (jm - 7) * 30 + 186);
        int gy = 400 * (days / 146097);
        days %= 146097;
        if (days > 36524) {
            days--;
            gy += 100 * (days / 36524);
            days %= 36524;
            if (days >= 365) days++;
        }
        gy += 4 * (days / 1461);
        days %= 1461;
        if (days > 365) {
            gy += (days - 1) / 365;
            days = (days - 1) % 365;
        }
        int gd = days + 1;
        boolean leap = (gy % 4 == 0 && gy % 100 != 0) || gy % 400 == 0;
        int[] monthDays = {31, leap ? 29 : 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
        int gm = 0;
        while (gd > monthDays[gm]) {
            gd -= monthDays[gm];
            gm++;
        }
        return new int[]{gy, gm + 1, gd};
    }
}
