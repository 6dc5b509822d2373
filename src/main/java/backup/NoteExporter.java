package backup;

import android.app.Activity;
import android.widget.Toast;

import obvevan.kalendar.calendar.R;
import obvevan.kalendar.calendar.sqlite.DateInfo;
import obvevan.kalendar.calendar.sqlite.DbAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * Writes every note, one line each (date, text), to notes.txt in the app's files folder.
 */
public class NoteExporter {
    private final Activity activity;

    public NoteExporter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Runs off the UI thread; the Toast that says where, or that it failed, runs on it.
     */
    public void export() {
        File file = new File(activity.getFilesDir(), "notes.txt");
        String message;
        try (Writer out = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            for (DateInfo note : new DbAdapter(activity).getAllNotes()) {
                out.write(String.format(Locale.US, "%04d-%02d-%02d\t%s\n", note.getYear(), note.getMonth(),
                        note.getDay(), note.getNote().replace('\n', ' ')));
            }
            message = activity.getString(R.string.export_saved, file.getPath());
        } catch (IOException e) {
            message = activity.getString(R.string.alerterrsave);
        }
        String text = message;
        activity.runOnUiThread(() -> Toast.makeText(activity, text, Toast.LENGTH_LONG).show());
    }
}
