/*
 * ViewPager calls this for each page, with position running from -1 to 1 for pages on screen.
 * Every call first resets all the properties it touches, because pages are reused and each effect
 * sets only some of them; pages fully off screen keep those defaults. Any effect code other than 0
 * to 4 leaves pages at the defaults.
 */
package obvevan.kalendar.calendar;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Page animation of the month pagers: 0 zoom out, 1 depth, 2 rotate, 3 fade, 4 cube.
 */
public class SwipeTransformer implements ViewPager.PageTransformer {
    private final int effect;

    public SwipeTransformer(int effect) {
        this.effect = effect;
    }

    @Override
    public void transformPage(View page, float position) {
        float abs = Math.abs(position);
        page.setAlpha(1);
        page.setTranslationX(0);
        page.setScaleX(1);
        page.setScaleY(1);
        page.setRotation(0);
        page.setRotationY(0);
        if (abs >= 1) {
            return;
        }
        int width = page.getWidth();
        switch (effect) {
            case 0:
                // Scale shrinks with distance but never below 0.85; e.g. abs 0.3 gives scale
                // max(0.85, 0.7) = 0.85 and alpha 0.5 + 0.35 = 0.85.
                float zoom = Math.max(0.85f, 1 - abs);
                page.setScaleX(zoom);
                page.setScaleY(zoom);
                page.setAlpha(0.5f + 0.5f * (1 - abs));
                break;
            case 1:
                // Only the page to the right changes: the translation cancels its slide, so it
                // stays in place while it shrinks and fades; e.g. position 0.5 gives scale 0.875
                // and alpha 0.5.
                if (position > 0) {
                    float depth = 0.75f + 0.25f * (1 - abs);
                    page.setTranslationX(-position * width);
                    page.setScaleX(depth);
                    page.setScaleY(depth);
                    page.setAlpha(1 - position);
                }
                break;
            case 2:
                page.setPivotX(width / 2f);
                page.setPivotY(page.getHeight());
                page.setRotation(position * 20);
                break;
            case 3:
                page.setTranslationX(-position * width);
                page.setAlpha(1 - abs);
                break;
            case 4:
                page.setPivotX(position < 0 ? width : 0);
                page.setPivotY(page.getHeight() / 2f);
                page.setRotationY(position * 90);
                break;
        }
    }
}
