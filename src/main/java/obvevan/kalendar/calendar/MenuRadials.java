package obvevan.kalendar.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import common.AppUtils;

import java.lang.ref.WeakReference;

/**
 * A central toggle button that slides five buttons up in a vertical column and back down again.
 */
public class MenuRadials extends FrameLayout {

    private WeakReference contextRef;
    View menuToggle;
    View radialButton1;
    View radialButton2;
    View radialButton3;
    View radialButton4;
    View radialButton5;
    View.OnClickListener itemClickListener = null;
    private boolean expanded = false;

    public MenuRadials(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public MenuRadials(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Holds the context only weakly, so this view does not keep it alive.
        contextRef = new WeakReference<>(context);

        LayoutInflater.from(context).inflate(R.layout.menu_new, this);
    }

    private final void animateToCenter(View view) {
        view.animate().setDuration(250).translationX(0).translationY(0).start();
    }

    /**
     * Positions 1 to 5 move a button 62 dp per step upward. For example, position 3 gives 186 dp,
     * which is -372 px at density 2. Any other position returns the button to 0.
     */
    private final void animateOut(View view, int position, int delay) {
        float base = 0.0F;
        switch (position) {
            case 1:
                base = 62.0F;
                break;
            case 2:
                base = 124.0F;
                break;
            case 3:
                base = 186.0F;
                break;
            case 4:
                base = 248.0F;
                break;
            case 5:
                base = 310.0F;
                break;
        }

        // The dp offset is negated (upward) and scaled by AppUtils.density to get pixels.
        float targetTranslationY = -base * AppUtils.density;
        view.animate().setDuration(250).translationX(0).translationY(targetTranslationY).start();
    }

    public void onMenuClick(final View v) {
        if (v.getId() == R.id.centralMenuButton) {
            toggleMenu();
        }
    }

    /**
     * Only valid after onAttachedToWindow has assigned the buttons; before that they are null. The
     * expanded flag decides the direction of the next toggle.
     */
    public void toggleMenu() {
        if (expanded) {
            animateToCenter(radialButton1);
            animateToCenter(radialButton2);
            animateToCenter(radialButton3);
            animateToCenter(radialButton4);
            animateToCenter(radialButton5);
            expanded = false;
        } else {
            animateOut(radialButton1, 1, 200);
            animateOut(radialButton2, 2, 200);
            animateOut(radialButton3, 3, 200);
            animateOut(radialButton4, 4, 200);
            animateOut(radialButton5, 5, 200);
            expanded = true;
        }
    }

    private final View.OnClickListener toggleClickListener = v -> {
        onMenuClick(v);
    };

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // In the layout editor the lookups and listeners are skipped.
        if (isInEditMode()) {
            return;
        }

        menuToggle = findViewById(R.id.centralMenuButton);
        menuToggle.setOnClickListener(toggleClickListener);

        radialButton1 = findViewById(R.id.radialMenuNote);
        radialButton2 = findViewById(R.id.radialMenuStopwatch);
        radialButton3 = findViewById(R.id.radialMenuAbout);
        radialButton4 = findViewById(R.id.radialMenu);
        radialButton5 = findViewById(R.id.radialMenuLapang);

        // The listener is read at attach time, so setItemMenuClickListener must be called before
        // the view is attached. A later call does not update the buttons.
        radialButton1.setOnClickListener(this.itemClickListener);
        radialButton2.setOnClickListener(this.itemClickListener);
        radialButton3.setOnClickListener(this.itemClickListener);
        radialButton4.setOnClickListener(this.itemClickListener);
        radialButton5.setOnClickListener(this.itemClickListener);
    }

    /**
     * Passing null leaves the buttons with no click handler at the next attach.
     */
    public void setItemMenuClickListener(@Nullable View.OnClickListener listener) {
        this.itemClickListener = listener;
    }
}
