/*
 * Wraps one interstitial ad from the Google Mobile Ads SDK. init starts the SDK and requests an
 * ad, and the load callback stores the result in interstitialAd. showAd shows that ad if one is
 * ready, and otherwise finishes the given activity directly. When a shown ad is dismissed or fails
 * to show, fullScreenCallback clears the stored ad and calls the listener given to init. The load
 * callback and the full-screen callback both write interstitialAd, and showAd reads it.
 */
package obvevan.kalendar.calendar;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class InterstitialAdManager {

    /**
     * Null until a load succeeds, and set back to null after a failed load or once a shown ad
     * closes or fails, which sends showAd to its finish path.
     */
    protected InterstitialAd interstitialAd = null;
    /**
     * When false, init skips SDK setup and loading, and showAd finishes the activity without
     * showing anything.
     */
    protected boolean adsEnabled = true;
    private AdCloseListener closeListener;

    private void initAds(Context context) {
        MobileAds.initialize(context, initializationStatus -> { });
        loadAd(context);
    }

    /**
     * The listener is stored whether or not ads are enabled.
     */
    public void init(Context context, AdCloseListener l) {
        if (adsEnabled) {
            initAds(context);
        }
        closeListener = l;
    }

    public void loadAd(Context context) {
        AdRequest adRequest = new AdRequest.Builder().build();
        // The ad unit id is read from a string resource.
        String adKey = context.getString(R.string.I_AD_KEY);
        InterstitialAd.load(context,adKey, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd ad) {
                interstitialAd = ad;
                // Attaching the callback to each loaded ad is what lets its dismissal or failure
                // reach closeListener.
                ad.setFullScreenContentCallback(fullScreenCallback);
            }
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                interstitialAd = null;
            }
        });
    }

    /**
     * Only one of two things happens: the ad is shown and the close listener later takes over, or
     * the activity is finished at once and the listener is not called.
     */
    public void showAd(Activity activity) {
        if ( ! adsEnabled) {
            activity.finish();
            return;
        }
        if (interstitialAd != null) {
            interstitialAd.show(activity);
        } else {
            activity.finish();
        }
    }

    /**
     * Both end states drop the used ad and notify the listener. No new ad is requested here, so
     * loadAd has to run again before another ad can be shown.
     */
    FullScreenContentCallback fullScreenCallback = new FullScreenContentCallback() {
        @Override
        public void onAdDismissedFullScreenContent() {
            interstitialAd = null;
            closeListener.onAdClosed();
        }
        @Override
        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
            interstitialAd = null;
            closeListener.onAdClosed();
        }
        @Override
        public void onAdShowedFullScreenContent() {
        }
    };

    public interface AdCloseListener {
        void onAdClosed();
    }
}
