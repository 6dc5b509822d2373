/*
 * Runnable whose run asks NotesActivity to load its banner ad.
 */
package obvevan.kalendar.calendar;

public class BannerLoadTask2 implements Runnable {
    private final NotesActivity activity;

    public BannerLoadTask2(NotesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadBannerAd();
    }
}
