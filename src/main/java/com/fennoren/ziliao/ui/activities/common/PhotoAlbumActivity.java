/*
 * Lets the user pick up to maxSelect photos from all the device's albums, or take a new one with
 * the camera, and keeps the picks in the static PhotoSelection.selectedImages list. initData sets
 * the limit from the launching intent. onAfterInitData registers a refresh broadcast and calls
 * loadImages to fill the grid. onFinishInit then attaches the item click handler, which needs the
 * adapter that loadImages creates. Grid position 0 is a camera placeholder, and a finished capture
 * is rescanned and reloaded. Confirm returns RESULT_OK when the launch intent carried extras and
 * opens AddReportActivity otherwise.
 */
package com.fennoren.ziliao.ui.activities.common;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.PermissionUtils;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.adapters.AlbumGridViewAdapter;
import com.fennoren.ziliao.base.BaseActivity;
import com.fennoren.ziliao.bean.ImageItemBean;
import com.fennoren.ziliao.common.PhotoSelection;
import com.fennoren.ziliao.common.bitmap.AlbumHelper;
import com.fennoren.ziliao.common.bitmap.ImageBucket;
import com.fennoren.ziliao.common.bitmap.ImageDateComparator;
import com.fennoren.ziliao.util.FileUtils2;
import com.fennoren.ziliao.util.StringUtils2;
import com.fennoren.ziliao.util.ToastHelper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

public class PhotoAlbumActivity extends BaseActivity {
    /**
     * Static, so the folder list outlives this activity; it is replaced on each loadImages call.
     */
    public static List<ImageBucket> albumFolders = new ArrayList<ImageBucket>();
    public static Bitmap placeholderBitmap;// 空图片
    private AlbumHelper albumHelper;
    private AlbumGridViewAdapter adapter;// 自定义的适配器
    private Intent sourceIntent;

    //图片选择最大数
    public static int maxSelect = 4;
    // 拍照请求码
    private final int captureRequestCode = 2;
    /**
     * Output file handed to the camera. It is left null when creating it fails, and
     * onActivityResult rescans it only if it then exists.
     */
    private File photoFile;

    //当前页面显示的图片
    private ArrayList<ImageItemBean> displayList = new ArrayList<>();


    @BindView(R.id.gv_album_pic)
    GridView mGvAlbumPic;
    @BindView(R.id.txt_album_notify)
    TextView mTxtAlbumNotify;
    @BindView(R.id.txt_album_cancel)
    TextView mTxtAlbumCancel;
    @BindView(R.id.btn_album)
    TextView mBtnConfirm;
    @BindView(R.id.txt_pic_preview)
    TextView mTxtPreview;


    @Override
    public void initView() {
        setContentView(R.layout.activity_photo_album);
    }

    @Override
    protected void initData() {
        super.initData();
        // maxSelect is static and set only when extras exist. A launch without extras therefore
        // keeps the last limit used, which is 4 until some launch changes it.
        if (getIntent().getExtras() != null) {
            // Each caller marks itself with an extra whose key and value are both its class name.
            // For example, a SendDynamicActivity extra gives 9, while extras naming none of the
            // three callers give 3.
            if ("PersonProfileActivity".equals(getIntent().getStringExtra("PersonProfileActivity"))) {//如果是从个人资料跳转，最大选择图片为8张
                maxSelect = 8;
            } else if ("SendDynamicActivity".equals(getIntent().getStringExtra("SendDynamicActivity"))) {
                maxSelect = 9;
            } else if ("PrivatePhotosActivity".equals(getIntent().getStringExtra("PrivatePhotosActivity"))) {
                maxSelect = 20;//设置私密相册最大数为20
            } else {
                maxSelect = 3;
            }
        }
    }

