/*
 * Decides whether an interstitial ad is due and shows it when the user presses back. checkAdTiming
 * must run first: it sets prefs and stores a first timestamp. When more than 300000 ms (five
 * minutes) have passed since the stored time, it loads a new interstitial. onBackPressed then
 * shows the loaded ad and restamps the time, or calls onAdSkipped, which subclasses override to
 * leave the screen.
 */
package obvevan.kalendar.calendar;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AbBaseActivity extends Activity {
    protected InterstitialAd mInterstitialAd = null;
    protected boolean adDue = false;

    private void requestNewInterstitial() {
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.kal_id_inter_ad_unit_id));
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }
    protected SharedPreferences prefs;

    public void onAdSkipped() {

    }

    public void checkAdTiming() {
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        Long lastTimeItShowing = prefs.getLong("last_time_it_showing", -1);
        // -1 means no time is stored yet, so the first visit only stores now and no ad can show
        // until five minutes later.
        if (lastTimeItShowing.equals(-1L)) {
            prefs.edit().putLong("last_time_it_showing", System.currentTimeMillis()).apply();
            adDue = false;
        }
        else {
            if ((System.currentTimeMillis() - lastTimeItShowing) > 300000)
                adDue = true;
        }

        if (adDue) {
            requestNewInterstitial();
        }
    }

    @Override
    public void onBackPressed() {
        if (adDue) {
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
                mInterstitialAd.setAdListener(new MyAdListener(this));
                long now = System.currentTimeMillis();
                prefs.edit().putLong("last_time_it_showing", now).apply();
            }
            else {
                onAdSkipped();
            }
        }
        else {
            onAdSkipped();
        }
    }
}
