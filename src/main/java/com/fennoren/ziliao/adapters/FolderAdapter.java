/*
 * Shows one row per album folder, read from the static PhotoAlbumActivity.albumFolders list. Each
 * row shows the folder name, image count and a thumbnail of its first image. Thumbnails load
 * asynchronously through BitmapCache. The callback checks the view's tag against the loaded path,
 * so a recycled row does not show another folder's bitmap. Tapping a thumbnail publishes the
 * folder's image list through the static ShowAllPhotoActivity.selectedPhotos field, then opens
 * that activity with the folder name.
 */
package com.fennoren.ziliao.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.bean.ImageItemBean;
import com.fennoren.ziliao.common.bitmap.BitmapCache;
import com.fennoren.ziliao.ui.activities.common.PhotoAlbumActivity;
import com.fennoren.ziliao.ui.activities.common.ShowAllPhotoActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

/**
 * description：相册多个目录对应的Adapter
 */
public class FolderAdapter extends BaseAdapter {
    /**
     * 日志标识
     */
    final String TAG = getClass().getSimpleName();

    // 单个文件夹
    private class ViewHolder {
        // 文件夹的背景
        public ImageView backImage;
        // 文件夹第一张图片的缩略图
        public ImageView imageView;
        // 选中的图片的背景
        public ImageView choose_back;
        // 文件夹的名称
        public TextView folderName;
        // 文件夹下面图片的个数
        public TextView fileNum;
    }

    // 显示metric
    private DisplayMetrics dm;

    // 应用上下文
    private Context mContext;
    // 意图
    private Intent mIntent;
    // 相片回调处理
    BitmapCache.ImageLoadCallback callback = new BitmapCache.ImageLoadCallback() {
        @Override
        public void imageLoad(ImageView imageView, Bitmap bitmap, Object... params) {
            // A null view or bitmap is only logged. No image is set.
            if (imageView != null && bitmap != null) {
                String url = (String) params[0];
                // The first extra parameter must equal the path stored as the view's tag. A row
                // rebound to a different folder while its load was pending then ignores the old
                // bitmap.
                if (url != null && url.equals((String) imageView.getTag())) {
                    imageView.setImageBitmap(bitmap);
                } else {
                    Log.e(TAG, "callback, bmp not match");
                }
            } else {
                Log.e(TAG, "callback, bmp null");
            }
        }
    };

    // 单个文件夹
    ViewHolder holder = null;

    // 图片缓存
    BitmapCache cache = new BitmapCache();

    /**
     * 构造方法
     *
     * @param context 应用上下文
     */
    public FolderAdapter(Context context) {
        // The context must be an Activity. init casts it to read its intent and display metrics,
        // and a non-Activity context throws ClassCastException.
        init(context);
    }

    /**
     * 初始化
     *
     * @param context 应用上下文
     */
    public void init(Context context) {
        this.mContext = context;
        this.mIntent = ((Activity) mContext).getIntent();
        dm = new DisplayMetrics();
        ((Activity) mContext).getWindowManager().getDefaultDisplay()
                .getMetrics(dm);
    }

    @Override
    public int getCount() {
        // The count comes from the shared static list, so it changes whenever PhotoAlbumActivity
        // replaces or edits albumFolders.
        return PhotoAlbumActivity.albumFolders.size();
    }

    @Override
    public Object getItem(int position) {
        // The position itself is returned instead of a folder. Callers index albumFolders
        // directly.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // New rows inflate the layout and cache their views in a holder stored as the tag.
        // Recycled rows reuse that holder, which is also kept in the shared holder field.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.plugin_camera_select_folder, null);
            holder = new ViewHolder();
            holder.backImage = (ImageView) convertView.findViewById(R.id.file_back);
            holder.imageView = (ImageView) convertView.findViewById(R.id.file_image);
            holder.choose_back = (ImageView) convertView.findViewById(R.id.choose_back);
            holder.folderName = (TextView) convertView.findViewById(R.id.name);
            holder.fileNum = (TextView) convertView.findViewById(R.id.filenum);
            holder.imageView.setAdjustViewBounds(true);
            holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // 得到第一张图片的路径
        String path = "";

        // A non-null imageList is expected to hold at least one image, because index 0 is read
        // directly.
        if (PhotoAlbumActivity.albumFolders.get(position).imageList != null) {
            path = PhotoAlbumActivity.albumFolders.get(position).imageList.get(0).imagePath;
            holder.folderName.setText(PhotoAlbumActivity.albumFolders.get(position).name);
            holder.fileNum
                    .setText(PhotoAlbumActivity.albumFolders.get(position).count + "");
        } else {
            // This marker string sends folders without a list to the no-pictures drawable.
            path = "android_hybrid_camera_default";
        }

        // Rows with a null list skip setting name and count, so a recycled view keeps the previous
        // folder's text.
        if (path.contains("android_hybrid_camera_default")) {
            holder.imageView.setImageResource(R.drawable.plugin_camera_no_pictures);
        } else {
            ImageItemBean ii = PhotoAlbumActivity.albumFolders.get(position).imageList.get(0);
            // The tag must be set before display is called, because the callback compares the
            // loaded path against it.
            holder.imageView.setTag(ii.imagePath);

            cache.display(holder.imageView, ii.thumbnailPath, ii.imagePath, callback);

        }
        // A new listener is attached on every bind, so it always refers to the current position
        // and holder.
        holder.imageView.setOnClickListener(new ImageViewClickListener(position, mIntent, holder.choose_back));

        return convertView;
    }

    /**
     * 图片点击监听.
     */
    private class ImageViewClickListener implements View.OnClickListener {
        /**
         * 位置
         */
        private int position;
        /**
         * 意图
         */
        private Intent intent;
        /**
         * 图片相册背景按钮
         */
        private ImageView choose_back;

        /**
         * Instantiates a new Image view click listener.
         *
         * @param position the position
         * @param intent the intent
         * @param choose_back the choose back
         */
        public ImageViewClickListener(int position, Intent intent, ImageView choose_back) {
            this.position = position;
            this.intent = intent;
            this.choose_back = choose_back;
        }

        /**
         * Description:点击.
         *
         * @param v the v
         */
        @SensorsDataInstrumented
        @Override
        public void onClick(View v) {

            // Hands the folder's image list over through a static field instead of the intent.
            // Only the folder name travels as an extra.
            ShowAllPhotoActivity.selectedPhotos = (ArrayList<ImageItemBean>) PhotoAlbumActivity.albumFolders.get(position).imageList;

            Intent it = new Intent();
            it.putExtra("folderName", PhotoAlbumActivity.albumFolders.get(position).name);
            it.setClass(mContext, ShowAllPhotoActivity.class);
            mContext.startActivity(it);
            // The choose_back overlay is made visible here. Nothing in getView resets it.
            choose_back.setVisibility(View.VISIBLE);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);

        }
    }

}
