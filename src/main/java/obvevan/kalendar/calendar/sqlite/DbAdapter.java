/*
 * Makes raw SQLiteDatabase calls on the connection the ORMLite helper opens and fills DateInfo
 * fields directly, which works because it shares NoteEntity's package. Every read goes through
 * query, which sorts by year, month, day and id, so the single-note lookups return the lowest id
 * among the matches. Writes send every field except id.
 */
package obvevan.kalendar.calendar.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OpenHelperManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the notes table for the current screens, through the app's one ORMLite helper. Months are taken 0-based, as the
 * screens hold them, and stored 1-based.
 */
public class DbAdapter {
    private final SQLiteDatabase db;

    public DbAdapter(Context context) {
        db = OpenHelperManager.getHelper(context, OrmDatabaseHelper.class).getWritableDatabase();
    }

    /**
     * The projection order must match the column indexes read below. A null where returns all
     * rows, and try-with-resources closes the cursor even if reading throws.
     */
    private List<DateInfo> query(String where, String... args) {
        List<DateInfo> list = new ArrayList<>();
        try (Cursor c = db.query(NoteEntity.TABLE, new String[]{"id", "fday", "fmonth", "fyear", "note", "color"},
                where, args, null, null, "fyear, fmonth, fday, id")) {
            while (c.moveToNext()) {
                DateInfo di = new DateInfo();
                di.id = c.getInt(0);
                di.fday = c.getInt(1);
                di.fmonth = c.getInt(2);
                di.fyear = c.getInt(3);
                di.note = c.getString(4);
                di.color = c.getInt(5);
                list.add(di);
            }
        }
        return list;
    }

    private static DateInfo first(List<DateInfo> list) {
        return list.isEmpty() ? null : list.get(0);
    }

    private static ContentValues values(DateInfo di) {
        ContentValues cv = new ContentValues();
        cv.put("fday", di.fday);
        cv.put("fmonth", di.fmonth);
        cv.put("fyear", di.fyear);
        cv.put("note", di.note);
        cv.put("color", di.color);
        return cv;
    }

    /**
     * The note of a date, or null when it has none.
     */
    public DateInfo getNoteByDate(int day, int month, int year) {
        // The 0-based month is turned into the stored 1-based one; e.g. March passed as 2 is
        // matched against fmonth 3.
        return first(query("fday = ? AND fmonth = ? AND fyear = ?",
                String.valueOf(day), String.valueOf(month + 1), String.valueOf(year)));
    }

    public DateInfo getNoteById(int id) {
        return first(query("id = ?", String.valueOf(id)));
    }

    /**
     * The notes of a month, by day.
     */
    public List<DateInfo> getNotesOfMonth(int month, int year) {
        return query("fmonth = ? AND fyear = ?", String.valueOf(month + 1), String.valueOf(year));
    }

    public List<DateInfo> getAllNotes() {
        return query(null);
    }

    public void insertNote(DateInfo di) {
        // Writes the new row id back into the object; SQLiteDatabase.insert returns -1 if the
        // insert failed, and that value is stored too.
        di.id = (int) db.insert(NoteEntity.TABLE, null, values(di));
    }

    public void updateNote(DateInfo di) {
        // Only the id selects the row; the date fields are rewritten from the object as well, so
        // an update can move a note to another date.
        db.update(NoteEntity.TABLE, values(di), "id = ?", new String[]{String.valueOf(di.id)});
    }

    public void deleteNote(DateInfo di) {
        deleteItem(di.id);
    }

    public void deleteItem(int id) {
        db.delete(NoteEntity.TABLE, "id = ?", new String[]{String.valueOf(id)});
    }
}
