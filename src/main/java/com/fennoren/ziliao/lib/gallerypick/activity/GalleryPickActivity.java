/*
 * Works from the shared GalleryPick config. onCreate launches the system picker, and
 * onActivityResult gathers the returned URIs, copies each into the cache, then either starts
 * cropping or reports. Every outcome ends in done, which reports success or cancel, then onFinish,
 * and closes the screen. A result with REQUEST_CROP carries the cropped path in its extra.
 */
package com.fennoren.ziliao.lib.gallerypick.activity;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.fennoren.ziliao.lib.gallerypick.config.GalleryConfig;
import com.fennoren.ziliao.lib.gallerypick.config.GalleryPick;
import com.fennoren.ziliao.lib.gallerypick.inter.IHandlerCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The picture picker: the device's own picker chooses the pictures (several when the config
 * allows, up to its maximum together with those already chosen); a single picture is cropped
 * first when the config asks. The pictures are copied into the cache, and their paths go to the
 * config's callback.
 */
public class GalleryPickActivity extends BaseActivity {
    private static final int REQUEST_PICK = 1;
    private static final int REQUEST_CROP = 69;
    private GalleryConfig config;
    private IHandlerCallBack callBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = GalleryPick.getInstance().getGalleryConfig();
        // Without a config or a callback there is no one to report to, so the screen closes at
        // once without any callback.
        if (config == null || config.getIHandlerCallBack() == null) {
            finish();
            return;
        }
        callBack = config.getIHandlerCallBack();
        // Only on first creation; a recreated screen keeps waiting for the result of the picker it
        // already started.
        if (savedInstanceState == null) {
            callBack.onStart();
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            // Several pictures are allowed only when multi-select is on and crop is off.
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, config.isMultiSelect() && !config.isCrop());
            startActivityForResult(intent, REQUEST_PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            done(null);
            return;
        }
        if (requestCode == REQUEST_CROP) {
            List<String> paths = new ArrayList<String>();
            paths.add(data.getStringExtra("com.fennoren.ziliao.lib.InputUri"));
            done(paths);
            return;
        }
        List<Uri> uris = new ArrayList<Uri>();
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                uris.add(clipData.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        List<String> paths = new ArrayList<String>();
        // In multi-select, the pictures chosen earlier come first and count towards the maximum:
        // with a maximum of 9 and 7 already chosen, picking 4 adds only 2.
        if (config.isMultiSelect() && !config.isCrop()) {
            paths.addAll(config.getPathList());
        }
        try {
            for (Uri uri : uris) {
                if (config.isMultiSelect() && paths.size() >= config.getMaxSize()) {
                    break;
                }
                paths.add(copyToCache(uri));
            }
        } catch (IOException e) {
            e.printStackTrace();
            callBack.onError();
            done(null);
            return;
        }
        // Cropping starts only for exactly one picture; with none, done reports a cancel.
        if (config.isCrop() && paths.size() == 1) {
            CropPicActivity.start(this, paths.get(0), config.getFilePath() != null ? config.getFilePath() : "");
            return;
        }
        done(paths);
    }

    private String copyToCache(Uri uri) throws IOException {
        // The name joins the current time with the hash of the URI's last segment, so picking the
        // same picture again still makes a new file; the extension is always .jpg.
        File out = new File(getCacheDir(), "pick_" + System.currentTimeMillis() + "_" + uri.getLastPathSegment().hashCode() + ".jpg");
        InputStream in = getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("cannot read " + uri);
        }
        OutputStream os = new FileOutputStream(out);
        try {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                os.write(buffer, 0, read);
            }
        } finally {
            in.close();
            os.close();
        }
        return out.getAbsolutePath();
    }

    private void done(List<String> paths) {
        // An empty list counts as a cancel, so onSuccess always gets at least one path.
        if (paths == null || paths.isEmpty()) {
            callBack.onCancel();
        } else {
            callBack.onSuccess(paths);
        }
        callBack.onFinish();
        finish();
    }
}
