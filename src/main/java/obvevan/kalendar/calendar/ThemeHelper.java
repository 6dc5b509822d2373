package obvevan.kalendar.calendar;

import android.content.Context;
import android.preference.PreferenceManager;

public class ThemeHelper {
    /**
     * Style 1 (grey) takes the dark action bar, any other the light one.
     */
    public static void applyTheme(Context context) {
        String style = PreferenceManager.getDefaultSharedPreferences(context).getString("uiStyle_v2", "0");
        context.setTheme("1".equals(style) ? android.R.style.Theme_Material_Light_DarkActionBar
                : android.R.style.Theme_Material_Light);
    }
}
