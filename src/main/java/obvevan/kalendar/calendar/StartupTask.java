package obvevan.kalendar.calendar;

/**
 * MainActivity's deferred start: the pages of today's month.
 */
public class StartupTask implements Runnable {
    private final MainActivity activity;

    public StartupTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshToToday();
    }
}
