/*
 * Drives NotesActivity, a month-by-month list of saved notes, through its list, month buttons,
 * date picker, edit dialogs, export button and back handling. Notes and preferences are written
 * before the screen starts, and list rows are read straight from the adapter as NoteEntity
 * objects.
 */
package obvevan.kalendar.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import obvevan.kalendar.calendar.sqlite.NoteEntity;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;

public class NotesActivityTest extends Base {
    private NotesActivity a;

    private ListView list() {
        return a.findViewById(R.id.listViewNotes);
    }

    private String row(int i) {
        return ((NoteEntity) list().getAdapter().getItem(i)).getNote();
    }

    private String month() {
        return ((Button) a.findViewById(R.id.btnMonth)).getText().toString();
    }

    @Test
    public void opensOnTheCurrentMonthSortedByDay() {
        note(20, MONTH, YEAR, "Late", 0);
        note(3, MONTH, YEAR, "Early", 0);
        // This note falls one month ahead, wrapping to January of the next year in December, and
        // must not appear in this month's list.
        note(3, (MONTH + 1) % 12, MONTH == 11 ? YEAR + 1 : YEAR, "Next month", 0);
        a = start(NotesActivity.class, null);
        assertEquals(2, list().getAdapter().getCount());
        assertEquals("Early", row(0));
        assertEquals("Late", row(1));
        // The help text stays hidden while the month has notes and shows once the previous, empty
        // month is displayed.
        assertEquals(View.INVISIBLE, a.findViewById(R.id.tvHelpNote).getVisibility());
        click(a.findViewById(R.id.btn_prev));
        assertEquals(View.VISIBLE, a.findViewById(R.id.tvHelpNote).getVisibility());
    }

    @Test
    public void monthsMoveAcrossTheYearAndFromThePicker() {
        a = start(NotesActivity.class, null);
        // MONTH + 1 presses step back to December of last year; in March (MONTH 2) that is three
        // presses.
        for (int i = 0; i <= MONTH; i++) {
            click(a.findViewById(R.id.btn_prev));
        }
        assertEquals("December " + (YEAR - 1), month());
        click(a.findViewById(R.id.btn_next));
        assertEquals("January " + YEAR, month());
        click(a.findViewById(R.id.btnMonth));
        ((android.app.DatePickerDialog) dialog()).updateDate(2030, 4, 1);
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals("May 2030", month());
    }

    @Test
    public void aTappedNoteIsEditedOrDeleted() {
        note(8, MONTH, YEAR, "Draft", 0);
        a = start(NotesActivity.class, null);
        // Tapping row 0 opens the edit dialog: the positive button saves the text, and the neutral
        // button deletes the note.
        list().performItemClick(null, 0, 0);
        type("Final");
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals("Final", row(0));
        assertEquals("Final", db.getNoteByDate(8, MONTH, YEAR).getNote());
        list().performItemClick(null, 0, 0);
        press(AlertDialog.BUTTON_NEUTRAL);
        assertEquals(0, list().getAdapter().getCount());
        assertNull(db.getNoteByDate(8, MONTH, YEAR));
    }

    @Test
    public void longPressEditsTheDateAndEverySaveReloads() {
        note(12, MONTH, YEAR, "Call", 0);
        a = start(NotesActivity.class, null);
        // The listener is called directly; a long press is expected to open a CalendarDialog.
        list().getOnItemLongClickListener().onItemLongClick(list(), null, 0, 0);
        assertTrue(dialog() instanceof CalendarDialog);
        type("Call back");
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals("Call back", db.getNoteByDate(12, MONTH, YEAR).getNote());
        assertEquals("Call back", row(0));
        list().getOnItemLongClickListener().onItemLongClick(list(), null, 0, 0);
        // Saving empty text removes the note from the list.
        type("");
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(0, list().getAdapter().getCount());
        // Back after these changes starts MainActivityNoteList.
        a.onBackPressed();
        assertEquals(MainActivityNoteList.class.getName(), started(a));
    }

    @Test
    public void exportWritesEveryNoteAndSaysWhere() throws Exception {
        note(1, 0, 2027, "One", 0);
        note(2, 1, 2027, "Two", 0);
        a = start(NotesActivity.class, null);
        click(a.findViewById(R.id.btnExport));
        File file = new File(a.getFilesDir(), "notes.txt");
        // Waiting for the Toast first lets the background write finish before the file is read.
        String toast = toast();
        // Months in the file are one-based: note(1, 0, 2027, ...) is written as 2027-01-01, then a
        // tab, the text and a newline.
        assertEquals("2027-01-01\tOne\n2027-02-02\tTwo\n", new String(Files.readAllBytes(file.toPath())));
        assertTrue(toast.contains(file.getPath()));
    }

    @Test
    public void backClosesAndRelaunchesTheAppAfterAChange() {
        note(8, MONTH, YEAR, "Draft", 0);
        a = start(NotesActivity.class, null);
        // Starting the screen records last_time_it_showing.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).contains("last_time_it_showing"));
        a.onBackPressed();
        assertTrue(a.isFinishing());
        // Back with nothing changed finishes the screen without starting another one.
        assertNull(next(a));
        a = start(NotesActivity.class, null);
        list().performItemClick(null, 0, 0);
        press(AlertDialog.BUTTON_NEUTRAL);
        a.onBackPressed();
        Intent launcher = next(a);
        assertEquals(MainActivityNoteList.class.getName(), launcher.getComponent().getClassName());
        // After a deletion, back starts MainActivityNoteList with FLAG_ACTIVITY_CLEAR_TOP set.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, launcher.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    @Test
    public void anAdIsDueFiveMinutesAfterTheLastOne() {
        long now = System.currentTimeMillis();
        // 240000 ms is four minutes, short of the five-minute gap, so no ad is due; 360000 ms, six
        // minutes, makes one due.
        prefs().putLong("last_time_it_showing", now - 240000).commit();
        a = start(NotesActivity.class, null);
        assertEquals(false, a.adDue);
        prefs().putLong("last_time_it_showing", now - 360000).commit();
        a = start(NotesActivity.class, null);
        assertTrue(a.adDue);
        // Back still finishes the screen when an ad is due.
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }
}
