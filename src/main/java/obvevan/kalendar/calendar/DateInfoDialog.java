/*
 * Shows a date's note text in an AlertDialog titled with the day, the month name and the year, and
 * reports the outcome to the listener. The note is looked up first with the 0-based month. Edit
 * asks to add a note for the date. Delete reports a close with deleted true and the note's id. Any
 * other close, Edit included, reports deleted false and id -1 from the dismiss listener.
 */
package obvevan.kalendar.calendar;

import android.app.Activity;
import android.app.AlertDialog;

import obvevan.kalendar.calendar.sqlite.DateInfo;
import obvevan.kalendar.calendar.sqlite.DbAdapter;

/**
 * Shows a date's note: Edit, Delete or Close.
 */
public class DateInfoDialog {
    public interface Listener {
        void onAddNoteRequested(int day, int month, int year);

        void onDateInfoClosed(boolean deleted, int noteId, int position, int month, int year);
    }

    /**
     * The month is 1-based, as DateInfo holds it; the listener gets it 0-based.
     */
    public DateInfoDialog(Activity activity, Listener listener, int day, int month, int year, String content,
                          String[] labels) {
        int month0 = month - 1;
        DateInfo note = new DbAdapter(activity).getNoteByDate(day, month0, year);
        String[] names = activity.getResources().getStringArray(R.array.calendar_namesList);
        // A one-element array lets the lambdas share a flag. Delete sets it before the dialog
        // dismisses, so the dismiss listener does not report a second close.
        boolean[] deleted = {false};
        new AlertDialog.Builder(activity)
                .setTitle(day + " " + names[month0] + " " + year)
                .setMessage(content)
                .setPositiveButton(labels[1], (d, w) -> listener.onAddNoteRequested(day, month0, year))
                .setNegativeButton(labels[2], (d, w) -> {
                    deleted[0] = true;
                    listener.onDateInfoClosed(true, note.getId(), 0, month0, year);
                })
                .setNeutralButton(labels[0], null)
                .setOnDismissListener(d -> {
                    if (!deleted[0]) {
                        listener.onDateInfoClosed(false, -1, 0, month0, year);
                    }
                })
                .show();
    }
}
