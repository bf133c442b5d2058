/*
 * Queries the external MediaStore image table for JPEG and PNG entries and turns each row into a
 * FileBean. getAllPhotos builds the selection and its arguments, makePhotoCursor runs the query
 * newest-first, getPhotos walks and closes the cursor, and getPhotoFromCursorImpl maps one row,
 * dropping rows whose file is gone. During a walk the static fileBean field is overwritten with
 * each row's result.
 */
package com.fennoren.ziliao.lib.gallerypick.loader;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.fennoren.ziliao.lib.gallerypick.bean.FileBean;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class PhotoLoader {
    /**
     * Shared across calls. It holds the bean built for the most recent row walked by getPhotos, or
     * null if that row was dropped.
     */
    private static FileBean fileBean;

    @NonNull
    public static ArrayList<FileBean> getAllPhotos(@NonNull Context context, boolean filterBySize) {

        // Holds the values bound, in order, to the ? placeholders of selectionPhoto.
        String[] cmd;
        StringBuilder selectionPhoto = new StringBuilder();

        // The selection is a chain of MIME_TYPE=? clauses joined by "or", so a row matches when
        // its MIME type equals any one bound value.
        selectionPhoto.append(MediaStore.Images.Media.MIME_TYPE + "=? or ");
        selectionPhoto.append(MediaStore.Images.Media.MIME_TYPE + "=? or ");
        selectionPhoto.append(MediaStore.Images.Media.MIME_TYPE + "=? or ");
        selectionPhoto.append(MediaStore.Images.Media.MIME_TYPE + "=? or ");
        // The branch changes only how many clauses are appended. Both branches bind the same three
        // MIME strings, and no size column is compared.
        if (filterBySize) {
            selectionPhoto.append(MediaStore.Images.Media.MIME_TYPE + "=? or ");
            selectionPhoto.append(MediaStore.Images.Media.MIME_TYPE + "=?");
            cmd = new String[]{"image/jpeg", "image/png", "image/jpg"};

        } else {
            selectionPhoto.append(MediaStore.Images.Media.MIME_TYPE + "=?");
            cmd = new String[]{"image/jpeg", "image/png", "image/jpg"};
        }

        // The cursor is null when the query is refused, and getPhotos turns that into an empty
        // list.
        Cursor cursor = makePhotoCursor(context, selectionPhoto.toString(), cmd, MediaStore.Images.Media.BUCKET_DISPLAY_NAME);

        return getPhotos(cursor);

    }

    @NonNull
    private static ArrayList<FileBean> getPhotos(@Nullable Cursor cursor) {
        ArrayList<FileBean> photos = new ArrayList<>();
        // moveToFirst returns false on an empty cursor, so the loop is skipped and an empty list
        // comes back.
        if (cursor != null && cursor.moveToFirst()) {
            do {
                fileBean = getPhotoFromCursorImpl(cursor);
                if (fileBean != null) {
                    photos.add(fileBean);
                }
            } while (cursor.moveToNext());
        }
        // Closes the cursor whether or not any rows were read.
        if (cursor != null) {
            cursor.close();
        }
        return photos;
    }


    /**
     * Maps the row the cursor currently points at, so the caller must position it first. Columns
     * are looked up by name, and each one read here must be in makePhotoCursor's projection, or
     * getColumnIndex returns -1.
     */
    public static FileBean getPhotoFromCursorImpl(Cursor cursor) {
        FileBean fileBean = new FileBean();
        fileBean.setId(cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID)));
        fileBean.setTitle(cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.TITLE)));
        fileBean.setPath(cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA)));
        // A MediaStore row can outlive its file. Checking existence before the remaining reads
        // returns null early, and getPhotos then skips that row.
        if (!new File(fileBean.getPath()).exists()) return null;
        fileBean.setSize(cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.SIZE)));
        // Marks the bean with media type code 2; VideoLoader sets 4 here.
        fileBean.setMediaMimeType(2);
        fileBean.setMimeType(cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.MIME_TYPE)));
        fileBean.setWidth(cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media.WIDTH)));
        fileBean.setHeight(cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media.HEIGHT)));
        fileBean.setDateTaken(cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN)));
        // MediaStore keeps DATE_ADDED and DATE_MODIFIED in seconds, so they are converted to
        // milliseconds to match DATE_TAKEN; for example, 1500 becomes 1500000.
        fileBean.setDateAdded(TimeUnit.SECONDS.toMillis(cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED))));
        fileBean.setDateModified(TimeUnit.SECONDS.toMillis(cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED))));
        return fileBean;
    }

    @Nullable
    private static Cursor makePhotoCursor(@NonNull Context context, @Nullable final String selection, String[] cmd, final String bucketOrderBy) {
        try {
            // The projection lists only the columns getPhotoFromCursorImpl reads. Sorting by
            // date_added descending puts the newest images first.
            return context.getContentResolver().query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{
                            MediaStore.Images.Media._ID,
                            MediaStore.Images.Media.TITLE,
                            MediaStore.Images.Media.DATA,
                            MediaStore.Images.Media.DATE_TAKEN,
                            MediaStore.Images.Media.DATE_ADDED,
                            MediaStore.Images.Media.DATE_MODIFIED,
                            MediaStore.Images.Media.SIZE,
                            MediaStore.Images.Media.MIME_TYPE,
                            MediaStore.Images.Media.WIDTH,
                            MediaStore.Images.Media.HEIGHT},
                    selection,
                    cmd,
                    "date_added DESC");
        } catch (SecurityException remoteException) {
            // Thrown when the app lacks permission to read media. Returning null makes
            // getAllPhotos yield an empty list instead of crashing.
            return null;
        }
    }
}
