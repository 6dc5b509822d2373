package dateutil;

import java.util.Calendar;

public class DateFormatUtil {
    /**
     * The name of the weekday of the given time; days[0] is Sunday.
     */
    public static String getDayName(long millis, String[] days) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        return days[c.get(Calendar.DAY_OF_WEEK) - 1];
    }
}
