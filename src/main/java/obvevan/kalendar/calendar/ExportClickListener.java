package obvevan.kalendar.calendar;

import android.view.View;

import backup.NoteExporter;

/**
 * Writes every note to a file, off the UI thread.
 */
public class ExportClickListener implements View.OnClickListener {
    private final NotesActivity activity;

    public ExportClickListener(NotesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NoteExporter exporter = new NoteExporter(activity);
        new Thread(exporter::export).start();
    }
}
