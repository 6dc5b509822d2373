/*
 * Passes any click on the view it is attached to on to NotesActivity.showDatePicker; it keeps no
 * state of its own.
 */
package obvevan.kalendar.calendar;

import android.view.View;

public class MonthClickListener implements View.OnClickListener {
    private final NotesActivity activity;

    public MonthClickListener(NotesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showDatePicker();
    }
}
