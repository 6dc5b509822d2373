/*
 * ColorListener under another name; it adds no methods.
 */
package colorpicker;

public interface ColorPickerListener extends ColorListener {
}
