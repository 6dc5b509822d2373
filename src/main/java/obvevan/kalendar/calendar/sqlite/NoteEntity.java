/*
 * ORMLite maps this class to the notes table, with the field names as column names. DbAdapter
 * names those columns in its queries, so renaming a field changes the schema and breaks them.
 * Setters store values as given, without range checks.
 */
package obvevan.kalendar.calendar.sqlite;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One note of one date. The month is stored 1-based.
 */
@DatabaseTable(tableName = NoteEntity.TABLE)
public class NoteEntity {
    static final String TABLE = "notes";

    /**
     * The database assigns it on insert; it stays 0 until then.
     */
    @DatabaseField(generatedId = true)
    int id;
    @DatabaseField
    int fday;
    @DatabaseField
    int fmonth;
    @DatabaseField
    int fyear;
    @DatabaseField
    String note;
    @DatabaseField
    int color;

    public int getId() {
        return id;
    }

    public int getDay() {
        return fday;
    }

    public void setDay(int day) {
        fday = day;
    }

    public int getMonth() {
        return fmonth;
    }

    /**
     * Takes the 1-based month; callers holding 0-based months must add 1.
     */
    public void setMonth(int month) {
        fmonth = month;
    }

    public int getYear() {
        return fyear;
    }

    public void setYear(int year) {
        fyear = year;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
