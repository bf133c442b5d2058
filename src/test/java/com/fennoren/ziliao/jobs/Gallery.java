package com.fennoren.ziliao.jobs;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import com.fennoren.ziliao.lib.gallerypick.activity.GalleryPickActivity;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The phone's side of choosing pictures: test pictures, and the phone's picker answering the app's request. */
final class Gallery {
    private Gallery() {
    }

    /** Small JPEG pictures in the temp folder, as the phone's gallery holds them. */
    static List<File> pictures(int count) throws Exception {
        List<File> files = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            File picture = File.createTempFile("picture", ".jpg");
            try (FileOutputStream out = new FileOutputStream(picture)) {
                Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            files.add(picture);
        }
        return files;
    }

    /**
     * The screen that opened the app's picker gets it started; the picker asks the phone for pictures
     * (ACTION_GET_CONTENT), and the phone answers with these. Returns the app's picker.
     */
    static GalleryPickActivity choose(Activity asker, List<File> pictures) {
        Intent open = shadowOf(asker).getNextStartedActivity();
        assertEquals(GalleryPickActivity.class.getName(), open.getComponent().getClassName());
        GalleryPickActivity picker = Robolectric.buildActivity(GalleryPickActivity.class, open).setup().get();
        Intent request = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        Intent answer = new Intent().setData(Uri.fromFile(pictures.get(0)));
        if (pictures.size() > 1) {
            ClipData clip = ClipData.newRawUri("pictures", Uri.fromFile(pictures.get(0)));
            for (int i = 1; i < pictures.size(); i++) {
                clip.addItem(new ClipData.Item(Uri.fromFile(pictures.get(i))));
            }
            answer.setClipData(clip);
        }
        shadowOf(picker).receiveResult(request, Activity.RESULT_OK, answer);
        shadowOf(Looper.getMainLooper()).idle();
        return picker;
    }
}
