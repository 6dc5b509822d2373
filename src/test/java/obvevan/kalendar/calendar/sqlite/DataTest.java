/*
 * Checks the note storage's month convention and that ORMLite's NoteEntity DAO and db read and
 * write the same rows. Calls through db and note() take zero-based months, while the stored column
 * holds the one-based month, so an entity written directly with month 3 is found by db under month
 * 2.
 */
package obvevan.kalendar.calendar.sqlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import obvevan.kalendar.calendar.Base;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;

import org.junit.Test;

public class DataTest extends Base {
    @Test
    public void monthsGoInZeroBasedAndAreStoredOneBased() throws Exception {
        note(31, 11, 2026, "Eve", 0);
        note(1, 0, 2027, "New year", 0);
        Dao<NoteEntity, Integer> dao = OpenHelperManager.getHelper(app, OrmDatabaseHelper.class).getNoteDao();
        // Read through the ORMLite DAO, the December note stores month 12.
        assertEquals(12, dao.queryForEq("note", "Eve").get(0).getMonth());
        assertEquals("Eve", db.getNoteByDate(31, 11, 2026).getNote());
        // The same day and year in month 0 do not match.
        assertNull(db.getNoteByDate(31, 0, 2026));
        assertEquals(1, db.getNotesOfMonth(11, 2026).size());
        assertEquals("New year", db.getNotesOfMonth(0, 2027).get(0).getContent());
    }

    @Test
    public void ormLiteAndDbAdapterSeeTheSameRows() throws Exception {
        Dao<NoteEntity, Integer> dao = OpenHelperManager.getHelper(app, OrmDatabaseHelper.class).getNoteDao();
        NoteEntity entity = new NoteEntity();
        entity.setDay(9);
        // Written straight to the entity one-based, so db finds it under zero-based month 2.
        entity.setMonth(3);
        entity.setYear(2027);
        entity.setNote("From ORMLite");
        dao.create(entity);
        DateInfo read = db.getNoteByDate(9, 2, 2027);
        assertEquals("From ORMLite", read.getNote());
        read.setNote("From DbAdapter");
        db.updateNote(read);
        assertEquals("From DbAdapter", dao.queryForId(entity.getId()).getNote());
        // Deleting through db by the entity id must remove the row ORMLite sees.
        db.deleteItem(entity.getId());
        assertNull(dao.queryForId(entity.getId()));
    }
}
