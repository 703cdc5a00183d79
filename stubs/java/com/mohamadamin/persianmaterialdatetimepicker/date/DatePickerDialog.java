// Stand-in for com.mohamadamin.persianmaterialdatetimepicker.date.DatePickerDialog (a dialog to
// pick a Persian date), written from its callers in TracerFormFragment and ServicesFragment, which
// show it with the activity's framework FragmentManager. Months are 0-based, like PersianCalendar.
package com.mohamadamin.persianmaterialdatetimepicker.date;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import calendar.persian.util.JalaliMath;
import com.mohamadamin.persianmaterialdatetimepicker.utils.PersianCalendar;

@SuppressWarnings("deprecation")
public class DatePickerDialog extends DialogFragment {

    public interface OnDateSetListener {
        void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth);
    }

    private OnDateSetListener listener;
    private int year;
    private int monthOfYear;
    private int dayOfMonth;
    private PersianCalendar minDate;
    private NumberPicker yearPicker;
    private NumberPicker monthPicker;
    private NumberPicker dayPicker;

    public static DatePickerDialog newInstance(OnDateSetListener listener, int year, int monthOfYear, int dayOfMonth) {
        DatePickerDialog dialog = new DatePickerDialog();
        dialog.listener = listener;
        dialog.year = year;
        dialog.monthOfYear = monthOfYear;
        dialog.dayOfMonth = dayOfMonth;
        return dialog;
    }

    // dates before this day can't be picked
    public void setMinDate(PersianCalendar calendar) {
        minDate = calendar;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getActivity());
        yearPicker = addPicker(layout, minDate != null ? minDate.getPersianYear() : 1300, 1500, year);
        monthPicker = addPicker(layout, 1, 12, monthOfYear + 1);
        dayPicker = addPicker(layout, 1, 31, dayOfMonth);
        updateLimits();
        // This dialog has only a confirm button, while the library's dialog also has a cancel
        // button.
        return new AlertDialog.Builder(getActivity())
                .setView(layout)
                .setPositiveButton("تایید", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onDateSet(DatePickerDialog.this, yearPicker.getValue(), monthPicker.getValue() - 1, dayPicker.getValue());
                        }
                    }
                })
                .create();
    }

    private NumberPicker addPicker(LinearLayout layout, int min, int max, int value) {
        NumberPicker picker = new NumberPicker(getActivity());
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateLimits();
            }
        });
        layout.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    // the month's length and the minimum date bound the month and day (setMinValue/setMaxValue clamp the value)
    private void updateLimits() {
        boolean minYear = minDate != null && yearPicker.getValue() == minDate.getPersianYear();
        monthPicker.setMinValue(minYear ? minDate.getPersianMonth() + 1 : 1);
        boolean minMonth = minYear && monthPicker.getValue() == minDate.getPersianMonth() + 1;
        dayPicker.setMinValue(minMonth ? minDate.getPersianDay() : 1);
        dayPicker.setMaxValue(JalaliMath.monthLength(yearPicker.getValue(), monthPicker.getValue()));
    }
}
