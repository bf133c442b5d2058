/*
 * Builds each cell in code as a thumbnail with a translucent mark layered on top, and binds it
 * from the FileBean at that position. The mark reflects each file's own isSelected flag, and only
 * while figure mode is on. Callers that change those flags must notify for the marks to update.
 * Click handlers resolve the position at tap time and pass the adapter, so the listener can read
 * the item through getItem.
 */
package com.fennoren.ziliao.adapters.alivideo;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.fennoren.ziliao.glide.ImageLoader;
import com.fennoren.ziliao.lib.gallerypick.bean.FileBean;
import com.fennoren.ziliao.util.media.GalleryAdapter2;

import java.util.ArrayList;
import java.util.List;

/**
 * The recorder's gallery: a square thumbnail per picture or video of the device. In figure mode
 * (several pictures for one video) the chosen ones are marked. Taps and long presses go to the
 * listeners with the adapter and the position.
 */
public class AliGalleryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        /**
         * The adapter ignores the result of a click.
         */
        boolean onItemClick(AliGalleryAdapter adapter, int position);
    }

    public interface OnItemLongClickListener {
        /**
         * Returning true consumes the long press; returning false, or having no listener, lets it
         * fall through to other handling.
         */
        boolean onItemLongClick(AliGalleryAdapter adapter, View view, int position);
    }

    private final GalleryAdapter2 mGalleryAdapter;
    private List<FileBean> mData = new ArrayList<>();
    private int mType;
    private boolean mFigureMode;
    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;

    public AliGalleryAdapter(GalleryAdapter2 galleryAdapter) {
        mGalleryAdapter = galleryAdapter;
    }

    /**
     * The files to show; type 1 is videos, 0 pictures.
     */
    public void setData(List<FileBean> data, int type) {
        // The list is kept, not copied, and getData returns this same list, so changes to it show
        // after the next notify.
        mData = data == null ? new ArrayList<FileBean>() : data;
        mType = type;
        notifyDataSetChanged();
    }

    public List<FileBean> getData() {
        return mData;
    }

    public FileBean getItem(int position) {
        return mData.get(position);
    }

    public void setFigureMode(boolean figureMode) {
        mFigureMode = figureMode;
        // Redraws every cell so the marks appear or vanish at once.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        mOnItemLongClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FrameLayout cell = new FrameLayout(parent.getContext());
        // Row height is a quarter of the list's width, so 1080 px gives 270 px rows. Before the
        // list is measured its width is 0, and the row wraps its content instead.
        int size = parent.getWidth() > 0 ? parent.getWidth() / 4 : ViewGroup.LayoutParams.WRAP_CONTENT;
        cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
        ImageView thumb = new ImageView(parent.getContext());
        thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cell.addView(thumb, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Added after the thumbnail so it draws over it; onBindViewHolder finds both views by
        // these child indices.
        View mark = new View(parent.getContext());
        mark.setBackgroundColor(0x66FF4E70);
        cell.addView(mark, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return new RecyclerView.ViewHolder(cell) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        FrameLayout cell = (FrameLayout) holder.itemView;
        ImageView thumb = (ImageView) cell.getChildAt(0);
        View mark = cell.getChildAt(1);
        FileBean file = mData.get(position);
        ImageLoader.with(thumb).load(file.getPath(), 0, new CenterCrop());
        // Hidden whenever figure mode is off, whatever the file's flag says.
        mark.setVisibility(mFigureMode && file.isSelected() ? View.VISIBLE : View.GONE);
        cell.setOnClickListener(v -> {
            int adapterPosition = holder.getAdapterPosition();
            if (mOnItemClickListener != null && adapterPosition != RecyclerView.NO_POSITION) {
                mOnItemClickListener.onItemClick(this, adapterPosition);
            }
        });
        cell.setOnLongClickListener(v -> {
            int adapterPosition = holder.getAdapterPosition();
            // With no listener or a stale position, the long press is not consumed.
            return mOnItemLongClickListener != null && adapterPosition != RecyclerView.NO_POSITION
                    && mOnItemLongClickListener.onItemLongClick(this, v, adapterPosition);
        });
    }
}
