/*
 * Callback that takes the colour chosen in the colour picker.
 */
package colorpicker;

public interface ColorListener {
    void onColorSelected(int color);
}
