/*
 * Builds a dialog whose view is a grid of 48 dp square swatches, one row per ColorPalette row.
 * Tapping a swatch casts the host activity to ColorListener, passes the colour and dismisses the
 * dialog, so the host must implement ColorListener.
 */
package colorpicker;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;

import app.attrs.ColorPalette;

/**
 * A grid of the palette's colours. A tap hands the colour to the host activity and closes.
 */
public class ColorPickerDialog extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // 48 dp in pixels; at density 2.0 each swatch is 96 px.
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        LinearLayout grid = new LinearLayout(getActivity());
        grid.setOrientation(LinearLayout.VERTICAL);
        for (Integer[] row : ColorPalette.COLORS) {
            LinearLayout line = new LinearLayout(getActivity());
            for (Integer color : row) {
                View cell = new View(getActivity());
                cell.setBackgroundColor(color);
                cell.setOnClickListener(v -> {
                    ((ColorListener) getActivity()).onColorSelected(color);
                    dismiss();
                });
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
                // These margins are raw pixels, not dp.
                lp.setMargins(4, 4, 4, 4);
                line.addView(cell, lp);
            }
            grid.addView(line);
        }
        return new AlertDialog.Builder(getActivity()).setView(grid).create();
    }
}