    @Override
    protected void onAfterInitData() {
        super.onAfterInitData();
        //注册数据更新广播
        IntentFilter filter = new IntentFilter("data.broadcast.action");
        // Registered here and unregistered in onDestroy. The receiver touches adapter, which the
        // loadImages call below creates.
        registerReceiver(dataChangeReceiver, filter);

        placeholderBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.plugin_camera_no_pictures);
        loadImages();
    }


    @OnClick({R.id.txt_album_cancel, R.id.txt_album_select, R.id.btn_album, R.id.txt_pic_preview})
    public void setClickListener(View view){
        switch (view.getId()) {
            case R.id.txt_album_cancel:
                // Cancel discards the whole shared selection, not only the picks made on this
                // screen.
                PhotoSelection.selectedImages.clear();
                finish();
                break;

            //跳转到文件夹
            case R.id.txt_album_select:
                startActivityByClass(currentActivity,ImageFileActivity.class);
                finish();
                break;

            case R.id.btn_album:
                // Either way the chosen images stay in PhotoSelection.selectedImages; the result
                // intent itself is empty.
                if (getIntent().getExtras() != null) {
                    //有来源参数时，返回结果给上一个界面
                    setResult(RESULT_OK, new Intent());
                    PhotoAlbumActivity.this.finish();
                } else {
                    //否则跳转到添加举报界面
                    Intent intent = new Intent(PhotoAlbumActivity.this, AddReportActivity.class);
                    startActivity(intent);
                    PhotoAlbumActivity.this.finish();
                }
                break;

                //预览
            case R.id.txt_pic_preview:
                // Reuses the intent this screen was started with, so its extras travel on to
                // GalleryActivity together with position "0" as a string. Nothing opens when no
                // image is selected.
                if (PhotoSelection.selectedImages.size() > 0) {
                    sourceIntent.putExtra("position", "0");
                    sourceIntent.setClass(currentActivity, GalleryActivity.class);
                    startActivity(sourceIntent);
                }
                break;
        }
    }





    /**
     * 数据更新时刷新列表
     */
    BroadcastReceiver dataChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            adapter.notifyDataSetChanged();
        }
    };

    private void loadImages() {

        // Both lists are emptied first so that a reload after a camera capture does not duplicate
        // entries.
        displayList.clear();
        albumFolders.clear();
        //初始化albumHelper
        albumHelper = AlbumHelper.getInstance();
        albumHelper.init(getApplicationContext());
        //调用方法，进入相册目录
        albumFolders = albumHelper.getImageBucketList(true);

        //相机入口占位，给一个最大的时间
        ImageItemBean imageItem = new ImageItemBean();
        // The click handler treats position 0 as the camera, so this fake item must still sit at
        // index 0 after sorting. Its "000.jpg" path also lets it pass the JPG/PNG filter below.
        imageItem.imageId = "00";
        imageItem.imagePath = "000.jpg";
        imageItem.dateTime = 200000000000000L;
        imageItem.thumbnailPath = "000";
        //要添加的第一个对象
        displayList.add(0, imageItem);

        for (int i = 0; i < albumFolders.size(); i++) {
            displayList.addAll(albumFolders.get(i).imageList);
        }


        //数据过滤，删除非JPG/PNG文件
        for (int k = 0; k < displayList.size(); k++) {
            String path = displayList.get(k).imagePath;
            // Matching runs on the lowercased path. For example, "/a/b.PNG" becomes "/a/b.png" and
            // is kept. "/a/c.gif" is removed, and k steps back so the item shifted into slot k is
            // still checked.
            if (!Pattern.compile(".+(.JPEG|.jpeg|.JPG|.jpg|.PNG|.png)$").matcher(path.toLowerCase()).find()) {
                displayList.remove(k);
                k--;
            }
        }

        //取得上一个界面传递过来的intent
        sourceIntent = getIntent();


        //按时间排序
        ImageDateComparator comparator = new ImageDateComparator();
        // ImageDateComparator sets the order, and the placeholder relies on its large dateTime to
        // stay first under it.
        Collections.sort(displayList, comparator);


        // The adapter is created once and bound to the shared selection list, so it reflects picks
        // made before this screen opened. Later reloads only replace its data.
        if (adapter == null) {
            adapter = new AlbumGridViewAdapter(this, PhotoSelection.selectedImages);
        }
        adapter.setData(displayList);
        mGvAlbumPic.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        mGvAlbumPic.setEmptyView(mTxtAlbumNotify);

    }


    @Override
    protected void onFinishInit() {
        super.onFinishInit();


        // Requires adapter to exist, so this must run after onAfterInitData's loadImages. Each tap
        // reports the toggle, the grid position, the new checked state and the item's selection
        // marker.
        adapter.setOnItemClickListener(new AlbumGridViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final ToggleButton toggleButton, final int position, final boolean isChecked, Button chooseBtn) {
                //若position=0，调用相机,开启前判断权限
                if (position == 0) {
                    // The camera tile never stays checked. The camera opens at once if permission
                    // is already granted, or after the runtime request succeeds.
                    toggleButton.setChecked(false);
                    //判断是否已获取相机权限
                    if (PermissionUtils.isGranted(Manifest.permission.CAMERA)) {
                        clearFixedOrientation();
                    } else {
                        PermissionUtils.permission(Manifest.permission.CAMERA).callback(new PermissionUtils.FullCallback() {

                            @Override
                            public void onGranted(List<String> granted) {
                                clearFixedOrientation();
                            }

                            @Override
                            public void onDenied(List<String> deniedForever, List<String> denied) {

                                // On denial only a toast is shown and the camera is not opened.
                                ToastHelper.showToast(currentActivity, "请开启涉嫌头权限");

                            }
                        }).request();
                    }
                    return;

                } else {

                    // The limit is tested before the checked state is read. For example, with
                    // maxSelect 4 and four picks, tapping a picked image removes it through
                    // deselectImage, while tapping any other image only shows the limit toast.
                    if (PhotoSelection.selectedImages.size() >= maxSelect) {

                        //已达最大数时，取消选中并隐藏选中框
                        toggleButton.setChecked(false);
                        chooseBtn.setVisibility(View.GONE);
                        //若已选中则取消选择，否则提示
                        if (!deselectImage(displayList.get(position))) {
                            ToastHelper.showToast(getString(R.string.toast_zdxz) + maxSelect + getString(R.string.toast_pic), currentActivity);
                        }

                        // Returning here skips isTranslucentActivity, so in this branch only the
                        // confirm text is refreshed.
                        return;

                    }
                    if (isChecked) {
                        //显示选中框
                        chooseBtn.setVisibility(View.VISIBLE);
                        PhotoSelection.selectedImages.add(displayList.get(position));

                        updateConfirmText();
                    } else {
                        PhotoSelection.selectedImages.remove(displayList.get(position));
                        //不显示选中框
                        chooseBtn.setVisibility(View.GONE);
                        updateConfirmText();
                    }
                }
                // Runs after each add or remove below the limit, keeping the preview and confirm
                // buttons in step with the selection size.
                isTranslucentActivity();
            }
        });

    }

    /**
     * Opens the system camera. It does nothing if no app handles ACTION_IMAGE_CAPTURE and creates
     * the output file first. It starts the capture with captureRequestCode only when external
     * storage is mounted, and shows a toast otherwise.
     */
    protected void clearFixedOrientation() {
        // 调用系统相机
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(getPackageManager()) != null) {
            // 创建临时文件
            try {
                // On IOException photoFile is cleared and the camera is not started.
                photoFile = FileUtils2.createTempImageFile(this);
            } catch (IOException e) {
                photoFile = null;
                return;
            }
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                startActivityForResult(intent, captureRequestCode);
            } else {
                Toast.makeText(getApplicationContext(),
                        StringUtils2.getString(currentActivity,R.string.txt_confirm_sdk),
                        Toast.LENGTH_LONG).show();
            }
        }
    }


    /**
     * Returns true only when the item was selected and has now been removed, refreshing the
     * confirm text. A false result tells the caller to show the limit toast.
     */
    private boolean deselectImage(ImageItemBean entity) {
        if (PhotoSelection.selectedImages.contains(entity)) {
            PhotoSelection.selectedImages.remove(entity);
            updateConfirmText();
            return true;
        } else {
            return false;
        }
    }

    /**
     * 根据所选图片数量更新按钮状态
     */
    public void isTranslucentActivity() {
        // Both branches refresh the confirm text. With any selection, the preview and confirm
        // buttons become pressed, clickable and white. With none, they become unclickable and
        // grey.
        if (PhotoSelection.selectedImages.size() > 0) {
            updateConfirmText();
            mTxtPreview.setPressed(true);
            mBtnConfirm.setPressed(true);
            mTxtPreview.setClickable(true);
            mBtnConfirm.setClickable(true);
            mBtnConfirm.setTextColor(Color.WHITE);
            mTxtPreview.setTextColor(Color.WHITE);

        } else {

            updateConfirmText();
            mTxtPreview.setPressed(false);
            mTxtPreview.setClickable(false);
            mBtnConfirm.setPressed(false);
            mBtnConfirm.setClickable(false);
            mBtnConfirm.setTextColor(Color.parseColor("#E1E0DE"));
            mTxtPreview.setTextColor(Color.parseColor("#E1E0DE"));
        }
    }

    /**
     * 更新确认按钮文字
     */
    private void updateConfirmText() {

        // Recreates the shared list if it was left null, so the size read below cannot fail.
        if (PhotoSelection.selectedImages == null) {
            PhotoSelection.selectedImages = new ArrayList<ImageItemBean>();
        }

        // For example, with two picks and maxSelect 9 the text is "(" + the common_btn_txt string
        // + "2/9)".
        String confirmText = "(" + StringUtils2.getString(currentActivity,R.string.common_btn_txt) + PhotoSelection.selectedImages.size() + "/" + maxSelect + ")";
        mBtnConfirm.setText(confirmText);

    }


    @Override
    protected void onResume() {
        super.onResume();

        // Refreshed on each resume because the shared selection may have changed while another
        // screen was on top.
        updateConfirmText();
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back returns RESULT_OK with an empty intent and keeps the selection, unlike the
            // cancel text, which clears it.
            setResult(RESULT_OK, new Intent());
            finish();
        }
        return false;
    }

    // 获取相机图片后的回调
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The rescan depends only on the request code and on photoFile existing; resultCode is not
        // read.
        if (requestCode == captureRequestCode) {
            if (photoFile != null && photoFile.exists()) {
                // 通知图库更新
                Intent localIntent = new Intent(
                        "android.intent.action.MEDIA_SCANNER_SCAN_FILE",
                        Uri.fromFile(photoFile));
                sendBroadcast(localIntent);

                loadImages();

            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        //解绑广播
        unregisterReceiver(dataChangeReceiver);
    }

}
