/*
 * Shows a small dialog whose save action writes an image as a JPEG into the Pictures folder on
 * external storage and asks the media scanner to index it. `initData` reads the image source from
 * the arguments: a remote "url" or a "local_path". `onClick` prefers the url, which it loads
 * asynchronously through BitmapLoader; otherwise it decodes the local file synchronously. Both
 * routes end in `saveBitmap`, which writes the file and shows a result toast. `onStart` sizes the
 * dialog window to 85% of the screen width before calling super.
 */
package com.fennoren.ziliao.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.OnClick;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.base.BaseDialogFragment;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.api.BitmapLoader;
import com.fennoren.ziliao.util.ScreenUtils2;
import com.fennoren.ziliao.util.ToastHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

public class PhotoSaveDialogFragment extends BaseDialogFragment {

    /**
     * Remote image address. It defaults to "" when the argument is absent, and when non-empty it
     * wins over `localPath` in `onClick`.
     */
    private String url;// 运行时加载Bitmap


    /**
     * Path of an image file on the device, used only when `url` is empty.
     */
    private String localPath;

    /**
     * 为了扩展dialog的宽度
     */
    @Override
    public void onStart() {
        // For example, a 1080 px wide screen gives (int)(1080 * 0.85) = 918 px wide, while the
        // height wraps the content.
        setDialogSize(0.85, WindowManager.LayoutParams.WRAP_CONTENT);
        super.onStart();
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_poto_save, null);
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The "" defaults let the later `TextUtils.isEmpty` checks treat a missing key and an
            // empty value alike.
            this.url = bundle.getString("url", "");
            this.localPath = bundle.getString("local_path", "");
        } else {
            // With no arguments there is nothing to save, so the dialog closes at once; `url` and
            // `localPath` stay null, which `isEmpty` also treats as empty.
            dismiss();
        }
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
    }

    @OnClick({R.id.save_pic, R.id.cancel_tv})
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.save_pic:

                // The order of the checks sets priority: url first, then local path, and with
                // neither the dialog just closes.
                if (!TextUtils.isEmpty(url)) {
                    // The load is asynchronous, and `onSuccess` casts its result to Bitmap, so the
                    // loader must deliver a Bitmap object.
                    BitmapLoader.loadBitmap(url, new ApiCallback() {
                        @Override
                        public void onSuccess(Object obj) {
                            saveLoadedBitmap((Bitmap) obj);
                        }

                        public void saveLoadedBitmap(Bitmap bitmap) {

                            // The dialog is closed before the file is written. This is why
                            // `saveBitmap` checks `getActivity()` before each toast and before the
                            // broadcast.
                            dismiss();
                            // The file name is the current time in milliseconds, so a value of
                            // 12345 gives "12345.jpg".
                            saveBitmap(bitmap, "" + new Date().getTime());
                        }

                        @Override
                        public void onFailed(String msg, String msgCode) {
                            dismiss();
                            ToastHelper.showToast(getActivity(), "保存失败");
                        }
                    });
                } else if (!TextUtils.isEmpty(localPath)) {
                    // `decodeFile` returns null for a missing or undecodable file; in that case
                    // nothing is written, no toast appears, and the dialog still closes below.
                    Bitmap bitmap = BitmapFactory.decodeFile(localPath);
                    if (bitmap != null) {
                        saveBitmap(bitmap, "" + System.currentTimeMillis());
                    }
                    dismiss();
                } else {
                    dismiss();
                }
                break;
            case R.id.cancel_tv:
                dismiss();
                break;
        }
        // Every click is reported to the analytics helper after the switch, whatever its id.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    private void saveBitmap(Bitmap bm, String imgName) {
        // A null bitmap does nothing and shows no toast.
        if (bm != null) {
            //指定我们想要存储文件的地址
            File targetDir = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES);
            //判断指定文件夹的路径是否存在
            if (!targetDir.exists()) {
                // `mkdir` creates only the last directory level, not missing parents.
                targetDir.mkdir();
            }
            // Saving twice within the same millisecond reuses the name, and the new stream
            // overwrites the earlier file.
            File saveFile = new File(targetDir, imgName + ".jpg");
            try {
                // FileNotFoundException is thrown here when the file can't be created, for example
                // when the directory could not be made.
                FileOutputStream saveImgOut = new FileOutputStream(saveFile);
                // 采用压缩转档方法
                bm.compress(Bitmap.CompressFormat.JPEG, 100, saveImgOut);
                saveImgOut.flush();
                saveImgOut.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                if (getActivity() != null) {
                    ToastHelper.showToast(getActivity(), "保存失败");
                }
                // Returning here skips the media scan broadcast and the success toast.
                return;
            } catch (IOException e) {
                e.printStackTrace();
                if (getActivity() != null) {
                    ToastHelper.showToast(getActivity(), "保存失败");
                }
                return;
            }
            //广播通知系统图库更新
            Uri imgUri = Uri.fromFile(saveFile);
            // The scan request uses the file URI, so the gallery picks up the new JPEG without
            // waiting for a full rescan.
            Intent MyScanner = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, imgUri);
            if (getActivity() != null) {
                getActivity().sendBroadcast(MyScanner);
                // The success toast appends the absolute path of the saved file.
                ToastHelper.showToast(getActivity(), "保存成功" + saveFile.getAbsolutePath());
            }
        }
    }


    /**
     * 设置对话框大小的方法
     */
    private void setDialogSize(double dialogWidth, int dialogHeight) {
        // Before the dialog exists `getDialog()` returns null, and the size is left unchanged.
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            //通过获取屏幕的宽度，用以控制屏幕的百分比宽度显示
            double x = ScreenUtils2.getScreenWidth((Context) getActivity());//获取屏幕宽度
            // The cast truncates, so 719 px * 0.85 = 611.15 becomes 611 px.
            int width = (int) (x * dialogWidth);//根据百分比算出自己需要设置的宽度
            window.setLayout(width, dialogHeight);//自己设置宽度
        }
    }
}
