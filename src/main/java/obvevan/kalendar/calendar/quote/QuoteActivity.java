package obvevan.kalendar.calendar.quote;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import obvevan.kalendar.calendar.R;

import java.util.Calendar;

/**
 * The quote of the day: one of the list, chosen by the day of the year.
 */
public class QuoteActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quote);
        String[] quotes = getResources().getStringArray(R.array.quotes);
        int day = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        ((TextView) findViewById(R.id.tvQuote)).setText(quotes[day % quotes.length]);
    }
}
