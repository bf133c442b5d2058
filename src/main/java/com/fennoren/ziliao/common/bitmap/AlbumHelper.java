package com.fennoren.ziliao.common.bitmap;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.fennoren.ziliao.bean.ImageItemBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the device's pictures from the media store, grouped by folder (bucket), with the
 * thumbnail of each picture where the store has one.
 */
public class AlbumHelper {
    private static AlbumHelper instance;
    private ContentResolver resolver;
    private final Map<String, ImageBucket> buckets = new LinkedHashMap<String, ImageBucket>();
    private boolean loaded;

    private AlbumHelper() {
    }

    public static synchronized AlbumHelper getInstance() {
        if (instance == null) {
            instance = new AlbumHelper();
        }
        return instance;
    }

    public void init(Context context) {
        if (resolver == null) {
            resolver = context.getContentResolver();
        }
    }

    /**
     * The folders with their pictures; refresh reads the store again, otherwise the last reading
     * is returned.
     */
    public List<ImageBucket> getImageBucketList(boolean refresh) {
        if (refresh || !loaded) {
            load();
        }
        return new ArrayList<ImageBucket>(buckets.values());
    }

    private void load() {
        buckets.clear();
        Map<String, String> thumbnails = new HashMap<String, String>();
        Cursor thumbCursor = resolver.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Thumbnails.IMAGE_ID, MediaStore.Images.Thumbnails.DATA},
                null, null, null);
        if (thumbCursor != null) {
            while (thumbCursor.moveToNext()) {
                thumbnails.put(thumbCursor.getString(0), thumbCursor.getString(1));
            }
            thumbCursor.close();
        }
        Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                        MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.DATE_MODIFIED},
                null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                ImageItemBean item = new ImageItemBean();
                item.imageId = cursor.getString(0);
                item.imagePath = cursor.getString(1);
                item.thumbnailPath = thumbnails.get(item.imageId);
                item.dateTime = cursor.getLong(3);
                String bucketId = cursor.getString(2);
                ImageBucket bucket = buckets.get(bucketId);
                if (bucket == null) {
                    bucket = new ImageBucket();
                    buckets.put(bucketId, bucket);
                }
                bucket.imageList.add(item);
            }
            cursor.close();
        }
        loaded = true;
    }
}
