/*
 * Opens the timer through MainActivity.openTimer, then dismisses the Dialog given at construction,
 * always in that order.
 */
package obvevan.kalendar.calendar;

import android.app.Dialog;
import android.view.View;

public class TimerClickListener implements View.OnClickListener {
    private final MainActivity activity;
    private final Dialog dialog;

    public TimerClickListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.openTimer();
        dialog.dismiss();
    }
}
