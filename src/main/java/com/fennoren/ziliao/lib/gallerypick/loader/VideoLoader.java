/*
 * Lists MP4 and 3GPP videos from the external MediaStore video table whose duration lies strictly
 * between 2 and 300 seconds, newest first, as FileBean objects. getAllVideos builds the filter,
 * makePhotoCursor runs the query, getVideos walks and closes the cursor, and
 * getVideoFromCursorImpl maps each row, skipping files no longer on disk. Each mapped row is also
 * written to the static fileBean field.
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

public class VideoLoader {
    /**
     * Overwritten with each row's result while getVideos walks a cursor.
     */
    private static FileBean fileBean;

    @NonNull
    public static ArrayList<FileBean> getAllVideos(@NonNull Context context) {

        // Formats to "mime_type IN (?, ?, ?) AND duration > 2000 AND duration < 300000". Duration
        // is in milliseconds, so a 2000 ms clip is excluded and a 2001 ms clip kept.
        String selection = String.format("%1$s IN (?, ?, ?) AND %2$s > %3$d AND %2$s < %4$d",
                MediaStore.MediaColumns.MIME_TYPE, MediaStore.Video.VideoColumns.DURATION, 2000, 300000);

        // Bound in order to the three ? placeholders of the IN list.
        String[] filterArray = new String[]{"video/mp4", "video/ext-mp4", "video/3gpp"};

        // Newest-added videos come first; this string is passed through and used as the query's
        // sort order.
        final String sortOrder = MediaStore.Video.Media.DATE_ADDED +" DESC";
        Cursor videoCursor =makePhotoCursor(context , selection,filterArray,sortOrder);
        return getVideos(videoCursor);
    }

    @NonNull
    private static ArrayList<FileBean> getVideos(@Nullable Cursor cursor) {
        ArrayList<FileBean> photos = new ArrayList<>();
        // An empty or null cursor skips the loop and leaves the list empty.
        if (cursor != null && cursor.moveToFirst()) {
            do {
                fileBean = getVideoFromCursorImpl(cursor);
                if (fileBean != null) {
                    photos.add(fileBean);
                }
            } while (cursor.moveToNext());
        }
        // Closes the cursor on both the empty and non-empty paths.
        if (cursor != null) {
            cursor.close();
        }
        return photos;
    }

    /**
     * Reads the current row by column name, so every column read here must appear in
     * makePhotoCursor's projection. Images.Media and Video.Media constants resolve to the shared
     * MediaColumns names, so both address the video table.
     */
    public static FileBean getVideoFromCursorImpl(Cursor cursor) {
        FileBean fileBean = new FileBean();
        fileBean.setId(cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID)));
        fileBean.setTitle(cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.TITLE)));
        fileBean.setPath(cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA)));
        // Rows whose file no longer exists return null, and getVideos drops them.
        if (!new File(fileBean.getPath()).exists()) return null;
        fileBean.setSize(cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.SIZE)));
        // Media type code 4, against 2 in PhotoLoader.
        fileBean.setMediaMimeType(4);
        // Duration in milliseconds, already limited by the selection to the range 2001 to 299999.
        fileBean.setDuration(cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.DURATION)));
        fileBean.setMimeType(cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.MIME_TYPE)));
        fileBean.setWidth(cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.WIDTH)));
        fileBean.setHeight(cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.HEIGHT)));
        fileBean.setDateTaken(cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DATE_TAKEN)));
        // The date columns are stored exactly as read from the cursor, with no unit conversion.
        fileBean.setDateAdded(cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DATE_ADDED)));
        fileBean.setDateModified(cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DATE_MODIFIED)));

        return fileBean;
    }

    @Nullable
    private static Cursor makePhotoCursor(@NonNull Context context, @Nullable final String selection, String[] cmd, final String bucketOrderBy) {
        try {
            // The projection adds DURATION to the image-style column set because
            // getVideoFromCursorImpl reads it.
            return context.getContentResolver().query(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    new String[]{
                            MediaStore.Images.Media._ID,
                            MediaStore.Images.Media.TITLE,
                            MediaStore.Video.Media.DATA,
                            MediaStore.Images.Media.DATE_TAKEN,
                            MediaStore.Images.Media.DATE_ADDED,
                            MediaStore.Images.Media.DATE_MODIFIED,
                            MediaStore.Video.Media.DURATION,
                            MediaStore.Video.Media.SIZE,
                            MediaStore.Images.Media.MIME_TYPE,
                            MediaStore.Video.Media.WIDTH,
                            MediaStore.Video.Media.HEIGHT},
                    selection,
                    cmd,
                    bucketOrderBy);
        } catch (SecurityException remoteException) {
            // A missing media read permission yields null, which getVideos turns into an empty
            // list.
            return null;
        }
    }



}
