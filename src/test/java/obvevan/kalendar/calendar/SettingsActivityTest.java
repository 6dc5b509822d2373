/*
 * Drives the settings screen's preference fragment under Robolectric and checks three things: list
 * and checkbox preferences write the shared-preference keys other screens read, link preferences
 * open the expected activities or an about dialog, and leaving settings relaunches the note list
 * with the new week start. Each test first calls settings(), which starts SettingsActivity, keeps
 * it in the field a and returns the first fragment of its fragment manager. Helpers such as start,
 * started, dialog, texts and find come from Base.
 */
package obvevan.kalendar.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.TextView;

import obvevan.kalendar.calendar.app_list.AppListActivity;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;

public class SettingsActivityTest extends Base {
    /**
     * Set by settings() and replaced in the back/up test; started(a) reports the next launch from
     * this activity, so it must point at the activity whose navigation is checked.
     */
    private SettingsActivity a;

    private PreferenceFragment settings() {
        a = start(SettingsActivity.class, null);
        // Assumes the preference fragment is the first fragment attached; any other fragment there
        // makes the cast fail.
        return (PreferenceFragment) a.getFragmentManager().getFragments().get(0);
    }

    @Test
    public void eachSettingIsStoredUnderTheKeyTheScreensRead() {
        PreferenceFragment f = settings();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // Each row is key, value to store, expected summary; for example dayStart_v2 stored as "2"
        // must show the summary "Monday".
        String[][] lists = {{"settingFontSize", "15", "15"}, {"dayStart_v2", "2", "Monday"},
                {"uiStyle_v2", "1", "Grey"}, {"swipeEffect_v2", "5", "None"}};
        for (String[] item : lists) {
            ListPreference list = (ListPreference) f.findPreference(item[0]);
            // Calls the change listener by hand as the framework would, and stores the value only
            // when it accepts, so a rejected value leaves the stored string unset and the later
            // assertion fails.
            if (list.getOnPreferenceChangeListener().onPreferenceChange(list, item[1])) {
                list.setValue(item[1]);
            }
            assertEquals(item[2], list.getSummary());
            assertEquals(item[1], prefs.getString(item[0], null));
        }
        for (String key : new String[]{"lunarEnabled", "pasaranEnabled"}) {
            CheckBoxPreference box = (CheckBoxPreference) f.findPreference(key);
            // Toggling checks that a write happens whatever the default is; the fallback given to
            // getBoolean is the opposite of the expected value, so a missing key fails the
            // assertion.
            box.setChecked(!box.isChecked());
            assertEquals(box.isChecked(), prefs.getBoolean(key, !box.isChecked()));
        }
    }

    @Test
    public void linksOpenOtherAppsAboutAndBuyPro() {
        PreferenceFragment f = settings();
        String[] keys = {"goto_game_install", "goto_buy_pro"};
        Class<?>[] screens = {AppListActivity.class, BuyProActivity.class};
        // keys and screens are paired by index, so both arrays must keep the same order.
        for (int i = 0; i < 2; i++) {
            f.findPreference(keys[i]).getOnPreferenceClickListener().onPreferenceClick(f.findPreference(keys[i]));
            assertEquals(screens[i].getName(), started(a));
        }
        // The about listener is handed null, so it must not read the preference it receives.
        f.findPreference("goto_about").getOnPreferenceClickListener().onPreferenceClick(null);
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("Version 1.0"));
    }

    @Test
    public void backOrUpRestartsTheLauncherWithTheNewSettings() {
        PreferenceFragment f = settings();
        ListPreference dayStart = (ListPreference) f.findPreference("dayStart_v2");
        // Week start set to Monday before leaving, so the relaunched list should begin its week on
        // Monday.
        dayStart.setValue("2");
        a.onBackPressed();
        assertEquals(MainActivityNoteList.class.getName(), started(a));
        // A new activity is started so the up-button path is checked apart from the back press.
        a = start(SettingsActivity.class, null);
        a.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertEquals(MainActivityNoteList.class.getName(), started(a));
        MainActivityNoteList main = start(MainActivityNoteList.class, null);
        // Finds the "Sat" cell in the pager and checks that the first child of its row reads
        // "Mon", which shows the header starts on Monday.
        TextView saturday = find(main.findViewById(R.id.vpPager), "Sat");
        assertEquals("Mon", ((TextView) ((ViewGroup) saturday.getParent()).getChildAt(0)).getText());
    }
}
