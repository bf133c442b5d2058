/*
 * Shows a full-screen, swipeable gallery of the picture paths passed in the launching intent,
 * starting at a given index. The user can delete pictures from the list, save a remote picture to
 * the device's pictures folder, set one as the home photo, or upload it as a profile photo. init
 * reads the extras, and initViews builds one zoomable view per path into the pager. The
 * page-change listener keeps currentPosition, which the delete, save, home-photo and upload
 * actions all read. Back and deleting the last picture hand the remaining path list to the caller
 * with result code 14, and the network actions share one loading dialog that their callbacks
 * dismiss.
 */
package com.fennoren.ziliao.ui.activities.me;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.StrictMode;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.adapters.GalleryAdapter;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.base.BaseActivity;
import com.fennoren.ziliao.bean.FeedsResourceBean;
import com.fennoren.ziliao.glide.ImageLoader;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.api.service.ServiceApiImpl;
import com.fennoren.ziliao.http.request.ApiImpl;
import com.fennoren.ziliao.http.account.AccountBindService;
import com.fennoren.ziliao.ui.dialogs.LoadingDialogFragment;
import com.fennoren.ziliao.ui.widgets.zoom.PhotoView;
import com.fennoren.ziliao.ui.widgets.zoom.ViewPagerFixed;
import com.fennoren.ziliao.util.BitmapFileDecoder;
import com.fennoren.ziliao.util.FragmentTagUtil;
import com.fennoren.ziliao.util.LogUtil;
import com.fennoren.ziliao.util.StringUtils2;
import com.fennoren.ziliao.util.ToastHelper;
import com.fennoren.ziliao.util.dialog.DialogCallback;
import com.fennoren.ziliao.util.dialog.DialogUtils;
import com.fennoren.ziliao.util.executor.AsyncTaskExecutor;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class GalleryPersonActivity extends BaseActivity {

    @BindView(R.id.btn_gallery_confirm)
    Button mBtnGalleryConfirm;
    @BindView(R.id.tv_title)
    TextView positionTextView;
    @BindView(R.id.title_bar_container)
    RelativeLayout mActionBar;
    @BindView(R.id.vp_gallery)
    ViewPagerFixed mVpGallery;
    @BindView(R.id.btn_back)
    ImageButton mBack;
    @BindView(R.id.tv_right)
    TextView mMoreText;
    private GalleryAdapter adapter;
    private Intent intent;
    private ArrayList<String> picPaths;
    private int startPosition;
    /**
     * Set in init when the "flag" extra is "1"; initViews then hides the "more" entry, so the
     * popup actions can't be reached.
     */
    private boolean readOnly = false;// 浏览模式
    /**
     * Index into both picPaths and views; pageChangeListener keeps it in step with the page on
     * screen.
     */
    private int currentPosition = 0;// 当前位置
    /**
     * Parallel to picPaths: one PhotoView per path in the same order, so a delete must remove the
     * same index from both lists.
     */
    private ArrayList<View> views = null;
    /**
     * Created lazily by the first showPopupMenu call and reused after that, together with
     * popupView.
     */
    private PopupWindow popupWindow;
    private View popupView;
    private LayoutInflater inflater;
    private int galleryType;//0：浏览/删除；1：浏览

    /**
     * One dialog instance shared by every upload path; it is always shown under the tag
     * "loadingDialogFragment" so stale copies can be found and removed.
     */
    private LoadingDialogFragment loadingDialog;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_gallery_person);

    }

    @Override
    protected void init() {
        super.init();
        intent = getIntent();
        loadingDialog = LoadingDialogFragment.newInstance(getString(R.string.dialog_unload_pic));
        // Without extras picPaths stays null, and initViews and setupViewPager then fail on
        // picPaths.size().
        if (getIntent().getExtras() != null) {
            // Comparing from the literal side means a missing "flag" extra just leaves readOnly
            // false.
            if ("1".equals(getIntent().getExtras().getString("flag"))) {
                readOnly = true;
            }
            picPaths = (ArrayList<String>) intent.getSerializableExtra("data");
            // getInt gives 0 when the key is absent, so by default the delete button stays
            // visible.
            galleryType = getIntent().getExtras().getInt("GalleryType");
        }
        // 获取当前第几张图片
        String positionStr = intent.getStringExtra("position");
        try {
            // The position arrives as a string extra; a missing value (parseInt of null) or text
            // such as "abc" throws NumberFormatException and falls back to the first picture.
            startPosition = Integer.parseInt(positionStr);
        } catch (NumberFormatException e) {
            startPosition = 0;
        }
    }

    @Override
    public void initStatusBar() {
        statusBar.fitsSystemWindows(true).statusBarColor(R.color.black).init();
    }


    @Override
    protected void initViews() {
        super.initViews();
        // The pager is filled first, so the views list exists before the rest of the screen refers
        // to the pictures.
        setupViewPager();
        updateConfirmButton();
        // 设置按钮状态文字
        mBtnGalleryConfirm.setText(getString(R.string.text_clean));
        mBack.setVisibility(View.VISIBLE);
        mMoreText.setText(R.string.text_gallery_nore);
        // In read-only mode the "more" text is gone, so showPopupMenu and its save, home-photo and
        // upload actions can't be opened.
        mMoreText.setVisibility(readOnly ? View.GONE : View.VISIBLE);
        mActionBar.setBackgroundResource(R.color.all_translucent_background);
        mBack.setImageDrawable(getResources().getDrawable(R.drawable.ic_titlebar_back));
        mMoreText.setTextColor(getResources().getColor(R.color.colorWhite));
        positionTextView.setTextColor(getResources().getColor(R.color.colorWhite));
        // The counter is 1-based: startPosition 2 in a list of 5 shows "3/5".
        positionTextView.setText((startPosition + 1) + "/" + picPaths.size());

        if (galleryType == 1) {//浏览展示，不展示删除按钮
            mBtnGalleryConfirm.setVisibility(View.GONE);
        }
    }


    //根据已选择的图片更新按钮状态
    public void updateConfirmButton() {
        // With an empty list the delete button is made unclickable and its text is greyed;
        // otherwise it is enabled with white text.
        if (picPaths.size() > 0) {
            refreshPager();
            mBtnGalleryConfirm.setPressed(true);
            mBtnGalleryConfirm.setClickable(true);
            mBtnGalleryConfirm.setTextColor(Color.WHITE);
        } else {  // 未选择图片
            mBtnGalleryConfirm.setPressed(false);
            mBtnGalleryConfirm.setClickable(false);
            mBtnGalleryConfirm.setTextColor(Color.parseColor("#E1E0DE"));
        }
    }

    private void setupViewPager() {

        mVpGallery.setOnPageChangeListener(pageChangeListener);
        // Views are added in list order, so pager page i shows picPaths.get(i).
        for (int i = 0; i < picPaths.size(); i++) {
            addPhotoView(picPaths.get(i));
        }
        // The adapter holds the same views list object that the delete handler later shrinks and
        // passes back in.
        adapter = new GalleryAdapter(views);
        mVpGallery.setAdapter(adapter);
        mVpGallery.setPageMargin(2);
        // Opens on the picture the caller asked for rather than on page 0.
        mVpGallery.setCurrentItem(startPosition);
    }

    @OnClick({R.id.btn_back, R.id.btn_gallery_confirm, R.id.tv_right})
    public void setClickListener(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                Intent intent = new Intent();
                // The caller receives the possibly shortened path list, so deletions made here
                // carry back to it.
                intent.putStringArrayListExtra("picpaths", picPaths);
                setResult(14, intent);
                finish();
                break;
            case R.id.btn_gallery_confirm:
                showDeleteDialog();
                break;
            case R.id.tv_right://更多
                showPopupMenu();
                break;
            default:
                break;
        }
    }

    private void showDeleteDialog() {
        DialogUtils.showConfirmDialog(mActivity, "确定删除？", "确定", "取消", new DialogCallback() {

            @Override
            public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                // Deleting the only picture empties the list, sends the "data.broadcast.action"
                // broadcast, returns the empty list with result code 14 and closes the screen.
                if (views.size() == 1) { // 只有一张图且被点击删除时
                    picPaths.clear();
                    refreshPager();
                    Intent intent = new Intent(
                            "data.broadcast.action");
                    sendBroadcast(intent);

                    Intent intent2 = new Intent();
                    intent2.putStringArrayListExtra("picpaths", picPaths);
                    setResult(14, intent2);
                    finish();
                } else {
                    if (picPaths == null)
                        return;
                    // The path and its view are removed at the same index to keep the two lists
                    // parallel; the pager's child views are cleared and the adapter is given the
                    // shortened list and notified so it rebuilds its pages.
                    picPaths.remove(currentPosition);
                    mVpGallery.removeAllViews();
                    views.remove(currentPosition);
                    adapter.setListViews(views);
                    refreshPager();
                    adapter.notifyDataSetChanged();
                    // The counter is redrawn with the new list size, for example "2/3" after
                    // deleting one of four pictures while on the second.
                    positionTextView.setText((currentPosition + 1) + "/" + picPaths.size());
                }
            }

            @Override
            public void onNegative(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

            }
        });
    }

    /**
     * 添加子View
     */
    private void addPhotoView(String path) {
        // The list is created on first use, so setupViewPager gets a list back even though the
        // field starts out null.
        if (views == null)
            views = new ArrayList<View>();
        PhotoView albumPhotoView = new PhotoView(this);
        albumPhotoView.setBackgroundColor(Color.BLACK);//背景黑色
        // The picture loads from the path, with the loading drawable shown until it arrives.
        ImageLoader.with(albumPhotoView)
                .load(path, R.drawable.ic_gallery_loding);
        views.add(albumPhotoView);
    }

    private void refreshPager() {

    }

    /**
     * 页面状态变化的监听器
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int arg0) {
            // Every page change updates currentPosition, so the delete and popup actions act on
            // the picture on screen; the counter shows it 1-based.
            currentPosition = arg0;
            positionTextView.setText((currentPosition + 1) + "/" + picPaths.size());
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    };

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        // Popup items route here because bindPopupListeners registers the activity as their click
        // listener; each action closes the popup before it runs.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.txt_dialog_photo://保存到手机
                popupWindow.dismiss();
                savePicToGallery();
                break;
            case R.id.txt_dialog_home_pic://设为首页照片
                popupWindow.dismiss();
                setAsHomePic();
                break;
            case R.id.txt_dialog_psis://上传照片
                popupWindow.dismiss();
                uploadPhoto();
                break;
            case R.id.txt_dialog_cancel://关闭
                popupWindow.dismiss();
                break;

        }
        // Reports the click to the Sensors Data analytics SDK after handling it.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    //设为首页照片
    private void setAsHomePic() {

        String picPath = picPaths.get(currentPosition);

        if (!TextUtils.isEmpty(picPath) && !picPath.startsWith("http://cdn")){

            //上传公共图片服务器
            ServiceApiImpl api = new ServiceApiImpl();
            // The upload name is the customer id followed by the current time in milliseconds and
            // ".jpg", for example "123" + "1700000000000" + ".jpg".
            String filename = LaiXiApplication.tokenCustomerId + System.currentTimeMillis() + ".jpg";
            // isAdded stops a second show of a dialog that is already on screen.
            if (loadingDialog != null && !loadingDialog.isAdded())
                loadingDialog.show(getFragmentManager(), "loadingDialogFragment");
            api.uploadImage("android", "laixi-app-public-photo", picPath, filename, mActivity, new ApiCallback() {
                @Override
                public void onSuccess(Object data) {
                    handleResult((FeedsResourceBean) data);
                }

                public void handleResult(FeedsResourceBean bean) {

                    if (loadingDialog != null) {
                        // The dialog is dismissed before submitPicUrl, which shows it again for
                        // the second request.
                        loadingDialog.dismiss();
                    }

                    LogUtil.log("imagePath: " + bean.imageUrl);
                    submitPicUrl(bean.imageUrl);
                }

                @Override
                public void onFailed(String code, String msg) {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    ToastHelper.showToast(mActivity, msg);
                }
            });
        }else{
            submitPicUrl(picPath);
        }
    }


    private void submitPicUrl(String url) {

        // Any fragment still registered under the same tag is removed before the dialog is shown
        // again.
        if (loadingDialog != null && !loadingDialog.isAdded())
        {
            FragmentTagUtil.removeFragmentByTag(mActivity, "loadingDialogFragment");
            loadingDialog.show(mActivity.getFragmentManager(), "loadingDialogFragment");
        }

        AccountBindService bindService = new AccountBindService();
        try {
            bindService.uploadPhoto(LaiXiApplication.tokenCustomerId,
                    url,
                    mActivity,new ApiCallback() {
                        @Override
                        public void onSuccess(Object data) {
                            final String sdata = (String) data;
                            handleResult(sdata);
                        }

                        public void handleResult(String sdata) {
                            if (loadingDialog != null)
                            {
                                loadingDialog.dismiss();
                            }
                            ToastHelper.showToast(mActivity,getString(R.string.toast_home_xxz));
                        }

                        @Override
                        public void onFailed(String code, String msg) {
                            ToastHelper.showToast(mActivity,msg);
                            if (loadingDialog != null)
                            {
                                loadingDialog.dismiss();
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            if (loadingDialog != null)
            {
                loadingDialog.dismiss();
            }
        }
    }
    //通过网络，下载图片

    private Bitmap downloadBitmap(String url){

        Bitmap bitmap = null;
        // Permitting all thread policies lets this blocking request run on the calling thread,
        // which here is a thread of the app's pool (savePicToGallery).
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        OkHttpClient httpClient=new OkHttpClient();
        try {
            Request request = new Request.Builder().url(url).build();
            // execute blocks until the response arrives, so this must run off the UI thread, as
            // savePicToGallery does.
            Response response = httpClient.newCall(request).execute();
            // The result is null when the request throws IOException or when the body can't be
            // decoded as an image; savePicToGallery then does nothing.
            bitmap = BitmapFactory.decodeStream(response.body().byteStream());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    //保存到手机相册
    private void savePicToGallery() {
        String picPath = picPaths.get(currentPosition);
        if (!TextUtils.isEmpty(picPath) && !picPath.startsWith("http://cdn")){
            ToastHelper.showToast(mActivity, getString(R.string.toast_this_pic));
            return;
        }

        // The download runs on the app's pool, off the UI thread; the file is written and the
        // toast shown back on the UI thread.
        AsyncTaskExecutor.getInstance().execute(() -> {
            Bitmap bmp = downloadBitmap(picPath);
            runOnUiThread(() -> {
                if (bmp != null) {
                    // The file goes into the public Pictures folder on external storage, and the
                    // folder is created if it is missing.
                    File appDir = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES);
                    if (!appDir.exists()) {
                        appDir.mkdir();
                    }
                    // The address's last path segment is the file name, so the file stays in the pictures
                    // folder.
                    String fileName = StringUtils2.urlToFileName(picPath);
                    File file = new File(appDir, fileName);
                    try {
                        FileOutputStream fos = new FileOutputStream(file);
                        // JPEG at quality 100 re-encodes the downloaded bitmap with the least loss
                        // this format allows.
                        bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                        fos.flush();
                        fos.close();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        ToastHelper.showToast(mActivity, "保存失败");
                        // On a write error the media scan and the success toast are skipped.
                        return;
                    } catch (IOException e) {
                        e.printStackTrace();
                        ToastHelper.showToast(mActivity, "保存失败");
                        return;
                    }

                    Uri uri = Uri.fromFile(file);
                    // The media scanner broadcast makes the new file appear in gallery apps; the
                    // toast then shows its full path.
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                    ToastHelper.showToast(mActivity, getString(R.string.toast_baoc) + file.getAbsolutePath());
                }
            });
        });
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // Returns the same path list and result code 14 as the back button does in
        // setClickListener.
        intent.putStringArrayListExtra("picpaths", picPaths);
        setResult(14, intent);
        finish();
        super.onBackPressed();
    }

    //上传相册
    private void uploadPhoto() {
        // The loading dialog shows here without a null check, so init must have run first.
        FragmentTagUtil.removeFragmentByTag(mActivity, "loadingDialogFragment");
        // Any earlier fragment under the same tag is removed so the dialog can be shown again.
        loadingDialog.show(mActivity.getFragmentManager(), "loadingDialogFragment");
        // The compressed copy is named from the customer id and the current time in milliseconds,
        // as in setAsHomePic.
        String fileName = LaiXiApplication.tokenCustomerId + System.currentTimeMillis()+ ".jpg";
        String originalUrl = picPaths.get(currentPosition);
        String comUrl;
        // Unless skipCompression says otherwise, the picture is decoded at a 720 by 1280 target,
        // saved under fileName, and the saved copy's path is uploaded instead of the original.
        if (!BitmapFileDecoder.skipCompression(originalUrl)) {
            Bitmap zoombitmap = BitmapFileDecoder.decodeScaled(originalUrl, 720, 1280);
            comUrl = BitmapFileDecoder.saveBitmap(fileName, zoombitmap,this);
        } else {
            comUrl = originalUrl;
        }

        ApiImpl api = new ApiImpl();

        Map<String, String> params = new HashMap<>();
        params.put("customerId", LaiXiApplication.tokenCustomerId);
        // The "file" parameter carries the local path of the file to upload.
        params.put("file", comUrl);
        api.updatePhoto(params, this, new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                final String sdata = (String) data;
                handleResult(sdata);
            }
            public void handleResult(String sdata) {
                try {
                    JSONObject jsonObject = new JSONObject(sdata);
                    // The reply's data.photoUrl becomes the user's photo in LaiXiApplication.ub;
                    // if the JSON can't be parsed the photo isn't updated, but the success toast
                    // still shows.
                    String photoUrl = jsonObject.getJSONObject("data").getString("photoUrl");
                    LaiXiApplication.ub.photo=photoUrl;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                ToastHelper.showToast(mActivity, StringUtils2.getString(mActivity, R.string.toast_unload_pic_sucess));
            }

            @Override
            public void onFailed(String code, String msg) {
                ToastHelper.showToast(mActivity, msg);
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    //弹出式菜单
    private void showPopupMenu() {

        // The popup and its listeners are built only on the first call; later calls show the same
        // instance again.
        if (popupView == null) {
            inflater = LayoutInflater.from(mActivity);
            popupView = inflater.inflate(R.layout.dialog_person_choose_photo_album, null);
            bindPopupListeners(popupView);
            popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setAnimationStyle(R.style.PopupAnimation);
            popupWindow.setTouchable(true);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            // onPopupTouch returns false, so the popup doesn't consume touches and they are
            // handled as usual.
            popupWindow.setTouchInterceptor((v, event) -> onPopupTouch(v, event));
            // Dismissing the popup, by an item or an outside touch, puts the window back to full
            // opacity.
            popupWindow.setOnDismissListener(() -> restoreWindowAlpha());
            // A semi-transparent black background fills the popup's area.
            ColorDrawable drawable = new ColorDrawable(0x90000000);
            popupWindow.setBackgroundDrawable(drawable);
        }
        // The popup sits at the bottom of the screen, and mActionBar is only used to reach the
        // activity's window.
        popupWindow.showAtLocation(mActionBar, Gravity.BOTTOM, 0, 0);
        // The window is dimmed to 70% opacity while the popup is open.
        setWindowAlpha(0.7f);
    }

    private static boolean onPopupTouch(View v, MotionEvent event) {
        //return true 时：事件不能向下穿透
        //return false 时：事件向下穿透（触发popupwindow外的其他控件）
        return false;
    }

    // 还原窗体透明值
    private void restoreWindowAlpha() {
        setWindowAlpha(1f);
    }

    private void bindPopupListeners(View self) {
        TextView txtPicture = (TextView) self.findViewById(R.id.txt_dialog_photo);
        TextView txtPsins = (TextView) self.findViewById(R.id.txt_dialog_psis);
        TextView txtCancel = (TextView) self.findViewById(R.id.txt_dialog_cancel);
        TextView txtHomePic = (TextView) self.findViewById(R.id.txt_dialog_home_pic);

        // The "set as home photo" item is shown only when the user's sex field is "0".
        if (!LaiXiApplication.ub.sex.equals("0")){
            txtHomePic.setVisibility(View.GONE);
        }
        txtPicture.setOnClickListener(this);
        txtHomePic.setOnClickListener(this);
        txtPsins.setOnClickListener(this);
        txtCancel.setOnClickListener(this);

    }

    /**
     * Changes the opacity of the whole activity window; 1f is fully opaque, and 0.7f is the dim
     * used while the popup is open.
     */
    public void setWindowAlpha(float value) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = value;
        getWindow().setAttributes(params);
    }
}
