package mivinix.recovery.photorstore;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Pages of the viewer shrink and fade as they move off screen.
 */
public class ImagePageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.85f;

    @Override
    public void transformPage(View page, float position) {
        // position is 0 for the page in view, -1 and 1 for the pages beside it.
        float offset = Math.min(Math.abs(position), 1f);
        float scale = 1f - (1f - MIN_SCALE) * offset;
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(1f - offset / 2);
    }
}
