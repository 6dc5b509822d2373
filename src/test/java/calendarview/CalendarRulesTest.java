/*
 * Checks MonthView's static pasaranIndex and hijriDay against fixed dates, including one day
 * before 1970.
 */
package calendarview;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CalendarRulesTest {
    @Test
    public void pasaranAndHijriDaysOfKnownDates() {
        // Months are zero-based as in java.util.Calendar, so 7 is August here and 2 in the
        // hijriDay checks is March.
        assertEquals(0, MonthView.pasaranIndex(1945, 7, 17)); // Legi
        assertEquals(3, MonthView.pasaranIndex(1970, 0, 1)); // Wage
        assertEquals(2, MonthView.pasaranIndex(1969, 11, 31)); // Pon, before the epoch
        assertEquals(1, MonthView.hijriDay(2024, 2, 11)); // 1 Ramadan 1445
        assertEquals(1, MonthView.hijriDay(2024, 6, 7)); // 1 Muharram 1446
    }
}
