/*
 * Handles a click on a settings entry by opening the common InfoDialog over the fragment's
 * activity.
 */
package obvevan.kalendar.calendar;

import android.preference.Preference;
import android.preference.PreferenceFragment;

import common.InfoDialog;

public class GoToAboutListener implements Preference.OnPreferenceClickListener {
    private final PreferenceFragment fragment;

    public GoToAboutListener(PreferenceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        new InfoDialog(fragment.getActivity(), null).open();
        // Returning true tells the preference framework that the click was consumed.
        return true;
    }
}
