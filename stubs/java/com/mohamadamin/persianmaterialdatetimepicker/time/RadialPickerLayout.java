// Stand-in for com.mohamadamin.persianmaterialdatetimepicker.time.RadialPickerLayout (the
// picker's clock face), here the platform TimePicker; TimePickerDialog hands it to its listener.
package com.mohamadamin.persianmaterialdatetimepicker.time;

import android.content.Context;
import android.widget.TimePicker;

public class RadialPickerLayout extends TimePicker {

    public RadialPickerLayout(Context context) {
        super(context);
    }
}
