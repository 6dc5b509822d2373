/*
 * Both pickers start at today and share one listener, so any change recomputes the difference
 * shown. Each date becomes a day count since the epoch on a UTC calendar, and the two counts are
 * subtracted.
 */
package obvevan.kalendar.calendar.tools;

import android.app.Activity;
import android.os.Bundle;
import android.widget.DatePicker;
import android.widget.TextView;

import obvevan.kalendar.calendar.R;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * The number of days from the first date to the second; negative when the first is later.
 */
public class CountDayActivity extends Activity {
    private DatePicker fromPicker;
    private DatePicker toPicker;
    private TextView daysText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_count_day);
        fromPicker = findViewById(R.id.dpFrom);
        toPicker = findViewById(R.id.dpTo);
        daysText = findViewById(R.id.tvDays);
        Calendar today = Calendar.getInstance();
        DatePicker.OnDateChangedListener listener = (view, y, m, d) -> count();
        for (DatePicker picker : new DatePicker[]{fromPicker, toPicker}) {
            picker.init(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH), listener);
        }
        count();
    }

    private static long epochDay(DatePicker picker) {
        // UTC has no daylight-saving shifts, so every day is exactly 86400000 ms and the division
        // is exact.
        Calendar utc = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        // clear drops the current time of day, leaving midnight of the chosen date.
        utc.clear();
        utc.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
        return utc.getTimeInMillis() / 86400000L;
    }

    private void count() {
        // e.g. from the 1st to the 31st of one month gives 30.
        daysText.setText(getString(R.string.days_between, (int) (epochDay(toPicker) - epochDay(fromPicker))));
    }
}
