/*
 * Page animation for a ViewPager: the page moving off to the left slides normally, while the page
 * to the right stays in place and fades and shrinks as the user swipes.
 */
package com.quanotra.inbit.other;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class DepthPageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.75f;

    @Override
    public void transformPage(View view, float position) {
        int width = view.getWidth();
        // Beyond one page width to the left the page is hidden.
        if (position < -1.0f) {
            view.setAlpha(0.0f);
        } else if (position <= 0.0f) {
            view.setAlpha(1.0f);
            view.setTranslationX(0.0f);
            view.setScaleX(1.0f);
            view.setScaleY(1.0f);
        } else if (position <= 1.0f) {
            // Fade the page out, keep it in place and shrink it towards MIN_SCALE
            view.setAlpha(1.0f - position);
            // Offsetting by -position times the width cancels the pager's own sliding: at 0.5 on a
            // 1000 px page the shift is -500 px.
            view.setTranslationX(((float) width) * (-position));
            // Scale runs from 1 at position 0 to 0.75 at position 1; position 0.5 gives 0.875.
            float scale = MIN_SCALE + (0.25f * (1.0f - Math.abs(position)));
            view.setScaleX(scale);
            view.setScaleY(scale);
        } else {
            view.setAlpha(0.0f);
        }
    }
}
