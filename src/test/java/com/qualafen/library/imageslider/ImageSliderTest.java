package com.qualafen.library.imageslider;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ImageSliderTest {
    @Test
    public void slidesThePagesWithADotForEach() {
        SliderExample host = Robolectric.buildActivity(SliderExample.class).setup().get();
        shadowOf(getMainLooper()).idle();
        ImageSlider slider = host.findViewById(com.tormetia.quiz.R.id.slider);
        ViewPager pager = slider.getViewPager();
        LinearLayout dots = slider.findViewById(R.id.linear);
        assertEquals(3, pager.getAdapter().getCount());
        assertTrue(pager.getChildCount() > 0);
        assertEquals(3, dots.getChildCount());
        assertCurrentDot(dots, 0);

        pager.setCurrentItem(2);
        assertCurrentDot(dots, 2);
        dots.getChildAt(1).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertCurrentDot(dots, 1);

        View page = new View(host);
        page.layout(0, 0, 100, 100);
        slider.setPageAnimation(ImageSlider.PageAnimation.CARD_STACK);
        transform(pager, page, 0.5f);
        assertEquals(0.95f, page.getScaleX(), 0.001f);
        slider.setPageAnimation(ImageSlider.PageAnimation.PARALLAX);
        transform(pager, page, 0.5f);
        assertEquals(-25f, page.getTranslationX(), 0.001f);
        slider.setPageAnimation(ImageSlider.PageAnimation.FADE);
        transform(pager, page, 0.5f);
        assertEquals(0.5f, page.getAlpha(), 0.001f);

        slider.showIndicators(false);
        assertEquals(View.INVISIBLE, dots.getVisibility());
    }

    static void transform(ViewPager pager, View page, float position) {
        ViewPager.PageTransformer transformer = ReflectionHelpers.getField(pager, "mPageTransformer");
        transformer.transformPage(page, position);
    }

    static void assertCurrentDot(LinearLayout dots, int current) {
        for (int i = 0; i < dots.getChildCount(); i++) {
            ImageView dot = (ImageView) dots.getChildAt(i);
            int drawable = shadowOf(dot.getDrawable()).getCreatedFromResId();
            assertEquals(i == current ? R.drawable.filled : R.drawable.unfilled, drawable);
            if (i == current) {
                assertNotNull(dot.getAnimation());
            } else {
                assertNull(dot.getAnimation());
            }
        }
    }
}
