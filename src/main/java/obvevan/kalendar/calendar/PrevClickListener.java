/*
 * Passes any click on the view it is attached to on to NotesActivity.previousMonth; it keeps no
 * state of its own.
 */
package obvevan.kalendar.calendar;

import android.view.View;

public class PrevClickListener implements View.OnClickListener {
    private final NotesActivity activity;

    public PrevClickListener(NotesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.previousMonth();
    }
}
