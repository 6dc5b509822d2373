/*
 * Checks smaller screens: the two application values derived from the version name, the buy-pro
 * button choosing between a store link and a web link, the HTML viewer showing a text asset, and
 * the app list opening with no rows. handles() registers a resolver entry for a VIEW intent, and
 * with activity checking on only resolvable intents can start, so the buy-pro test steers the
 * button's choice by what it registers.
 */
package obvevan.kalendar.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.ListView;
import android.widget.TextView;

import obvevan.kalendar.calendar.app_list.AppListActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowPausedAsyncTask;

public class SmallScreensTest extends Base {
    @Test
    public void appValuesComeFromTheVersionName() {
        CalIDApplication application = (CalIDApplication) app;
        // "1.0": 49 + 46 + 48 = 143
        assertEquals(143 % 19, application.getFirstValue());
        // With the sum 143 the first value is 143 mod 19 = 10 and the second 143 mod 17 = 7.
        assertEquals(143 % 17, application.getSecondValue());
    }

    /**
     * Makes the package manager report an activity for a VIEW intent on link.
     */
    private void handles(String link) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "viewer";
        info.activityInfo.name = "viewer.View";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(link)), info);
    }

    @Test
    public void buyProOpensTheStoreOrElseTheWebPage() {
        String market = "market://details?id=obvevan.kalendar.calendar_pro";
        String web = "https://play.google.com/store/apps/details?id=obvevan.kalendar.calendar_pro";
        // With checking on, starting an intent nothing resolves fails, so the order of the
        // handles() calls decides which link can open.
        shadowOf(app).checkActivities(true);
        // At first only the web page resolves, so the button must fall back to it.
        handles(web);
        BuyProActivity activity = start(BuyProActivity.class, null);
        click(activity.findViewById(R.id.bGotoBuyAppPro));
        assertEquals(web, next(activity).getDataString());
        // Once the store link also resolves, the button must prefer it over the web page.
        handles(market);
        click(activity.findViewById(R.id.bGotoBuyAppPro));
        assertEquals(market, next(activity).getDataString());
    }

    @Test
    public void viewerShowsTheNamedAssetAsHtml() {
        // Runs async tasks inline so the asset is loaded and shown before start returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        HTMLViewerActivity activity = start(HTMLViewerActivity.class,
                new Intent().putExtra("FILENAME", "privacy_policy.txt"));
        String text = ((TextView) activity.findViewById(R.id.textView1)).getText().toString();
        assertTrue(text, text.startsWith("Privacy policy\n\nKalendar keeps your notes"));
    }

    @Test
    public void appListOpensWithItsEmptyList() {
        AppListActivity activity = start(AppListActivity.class, null);
        // The list adapter is checked for zero rows right after the activity starts.
        assertEquals(0, ((ListView) activity.findViewById(R.id.myListViewID)).getAdapter().getCount());
    }
}
