/*
 * Persists each month's page colour in the "month_colors" preferences under the key "color_" plus
 * the 0-based month. load overwrites the activity's colour array in place and keeps the current
 * value of any month with nothing stored. applyColor writes both the preference and the array
 * entry. Both return early once the weakly held activity is gone.
 */
package calendarview;

import android.content.Context;
import android.content.SharedPreferences;

import obvevan.kalendar.calendar.MainActivityNoteList;

import java.lang.ref.WeakReference;

/**
 * Keeps each month's page colour: applyColor stores it, load puts the stored ones into the
 * activity's colour table, which the pages draw with.
 */
public class NoteLoader {
    private final WeakReference<MainActivityNoteList> activityRef;

    public NoteLoader(WeakReference<MainActivityNoteList> activityRef) {
        this.activityRef = activityRef;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("month_colors", Context.MODE_PRIVATE);
    }

    public void load() {
        MainActivityNoteList activity = activityRef.get();
        if (activity == null) {
            return;
        }
        int[] colors = activity.getColors();
        SharedPreferences prefs = prefs(activity);
        for (int month = 0; month < colors.length; month++) {
            colors[month] = prefs.getInt("color_" + month, colors[month]);
        }
    }

    public void applyColor(int month, int color) {
        MainActivityNoteList activity = activityRef.get();
        if (activity == null) {
            return;
        }
        // apply writes the preference in the background; the array is updated directly, so a page
        // refreshed right after sees the new colour.
        prefs(activity).edit().putInt("color_" + month, color).apply();
        activity.getColors()[month] = color;
    }
}
