/*
 * On a long press, takes the note at that position and keeps the new dialog in the activity's
 * toolsDialog field; returning true consumes the long press.
 */
package obvevan.kalendar.calendar;

import android.view.View;
import android.widget.AdapterView;

import obvevan.kalendar.calendar.sqlite.NoteEntity;

/**
 * Opens the CalendarDialog of the note's date.
 */
public class NoteLongClickListener implements AdapterView.OnItemLongClickListener {
    private final NotesActivity activity;

    public NoteLongClickListener(NotesActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        NoteEntity note = activity.notes.get(position);
        // The stored month is 1-based while CalendarDialog takes it 0-based, so 1 is subtracted.
        activity.toolsDialog = new CalendarDialog(activity, note.getDay(), note.getMonth() - 1, note.getYear(),
                activity.calendarListener);
        return true;
    }
}
