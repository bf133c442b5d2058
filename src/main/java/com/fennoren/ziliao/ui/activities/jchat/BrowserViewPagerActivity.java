/*
 * Keeps a list of picture paths and a parallel int array of marks, matched by index, and shows the
 * paths as pages of a ViewPager. Every page change and every tap on the select label goes through
 * showPage or toggleSelected, which read or flip the mark of the current item, so the label
 * mirrors the array. The intent extras are read first in initView because the adapter and both
 * helpers read these fields.
 */
package com.fennoren.ziliao.ui.activities.jchat;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.base.BaseActivity;
import com.fennoren.ziliao.glide.ImageLoader;

import java.util.ArrayList;

/**
 * Full-screen pictures of PickPictureActivity's folder ("pathList"), opened at "position", with
 * the selection of the grid ("pathArray", 1 = picked). Back hands the changed selection over
 * (result 8, "pathArray"); the confirm button picks the selected pictures, or the one shown when
 * none is selected (result 13, "picpaths").
 */
public class BrowserViewPagerActivity extends BaseActivity {

    private ArrayList<String> pathList;
    private int[] pathArray;
    private ViewPager viewPager;
    private TextView selectView;
    private TextView countView;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_browser_view_pager);
    }

    @Override
    protected void initView() {
        pathList = getIntent().getStringArrayListExtra("pathList");
        if (pathList == null) {
            pathList = new ArrayList<>();
        }
        pathArray = getIntent().getIntArrayExtra("pathArray");
        // A missing array, or one whose length differs from the list, is replaced by all zeros, so
        // every index into it matches a picture: 5 paths and a 3-entry array give 5 unmarked
        // pictures.
        if (pathArray == null || pathArray.length != pathList.size()) {
            pathArray = new int[pathList.size()];
        }
        viewPager = findViewById(R.id.view_pager);
        selectView = findViewById(R.id.txt_select);
        countView = findViewById(R.id.txt_titlebar_title);
        findViewById(R.id.titlebar_imgBtn_back).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.titlebar_tv_save).setOnClickListener(v -> confirm());
        selectView.setOnClickListener(v -> toggleSelected());
        // Pages are not recycled: each one is a fresh ImageView added to the pager and removed
        // again in destroyItem.
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pathList.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // The page view itself is the key returned by instantiateItem, so an identity
                // comparison is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(mContext);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                ImageLoader.with(imageView).load(pathList.get(position));
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }
        });
        // The page-change listener is called only when the page actually changes, so for position
        // 0 it stays silent and showPage is called directly to fill the counter and the mark.
        int position = getIntent().getIntExtra("position", 0);
        viewPager.setCurrentItem(position);
        showPage(position);
    }

    private void showPage(int position) {
        // The counter is one-based: position 2 of 5 paths reads 3/5.
        countView.setText((position + 1) + "/" + pathList.size());
        if (position < pathArray.length) {
            selectView.setSelected(pathArray[position] == 1);
        }
    }

    private void toggleSelected() {
        int position = viewPager.getCurrentItem();
        if (position >= pathArray.length) {
            return;
        }
        // Flips 1 to 0 and any other value to 1, then shows the new state on the label.
        pathArray[position] = pathArray[position] == 1 ? 0 : 1;
        selectView.setSelected(pathArray[position] == 1);
    }

    private void confirm() {
        ArrayList<String> picked = new ArrayList<>();
        // Picked paths keep list order: marks {0, 1, 1} give the second and third path.
        for (int i = 0; i < pathArray.length; i++) {
            if (pathArray[i] == 1) {
                picked.add(pathList.get(i));
            }
        }
        // With nothing marked, the page in view is sent alone, so the list is empty only when the
        // folder is.
        if (picked.isEmpty() && !pathList.isEmpty()) {
            picked.add(pathList.get(viewPager.getCurrentItem()));
        }
        setResult(13, new Intent().putStringArrayListExtra("picpaths", picked));
        finish();
    }

    @Override
    public void onBackPressed() {
        // Both the system back key and the title bar button end here, and the array is returned
        // whether or not it changed.
        setResult(8, new Intent().putExtra("pathArray", pathArray));
        finish();
    }
}
