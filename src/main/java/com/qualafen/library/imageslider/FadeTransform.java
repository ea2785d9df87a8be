package com.qualafen.library.imageslider;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Keeps the pages in place and fades one out as the next fades in.
 */
public class FadeTransform implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        page.setTranslationX(-page.getWidth() * position);
        page.setAlpha(Math.max(0, 1 - Math.abs(position)));
    }
}
