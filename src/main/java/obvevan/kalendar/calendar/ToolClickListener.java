package obvevan.kalendar.calendar;

import android.view.View;

/**
 * A page title of MainActivity: pick the month to show.
 */
public class ToolClickListener implements View.OnClickListener {
    private final MainActivity activity;

    public ToolClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showDatePicker();
    }
}
