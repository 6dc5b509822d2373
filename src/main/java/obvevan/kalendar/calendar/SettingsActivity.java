/*
 * Shows the general settings in a preference fragment and relaunches the app when the user leaves,
 * so the calendar screen reads the new values when it is created again. onCreate makes
 * GeneralPreferenceFragment the default fragment. That fragment loads the settings XML, attaches
 * the shared change listener to the four list settings, and wires the link preferences to their
 * click listeners.
 */
package obvevan.kalendar.calendar;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;
import android.view.MenuItem;

public class SettingsActivity extends PreferenceActivity {

    /**
     * Points at the most recently created SettingsActivity.
     */
    static SettingsActivity instance;

    private static Preference.OnPreferenceChangeListener preferenceChangeListener = new PreferenceChangeListener();

    /**
     * With a standard launch mode, CLEAR_TOP finishes and recreates an existing copy of the launch
     * activity, so it runs onCreate again and reloads the settings.
     */
    private void restartApp() {
        Intent i = getBaseContext().getPackageManager()
                .getLaunchIntentForPackage( getBaseContext().getPackageName() );
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
    }

    @Override
    public void onBackPressed() {
        // Finishes this screen first, then relaunches, so the settings take effect whether the
        // user leaves by back or by the Up button.
        super.onBackPressed();
        this.restartApp();
    }

    private static boolean isXLargeScreen(Context context) {
        // Masks the size bits of screenLayout; only xlarge screens pass, so only they get the
        // two-pane layout.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_XLARGE;
    }

    @Override
    protected boolean isValidFragment(String fragmentName) {
        // Only the base and general fragment classes may be opened by name; any other name is
        // refused.
        return PreferenceFragment.class.getName().equals(fragmentName)
                || GeneralPreferenceFragment.class.getName().equals(fragmentName);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // PreferenceActivity reads this extra inside super.onCreate, so the default fragment must
        // be put in before that call.
        if (getIntent().getStringArrayExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT) == null) {
            getIntent().putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT, GeneralPreferenceFragment.class.getName());
        }
        super.onCreate(savedInstanceState);
        instance = this;

        setupActionBar();
        ThemeHelper.applyTheme(this);
    }

    private void setupActionBar() {
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onIsMultiPane() {
        return isXLargeScreen(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            this.restartApp();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static class GeneralPreferenceFragment extends PreferenceFragment {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.pref_general);
            setHasOptionsMenu(false);

            // Each list preference gets the shared listener, then the listener is called once with
            // the stored value so it acts at startup too, not only on the next change.
            for (String key : new String[]{"settingFontSize", "dayStart_v2", "uiStyle_v2", "swipeEffect_v2"}) {
                ListPreference list = (ListPreference) findPreference(key);
                list.setOnPreferenceChangeListener(preferenceChangeListener);
                preferenceChangeListener.onPreferenceChange(list, list.getValue());
            }

            Preference gotoGame = findPreference("goto_game_install");
            if (gotoGame != null) {

                gotoGame.setOnPreferenceClickListener(new GoToGameListener(this));
            }

            Preference gotoAbout = findPreference("goto_about");
            if (gotoAbout != null) {
                gotoAbout.setOnPreferenceClickListener(new GoToAboutListener(this));
                Preference gotoBuyPro = findPreference("goto_buy_pro");
                if (gotoBuyPro != null)
                    gotoBuyPro.setOnPreferenceClickListener(new GoToBuyProListener(this));
            }
        }

        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            int id = item.getItemId();
            if (id == android.R.id.home) {
                // Up inside the fragment opens the calendar activity directly, without the
                // relaunch that the activity's own Up handler performs.
                startActivity(new Intent(getActivity(), MainActivity.class));
                return true;
            }
            return super.onOptionsItemSelected(item);
        }
    }
}
