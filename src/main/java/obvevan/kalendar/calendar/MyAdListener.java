package obvevan.kalendar.calendar;

import com.google.android.gms.ads.AdListener;

/**
 * When the full-screen ad closes, the screen goes on as if no ad had been shown.
 */
public class MyAdListener extends AdListener {
    private final AbBaseActivity activity;

    public MyAdListener(AbBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        activity.onAdSkipped();
    }
}
