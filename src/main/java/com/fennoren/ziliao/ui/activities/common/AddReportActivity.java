/*
 * Lets the user report a post by typing a description, attaching pictures from the camera or an
 * album picker, and sending both with the post's details to ReportService. picPaths backs the grid
 * adapter. It may end with an empty string, which the grid shows as an add tile. savedPicPaths
 * keeps the picked paths without that tile, so later camera or picker results are merged onto
 * earlier picks. Tapping the add tile opens a bottom popup whose entries ask for a permission and
 * then start the camera or picker for a result. onActivityResult rebuilds both lists and
 * refreshPicList puts the add tile back. initData must run before the grid or submit is used,
 * since it creates the lists and the loading dialog and reads postInfo and channel from the
 * intent.
 */
package com.fennoren.ziliao.ui.activities.common;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.PermissionUtils;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.adapters.EvaluatePicListAdapter;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.base.BaseActivity;
import com.fennoren.ziliao.bean.PostingBean;
import com.fennoren.ziliao.common.AppUtils;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.chat.ReportService;
import com.fennoren.ziliao.ui.activities.jchat.PickPictureTotalActivity;
import com.fennoren.ziliao.ui.activities.me.GalleryPersonActivity;
import com.fennoren.ziliao.ui.dialogs.LoadingDialogFragment;
import com.fennoren.ziliao.ui.widgets.EmptyLayout;
import com.fennoren.ziliao.util.FileUtils2;
import com.fennoren.ziliao.util.ScreenUtils2;
import com.fennoren.ziliao.util.ToastHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Grid taps come here through onItemClick, which this class registers on the grid in
 * initListeners.
 */
public class AddReportActivity extends BaseActivity implements AdapterView.OnItemClickListener{

    private static final String TAG = AddReportActivity.class.getName();

    /**
     * 拍照请求码
     */
    private static final int REQUEST_CAMERA = 12;

    /**
     * 相册选择及图片预览请求码
     */
    private static final int REQUEST_ALBUM = 11;

    /**
     * 返回按钮
     */
    @BindView(R.id.btn_back)
    ImageButton mImgBtnBack;

    /**
     * 顶部标题
     */
    @BindView(R.id.tv_title)
    TextView mTxtTitleBarTitle;

    /**
     * 举报描述输入框
     */
    @BindView(R.id.edit_report_title_desc)
    EditText mEditReportTitleDest;

    /**
     * 图片列表
     */
    @BindView(R.id.gv_report_pic)
    GridView mGvReportPic;

    /**
     * 空布局
     */
    @BindView(R.id.emptyLayout)
    EmptyLayout emptyLayout;

