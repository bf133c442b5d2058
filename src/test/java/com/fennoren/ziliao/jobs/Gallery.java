package com.fennoren.ziliao.jobs;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.lib.gallerypick.activity.CropPicActivity;
import com.fennoren.ziliao.lib.gallerypick.activity.GalleryPickActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The phone's side of choosing pictures: test pictures, the phone's picker answering the app's request,
 * its media store; and the user's confirm on the app's crop screen.
 */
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

    /** The phone starts only the screens the app declares (another ends in ActivityNotFoundException). */
    static Intent declared(Intent start) {
        assertNotNull("not in the manifest: " + start, RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(start, 0));
        return start;
    }

    /** What the screen started for a result, taken off both of the phone's lists of started screens. */
    static ShadowActivity.IntentForResult startedForResult(Activity screen) {
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(started.intent, shadowOf(screen).getNextStartedActivity());
        return started;
    }

    /**
     * The screen that opened the app's picker gets it started; the picker asks the phone for pictures
     * (ACTION_GET_CONTENT), and the phone answers with these. Returns the app's picker.
     */
    static GalleryPickActivity choose(Activity asker, List<File> pictures) {
        Intent open = declared(shadowOf(asker).getNextStartedActivity());
        assertEquals(GalleryPickActivity.class.getName(), open.getComponent().getClassName());
        GalleryPickActivity picker = Robolectric.buildActivity(GalleryPickActivity.class, open).setup().get();
        Intent request = startedForResult(picker).intent;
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

    /**
     * The picker started the app's crop screen: once it shows the picture the user confirms it, and
     * its answer goes back to the picker.
     */
    static void crop(GalleryPickActivity picker) throws InterruptedException {
        ShadowActivity.IntentForResult open = startedForResult(picker);
        assertEquals(CropPicActivity.class.getName(), open.intent.getComponent().getClassName());
        CropPicActivity crop = Robolectric.buildActivity(CropPicActivity.class, declared(open.intent)).setup().get();
        View loading = crop.findViewById(R.id.progress_bar);
        for (long end = System.currentTimeMillis() + 5000; loading.getVisibility() != View.GONE; Thread.sleep(20)) {
            assertTrue("the crop screen shows no picture", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
        crop.findViewById(R.id.txt_crop_confirm).performClick();
        assertTrue(crop.isFinishing());
        shadowOf(picker).receiveResult(open.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The phone's media store ("media") holding these pictures, in one folder, for the app's album screens. */
    static Media mediaStore(List<File> pictures) {
        Media media = Robolectric.buildContentProvider(Media.class).create("media").get();
        media.pictures = pictures;
        return media;
    }

    /**
     * The media store's pictures and 5 s videos (no thumbnails): their id, file, folder, date and type,
     * as the columns asked name them.
     */
    public static final class Media extends ContentProvider {
        List<File> pictures = new ArrayList<>();
        List<File> videos = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            boolean video = uri.equals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
            if (!video && !uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)) {
                return cursor;
            }
            List<File> files = video ? videos : pictures;
            for (int i = 0; i < files.size(); i++) {
                MatrixCursor.RowBuilder row = cursor.newRow();
                row.add(MediaStore.Images.Media._ID, i + 1)
                        .add(MediaStore.Images.Media.DATA, files.get(i).getPath())
                        .add(MediaStore.Images.Media.BUCKET_ID, 1)
                        .add(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, "Camera")
                        .add(MediaStore.Images.Media.DATE_MODIFIED, files.get(i).lastModified() / 1000 + i)
                        .add(MediaStore.MediaColumns.MIME_TYPE, video ? "video/mp4" : "image/jpeg");
                if (video) {
                    row.add(MediaStore.Video.Media.DURATION, 5000);
                }
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
