/*
 * A FrameLayout built from XML attributes that holds a click listener set through
 * setItemMenuClickListener. The two-argument constructor passes default style 0 to the
 * three-argument one.
 */
package obvevan.kalendar.calendar.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SideMenuDialog extends FrameLayout {

    /**
     * Stays null until setItemMenuClickListener is called.
     */
    private OnClickListener itemMenuClickListener = null;

    public SideMenuDialog(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SideMenuDialog(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    public void setItemMenuClickListener(OnClickListener listener) {
        itemMenuClickListener = listener;
    }
}
