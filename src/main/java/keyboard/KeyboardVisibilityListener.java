/*
 * Callback told whether the soft keyboard became visible or hidden.
 */
package keyboard;

public interface KeyboardVisibilityListener {
    void onKeyboardVisibilityChanged(boolean visible);
}
