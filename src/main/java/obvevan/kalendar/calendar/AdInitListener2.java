/*
 * Callback object that the Google Mobile Ads SDK calls when its initialization completes; it is
 * created with NotesActivity.
 */
package obvevan.kalendar.calendar;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class AdInitListener2 implements OnInitializationCompleteListener {
    private final NotesActivity activity;

    public AdInitListener2(NotesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInitializationComplete(InitializationStatus status) {
    }
}
