/*
 * Runnable whose run asks MainActivity to load its banner ad.
 */
package obvevan.kalendar.calendar;

public class BannerLoadTask implements Runnable {
    private final MainActivity activity;

    public BannerLoadTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadBannerAd();
    }
}
