/*
 * On an item click, opens a NoteDialog for the note at that position in the activity's notes list,
 * wired to the activity's noteListener, so list positions must match that list.
 */
package obvevan.kalendar.calendar;

import android.view.View;
import android.widget.AdapterView;

public class NoteClickListener implements AdapterView.OnItemClickListener {
    private final NotesActivity activity;

    public NoteClickListener(NotesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        new NoteDialog(activity, activity.notes.get(position), activity.noteListener);
    }
}
