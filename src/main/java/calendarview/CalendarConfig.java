package calendarview;

/**
 * Settings of the month pages, copied from the stored preferences before the pager is built.
 */
public class CalendarConfig {
    /** 1 Sunday, 2 Monday, as Calendar.DAY_OF_WEEK counts. */
    public static int firstDayOfWeek = 1;
    public static boolean lunarEnabled = true;
    public static boolean pasaranEnabled = true;
    public static boolean fixedOptionOn = true;
    public static boolean fixedOptionOff = false;
    /** 0..4 a page transformer, 5 none. */
    public static int swipeEffect = 0;
    public static int fontSize = 19;
    public static boolean multiNoteInDay = false;
    /** The date the pages were built for; the month is 0-based. */
    public static int currentDay;
    public static int currentMonth;
    public static int currentYear;
}
