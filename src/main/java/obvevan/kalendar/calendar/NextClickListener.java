/*
 * Passes any click on the view it is attached to on to NotesActivity.nextMonth; it keeps no state
 * of its own.
 */
package obvevan.kalendar.calendar;

import android.view.View;

public class NextClickListener implements View.OnClickListener {
    private final NotesActivity activity;

    public NextClickListener(NotesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.nextMonth();
    }
}
