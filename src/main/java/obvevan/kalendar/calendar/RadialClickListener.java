/*
 * Picks a MainActivity action by the clicked view's id: notes, tools dialog, help, back to today,
 * or settings. Views with any other id are ignored, so one instance can serve all the buttons.
 */
package obvevan.kalendar.calendar;

import android.view.View;

/**
 * The five radial buttons of MainActivity.
 */
public class RadialClickListener implements View.OnClickListener {
    private final MainActivity activity;

    public RadialClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.radialMenuNote) {
            activity.openNotes();
        } else if (id == R.id.radialMenuStopwatch) {
            // The stopwatch button opens the tools dialog rather than the stopwatch itself.
            activity.showToolsDialog();
        } else if (id == R.id.radialMenuAbout) {
            activity.showHelpDialog();
        } else if (id == R.id.radialMenu) {
            activity.refreshToToday();
        } else if (id == R.id.radialMenuLapang) {
            activity.openSettings();
        }
    }
}
