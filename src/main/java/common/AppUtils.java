package common;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.Random;

/**
 * Small helpers shared by the screens.
 */
public class AppUtils {
    private static final Random random = new Random();

    /**
     * Display density, in pixels per dp. MenuRadials scales its offsets by it.
     */
    public static float density = Resources.getSystem().getDisplayMetrics().density;

    /**
     * Theme of the date picker dialog; 0 is the default theme.
     */
    public static int datePickerConfig = 0;

    public static void setupActivity(Activity activity) {
        density = activity.getResources().getDisplayMetrics().density;
    }

    public static void prepareScreen(Activity activity) {
        setupActivity(activity);
    }

    public static void prepareMainScreen(Activity activity) {
        setupActivity(activity);
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Both bounds are included.
     */
    public static int randomInt(int min, int max) {
        return min + random.nextInt(max - min + 1);
    }

    public static boolean isEmpty(String text) {
        return text == null || text.trim().isEmpty();
    }

    /**
     * Opens the market link, or the web link when no store app answers it.
     */
    public static void openStoreLink(Activity activity, String market, String web) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(market)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(web)));
        }
    }
}
