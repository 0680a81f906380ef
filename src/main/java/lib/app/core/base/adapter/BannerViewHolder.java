/*
 * Scales each carousel page by its distance from the centre.
 */
package lib.app.core.base.adapter;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Page transformer of the home carousel (passed to Banner.setBannerAnimation): pages shrink a
 * little as they move away from the centre.
 */
public class BannerViewHolder implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.85f;

    @Override
    public void transformPage(View page, float position) {
        // The distance is clamped at one page. Example: position 0 gives 1.0, position ±0.5 gives
        // 0.925, and ±1 or beyond stays at 0.85.
        float scale = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.min(1f, Math.abs(position)));
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
