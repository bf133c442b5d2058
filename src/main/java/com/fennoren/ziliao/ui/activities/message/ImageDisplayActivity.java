/*
 * Shows a full-screen pager of images. launch packs the URL list and starting index into the
 * Intent, init reads them back, and initViews builds a ViewPager whose adapter creates one
 * ImageDisplayFragment per URL when a page needs it. A "current/total" indicator follows page
 * changes, and an overlay shows a rabId when one is passed in the Intent.
 */
package com.fennoren.ziliao.ui.activities.message;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.base.BaseActivity;
import com.fennoren.ziliao.ui.fragments.contact.ImageDisplayFragment;
import com.fennoren.ziliao.ui.widgets.zoom.ViewPagerFixed;
import com.fennoren.ziliao.util.ScreenUtils2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class ImageDisplayActivity extends BaseActivity{
    View maskContainer;
    TextView rabIdView;
    private ArrayList<String> imageUrls;
    private int currentIndex;
    private ViewPagerFixed viewPager;
    private TextView indicatorView;
    private String className;
    private String rabId;


    @Override
    public void initLayout() {
        setContentView(R.layout.activity_image_display);
    }

    @Override
    public void initStatusBar() {
        mStatusBar.statusBarColor(R.color.black).init();
    }

    /**
     * Sets only the URLs and index, so on this path rabId and className stay null and the overlay
     * is hidden.
     */
    public static void launch(Context context, ArrayList<String> imageUrls, int currentIndex) {
        Intent intent = new Intent(context, ImageDisplayActivity.class);
        intent.putExtra("imageUrls", imageUrls);
        intent.putExtra("index", currentIndex);
        context.startActivity(intent);
    }

    // initViews builds the pages from the extras read here, so this runs in the base's init,
    // before initViews.
    @Override
    protected void init() {
        Intent intent = getIntent();
        imageUrls = intent.getStringArrayListExtra("imageUrls");
        // Defaults to the first image when the extra is missing.
        currentIndex = intent.getIntExtra("index", 0);
        rabId = intent.getStringExtra("rabId");
        // className changes only for a non-empty extra; otherwise it stays null and that null goes
        // into each fragment's arguments.
        if (!TextUtils.isEmpty(intent.getStringExtra("class"))) {
            className = intent.getStringExtra("class");
        }

    }

    @Override
    protected void initViews() {

        viewPager = findViewById(R.id.img_disply_viewpager);
        indicatorView = findViewById(R.id.img_disply_tvindcator);
        maskContainer = findViewById(R.id.rl_mask_container);
        rabIdView = findViewById(R.id.tv_rabid);
        // The overlay shows only when a non-empty rabId was supplied.
        if(TextUtils.isEmpty(rabId)) {
            maskContainer.setVisibility(View.GONE);
        } else {
            rabIdView.setText(rabId);
        }
        // 设置viewPager
        if (imageUrls == null || imageUrls.size() == 1) {
            // Hidden for a missing list or exactly one image; an empty list leaves it visible even
            // though the pager has no pages.
            indicatorView.setVisibility(View.INVISIBLE);
        } else {
            indicatorView.setVisibility(View.VISIBLE);
        }
        viewPager.setAdapter(new MyFragmentAdapter(getSupportFragmentManager()));

        // From API 19 the indicator gets a 40dp top margin; below that its layout margin is left
        // as declared.
        if (Build.VERSION.SDK_INT < 19) {
        } else {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) indicatorView.getLayoutParams();
            layoutParams.topMargin = ScreenUtils2.dp2px(this,40.0f);
            indicatorView.setLayoutParams(layoutParams);
        }
        ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // position is zero-based, so the third of five images reads "3/5".
                indicatorView.setText((position + 1) + "/" + viewPager.getAdapter().getCount());

            }
        };
        viewPager.addOnPageChangeListener(pageChangeListener);
        // 设置当前的
        pageChangeListener.onPageSelected(currentIndex);
        // The listener is called by hand just above because setCurrentItem reports no selection
        // when the index is already the current page, e.g. 0, which would leave the indicator
        // blank.
        viewPager.setCurrentItem(currentIndex);
    }

    @NonNull
    private ImageDisplayFragment createFragment(int position) {
        ImageDisplayFragment fragment = new ImageDisplayFragment();
        Bundle args = new Bundle();
        args.putString("imageUrl", imageUrls.get(position));
        args.putString("class", className);

        fragment.setArguments(args);
        return (ImageDisplayFragment) new WeakReference(fragment).get();
    }

    /*****************************
     * viewpager 操作
     *********************************/
    class MyFragmentAdapter extends FragmentStatePagerAdapter {

        public MyFragmentAdapter(FragmentManager supportFragmentManager) {
            super(supportFragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            return createFragment(position);
        }
        @Override
        public int getCount() {
            // No pages when no URL list was passed.
            return (imageUrls != null) ? imageUrls.size() : 0;
        }


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // ActivityCompat.finishAfterTransition uses the platform finishAfterTransition on API 21
        // and above and plain finish below it.
        ActivityCompat.finishAfterTransition(this);
    }


    @Override
    public void finish() {
        super.finish();
    }
}
