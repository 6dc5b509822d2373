/*
 * Wraps a DatePickerDialog that opens on today's date with the given theme and passes the picked
 * date to the listener as year, 0-based month and day. Calling setDate before show moves the
 * starting date.
 */
package datepicker;

import android.app.DatePickerDialog;
import android.content.Context;

import java.util.Calendar;

/**
 * The platform date picker; the month is 0-based both ways.
 */
public class NoteDatePicker {
    public interface OnDateSelected {
        void onDateSelected(int year, int month, int day);
    }

    private final DatePickerDialog dialog;

    public NoteDatePicker(Context context, OnDateSelected listener, int theme) {
        Calendar today = Calendar.getInstance();
        dialog = new DatePickerDialog(context, theme, (view, y, m, d) -> listener.onDateSelected(y, m, d),
                today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * A year before 1 (not set) keeps today's date.
     */
    public void setDate(int year, int month, int day) {
        // A negative month is ignored as well; day is passed on without a check.
        if (year < 1 || month < 0) {
            return;
        }
        dialog.updateDate(year, month, day);
    }

    public void show() {
        dialog.show();
    }
}
