/*
 * For list preferences only, since the cast fails on any other kind: it finds the new value's
 * index, shows that entry as the summary or clears it when the value is absent, and accepts every
 * change.
 */
package obvevan.kalendar.calendar;

import android.preference.ListPreference;
import android.preference.Preference;

/**
 * Shows a list preference's chosen entry as its summary.
 */
public class PreferenceChangeListener implements Preference.OnPreferenceChangeListener {
    @Override
    public boolean onPreferenceChange(Preference preference, Object value) {
        ListPreference list = (ListPreference) preference;
        int index = list.findIndexOfValue(String.valueOf(value));
        list.setSummary(index >= 0 ? list.getEntries()[index] : null);
        return true;
    }
}
