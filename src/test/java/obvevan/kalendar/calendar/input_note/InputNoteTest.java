/*
 * Drives InputNoteActivity through intents carrying DAY, a zero-based MONTH, YEAR and optionally
 * LIST_ID, then checks the database through db and the activity's result. Covers saving a new
 * note, editing one and deleting it by blanking the text, picking a date when no DAY is given,
 * choosing a colour, and empty input, cancel and back. Tests seed rows with note() and often add a
 * note on a neighbouring day, so each test also proves that only the target row changed.
 */
package obvevan.kalendar.calendar.input_note;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import obvevan.kalendar.calendar.Base;
import obvevan.kalendar.calendar.R;
import obvevan.kalendar.calendar.sqlite.DateInfo;

import app.attrs.ColorPalette;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

public class InputNoteTest extends Base {
    /**
     * Opens the editor for a date given with a zero-based month.
     */
    private InputNoteActivity open(int day, int month, int year) {
        return start(InputNoteActivity.class, new Intent().putExtra("DAY", day).putExtra("MONTH", month).putExtra("YEAR", year));
    }

    private static void type(Activity a, String text) {
        ((TextView) a.findViewById(R.id.input_note_text)).setText(text);
    }

    @Test
    public void savesANewNoteWithTheMonthStoredOneBased() {
        // The note on the 17th checks that saving the 16th leaves a neighbouring day alone.
        note(17, 11, 2026, "Other", 0);
        InputNoteActivity a = open(16, 11, 2026);
        // Month 11 is December in the zero-based convention the intent uses.
        assertEquals("Wednesday, 16 December 2026", ((TextView) a.findViewById(R.id.sub_title)).getText().toString());
        type(a, "Dentist");
        click(a.findViewById(R.id.saveBtn));
        DateInfo saved = db.getNoteByDate(16, 11, 2026);
        assertEquals("Dentist", saved.getNote());
        // getNoteByDate takes the zero-based 11, but the stored row holds the one-based 12.
        assertEquals(12, saved.getMonth());
        ShadowActivity result = shadowOf(a);
        // A save finishes with result code 888 and an intent carrying ID, MONTH, COLOR and NOTE.
        assertEquals(888, result.getResultCode());
        Intent data = result.getResultIntent();
        assertEquals(saved.getId(), data.getIntExtra("ID", 0));
        // The result intent reports the month zero-based again, 11, although the row stores 12.
        assertEquals(11, data.getIntExtra("MONTH", 0));
        assertEquals(saved.getColor(), data.getIntExtra("COLOR", 0));
        assertEquals("Dentist", data.getStringExtra("NOTE"));
        assertEquals("Other", db.getNoteByDate(17, 11, 2026).getNote());
    }

    @Test
    public void anExistingNoteIsShownChangedAndClearedToDelete() {
        DateInfo first = note(3, 0, 2027, "Old", 0xff90caf9);
        note(4, 0, 2027, "Kept", 0);
        InputNoteActivity a = open(3, 0, 2027);
        assertEquals("Old", ((TextView) a.findViewById(R.id.input_note_text)).getText().toString());
        // An existing note's colour is shown as the colour button's background.
        assertEquals(0xff90caf9, background(a.findViewById(R.id.colorPick)));
        type(a, "New");
        click(a.findViewById(R.id.saveBtn));
        assertEquals("New", db.getNoteById(first.getId()).getNote());

        // Here the row is reached through LIST_ID as well as the date.
        a = start(InputNoteActivity.class, new Intent().putExtra("DAY", 3).putExtra("MONTH", 0).putExtra("YEAR", 2027)
                .putExtra("LIST_ID", first.getId()));
        // Text of a single space counts as empty, so saving deletes the row while the note on the
        // 4th stays.
        type(a, " ");
        click(a.findViewById(R.id.saveBtn));
        assertNull(db.getNoteById(first.getId()));
        assertEquals("Kept", db.getNoteByDate(4, 0, 2027).getNote());
    }

    @Test
    public void withoutADayThePickerComesFirst() {
        // With no DAY extra the save button stays hidden until a date is picked.
        InputNoteActivity a = start(InputNoteActivity.class, new Intent().putExtra("MONTH", 1).putExtra("YEAR", 2027));
        assertEquals(View.INVISIBLE, a.findViewById(R.id.saveBtn).getVisibility());
        DatePickerDialog picker = (DatePickerDialog) dialog();
        // The picker opens on day 1 of the given month.
        assertEquals(1, picker.getDatePicker().getDayOfMonth());
        // Month 1 is February, so the note is saved for 14 February 2027.
        picker.updateDate(2027, 1, 14);
        press(DatePickerDialog.BUTTON_POSITIVE);
        assertEquals(View.VISIBLE, a.findViewById(R.id.saveBtn).getVisibility());
        type(a, "Flowers");
        click(a.findViewById(R.id.saveBtn));
        assertEquals("Flowers", db.getNoteByDate(14, 1, 2027).getNote());
    }

    @Test
    public void aPickedColourColoursTheButtonAndIsStored() {
        InputNoteActivity a = open(5, 5, 2027);
        click(a.findViewById(R.id.colorPick));
        // Takes one palette colour, then clicks the dialog view found for it.
        int picked = ColorPalette.COLORS[2][1];
        click(find(dialog().getWindow().getDecorView(), picked));
        assertEquals(picked, background(a.findViewById(R.id.colorPick)));
        type(a, "Green");
        click(a.findViewById(R.id.saveBtn));
        assertEquals(picked, db.getNoteByDate(5, 5, 2027).getColor());
    }

    @Test
    public void emptyNewNoteAndCancelStoreNothing() {
        InputNoteActivity a = open(1, 0, 2027);
        // Saving a new note with no text stores nothing and returns RESULT_CANCELED.
        click(a.findViewById(R.id.saveBtn));
        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
        a = open(1, 0, 2027);
        type(a, "Dropped");
        // Cancel discards typed text: no row is stored for that date.
        click(a.findViewById(R.id.cancelBtn));
        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
        assertNull(db.getNoteByDate(1, 0, 2027));
    }

    @Test
    public void backSavesLikeSave() {
        InputNoteActivity a = open(2, 0, 2027);
        type(a, "By back");
        // Going back through the dispatcher saves and returns the same 888 code as the save
        // button.
        a.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(888, shadowOf(a).getResultCode());
        assertEquals("By back", db.getNoteByDate(2, 0, 2027).getNote());
    }
}
