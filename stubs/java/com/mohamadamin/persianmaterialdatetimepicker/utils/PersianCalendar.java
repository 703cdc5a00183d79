// Stand-in for com.mohamadamin.persianmaterialdatetimepicker.utils.PersianCalendar (a
// GregorianCalendar that also reads and sets its date in the Persian calendar), written from its
// callers in TracerFormFragment and ServicesFragment. Persian months are 0-based, like Calendar.MONTH.
package com.mohamadamin.persianmaterialdatetimepicker.utils;

import calendar.persian.util.JalaliMath;

import java.util.GregorianCalendar;

public class PersianCalendar extends GregorianCalendar {

    private int[] persianDate() {
        return JalaliMath.toJalali(get(YEAR), get(MONTH) + 1, get(DAY_OF_MONTH));
    }

    public int getPersianYear() {
        return persianDate()[0];
    }

    public int getPersianMonth() {
        return persianDate()[1] - 1;
    }

    public int getPersianDay() {
        return persianDate()[2];
    }

    // keeps the time of day
    public void setPersianDate(int year, int month, int day) {
        int[] gregorian = JalaliMath.toGregorian(year, month + 1, day);
        set(gregorian[0], gregorian[1] - 1, gregorian[2]);
    }
}
