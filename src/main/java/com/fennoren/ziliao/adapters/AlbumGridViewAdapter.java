/*
 * Feeds a GridView of album pictures that have selection toggles. setData supplies the items, and
 * getView draws each cell and marks it checked when it appears in the selected list passed to the
 * constructor. A tap on a cell's toggle goes, with its position, checked state and overlay button,
 * to the listener set through setOnItemClickListener. The adapter keeps references to both lists
 * and changes neither, so a cell's checked state follows the caller's list the next time that cell
 * is drawn.
 */
package com.fennoren.ziliao.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.bean.ImageItemBean;
import com.fennoren.ziliao.common.bitmap.BitmapCache;
import com.fennoren.ziliao.glide.ImageLoader;
import com.fennoren.ziliao.util.ScreenUtils2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

/**
 * 相册GridView的Adapter
 */
public class AlbumGridViewAdapter extends BaseAdapter {
    final String TAG = getClass().getSimpleName();
    private Context mContext;
    private ArrayList<ImageItemBean> dataList;
    private ArrayList<ImageItemBean> selectedDataList;
    private DisplayMetrics dm;
    private OnItemClickListener mOnItemClickListener;
    BitmapCache cache;
    /**
     * Applies a loaded bitmap only when the url passed first in the extra arguments matches the
     * view's tag, so a recycled view is not given an image meant for another cell; otherwise it
     * only logs.
     */
    BitmapCache.ImageLoadCallback callback = new BitmapCache.ImageLoadCallback() {

        @Override
        public void imageLoad(ImageView imageView, Bitmap bitmap,
                              Object... paramsviceFilters) {

            if (imageView != null && bitmap != null) {
                String url = (String) paramsviceFilters[0];
                if (url != null && url.equals((String) imageView.getTag())) {
                    ((ImageView) imageView).setImageBitmap(bitmap);
                } else {
                    Log.e(TAG, "callback, bmp not match");
                }
            } else {
                Log.e(TAG, "callback, bmp null");
            }
        }
    };

    /**
     * The context must be an Activity, because the display metrics used by dipToPx are read from
     * its window manager. A null selection list is replaced by an empty one, so getView can walk
     * it without a null check.
     */
    public AlbumGridViewAdapter(Context mContext, ArrayList<ImageItemBean> selectedDataList) {
        this.mContext = mContext;
        cache = new BitmapCache();
        if (selectedDataList == null) {
            this.selectedDataList = new ArrayList<ImageItemBean>();
        } else {
            this.selectedDataList = selectedDataList;
        }


        // 获取图片展示的规格
        dm = new DisplayMetrics();
        ((Activity) this.mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);
    }

    /**
     * Must be called before the grid asks for its count, since dataList stays null until then. A
     * null argument becomes an empty list, which gives a grid with no cells.
     */
    public void setData(ArrayList<ImageItemBean> dataList) {
        if (dataList == null) {
            this.dataList = new ArrayList<ImageItemBean>();
        } else {
            this.dataList = dataList;
        }
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // Standard view recycling: a new cell is inflated and its holder is stored as the view's
        // tag only when no old view is offered; otherwise the holder from the tag is reused.
        if (convertView == null) {
            holder = new ViewHolder();

            // make view and get holder
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.plugin_camera_select_imageview,
                    parent, false);
            holder.imageView = (ImageView) convertView
                    .findViewById(R.id.image_view);
            holder.toggleButton = (ToggleButton) convertView
                    .findViewById(R.id.toggle_button);
            holder.choosetoggle = (Button) convertView
                    .findViewById(R.id.choosedbt);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // set image
        final String path;
        // A position past the end of the data, or missing data, falls back to the marker path. Any
        // path containing that marker shows the no-pictures image, except at position 0.
        if (dataList != null && dataList.size() > position)
            path = dataList.get(position).imagePath;
        else
            path = "camera_default";
        if (path.contains("camera_default") && position != 0) {
            holder.imageView.setImageResource(R.drawable.plugin_camera_no_pictures);
        } else {
            ImageItemBean item = dataList.get(position);

            // At position 0, an item whose path is exactly 000.jpg is drawn with the camera
            // drawable instead of loading its path; every other item loads its own path,
            // center-cropped.
            if (path.equals("000.jpg") && position==0) {
                ImageLoader.with(holder.imageView)
                        .load(Integer.valueOf(R.drawable.ic_camera_persom),
                                R.drawable.ic_feed_load_failed,
                                ScreenUtils2.getScreenWidth(mContext) / 3,
                                ScreenUtils2.getScreenWidth(mContext) / 3
                        );
            } else {
                ImageLoader.with(holder.imageView)
                        .load(
                                item.imagePath,
                                R.drawable.ic_feed_load_failed,
                                ScreenUtils2.getScreenWidth(mContext) / 3,
                                ScreenUtils2.getScreenWidth(mContext) / 3,
                                new CenterCrop()
                        );
            }
        }

        // The position is stored on both buttons so ToggleClickListener can read it back from the
        // tapped view. It is rewritten on each bind because recycled views move between positions.
        holder.toggleButton.setTag(position);
        holder.choosetoggle.setTag(position);
        holder.toggleButton
                .setOnClickListener(new ToggleClickListener(holder.choosetoggle));

        // set checkbox
        for (ImageItemBean purchase : selectedDataList) {
            if (purchase.imagePath.equals(dataList.get(position).imagePath)) {
                holder.toggleButton.setChecked(true);
                holder.choosetoggle.setVisibility(View.VISIBLE);
            }
        }
        // This check runs after the path loop and sets both the toggle and the overlay in either
        // branch, so it decides what the cell finally shows; contains relies on ImageItemBean's
        // equals.
        if (selectedDataList.contains(dataList.get(position))) {
            holder.toggleButton.setChecked(true);
            holder.choosetoggle.setVisibility(View.VISIBLE);

        } else {
            holder.toggleButton.setChecked(false);
            holder.choosetoggle.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: at density 1.5, 3 dip is 4.5,
     * plus 0.5 gives 5, while 10 dip at density 2 gives 20.5, truncated to 20.
     */
    public int dipToPx(int dip) {
        return (int) (dip * dm.density + 0.5f);
    }

    /**
     * Holds the cell's overlay button so the listener can hand it to the caller along with the
     * toggle.
     */
    private class ToggleClickListener implements View.OnClickListener {
        Button chooseBt;

        public ToggleClickListener(Button chooseBt) {
            this.chooseBt = chooseBt;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // The tag read back is the position stored in getView. The event is forwarded only
            // when a listener is set and the position is still inside the data, and the checked
            // state passed is the toggle's state after the tap. The analytics call runs for every
            // click, whether forwarded or not.
            if (v instanceof ToggleButton) {
                ToggleButton tb = (ToggleButton) v;
                int position = (Integer) tb.getTag();
                if (dataList != null && mOnItemClickListener != null && position < dataList.size()) {
                    mOnItemClickListener.onItemClick(tb,
                            position,
                            tb.isChecked(),
                            chooseBt);
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);

        }
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        mOnItemClickListener = l;
    }

    /**
     * Receives the toggle, its position, its new checked state and the overlay button, leaving the
     * selection bookkeeping to the caller.
     */
    public interface OnItemClickListener {
        void onItemClick(ToggleButton view, int position, boolean isChecked, Button chooseBt);
    }

    private class ViewHolder {
        public ImageView imageView;
        public TextView textView;
        public ToggleButton toggleButton;
        public Button choosetoggle;
    }
}
