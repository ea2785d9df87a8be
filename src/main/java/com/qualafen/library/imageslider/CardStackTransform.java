package com.qualafen.library.imageslider;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Stacks the coming pages like cards under the current one: each lies in place, a little smaller
 * and lower the further it is.
 */
public class CardStackTransform implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        if (position >= 0) {
            page.setTranslationX(-page.getWidth() * position);
            page.setTranslationY(30 * position);
            page.setScaleX(1 - 0.1f * position);
            page.setScaleY(1 - 0.1f * position);
        }
    }
}
