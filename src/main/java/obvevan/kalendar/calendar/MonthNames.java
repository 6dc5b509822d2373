/*
 * Holds fixed English month names in one static array that callers index directly.
 */
package obvevan.kalendar.calendar;

public class MonthNames {
    /** Indexed by the 0-based month. */
    public static final String[] names = {"January", "February", "March", "April", "May", "June", "July",
            "August", "September", "October", "November", "December"};
}
