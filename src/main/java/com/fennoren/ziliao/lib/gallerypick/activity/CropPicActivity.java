/*
 * Crop screen: decodes the image at the path passed in the intent on an I/O thread, shows it with
 * its EXIF data in the crop view, and lets the user rotate it in 90-degree steps. Confirm writes
 * the cropped bitmap as a JPEG under external storage plus the given save path and returns that
 * path and the bitmap's size as the activity result; back and cancel just finish. The isLoading
 * flag keeps confirm inert until the image has been shown.
 */
package com.fennoren.ziliao.lib.gallerypick.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fennoren.ziliao.R;
import com.crop.CropImageView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class CropPicActivity extends BaseActivity {
    private String mPath;
    private String mSavePath;
    private CropImageView mCropImageView;
    private ProgressBar mProgressBar;
    /**
     * Advanced by 90 on each rotate click and wrapped to 0 on reaching 360.
     */
    private int mRotatedDegress;
    /**
     * Stays true until the bitmap is shown; confirm clicks return early while it is true.
     */
    private boolean isLoading = true;

    /**
     * The result comes back under request code 69 carrying the extras set in setResultPath.
     */
    public static void start(Activity activity, String path, String savePath) {
        Intent intent = new Intent(activity, CropPicActivity.class);
        intent.putExtra("picPath", path);
        intent.putExtra("savePath", savePath);
        activity.startActivityForResult(intent, 69);
    }

    @Override
    @SuppressLint("CheckResult")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_pic);
        ImageView backView = findViewById(R.id.img_crop_back);
        TextView cancelView = findViewById(R.id.txt_crop_cancel);
        TextView confirmView = findViewById(R.id.txt_crop_confirm);
        mProgressBar = findViewById(R.id.progress_bar);
        mPath = getIntent().getStringExtra("picPath");
        mSavePath = getIntent().getStringExtra("savePath");
        mCropImageView = (CropImageView) findViewById(R.id.cropImageView);
        // subscribeOn moves the decode onto an I/O thread, and observeOn delivers the bitmap to
        // the main thread, where touching views is allowed.
        Observable.just(mPath)
                .map(new Function<String, Bitmap>() {
                    @Override
                    public Bitmap apply(String path) throws Exception {
                        return BitmapFactory.decodeFile(mPath);
                    }
                })
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<Bitmap>() {
                    @Override
                    public void accept(Bitmap bitmap) throws Exception {
                        // Any exception from reading EXIF or setting the image is only printed,
                        // which leaves isLoading true, so confirm stays inert.
                        try {
                            ExifInterface exif = new ExifInterface(mPath);
                            mCropImageView.setImageBitmap(bitmap, exif);
                            // Seeds the rotation counter from the angle the view derived from
                            // EXIF, so later 90-degree steps start from there.
                            mRotatedDegress = mCropImageView.getRotatedDegrees();
                            isLoading = false;
                            mProgressBar.setVisibility(View.GONE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The click is still reported to tracking before the early return.
                if (isLoading) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                Bitmap bitmap = mCropImageView.getCroppedImage();
                // Named by the current time in milliseconds, so each confirm writes a new file
                // rather than overwriting.
                String exportPath = saveBitmap2File(
                        bitmap,
                        Environment.getExternalStorageDirectory() + mSavePath + "/crop/",
                        System.currentTimeMillis() + ".jpg");
                // Width and height are those of the cropped bitmap, not of the source image.
                setResultPath(exportPath, bitmap.getWidth(), bitmap.getHeight());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        findViewById(R.id.img_crop_rotate).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Each click adds 90, giving 0 to 90, 180 and 270; at 360 the view is given 360
                // and the counter wraps to 0, so the next click yields 90 again.
                mRotatedDegress += 90;
                if (mRotatedDegress == 360) {
                    mCropImageView.setRotatedDegrees(mRotatedDegress);
                    mRotatedDegress = 0;
                } else {
                    mCropImageView.setRotatedDegrees(mRotatedDegress);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Puts the path and size under the namespaced extra keys, sets RESULT_OK and closes; the path
     * is an empty string when saving failed.
     */
    protected void setResultPath(String cropPath, int width, int height) {
        Intent intent = new Intent();
        intent.putExtra("com.fennoren.ziliao.lib.InputUri", cropPath);
        intent.putExtra("com.fennoren.ziliao.lib.ImageWidth", width);
        intent.putExtra("com.fennoren.ziliao.lib.ImageHeight", height);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Creates fileDir if absent, writes bmp as a JPEG at quality 100 to fileDir/fileName, and
     * returns that full path, or an empty string if the file cannot be opened or compress reports
     * failure.
     */
    public static String saveBitmap2File(Bitmap bmp,
                                         String fileDir, String fileName) {
        File tmpFile = new File(fileDir);
        if (!tmpFile.exists()) {
            tmpFile.mkdirs();
        }
        String picFile = fileDir + "/" + fileName;
        Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
        int quality = 100; // 设置图片压缩质量
        FileOutputStream stream = null;
        try {
            stream = new FileOutputStream(picFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return "";
        }
        // The stream is closed whether or not compression succeeded; a close error is only printed
        // and does not change the returned value.
        boolean result = bmp.compress(format, quality, stream);
        try {
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (result) {
            return picFile;
        } else {
            return "";
        }
    }
}
