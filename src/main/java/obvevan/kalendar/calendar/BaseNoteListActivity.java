package obvevan.kalendar.calendar;

import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Base activity for the note screens. It owns one anchored adaptive banner inside a container
 * view, and forwards pause, resume and destroy to that banner.
 */
public class BaseNoteListActivity extends AppCompatActivity {

    protected AdView adView;
    protected FrameLayout adContainer;
    private String adUnitId;

    /**
     * Converts the container width from pixels to dp. For example, 1080 px at density 2.75 gives
     * 392 dp, which is the width the adaptive size is computed for.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = adContainer.getWidth();

        // Before layout the container reports width 0, so the full screen width is used instead.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        int adWidth = (int) (adWidthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Builds a fresh AdView on every call. Clearing the container first keeps at most one banner
     * in it.
     */
    private void loadBannerAd() {
        adView = new AdView(this);
        adView.setAdUnitId(adUnitId);

        adContainer.removeAllViews();
        adContainer.addView(adView);

        // The size is read after the view is attached so that getAdSize sees the container's
        // current width.
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    protected void applyWindowInsets() {
        View rootView = findViewById(R.id.dateheadMain);

        // Only top and bottom padding follow the system bars; left and right keep their existing
        // padding.
        ViewCompat.setOnApplyWindowInsetsListener(rootView, (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());

            v.setPadding(
                    v.getPaddingLeft(),
                    systemBars.top,
                    v.getPaddingRight(),
                    systemBars.bottom
            );

            // Returning CONSUMED stops child views from receiving these insets a second time.
            return WindowInsetsCompat.CONSUMED;
        });
    }

    protected void hideAds() {
        setAdsVisibility(View.INVISIBLE);
    }

    protected void initAds(int containerId, String adUnitId) {
        this.adUnitId = adUnitId;

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        adContainer = findViewById(containerId);

        // Posting defers loading until the container has been laid out, so getAdSize can usually
        // read a non-zero width. adView stays null until this runnable runs.
        adContainer.post(() -> {
            loadBannerAd();
        });
    }

    /**
     * Always false here. Callers use it to decide whether the ready-ads menu item is shown.
     */
    public boolean shouldShowAds() {
        return false;
    }

    /**
     * Both references can still be null if this runs before initAds or before the posted load, so
     * each is checked on its own.
     */
    protected void setAdsVisibility(int visibility) {
        if (adContainer != null) {
            adContainer.setVisibility(visibility);
        }

        if (adView != null) {
            adView.setVisibility(visibility);
        }
    }

    protected void showAds() {
        setAdsVisibility(View.VISIBLE);
    }

    /**
     * Hook for subclasses; it does nothing in this class.
     */
    protected void onAdsReady() {
    }

    @Override
    public void onDestroy() {
        // The banner is destroyed before the activity finishes its own teardown.
        if (adView != null) {
            adView.destroy();
        }

        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }

        super.onPause();
    }

    @Override
    public void onResume() {
        // Mirrors onPause: the banner resumes only after the activity has resumed, and pauses
        // before it pauses.
        super.onResume();

        if (adView != null) {
            adView.resume();
        }
    }
}
