/*
 * Loads the device's music list as an AsyncTask. doInBackground queries the media store on a
 * worker thread and builds MediaEntity objects. onPostExecute then hands that list, on the main
 * thread, to whichever listeners are set. Listeners must therefore be set before the task
 * finishes, and AsyncTask allows each instance to be executed only once. getAlbumArt is
 * independent of the task and runs a synchronous query on the caller's thread.
 */
package com.fennoren.ziliao.util;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The music files of the device (the media store's audio marked as music), read in the background;
 * the listeners get the list on the main thread. Also the cover art of an album.
 */
public class MusicQuery extends AsyncTask<Void, Void, ArrayList<MusicQuery.MediaEntity>> {

    /** A music file of the device. */
    public static class MediaEntity implements Serializable {
        /**
         * Serializable, so entities can travel in an Intent or Bundle. The fields are filled
         * straight from the query columns.
         */
        public long id;
        public String title;
        public String display_name;
        public String artist;
        /**
         * The album id of the media store, which getAlbumArt uses as its lookup key.
         */
        public long albumId;
        public String path;
        /**
         * Duration in milliseconds and size in bytes, as the media store reports them.
         */
        public long duration;
        public long size;
    }

    public interface OnQueryFinishListener {
        void onQueryFinish(List<MediaEntity> list);
    }

    public interface OnLoadedListener {
        void onLoaded(ArrayList<MediaEntity> list);
    }

    private final Context context;
    private OnQueryFinishListener queryFinishListener;
    private OnLoadedListener loadedListener;

    public MusicQuery(Context context) {
        // The application context is kept so that a running task doesn't hold an activity. The
        // given context is used only when it returns no application context.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setOnQueryFinishListener(OnQueryFinishListener listener) {
        this.queryFinishListener = listener;
    }

    public void setOnLoadedListener(OnLoadedListener listener) {
        this.loadedListener = listener;
    }

    @Override
    protected ArrayList<MediaEntity> doInBackground(Void... voids) {
        ArrayList<MediaEntity> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Only rows with IS_MUSIC set are returned, sorted by title. The reads below use
            // indices in projection order, from 0 for _ID through 7 for SIZE.
            cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE,
                            MediaStore.Audio.Media.DISPLAY_NAME, MediaStore.Audio.Media.ARTIST,
                            MediaStore.Audio.Media.ALBUM_ID, MediaStore.Audio.Media.DATA,
                            MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.SIZE},
                    MediaStore.Audio.Media.IS_MUSIC + " != 0", null, MediaStore.Audio.Media.TITLE);
            while (cursor != null && cursor.moveToNext()) {
                MediaEntity entity = new MediaEntity();
                entity.id = cursor.getLong(0);
                entity.title = cursor.getString(1);
                entity.display_name = cursor.getString(2);
                entity.artist = cursor.getString(3);
                entity.albumId = cursor.getLong(4);
                entity.path = cursor.getString(5);
                entity.duration = cursor.getLong(6);
                entity.size = cursor.getLong(7);
                list.add(entity);
            }
        } catch (SecurityException e) {
            // Without storage permission the query throws. The list then comes back empty, or with
            // the rows read so far, instead of failing the task.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    @Override
    protected void onPostExecute(ArrayList<MediaEntity> list) {
        // Both listeners receive the same list instance, the query-finish listener first. A
        // listener left null is skipped.
        if (queryFinishListener != null) {
            queryFinishListener.onQueryFinish(list);
        }
        if (loadedListener != null) {
            loadedListener.onLoaded(list);
        }
    }

    /** The path of the album's cover art, null when it has none. */
    public String getAlbumArt(long albumId) {
        Cursor cursor = null;
        try {
            // The album row is addressed by appending albumId to the albums URI, so at most one
            // row with one column comes back.
            Uri uri = ContentUris.withAppendedId(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI, albumId);
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Audio.Albums.ALBUM_ART},
                    null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (RuntimeException e) {
            // Any runtime failure of the lookup, including a missing permission, is logged and
            // yields null.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    public String getAlbumArtPath(long albumId) {
        return getAlbumArt(albumId);
    }
}
