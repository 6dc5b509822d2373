/*
 * Builds a NoteDatePicker with AppUtils' shared config, presets the date and shows it at once; the
 * instance keeps no state.
 */
package obvevan.kalendar.calendar;

import android.content.Context;

import common.AppUtils;
import datepicker.NoteDatePicker;

/**
 * Asks for a date and shows itself. The month is 0-based.
 */
public class DatePickerDialog {
    public interface DateSetListener {
        void onDateSet(int day, int month, int year);
    }

    public DatePickerDialog(Context context, int day, int month, int year, DateSetListener listener) {
        // The picker passes its values in the opposite order to onDateSet, so the first one it
        // gives is passed last.
        NoteDatePicker picker = new NoteDatePicker(context, (y, m, d) -> listener.onDateSet(d, m, y),
                AppUtils.datePickerConfig);
        picker.setDate(year, month, day);
        picker.show();
    }
}
