/*
 * A horizontal container that shows fragment pages in a ViewPager and a row of dot indicators that
 * follows the selected page. The constructors record the requested width, height and indicator
 * setting. setAdapter stores the page count, allocates the dot array and calls initialize. On its
 * first run, initialize inflates the layout and sizes the inner container; each run attaches the
 * adapter, adds a listener that re-marks the dots on every page change, and posts a task that
 * rebuilds the dots. The count, the dot array, the indicator drawables and the indicator flag are
 * shared by the setters, the listener and the dot builder.
 */
package com.qualafen.library.imageslider;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class ImageSlider extends LinearLayout {
    private Resources resources;
    /**
     * Copied from adapter.getCount() in setAdapter and not refreshed later; it bounds every loop
     * over dots.
     */
    private int pages = 0;
    /**
     * Sized to pages in setAdapter; its entries stay null until the posted builder in initialize
     * runs.
     */
    private ImageView[] dots;
    public enum PageAnimation {
        CARD_STACK,
        PARALLAX,
        FADE,
    }
    private ViewPager viewPager = null;
    private Context context;
    private Animation zoomIn;
    private int height;
    private int width;
    private LinearLayout linearLayout;
    /**
     * -1 means no size set yet; initialize then uses the dotSize dimension, and setIndicatorsSize
     * replaces it.
     */
    private int dotSize = -1;
    private FragmentPagerAdapter adapter;
    private int marginRight = 0;
    /**
     * Order matters: the constructors read the height at index 0, the width at index 1 and the
     * indicator flag at index 2.
     */
    private int[] attributes = {android.R.attr.layout_height, android.R.attr.layout_width, R.attr.showIndicator};
    private boolean showIndicator;
    /**
     * With exactly two entries, index 0 is the selected dot and index 1 the unselected one; any
     * other length is read as one drawable per page, indexed by page position.
     */
    private int[] indicators = {R.drawable.filled,R.drawable.unfilled};

    public ImageSlider(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        TypedArray a = context.obtainStyledAttributes(attrs,
                attributes);
        String height = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "layout_height");
        String width = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "layout_width");

        // "-1" and "-2" are match_parent and wrap_content
        if (height.equals("-1") || height.equals("-2")) {
            // The parsed constant goes straight into the LayoutParams built in initialize, which
            // accept these same values.
            this.height = Integer.parseInt(height);
        } else {
            // Any other value, such as a dp size, is resolved to pixels; if it cannot be read, -1
            // (match parent) is used.
            this.height = a.getDimensionPixelSize(a.getIndex(0), -1);
        }
        if (width.equals("-1") || width.equals("-2")) {
            this.width = Integer.parseInt(width);
        } else {
            this.width = a.getDimensionPixelSize(a.getIndex(1), -1);
        }
        // The indicator row is shown when the XML omits the attribute.
        this.showIndicator =  a.getBoolean(2, true);
        a.recycle();
    }

    /**
     * Reads the size and indicator flag exactly as the three-argument constructor does.
     */
    public ImageSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        TypedArray a = context.obtainStyledAttributes(attrs,
                attributes);
        String height = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "layout_height");
        String width = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "layout_width");
        if (height.equals("-1") || height.equals("-2")) {
            this.height = Integer.parseInt(height);
        } else {
            this.height = a.getDimensionPixelSize(a.getIndex(0), -1);
        }
        if (width.equals("-1") || width.equals("-2")) {
            this.width = Integer.parseInt(width);
        } else {
            this.width = a.getDimensionPixelSize(a.getIndex(1), -1);
        }
        this.showIndicator =  a.getBoolean(2, true);
        a.recycle();
    }

    /**
     * A slider built in code fills its parent both ways, and showIndicator keeps its default of
     * false.
     */
    public ImageSlider(Context context) {
        super(context);
        this.context = context;
        height = LayoutParams.MATCH_PARENT;
        width = LayoutParams.MATCH_PARENT;
    }

    private void initialize() {
        // the layout goes in once; later calls find the same pager and indicator row
        View view = viewPager == null ? inflate(context, R.layout.imageslider, this) : this;
        resources = getResources();
        // The size is applied to the inner RelativeLayout, not to this view.
        RelativeLayout layout = view.findViewById(R.id.sliderview);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        layout.setLayoutParams(params);
        marginRight = resources.getDimensionPixelOffset(R.dimen.marginRight);
        // Only fills in the default, so a size from setIndicatorsSize survives later calls.
        if (dotSize == -1) {
            dotSize = resources.getDimensionPixelOffset(R.dimen.dotSize);
        }
        zoomIn = AnimationUtils.loadAnimation(context, R.anim.zoomin);
        // Keeps the zoomed end state after the animation ends, so the selected dot stays enlarged.
        zoomIn.setFillAfter(true);
        viewPager = view.findViewById(R.id.viewpager);
        linearLayout = view.findViewById(R.id.linear);
        // The adapter is still null if setPageAnimation triggered this call before setAdapter.
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if(showIndicator) {
                    // Example: with 3 pages and position 1, dot 1 zooms and gets indicators[0],
                    // while dots 0 and 2 get indicators[1].
                    for (int j = 0; j < pages; j++) {
                        ImageView imageView = dots[j];
                        if (j == position) {
                            imageView.startAnimation(zoomIn);
                            if(indicators.length==2){
                                imageView.setImageResource(indicators[0]);
                            }else {
                                imageView.setImageResource(indicators[j]);
                            }
                        } else {
                            // Clears the zoom so the previously selected dot returns to normal
                            // size.
                            imageView.setAnimation(null);
                            if(indicators.length==2){
                                imageView.setImageResource(indicators[1]);
                            }else {
                                imageView.setImageResource(indicators[j]);
                            }
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        if(showIndicator) {
            linearLayout.setVisibility(View.VISIBLE);
            // The dots are built on a later turn of the main thread's message loop, not during
            // this call.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    // Removes dots left by an earlier initialize so they are not duplicated.
                    linearLayout.removeAllViews();
                    for (int i = 0; i < pages; i++) {
                        ImageView imageView = getNewImageView(i);
                        linearLayout.addView(imageView);
                        dots[i] = imageView;
                    }
                    // With no pages there is no dots[0] to mark.
                    if (pages == 0) {
                        return;
                    }
                    // The pager starts on page 0, so its dot begins as the selected one.
                    dots[0].startAnimation(zoomIn);
                    dots[0].setImageResource(indicators[0]);
                }
            });
        }else{
            // INVISIBLE still keeps the row's space in the layout.
            linearLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Must come before the dots are built, because it sets both pages and the array the builder
     * fills.
     */
    public void setAdapter(FragmentPagerAdapter adapter) {
        this.pages = adapter.getCount();
        this.adapter = adapter;
        dots = new ImageView[pages];
        invalidate();
        initialize();
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    /**
     * Read when dots are next built or a page is next selected; dots already shown keep their
     * image until then.
     */
    public void setCustomIndicators(int[] indicators){
        this.indicators = indicators;
        invalidate();
    }

    public void showIndicators(boolean show) {
        this.showIndicator = show;
        invalidate();
        initialize();
    }

    /**
     * Only affects dots created by a later initialize.
     */
    public void setIndicatorsSize(int size){
        this.dotSize = size;
        invalidate();
    }

    public void setPageAnimation(PageAnimation pageAnimation) {
        // Makes sure viewPager exists before a transformer is set on it.
        if (viewPager == null) {
            initialize();
        }
        switch (pageAnimation) {
            case CARD_STACK:
                // The first argument asks the pager to draw its pages in reverse order.
                viewPager.setPageTransformer(true, new CardStackTransform());
                break;
            case PARALLAX:
                viewPager.setPageTransformer(true, new ParallaxTransform());
                break;
            case FADE:
                viewPager.setPageTransformer(true, new FadeTransform());
                break;
            default:
                break;
        }
        invalidate();
    }

    /**
     * Builds one square dot dotSize wide, with marginRight after it; in two-drawable mode it
     * starts unselected.
     */
    private ImageView getNewImageView(final int pos) {
        ImageView imageView = new ImageView(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(this.dotSize, this.dotSize);
        layoutParams.rightMargin = marginRight;
        imageView.setLayoutParams(layoutParams);
        if(indicators.length==2){
            imageView.setImageResource(indicators[1]);
        }else {
            imageView.setImageResource(indicators[pos]);
        }
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selecting the page makes the pager fire onPageSelected, which then updates the
                // dots.
                viewPager.setCurrentItem(pos);
            }
        });
        return imageView;
    }
}
