package obvevan.kalendar.calendar;

import obvevan.kalendar.calendar.sqlite.NoteEntity;

/**
 * Told when a date's note was saved. The month is 0-based.
 */
public interface DayChangeListener {
    void onDayChanged(int year, int month, int day, boolean isNew, NoteEntity dbNote, String strNote, int color);
}
