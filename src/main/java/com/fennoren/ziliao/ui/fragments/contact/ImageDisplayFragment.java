/*
 * Shows one zoomable image and, when opened from "PersonAty", lets the user replace the profile
 * photo. The arguments choose the image source and whether title bar controls appear; setupView
 * then loads a placeholder drawable, a resource id given as digits, or a URL. The more button
 * opens a bottom popup whose items start an album picker or the camera. Both results pass through
 * onActivityResult into a square crop, and the cropped bitmap is saved to the cache directory and
 * uploaded. On success it is shown in place and its returned URL is stored as the user's photo.
 * The request-code fields tie each started activity to its branch in onActivityResult.
 */
package com.fennoren.ziliao.ui.fragments.contact;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.RegexUtils;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.base.BaseFragment;
import com.fennoren.ziliao.glide.ImageLoader;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.request.ApiImpl;
import com.fennoren.ziliao.ui.dialogs.LoadingDialogFragment;
import com.fennoren.ziliao.ui.widgets.zoom.PhotoView;
import com.fennoren.ziliao.util.FileUtils2;
import com.fennoren.ziliao.util.FragmentTagUtil;
import com.fennoren.ziliao.util.ImageUtils2;
import com.fennoren.ziliao.util.StringUtils2;
import com.fennoren.ziliao.util.ToastHelper;
import com.fennoren.ziliao.util.Utils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageDisplayFragment extends BaseFragment {

    @BindView(R.id.image_display)
    PhotoView imagedis;
    @BindView(R.id.layout_title_bar)
    RelativeLayout mActionBar;
    protected LayoutInflater inflater;
    /* 标题 */
    @BindView(R.id.titlebar_imgBtn_back)
    ImageButton mBack;
    @BindView(R.id.txt_titlebar_title)
    TextView mTxtTitleBarTitle;

    @BindView(R.id.txt_image_lable)
    TextView mTxtLable;
    @BindView(R.id.titlebar_imgBtn_more)
    ImageButton mImgMore;

    /**
     * Caller name read from the "class" argument; only "PersonAty" turns on the title bar
     * controls.
     */
    private String className;
    /**
     * Empty, a string of digits read as a drawable resource id, or a URL; see setupView.
     */
    private String imageUrl;
    private Intent pickIntent;
    /**
     * Content Uri reserved in takePhoto for the camera to write into; read back when the camera
     * result arrives.
     */
    private Uri cameraUri;
    private LoadingDialogFragment loadingDialog;
    /**
     * These codes are case labels in onActivityResult, so they must stay distinct compile-time
     * constants.
     */
    public final int requestAlbum = 0x00;
    private final int requestCamera = 0x01;
    private final int requestFile = 0x02;
    private final int requestCrop = 0x03;

    /**
     * Popup and its view are created on the first showPopup call and reused after that.
     */
    private View popupView = null;
    private PopupWindow popupWindow = null;


    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.image_display_container,null);
        return view;
    }

    @Override
    protected void initView() {
        super.initView();
        Bundle bundle = getArguments();
        if (bundle!=null){
            // Appending "" turns a missing key into the text "null", which is not empty but never
            // matches "PersonAty".
            className = bundle.getString("class")+"";
            imageUrl = bundle.getString("imageUrl");
        }
        if(!TextUtils.isEmpty(className)){
            // Only this caller gets the back and more buttons, so only here can the photo be
            // replaced.
            if("PersonAty".equals(className)){
            	mActionBar.setVisibility(View.VISIBLE);
            	mBack.setVisibility(View.VISIBLE);
            	mImgMore.setVisibility(View.VISIBLE);
            	mTxtLable.setVisibility(View.VISIBLE);
            	mTxtTitleBarTitle.setText(R.string.text_image_photo);
            }
        }

    }

    @OnClick({R.id.titlebar_imgBtn_back, R.id.titlebar_imgBtn_more})
    public void doClick(View view) {
        switch (view.getId()) {
            case R.id.titlebar_imgBtn_back:
                // Finishes the host activity with RESULT_OK and an empty Intent, so the caller
                // gets no data back.
                Intent intent = new Intent();
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
                break;
            case R.id.titlebar_imgBtn_more:
                showPopup();
                break;
        }
    }

    /**
     * Handles the popup's three items, which bindPopupListeners routes here. Each item dismisses
     * the popup first, and the dismiss listener restores the window alpha.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.txt_dialog_photo:
                popupWindow.dismiss();
                if (Utils.isSDCardEnabled()) {
                    pickIntent = new Intent(Intent.ACTION_GET_CONTENT);
                    pickIntent.addCategory(Intent.CATEGORY_OPENABLE);
                    pickIntent.setType("image/*");
                    startActivityForResult(pickIntent, requestAlbum);
                } else {
                    ToastHelper.showToast(StringUtils2.getString(getActivity(), R.string.toast_image_tips), getActivity());
                }
                break;
            case R.id.txt_dialog_psis:
                popupWindow.dismiss();
                takePhoto();
                break;
            case R.id.txt_dialog_cancel:
                popupWindow.dismiss();
                break;
        }
    }

    @Override
    protected void setupView(View view) {
        super.setupView(view);
        // The empty check comes first because [0-9]* also matches an empty string. With no URL a
        // placeholder is shown, the female one when ub.sex is "0". An all-digit string such as
        // "123" is parsed and loaded as a drawable id, and anything else is loaded as a URL. Every
        // branch falls back to ic_feed_load_failed.
        if(TextUtils.isEmpty(imageUrl)){
            ImageLoader.load(imagedis).display(Integer.valueOf("0".equals(LaiXiApplication.ub.sex)?R.drawable.ic_normal_female:R.drawable.ic_normal_male), R.drawable.ic_feed_load_failed);
        }else if(RegexUtils.isMatch("[0-9]*",imageUrl)){
            ImageLoader.load(imagedis).display(Integer.valueOf(Integer.parseInt(imageUrl)), R.drawable.ic_feed_load_failed);
        }else{
            ImageLoader.load(imagedis).display(imageUrl, R.drawable.ic_feed_load_failed);
        }
    }

    /**
     * 拍照
     */
    private void takePhoto() {
        // Storage must be mounted before an external MediaStore entry is requested; otherwise the
        // tips2 toast is shown.
        String storageState = android.os.Environment.getExternalStorageState();
        if (storageState.equals(android.os.Environment.MEDIA_MOUNTED)) {
            try {
                ContentValues values = new ContentValues();
                // Inserting an empty row reserves a MediaStore entry whose Uri the camera will
                // fill; a null result means no entry was made.
                cameraUri = getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                if (cameraUri != null) {
                    Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
                    getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
                    // The photo is written to cameraUri rather than returned in the result Intent,
                    // so onActivityResult crops from the field.
                    startActivityForResult(getImageByCamera, requestCamera); 
                } else {
                    ToastHelper.showToast(getActivity(), StringUtils2.getString(getActivity(), R.string.toast_image_tips3));
                }
            } catch (Exception e) {
                // Any failure while reserving or launching shows the same tips3 toast as a null
                // Uri.
                e.printStackTrace();
                ToastHelper.showToast(getActivity(), StringUtils2.getString(getActivity(), R.string.toast_image_tips3));
            }

        } else {
            ToastHelper.showToast(getActivity(), StringUtils2.getString(getActivity(), R.string.toast_image_tips2));
        }
    }

    /**
     * 裁剪
     */
    private void cropImage(Uri uri) {
        // Asks a crop activity for a 1:1 selection scaled to 300 by 300 pixels. With return-data
        // true, the bitmap comes back in the result extras under "data", which uploadCroppedImage
        // reads.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, requestCrop);
    }

    private void showPopup() {
        // The popup is built only on the first call; later calls just show it again.
        if (popupView == null) {
            inflater = LayoutInflater.from(getActivity());
            popupView = inflater.inflate(R.layout.dialog_person_choose_photo, null);
            bindPopupListeners(popupView);
            popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            popupWindow.setAnimationStyle(R.style.PopupAnimation);
            popupWindow.setTouchable(true);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            // Returning false lets every touch go through normal dispatch.
            popupWindow.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                }
            });
            // Dismissing, by an item click or an outside tap, restores full opacity and undoes the
            // 0.7 set in showPopup.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setBackgroundAlpha(1f);
                }
            });
            // A background drawable is set so a touch outside the popup can dismiss it.
            ColorDrawable dw = new ColorDrawable(0x90000000);
            popupWindow.setBackgroundDrawable(dw);
        }
        // Shown at the bottom of the title bar's window, after which the rest of the activity is
        // dimmed to 70% opacity.
        popupWindow.showAtLocation(mActionBar, Gravity.BOTTOM, 0, 0);
        setBackgroundAlpha(0.7f);
    }

    private void bindPopupListeners(View popupView) {
        TextView txtPicPhoto, txtPicPsis, txtPicCancel;
        txtPicPhoto = (TextView) popupView.findViewById(R.id.txt_dialog_photo);
        txtPicPsis = (TextView) popupView.findViewById(R.id.txt_dialog_psis);
        txtPicCancel = (TextView) popupView.findViewById(R.id.txt_dialog_cancel);
        txtPicPhoto.setOnClickListener(this);
        txtPicPsis.setOnClickListener(this);
        txtPicCancel.setOnClickListener(this);
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    public void setBackgroundAlpha(float alpha) {
        // Changes the alpha of the whole activity window, not one view; 1 is fully opaque.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = alpha;
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * 上传裁剪后的图片
     */
    private void uploadCroppedImage(final Intent picdata) {
        // A null Intent means the crop returned nothing, so nothing is uploaded.
        if(picdata == null){
            return;
        }
        Bundle bundle = picdata.getExtras();
        if (bundle != null) {
            loadingDialog = LoadingDialogFragment.newInstance(getString(R.string.dialog_unload_pic));
            // Any earlier dialog with the same tag is removed first, so only one loading dialog is
            // shown.
            FragmentTagUtil.removeFragmentByTag(getActivity(), "loadingDialogFragment");
            loadingDialog.show(getActivity().getFragmentManager(), "loadingDialogFragment");
            final Bitmap bitmap = bundle.getParcelable("data");
            // The current time in milliseconds names the file, giving a new cache file for each
            // upload.
            String dateName = String.valueOf(System.currentTimeMillis());
            String filePath = ImageUtils2.saveBitmap(bitmap, FileUtils2.getImageCacheDir(getActivity()), dateName + ".jpg");

            ApiImpl apiImpl = new ApiImpl();
            Map<String, String> pairs = new HashMap<>();
            // Form pairs are the customer id held by the application and the local path of the
            // saved file.
            pairs.put("customerId", LaiXiApplication.tokenCustomerId);
            pairs.put("file", filePath);
            apiImpl.updatePhoto(pairs, this, new ApiCallback() {

                @Override
                public void onSuccess(Object result) {
                    // The result is expected to be a JSON string.
                    onUploadSuccess((String) result);
                }

                public void onUploadSuccess(String data) {
                    try {
                        // The expected shape is {"data":{"photoUrl":...}}. On a parse error the
                        // stored photo URL is left as it was, but the dialog is still dismissed
                        // and the new bitmap still shown.
                        JSONObject jsonObject = new JSONObject(data);
                        JSONObject  objectone = jsonObject.getJSONObject("data");
                        String photoUrl = objectone.getString("photoUrl");
                        LaiXiApplication.ub.photo = photoUrl;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    imagedis.setImageBitmap(bitmap);
                    ToastHelper.showToast(getActivity(), StringUtils2.getString(getActivity(), R.string.toast_unload_pic_sucess));
                }

                @Override
                public void onFailed(String code, String msg) {
                    // The server message is shown as is and the dialog dismissed; the displayed
                    // image stays unchanged.
                    ToastHelper.showToast(getActivity(), msg);
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                }
            });

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every branch except requestCrop ends in cropImage. Album and file results give a Uri
        // from the returned data, the camera uses the Uri reserved in takePhoto, and requestCrop
        // uploads the result.
        switch (requestCode) {
            case requestAlbum:
                // Only a confirmed pick is cropped; exceptions while reading the Uri or starting
                // the crop are printed and the flow stops.
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        Uri originalUri = data.getData();
                        cropImage(originalUri);
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                }
                break;
            case requestCamera:
                // Returns when takePhoto reserved no Uri.
                if (cameraUri == null) return;
                cropImage(cameraUri);
                break;
            case requestFile:
                // A file result carries a path string under "path", which is turned into a file
                // Uri for cropping.
                String filePath = data.getStringExtra("path");
                Uri uri = Uri.fromFile(new File(filePath));
                cropImage(uri);
                break;
            case requestCrop:
                uploadCroppedImage(data);
                break;
            default:
                break;
        }
    }
}
