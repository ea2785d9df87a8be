package com.qualafen.library.imageslider;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Moves a page's content at half the speed of the page.
 */
public class ParallaxTransform implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        if (position > -1 && position < 1) {
            page.setTranslationX(-position * page.getWidth() / 2);
        }
    }
}
