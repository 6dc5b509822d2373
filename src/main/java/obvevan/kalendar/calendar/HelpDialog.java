/*
 * An alert dialog titled with the app name that shows the help text string, with one positive
 * button that just closes it.
 */
package obvevan.kalendar.calendar;

import android.app.AlertDialog;
import android.content.Context;

/**
 * How to use the calendar.
 */
public class HelpDialog extends AlertDialog {
    public HelpDialog(Context context) {
        super(context);
        setTitle(R.string.app_name);
        setMessage(context.getString(R.string.help_text));
        setButton(BUTTON_POSITIVE, context.getString(R.string.close), (d, w) -> { });
    }
}
