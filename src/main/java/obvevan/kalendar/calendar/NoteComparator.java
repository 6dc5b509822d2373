/*
 * Sorts NoteEntity values of a single month; month and year are never compared, so notes from
 * different months that share a day number interleave by id.
 */
package obvevan.kalendar.calendar;

import obvevan.kalendar.calendar.sqlite.NoteEntity;

import java.util.Comparator;

/**
 * By day, then by id (the order they were written).
 */
public class NoteComparator implements Comparator<NoteEntity> {
    private final NotesActivity activity;

    public NoteComparator(NotesActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(NoteEntity a, NoteEntity b) {
        // Integer.compare avoids the overflow that subtracting the values could hit.
        if (a.getDay() != b.getDay()) {
            return Integer.compare(a.getDay(), b.getDay());
        }
        return Integer.compare(a.getId(), b.getId());
    }
}
