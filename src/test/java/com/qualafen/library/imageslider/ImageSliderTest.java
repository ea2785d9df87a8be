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

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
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
        slider.showIndicators(true);
        shadowOf(getMainLooper()).idle();
        assertEquals(1, slider.getChildCount());
        assertEquals(3, dots.getChildCount());
        assertEquals(View.VISIBLE, dots.getVisibility());
    }

    @Test
    public void takesTheAnimationBeforeThePagesAndNoPages() {
        SliderExample host = Robolectric.buildActivity(SliderExample.class).setup().get();
        ImageSlider slider = new ImageSlider(host, Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.layout_width, "100dp")
                .addAttribute(android.R.attr.layout_height, "100dp").build());
        slider.setPageAnimation(ImageSlider.PageAnimation.PARALLAX);
        slider.setAdapter(pages(host, 0));
        shadowOf(getMainLooper()).idle();
        LinearLayout dots = slider.findViewById(R.id.linear);
        assertEquals(0, dots.getChildCount());

        slider.setAdapter(pages(host, 2));
        shadowOf(getMainLooper()).idle();
        assertEquals(2, dots.getChildCount());
        View page = new View(host);
        page.layout(0, 0, 100, 100);
        transform(slider.getViewPager(), page, 0.5f);
        assertEquals(-25f, page.getTranslationX(), 0.001f);
    }

    static FragmentPagerAdapter pages(AppCompatActivity host, int count) {
        return new FragmentPagerAdapter(host.getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public int getCount() {
                return count;
            }

            @Override
            public Fragment getItem(int position) {
                return new Fragment();
            }
        };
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
