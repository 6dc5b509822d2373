package obvevan.kalendar.calendar;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import java.io.IOException;
import java.io.InputStream;

import textio.StreamUtils;

/**
 * Displays a text asset from the app's assets, rendered as HTML, in a single TextView.
 */
public class HTMLViewerActivity extends Activity {

    private TextView textView;
    private String filename = "privacy_policy.txt";

    protected void applyWindowInsets() {
        // Same inset handling as the base activity: top and bottom padding follow the system bars,
        // and the insets are consumed.
        View rootView = findViewById(R.id.dateheadMain);

        ViewCompat.setOnApplyWindowInsetsListener(rootView, (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());

            v.setPadding(
                    v.getPaddingLeft(),
                    systemBars.top,
                    v.getPaddingRight(),
                    systemBars.bottom
            );

            return WindowInsetsCompat.CONSUMED;
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.html_viewer);

        applyWindowInsets();

        this.textView = findViewById(R.id.textView1);

        // The name shown comes from the FILENAME extra and replaces the default field value.
        this.filename = getIntent().getStringExtra("FILENAME");

        new HtmlLoadTask().execute("");
    }

    /**
     * Reads the asset on a background thread and sets the text on the UI thread.
     */
    private class HtmlLoadTask extends AsyncTask<String, Void, Spanned> {

        protected Spanned loadContent(String... params) {

            InputStream stream = null;
            try {
                stream = getResources().getAssets().open(filename);
            } catch (IOException e) {
            }
            // The stream stays null when the asset cannot be opened.
            return Html.fromHtml(StreamUtils.readText(stream));
        }

        protected void displayContent(Spanned content) {
            super.onPostExecute(content);
            textView.setText(content);
        }

        @Override
        protected Spanned doInBackground(String[] params) {
            // Runs on the worker thread, so this step must not touch any view.
            return loadContent(params);
        }

        @Override
        protected void onPostExecute(Spanned result) {
            // Runs on the UI thread, which is why setting the TextView is allowed here.
            displayContent(result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

    }
}