    /**
     * 页面按钮单击
     */
    @OnClick({R.id.btn_back, R.id.btn_report_pic_submit})
    public void setClickListener(View v) {
        // Both buttons reach this method through the debouncing listeners set in
        // AddReportActivity_ViewBinding, on top of the isFastClick throttle on submit.
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_report_pic_submit:
                // 过滤多次点击
                if (AppUtils.isFastClick(1000L))
                    return;
                // 举报提交
                submitReport();
                break;
        }
    }

    /**
     * 提交举报
     */
    private void submitReport() {

        // The text is trimmed, so a description of only spaces counts as empty and stops
        // submission with a toast.
        String txtEditReportTitleDest = mEditReportTitleDest.getText().toString().trim();
        if (TextUtils.isEmpty(txtEditReportTitleDest)) {
            ToastHelper.showToast(this, getString(R.string.toast_ms_conten));
            isSubmitting = false;
            return;
        }

        // 如果没有选择图片，给出提示，至少需要选择一张图片
        if (picPaths == null || picPaths.size() <= 1) {
            // A size of one means the list holds only the add tile, e.g. [""]; one picture gives
            // ["x.png", ""] of size two, which passes.
            ToastHelper.showToast(this, getString(R.string.txt_pic_not_null));
            return;
        }

        //显示加载框
        loadingDialog.show(getFragmentManager(), "loadingDialogFragment");
        //文件
        Map<String, File> filesMap = new HashMap<String, File>();
        // The add tile's empty string is skipped. Each file is keyed by the text after the last
        // '/', e.g. "a/b/x.png" gives "x.png", so two paths with the same file name keep only the
        // later file in the HashMap.
        for (String path : picPaths) {
            if (!TextUtils.isEmpty(path)) {
                String fileName = path.substring(path.lastIndexOf("/") + 1, path.length());
                filesMap.put(fileName, new File(path));
            }
        }

        // Any exception thrown while reading postBean or starting the request is caught below,
        // which dismisses the non-cancelable loading dialog so the page is usable again.
        try {
            ReportService reportService = new ReportService();
            // A null or empty title is sent as "".
            postTitle = postBean.postTitle;
            if (TextUtils.isEmpty(postTitle)) {
                postTitle = "";
            }
            // 这些渠道下帖子ID改为单独传递，原字段置空
            String reportedPostId;
            String postId = postBean.postId;
            // For these channels the call gets an empty postId and the real ID in reportedPostId.
            // postBean keeps its ID, so a retry after a failed submission sends it again.
            if ("7".equals(channel) || "1".equals(channel) || "0".equals(channel)) {
                reportedPostId = postId;
                postId = "";
            } else {
                reportedPostId = "";
            }
            // The reporter's id comes from LaiXiApplication.tokenCustomerId and the reported
            // customer from postBean. The 0 and the trailing "" are passed as they stand. The
            // outcome arrives through the ApiCallback.
            reportService.reportCustomer(
                    0,
                    LaiXiApplication.tokenCustomerId,
                    postBean.customerId,
                    postId,
                    postBean.postType,
                    postTitle,
                    txtEditReportTitleDest,
                    channel,
                    reportedPostId,
                    filesMap,
                    "",
                    this,
                    new ApiCallback() {
                        @Override
                        public void onSuccess(Object obj) {
                            // The success result is cast to String before it is handed on, so any
                            // other result type throws here.
                            handleSubmitSuccess((String) obj);
                        }

                        @Override
                        public void onFailed(String errorCode, String errorMsg) {
                            // On failure the form and the chosen pictures stay as they are, so the
                            // user can resubmit after the server's message is shown.
                            isSubmitting = false;

                            loadingDialog.dismiss();
                            ToastHelper.showToast(AddReportActivity.this, errorMsg);
                        }
                    });
        }catch (Exception e){
            // This path dismisses the dialog without any toast.
            isSubmitting = false;
            loadingDialog.dismiss();
        }
    }

    /**
     * 已选择的图片路径，末尾空串用作添加按钮
     */
    private ArrayList<String> picPaths;

    /**
     * 已选择的图片，图片合并用
     */
    private ArrayList<String> savedPicPaths;

    /**
     * 加载框
     */
    private LoadingDialogFragment loadingDialog;

    /**
     * Read from the "postInfo" extra. If the extra is absent this stays null, and submitReport's
     * first read of it throws inside its try block.
     */
    private PostingBean postBean;

    /**
     * The values "7", "1" and "0" decide whether the post id goes in postId or in reportedPostId.
     */
    private String channel;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_add_report);
    }

    @Override
    protected void initData() {
        super.initData();

        picPaths = new ArrayList<>();
        savedPicPaths = new ArrayList<>();
        // The dialog cannot be cancelled, so it stays up until success, failure or an exception
        // dismisses it.
        loadingDialog = LoadingDialogFragment.newInstance(getString(R.string.dialog_load));
        loadingDialog.setCancelable(false);

        // 取值
        Intent intent = getIntent();
        postBean = (PostingBean) intent.getSerializableExtra("postInfo");
        channel = intent.getStringExtra("channel");

        // The list starts as [""], which shows a single add tile.
        picPaths.add(picPaths.size(), "");//加一个空串，用做展示添加按钮

        // The adapter gets the same list object. Later steps edit picPaths in place and hand it to
        // the adapter again through refreshPicList.
        picAdapter = new EvaluatePicListAdapter(mGvReportPic, picPaths, R.layout.item_gv_pic_layout);
        mGvReportPic.setAdapter(picAdapter);
        emptyLayout.dismiss();

    }

    @Override
    protected void initViews() {
        super.initViews();
        mImgBtnBack.setVisibility(View.VISIBLE);
        mTxtTitleBarTitle.setText(R.string.title_jb);
        //描述输入框
        mEditReportTitleDest.getLayoutParams().height = ScreenUtils2.getScreenHeight((Context) mActivity) / 5;
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        mGvReportPic.setOnItemClickListener(this);
    }

    /**
     * Set to false when a submission ends by an empty description, a failure, an exception or a
     * success.
     */
    private boolean isSubmitting;
    /**
     * 举报记录添加成功的回调
     * @param result
     */
    private void handleSubmitSuccess(String result) {
        // On success the activity closes once the toast is shown and the dialog is dismissed.
        isSubmitting = false;
        ToastHelper.showToast(AddReportActivity.this, getString(R.string.toast_cl));
        loadingDialog.dismiss();
        finish();
    }

    private String postTitle;

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // An empty path marks the add tile and opens the source popup; any other tile opens the
        // preview at that position.
        if (TextUtils.isEmpty(picPaths.get(position))) {
            showPopupWindow();
        } else {
            openPicturePreview(position);
        }
        // Passes the tap to the analytics helper after it has been handled.
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    /**
     * 打开图片预览
     * @param position 图片位置
     */
    private void openPicturePreview(int position) {
        // The loop edits picPaths in place, so the adapter's list also loses the add tile. Because
        // the tile is the last entry, removing it does not shift the positions of the pictures
        // before it.
        if (picPaths != null && picPaths.size() > 0) {

            // 处理多余空串
            for (int i = 0; i < picPaths.size(); i++) {
                if (TextUtils.isEmpty(picPaths.get(i))) {
                    picPaths.remove(i);
                }
            }
            Intent intent = new Intent();
            // The position is sent as a String, e.g. "2", not as an int extra.
            intent.putExtra("position",  position + "");
            intent.putExtra("data", picPaths);
            intent.setClass(mActivity, GalleryPersonActivity.class);
            startActivityForResult(intent, REQUEST_ALBUM);
        }
    }

    /**
     * 相机选择图片
     */
    private File cameraFile;
    /**
     * cameraFile is kept in a field so onActivityResult can check whether the camera wrote the
     * photo.
     */
    private void openCamera() {

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The file is named by the current time in milliseconds plus ".png" inside
        // FileUtils2.getChatDir.
        cameraFile = new File(FileUtils2.getChatDir((AddReportActivity.this)), System
                .currentTimeMillis() + ".png");
        // 判断版本
        if (Build.VERSION.SDK_INT >= 24) {  //Android7.0及以上，通过MediaStore插入记录获取Uri
            ContentValues contentValues = new ContentValues(1);
            contentValues.put(MediaStore.Images.Media.DATA, cameraFile.getAbsolutePath());
            Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(intent, REQUEST_CAMERA);
        } else {    //否则使用Uri.fromFile(file)方法获取Uri
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
            startActivityForResult(intent, REQUEST_CAMERA);
        }
    }

    /**
     * 相册选择图片
     */
    private void openAlbum() {
        Intent intent = new Intent();
        // picPaths still holds the add tile here, so the limit counts it. One picture plus the
        // tile gives size 2 and allows 2 more. [""] allows 3. That keeps the total at three
        // pictures.
        intent.putExtra("max_select", 4 - picPaths.size());
        intent.setClass(this, PickPictureTotalActivity.class);
        startActivityForResult(intent, REQUEST_ALBUM);
    }

    /**
     * 图片显示列表适配器
     */
    private EvaluatePicListAdapter picAdapter;

    /**
     * popwindow
     */
    private PopupWindow popupWindow = null;

    private View dialogView = null;

    protected LayoutInflater inflater;

    /**
     * 展示popupwindow
     */
    private void showPopupWindow() {
        // The popup is built on the first call only, then reused on each later one.
        if (dialogView == null) {
            inflater = LayoutInflater.from(this);
            dialogView = inflater.inflate(R.layout.dialog_person_profile, null);
            initDialogViews(dialogView);
            popupWindow = new PopupWindow(dialogView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setAnimationStyle(R.style.PopupAnimation);
            popupWindow.setTouchable(true);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            // The interceptor always returns false, so no touch is consumed before the popup
            // handles it.
            popupWindow.setTouchInterceptor((v, event) -> shouldInterceptTouch(v, event));
            // Dismissing the popup by any route puts the window alpha back to 1.
            popupWindow.setOnDismissListener(this::restoreWindowAlpha);
            // The popup gets a background drawable, which setOutsideTouchable needs on older
            // Android versions before an outside tap dismisses it.
            ColorDrawable dw = new ColorDrawable(0x90000000);
            popupWindow.setBackgroundDrawable(dw);
        }
        // The popup is anchored to the root layout at the bottom, and the page behind it is dimmed
        // to 0.7 alpha.
        popupWindow.showAtLocation(mRlayoutPersonRoot, Gravity.BOTTOM, 0, 0);
        setWindowAlpha((float) 0.7);
    }

    private static boolean shouldInterceptTouch(View view, MotionEvent me) {
        return false;
    }

    private void restoreWindowAlpha(){
        setWindowAlpha((float) 1);
    }

    private ArrayList<String> unusedPicList;

    /**
     * Used only as the anchor view when the popup is shown.
     */
    @BindView(R.id.rlayout_person_root)
    RelativeLayout mRlayoutPersonRoot;

    private void initDialogViews(View dialogView) {
        TextView dialogAlbum = (TextView) dialogView.findViewById(R.id.txt_dialog_album);
        TextView dialogPhoto = (TextView) dialogView.findViewById(R.id.txt_dialog_photo);
        TextView dialogCancel = (TextView) dialogView.findViewById(R.id.txt_dialog_cancel);

        // The activity itself handles the three popup entries in onClick.
        dialogAlbum.setOnClickListener(this);
        dialogPhoto.setOnClickListener(this);
        dialogCancel.setOnClickListener(this);
    }

    /**
     * 修改activity界面背景透明度
     * @param value
     */
    public void setWindowAlpha(float value) {
        // The alpha applies to the whole activity window, which is how the page dims behind the
        // popup.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = value;
        getWindow().setAttributes(lp);
    }
    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // BaseActivity's handler runs first, then the popup entries are matched by id.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.txt_dialog_cancel:
                popupWindow.dismiss();
                break;
            case R.id.txt_dialog_photo:
                // The popup closes before the permission request. The camera opens only if the
                // permission is granted; otherwise a toast is shown.
                popupWindow.dismiss();
                PermissionUtils.permission("android.permission-group.CAMERA")
                        .callback(new PermissionUtils.SimpleCallback() {
                            @Override
                            public void onGranted() {
                                openCamera();
                            }

                            @Override
                            public void onDenied() {
                                ToastHelper.showToast(mActivity, getString(R.string.toast_qx));
                            }
                        })
                        .request();
                break;
            case R.id.txt_dialog_album:
                // The popup stays open during the permission request. It is dismissed only after
                // the picker is started on grant, so on denial it remains showing.
                PermissionUtils.permission("android.permission-group.STORAGE")
                        .callback(new PermissionUtils.SimpleCallback() {
                            @Override
                            public void onGranted() {
                                openAlbum();
                                popupWindow.dismiss();
                            }

                            @Override
                            public void onDenied() {
                                ToastHelper.showToast(mActivity, getString(R.string.toast_qx));
                            }
                        })
                        .request();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 回调解析
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            // The resultCode is not checked here; a photo counts as taken when the file exists.
            // With saved [a], picPaths becomes [a, new] and saved becomes [a, new]. refreshPicList
            // then adds the tile, giving [a, new, ""].
            case REQUEST_CAMERA:    //相机拍照
                if (cameraFile != null && cameraFile.exists()) {
                    if (picPaths != null) {
                        picPaths.clear();//清空
                    }
                    String path = cameraFile.getAbsolutePath();
                    if (savedPicPaths != null) {
                        picPaths.addAll(savedPicPaths);
                    }
                    picPaths.add(path);

                    //临时保存已选择的图片
                    savedPicPaths.clear();
                    // savedPicPaths is copied before refreshPicList runs, so it never holds the
                    // add tile.
                    savedPicPaths.addAll(picPaths);
                    refreshPicList();
                } else {
                    return;
                }
                break;
            case REQUEST_ALBUM://相册选择
                // Code 8 is the picker's selection result. It is appended to the earlier picks,
                // e.g. saved [a] plus [b, c] gives [a, b, c] and no add tile.
                if (resultCode == 8) {
                    if (picPaths != null) {
                        picPaths.clear();//清空
                    }
                    ArrayList<String> result = data.getStringArrayListExtra("picpaths");

                    // 某些手机问题，需要用到保存已选择的图片进行合并
                    picPaths.addAll(savedPicPaths);
                    picPaths.addAll(result);

                    // 再存到保存的数据中，用作合并
                    savedPicPaths.clear();
                    savedPicPaths.addAll(picPaths);
                    refreshPicList();
                }
                // 预览图片后，删除图片后刷新
                else if(resultCode == 14){
                    // Code 14 comes back from the preview after deletions. The returned list
                    // replaces all picks with no merge, e.g. [a, c] after b is removed.
                    if (picPaths != null) {
                        picPaths.clear();//清空
                    }
                    ArrayList<String> result = data.getStringArrayListExtra("picpaths");
                    picPaths.addAll(result);
                    // 再存到保存的数据中，用作合并
                    savedPicPaths.clear();
                    savedPicPaths.addAll(picPaths);
                    refreshPicList();
                }
                break;
        }
    }

    /**
     * 刷新图片列表
     */
    private void refreshPicList(){

        // The add tile is added only when two or fewer pictures remain. Three pictures fill the
        // grid with no tile.
        int size = picPaths.size();

        // 长度小于3要添加空串（添加按钮）
        if (size <= 2) {
            picPaths.add(picPaths.size(), "");
        }

        // 更新列表
        picAdapter.refresh(picPaths);
    }

}
