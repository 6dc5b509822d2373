/*
 * Handles a click on a settings entry by launching AppListActivity through the preference
 * fragment, so the new screen starts from the fragment's activity, and reports the click as
 * handled.
 */
package obvevan.kalendar.calendar;

import android.content.Intent;
import android.preference.Preference;
import android.preference.PreferenceFragment;

import obvevan.kalendar.calendar.app_list.AppListActivity;

public class GoToGameListener implements Preference.OnPreferenceClickListener {
    private final PreferenceFragment fragment;

    public GoToGameListener(PreferenceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        fragment.startActivity(new Intent(fragment.getActivity(), AppListActivity.class));
        return true;
    }
}
