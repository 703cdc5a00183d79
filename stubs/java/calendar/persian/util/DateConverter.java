// Stand-in for calendar.persian.util.DateConverter (Persian to Gregorian date conversion),
// written from its caller in ServicePresenter.
package calendar.persian.util;

public class DateConverter {

    // month 1-based; returns {year, month (1-based), day}
    public int[] toGregorian(int year, int month, int day) {
        return JalaliMath.toGregorian(year, month, day);
    }
}
