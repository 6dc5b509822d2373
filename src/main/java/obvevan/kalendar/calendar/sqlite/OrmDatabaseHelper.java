/*
 * ORMLite open helper for notes.db at version 1. onCreate builds the notes table from NoteEntity's
 * annotations, and the DAO is created on first request and reused after that. DbAdapter gets its
 * raw database from this same helper.
 */
package obvevan.kalendar.calendar.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * The notes database. ORMLite and DbAdapter both read its one table.
 */
public class OrmDatabaseHelper extends OrmLiteSqliteOpenHelper {
    private static final String DATABASE_NAME = "notes.db";
    private static final int DATABASE_VERSION = 1;

    private Dao<NoteEntity, Integer> noteDao;

    public OrmDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, NoteEntity.class);
        } catch (SQLException e) {
            // A failed create is rethrown unchecked, because onCreate cannot declare SQLException.
            throw new RuntimeException(e);
        }
    }

    /**
     * Empty, so raising DATABASE_VERSION runs no migration and leaves the schema as it was.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
    }

    public Dao<NoteEntity, Integer> getNoteDao() throws SQLException {
        if (noteDao == null) {
            noteDao = getDao(NoteEntity.class);
        }
        return noteDao;
    }
}
