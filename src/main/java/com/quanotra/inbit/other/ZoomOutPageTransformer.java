package com.quanotra.inbit.other;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ZoomOutPageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.85f;
    private static final float MIN_ALPHA = 0.5f;

    @Override
    public void transformPage(View view, float position) {
        int width = view.getWidth();
        int height = view.getHeight();
        // A page more than one width away on either side is hidden.
        if (position < -1.0f) {
            view.setAlpha(0.0f);
        } else if (position <= 1.0f) {
            // Shrink the page towards MIN_SCALE as it leaves the centre
            float scale = Math.max(MIN_SCALE, 1.0f - Math.abs(position));
            float vertMargin = (((float) height) * (1.0f - scale)) / 2.0f;
            float horzMargin = (((float) width) * (1.0f - scale)) / 2.0f;
            // Pull the shrunk page back towards the centre, so the gap between pages stays small.
            if (position < 0.0f) {
                view.setTranslationX(horzMargin - (vertMargin / 2.0f));
            } else {
                view.setTranslationX((-horzMargin) + (vertMargin / 2.0f));
            }
            view.setScaleX(scale);
            view.setScaleY(scale);
            // Fade the page relative to its size: full scale is opaque, MIN_SCALE is MIN_ALPHA.
            view.setAlpha(MIN_ALPHA + (((scale - MIN_SCALE) / (1.0f - MIN_SCALE)) * (1.0f - MIN_ALPHA)));
        } else {
            view.setAlpha(0.0f);
        }
    }
}
