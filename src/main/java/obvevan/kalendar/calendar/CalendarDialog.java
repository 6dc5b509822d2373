/*
 * Loads the note stored for a date, or starts a new NoteEntity for it with the first palette
 * colour, and shows the note text in an EditText. The entity holds the month 1-based, so the
 * 0-based month is shifted on the way in. Save passes the text to store. Only when store reports a
 * change is the listener told the 0-based date, whether the note was new, the entity, the text and
 * its colour.
 */
package obvevan.kalendar.calendar;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.EditText;

import obvevan.kalendar.calendar.sqlite.NoteEntity;
import obvevan.kalendar.calendar.sqlite.OrmDatabaseHelper;

import app.attrs.ColorPalette;
import common.AppUtils;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

/**
 * Edits the note of one date through ORMLite: a text adds or changes it, an empty text deletes
 * it. Shows itself.
 */
public class CalendarDialog extends AlertDialog {
    public interface CalendarListener extends DayChangeListener {
    }

    /**
     * The month is 0-based.
     */
    public CalendarDialog(Context context, int day, int month, int year, CalendarListener listener) {
        super(context);
        NoteEntity found = null;
        try {
            // A query failure counts as no note, so the dialog opens on a new one.
            found = dao(context).queryBuilder().where().eq("fday", day).and().eq("fmonth", month + 1)
                    .and().eq("fyear", year).queryForFirst();
        } catch (SQLException e) {
        }
        boolean isNew = found == null;
        NoteEntity note = isNew ? new NoteEntity() : found;
        if (isNew) {
            note.setDay(day);
            note.setMonth(month + 1);
            note.setYear(year);
            note.setColor(ColorPalette.COLORS[0][0]);
        }
        EditText input = new EditText(context);
        input.setText(note.getNote());
        setTitle(day + " " + MonthNames.names[month] + " " + year);
        setView(input);
        setButton(BUTTON_POSITIVE, context.getString(R.string.save), (d, w) -> {
            String text = input.getText().toString();
            if (store(context, note, text)) {
                listener.onDayChanged(year, month, day, isNew, note, text, note.getColor());
            }
        });
        setButton(BUTTON_NEGATIVE, context.getString(R.string.cancel), (d, w) -> { });
        show();
    }

    static Dao<NoteEntity, Integer> dao(Context context) throws SQLException {
        return OpenHelperManager.getHelper(context, OrmDatabaseHelper.class).getNoteDao();
    }

    /**
     * Stores the note with the new text; an empty text deletes it. False when nothing changed.
     */
    static boolean store(Context context, NoteEntity note, String text) {
        try {
            Dao<NoteEntity, Integer> dao = dao(context);
            if (AppUtils.isEmpty(text)) {
                // An entity whose id is 0 is not deleted, and this counts as no change.
                if (note.getId() == 0) {
                    return false;
                }
                dao.delete(note);
            } else if (text.equals(note.getNote())) {
                return false;
            } else {
                note.setNote(text);
                // ORMLite's createOrUpdate inserts the entity or updates the stored row with the
                // same id.
                dao.createOrUpdate(note);
            }
            return true;
        } catch (SQLException e) {
            return false;
        }
    }
}
