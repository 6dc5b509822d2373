package obvevan.kalendar.calendar.sqlite;

/**
 * A note as the current screens read it, from the same table as NoteEntity.
 */
public class DateInfo extends NoteEntity {
    public String getContent() {
        return getNote();
    }
}
