package com.qualafen.library.imageslider;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * Example host screen for ImageSlider: three image pages that fade into each other.
 */
public class SliderExample extends AppCompatActivity {
    static final int[] IMAGES = {Color.RED, Color.GREEN, Color.BLUE};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.tormetia.quiz.R.layout.slider_example);
        ImageSlider slider = findViewById(com.tormetia.quiz.R.id.slider);
        slider.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public int getCount() {
                return IMAGES.length;
            }

            @Override
            public Fragment getItem(int position) {
                Page page = new Page();
                page.setArguments(new Bundle());
                page.requireArguments().putInt("image", IMAGES[position]);
                return page;
            }
        });
        slider.setPageAnimation(ImageSlider.PageAnimation.FADE);
    }

    public static class Page extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            ImageView image = new ImageView(getContext());
            image.setImageDrawable(new ColorDrawable(requireArguments().getInt("image")));
            return image;
        }
    }
}
