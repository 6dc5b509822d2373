/*
 * Click handler that closes the dialog passed to its constructor; each click on the view it is
 * attached to only dismisses that dialog.
 */
package obvevan.kalendar.calendar;

import android.app.Dialog;
import android.view.View;

public class CloseDialogListener implements View.OnClickListener {
    private final MainActivity activity;
    private final Dialog dialog;

    public CloseDialogListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
