/*
 * Shows the images in the shared PhotoSelection list as a swipeable pager of zoomable views,
 * opened at the page given by the position extra. One PhotoView is built per selected image, in
 * list order, so a page index is also an index into PhotoSelection.selectedImages, and page
 * changes keep currentPosition and the n/total indicator in step. Deleting removes the current
 * image from both the shared selection and the pager, and deleting the last image clears the
 * selection, sends a broadcast and closes the screen. The confirm button text shows the selection
 * size against PhotoAlbumActivity.maxSelect.
 */
package com.fennoren.ziliao.ui.activities.common;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.adapters.GalleryAdapter;
import com.fennoren.ziliao.base.BaseActivity;
import com.fennoren.ziliao.common.PhotoSelection;
import com.fennoren.ziliao.glide.ImageLoader;
import com.fennoren.ziliao.ui.widgets.zoom.PhotoView;
import com.fennoren.ziliao.ui.widgets.zoom.ViewPagerFixed;

import java.util.ArrayList;

/**
 * 图库绘制界面
 */

public class GalleryActivity extends BaseActivity {
    @BindView(R.id.vp_gallery)
    ViewPagerFixed mVpGallery;
    @BindView(R.id.txt_gallery_indicate)
    TextView positionTextView;
    @BindView(R.id.imgBtn_gallery_del)
    ImageButton mImgBtnGalleryDel;
    @BindView(R.id.txt_gallery_album)
    TextView mTxtGalleryAlbum;
    @BindView(R.id.btn_gallery_confirm)
    Button mBtnGalleryConfirm;

    private ArrayList<View> photoViews = null;
    private Intent intent;
    private int initialPosition;
    /**
     * Index of the page on screen, changed only by the page listener; deletion removes the image
     * at this index.
     */
    private int currentPosition = 0;
    private GalleryAdapter adapter;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_gallery);
    }

    @Override
    protected void init() {
        super.init();
        intent = getIntent();

        //初始化位置出错,默认为0
        try {
            // Integer.parseInt also throws NumberFormatException for null, so both a missing extra
            // and text such as "abc" fall back to the first page, while "2" opens the third page.
            initialPosition = Integer.parseInt(intent.getStringExtra("position"));
        } catch (NumberFormatException e) {
            initialPosition = 0;
        }
    }


    @Override
    protected void initViews() {
        super.initViews();

        //初始化完成按钮
        updateConfirmButton();
        //初始化viewpager
        initViewPager();

        // Adding 1 turns the zero-based index into a page number, so position 2 with five selected
        // images reads 3/5.
        positionTextView.setText(initialPosition + 1 + "/" + PhotoSelection.selectedImages.size());

    }

    private void initViewPager() {

        // Views are added in selection order, which keeps the pager index equal to the selection
        // index for the deletion code.
        mVpGallery.setOnPageChangeListener(pageChangeListener);
        //把每张图片new 成photoView 加入集合photoViews
        for (int i = 0; i < PhotoSelection.selectedImages.size(); i++) {
            addPhotoView(PhotoSelection.selectedImages.get(i).imagePath);
        }
        //new 适配器实例
        adapter = new GalleryAdapter(photoViews);
        //ViewPager 设置适配器 photoViews
        mVpGallery.setAdapter(adapter);
        // 左右间隔
        mVpGallery.setPageMargin(2);
        // 设置当前位置
        mVpGallery.setCurrentItem(initialPosition);

    }

    /**
     * Creates the list on first use, then appends a full-size PhotoView on black that shows the
     * placeholder drawable until the image at the path loads.
     */
    private void addPhotoView(String imagePath) {
        if (photoViews == null) {
            photoViews = new ArrayList<View>();
        }
        PhotoView photoView = new PhotoView(this);
        photoView.setBackgroundColor(Color.BLACK);
        ImageLoader.with(photoView).load(imagePath, R.drawable.ic_gallery_loding);
        photoView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        photoViews.add(photoView);
    }


    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int index) {

        }

        @Override
        public void onPageScrolled(int index, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int index) {
            // Only the selection of a new page matters here; the scroll callbacks are left empty.
            currentPosition = index;
            positionTextView.setText(currentPosition + 1 + "/" + PhotoSelection.selectedImages.size());
        }
    };


    /**
     * 更新完成按钮状态
     */
    public void updateConfirmButton() {
        // 判断选择数目
        if (PhotoSelection.selectedImages.size() > 0) {
            // With at least one image the button shows the count, looks pressed, accepts clicks
            // and uses white text; an empty selection leaves it unclickable with grey text.
            updateConfirmText();
            mBtnGalleryConfirm.setPressed(true);
            mBtnGalleryConfirm.setClickable(true);
            mBtnGalleryConfirm.setTextColor(Color.WHITE);
        } else {
            mBtnGalleryConfirm.setPressed(false);
            mBtnGalleryConfirm.setClickable(false);
            mBtnGalleryConfirm.setTextColor(Color.parseColor("#E1E0DE"));
        }
    }

    @OnClick({R.id.txt_gallery_album, R.id.btn_gallery_confirm, R.id.imgBtn_gallery_del})
    public void setClickListener(View view) {

        switch (view.getId()) {
            case R.id.txt_gallery_album: //返回
            // Both the album link and the confirm button just close the pager, because deletions
            // have already been applied to the shared selection.
            case R.id.btn_gallery_confirm: //完成
                finish();
                break;
             case R.id.imgBtn_gallery_del: //删除
                 deleteCurrentImage();
                break;
        }
    }

    private void deleteCurrentImage() {
        // With one page left, deleting empties the shared selection and resets its count, sends
        // the data.broadcast.action broadcast and closes the screen instead of leaving an empty
        // pager.
        if (photoViews.size() == 1) {

            PhotoSelection.selectedImages.clear();
            PhotoSelection.selectedCount = 0;
            updateConfirmText();
            sendBroadcast(new Intent("data.broadcast.action"));
            finish();

        } else {

            // The selection and the view list are cut at the same index, which keeps them aligned.
            // For example, with four images and page 2 showing, both lists drop index 1 and the
            // indicator then reads 2/3.
            PhotoSelection.selectedImages.remove(currentPosition);
            PhotoSelection.selectedCount--;

            // The pager's children are removed before the adapter is given the shortened list and
            // notified of the change.
            mVpGallery.removeAllViews();
            photoViews.remove(currentPosition);
            adapter.setListViews(photoViews);
            updateConfirmText();
            adapter.notifyDataSetChanged();

            positionTextView.setText(currentPosition + 1 + "/" + PhotoSelection.selectedImages.size());
        }
    }

    /**
     * 更新完成文本
     */
    private void updateConfirmText() {
        // Builds the label from the text_wc string, the selection size, a slash, the limit in
        // PhotoAlbumActivity.maxSelect and a closing parenthesis; with 3 selected and a limit of
        // 9, the label ends in 3/9).
        String text = getString(R.string.text_wc) + PhotoSelection.selectedImages.size() + "/" + PhotoAlbumActivity.maxSelect + ")";
        mBtnGalleryConfirm.setText(text);
    }
}
