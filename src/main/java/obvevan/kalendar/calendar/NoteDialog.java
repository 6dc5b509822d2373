/*
 * Builds an editing dialog for one note, filled in with its text and titled with its date, and
 * shows it from the constructor. Save and Delete both go through CalendarDialog.store, Delete by
 * storing empty text, and the listener gets store's result; Cancel reports false.
 */
package obvevan.kalendar.calendar;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.EditText;

import obvevan.kalendar.calendar.sqlite.NoteEntity;

/**
 * Edits or deletes one note of the list. Shows itself.
 */
public class NoteDialog extends AlertDialog {
    public interface NoteListener {
        void onNoteDialogClosed(boolean isChanged);
    }

    public NoteDialog(Context context, NoteEntity note, NoteListener listener) {
        super(context);
        EditText input = new EditText(context);
        input.setText(note.getNote());
        // The month is stored 1-based, hence the -1 for the 0-based names array; e.g. stored month
        // 3 picks names[2], March.
        setTitle(note.getDay() + " " + MonthNames.names[note.getMonth() - 1] + " " + note.getYear());
        setView(input);
        setButton(BUTTON_POSITIVE, context.getString(R.string.save),
                (d, w) -> listener.onNoteDialogClosed(CalendarDialog.store(context, note, input.getText().toString())));
        setButton(BUTTON_NEUTRAL, context.getString(R.string.delete),
                (d, w) -> listener.onNoteDialogClosed(CalendarDialog.store(context, note, "")));
        setButton(BUTTON_NEGATIVE, context.getString(R.string.cancel), (d, w) -> listener.onNoteDialogClosed(false));
        show();
    }
}
