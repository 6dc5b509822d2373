/*
 * Handles a click on a settings entry by starting BuyProActivity from the hosting preference
 * fragment.
 */
package obvevan.kalendar.calendar;

import android.content.Intent;
import android.preference.Preference;
import android.preference.PreferenceFragment;

public class GoToBuyProListener implements Preference.OnPreferenceClickListener {
    private final PreferenceFragment fragment;

    public GoToBuyProListener(PreferenceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        fragment.startActivity(new Intent(fragment.getActivity(), BuyProActivity.class));
        // Returning true tells the preference framework that the click was consumed.
        return true;
    }
}
