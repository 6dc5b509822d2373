/*
 * Tests the stopwatch, countdown timer, day counter and quote of the day. Time passes only when
 * wait() idles the paused main looper, so ticks the activities post run in simulated time and the
 * displayed values are exact. text() reads a TextView's current string by id.
 */
package obvevan.kalendar.calendar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.DatePicker;
import android.widget.TextView;

import obvevan.kalendar.calendar.quote.QuoteActivity;
import obvevan.kalendar.calendar.tools.CountDayActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Calendar;

public class ToolsTest extends Base {
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Advances the paused main looper by ms, running every posted task that falls due in that
     * span.
     */
    private static void wait(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void stopwatchCountsHoldsAndResets() {
        StopwatchActivity a = start(StopwatchActivity.class, null);
        click(a.findViewById(R.id.btnStartStop));
        wait(62500);
        // 62.5 s shows as minutes:seconds.tenths, 01:02.5.
        assertEquals("01:02.5", text(a, R.id.tvTime));
        click(a.findViewById(R.id.btnStartStop));
        wait(3000);
        // Three seconds after the stop the display still reads 01:02.6, so stopped time is not
        // counted.
        assertEquals("01:02.6", text(a, R.id.tvTime));
        click(a.findViewById(R.id.btnReset));
        assertEquals("00:00.0", text(a, R.id.tvTime));
    }

    @Test
    public void timerCountsDownStopsAndWantsATime() {
        TimerActivity a = start(TimerActivity.class, null);
        // Both fields empty: the start is refused with a toast and the button keeps its "Start"
        // label.
        click(a.findViewById(R.id.btnStartStop));
        assertEquals("Enter a time above zero", ShadowToast.getTextOfLatestToast());
        assertEquals("Start", text(a, R.id.btnStartStop));
        ((TextView) a.findViewById(R.id.etMinutes)).setText("1");
        ((TextView) a.findViewById(R.id.etSeconds)).setText("5");
        click(a.findViewById(R.id.btnStartStop));
        // 1 min 5 s is 65 s; after about 3 s it shows 01:02, in whole seconds.
        wait(3050);
        assertEquals("01:02", text(a, R.id.tvTime));
        wait(63000);
        // A further 63 s exceeds the remaining 62 s, so the finished message replaces the time.
        assertEquals("Time is up", text(a, R.id.tvTime));
        ((TextView) a.findViewById(R.id.etMinutes)).setText("0");
        click(a.findViewById(R.id.btnStartStop));
        click(a.findViewById(R.id.btnStartStop));
        wait(10000);
        // Started and stopped at once with 0 min 5 s, the timer still shows 00:05 after 10 s of
        // idling.
        assertEquals("00:05", text(a, R.id.tvTime));
    }

    @Test
    public void dayCounterCountsAcrossLeapYearsWithItsSign() {
        CountDayActivity a = start(CountDayActivity.class, null);
        DatePicker from = a.findViewById(R.id.dpFrom);
        DatePicker to = a.findViewById(R.id.dpTo);
        // DatePicker months are zero-based, so 1 is February and 2 March; 2024 is a leap year,
        // giving 29 days.
        from.updateDate(2024, 1, 1);
        to.updateDate(2024, 2, 1);
        assertEquals("29 days", text(a, R.id.tvDays));
        from.updateDate(2023, 1, 1);
        to.updateDate(2023, 2, 1);
        assertEquals("28 days", text(a, R.id.tvDays));
        // From 1 Jan 2025 back to 1 Mar 2023: 306 days left in 2023 plus 366 in 2024 is 672,
        // negative because the end date is before the start.
        from.updateDate(2025, 0, 1);
        assertEquals("-672 days", text(a, R.id.tvDays));
    }

    @Test
    public void quoteIsChosenByTheDayOfTheYear() {
        String[] quotes = app.getResources().getStringArray(R.array.quotes);
        int day = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        // The quote index is the day of the year modulo the number of quotes.
        assertEquals(quotes[day % quotes.length], text(start(QuoteActivity.class, null), R.id.tvQuote));
    }
}
