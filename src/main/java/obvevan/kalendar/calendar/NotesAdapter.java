/*
 * An ArrayAdapter over the given note list with the platform one-line layout. getView lets the
 * base class create or recycle the row, then sets its text and background on every call, so a
 * recycled row never keeps another note's colour.
 */
package obvevan.kalendar.calendar;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import obvevan.kalendar.calendar.sqlite.NoteEntity;

import java.util.List;

/**
 * A row a note: its day and text, on the note's colour.
 */
public class NotesAdapter extends ArrayAdapter<NoteEntity> {
    public NotesAdapter(Context context, List<NoteEntity> notes) {
        super(context, android.R.layout.simple_list_item_1, notes);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast holds because simple_list_item_1 is a single TextView.
        TextView row = (TextView) super.getView(position, convertView, parent);
        NoteEntity note = getItem(position);
        row.setText(note.getDay() + "   " + note.getNote());
        row.setBackgroundColor(note.getColor());
        return row;
    }
}
