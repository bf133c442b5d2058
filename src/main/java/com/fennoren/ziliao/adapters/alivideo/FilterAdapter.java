/*
 * Feeds the video editor's colour-filter or animation-effect list from a list of effect folder
 * paths, with cells built by EffectItemViews. The chosen row is kept twice: its index in
 * mSelectedPos and its EffectInfo in mSelectedEffectInfo. setDataList() and a tap update both,
 * while setSelectedPos() and setSelectedEffectInfo() each change only one. EffectInfo objects are
 * never stored per row; effectAt() makes a new one from the current list whenever one is needed,
 * carrying the row index as id and the folder path.
 */
package com.fennoren.ziliao.adapters.alivideo;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.fennoren.ziliao.bean.alivideo.EffectInfo;
import com.fennoren.ziliao.bean.alivideo.UIEditorPage;
import com.fennoren.ziliao.glide.ImageLoader;
import com.fennoren.ziliao.keyboard.EffectItemClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The colour filters (type 0) or animation effects (type 1) of the video editor, one cell per
 * effect folder with its icon (icon.png in the folder) and name. A tap hands the effect to the
 * click listener and, when the listener leaves it, makes it the chosen one. Animation effects are
 * held down to apply: the long-click listener hears the press and the touch listener the
 * release.
 */
public class FilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemLongClickListener {
        boolean onItemLongClick(EffectInfo info, int position);
    }

    public interface OnItemTouchListener {
        void onItemTouch(int action, int y, EffectInfo info);
    }

    private final Context mContext;
    /**
     * A value of 1 means animation effects, which also wires the long-press and touch handling.
     * Any other value means colour filters.
     */
    private final int mType;
    private List<String> mDataList = new ArrayList<>();
    /**
     * Index into mDataList of the highlighted cell. It starts at 0, so the first cell counts as
     * chosen until something else is picked.
     */
    private int mSelectedPos;
    private EffectInfo mSelectedEffectInfo;
    private EffectItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;
    private OnItemTouchListener mOnItemTouchListener;

    public FilterAdapter(Context context, int type) {
        mContext = context;
        mType = type;
    }

    /**
     * A null list becomes an empty one, and the chosen index is kept when it still fits. For
     * example, index 7 with a new list of 5 falls back to 0. The chosen EffectInfo is then rebuilt
     * from the new list, or set to null when the list is empty.
     */
    public void setDataList(List<String> dataList) {
        mDataList = dataList == null ? new ArrayList<String>() : dataList;
        if (mSelectedPos >= mDataList.size()) {
            mSelectedPos = 0;
        }
        mSelectedEffectInfo = mDataList.isEmpty() ? null : effectAt(mSelectedPos);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(EffectItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        mOnItemLongClickListener = listener;
    }

    public void setOnItemTouchListener(OnItemTouchListener listener) {
        mOnItemTouchListener = listener;
    }

    /**
     * Moves only the highlight; mSelectedEffectInfo is left as it was, so callers that need both
     * in step also call setSelectedEffectInfo().
     */
    public void setSelectedPos(int selectedPos) {
        mSelectedPos = selectedPos;
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return mSelectedPos;
    }

    public void setSelectedEffectInfo(EffectInfo info) {
        mSelectedEffectInfo = info;
    }

    public EffectInfo getSelectedEffectInfo() {
        return mSelectedEffectInfo;
    }

    /**
     * Type FILTER_EFFECT is used for animation effects and FILTER otherwise. The row index becomes
     * the id and the row's folder path the path. Each call returns a new object.
     */
    private EffectInfo effectAt(int position) {
        EffectInfo info = new EffectInfo();
        info.type = mType == 1 ? UIEditorPage.FILTER_EFFECT : UIEditorPage.FILTER;
        info.id = position;
        info.setPath(mDataList.get(position));
        return info;
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(EffectItemViews.create(mContext)) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        String path = mDataList.get(position);
        // A null path gives an empty name and skips the icon load, so this bind leaves the icon
        // view untouched.
        File folder = path == null ? null : new File(path);
        EffectItemViews.name(holder.itemView).setText(folder == null ? "" : folder.getName());
        if (folder != null) {
            ImageLoader.with(EffectItemViews.icon(holder.itemView)).load(new File(folder, "icon.png"));
        }
        EffectItemViews.setChosen(holder.itemView, position == mSelectedPos);
        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time rather than taken from the bind, because rows can
            // move after binding. A tap on a row with no current adapter position is ignored.
            int pos = holder.getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            EffectInfo info = effectAt(pos);
            // A listener that returns true takes over the tap, and the highlight stays where it
            // was. With no listener, or a false result, the tapped row becomes the chosen one and
            // every row is rebound so the highlight moves.
            if (mOnItemClickListener == null || !mOnItemClickListener.onItemClick(info, pos)) {
                mSelectedPos = pos;
                mSelectedEffectInfo = info;
                notifyDataSetChanged();
            }
        });
        // Only animation effects get press handling. Holders of other types never have these two
        // listeners set here.
        if (mType == 1) {
            holder.itemView.setOnLongClickListener(v -> {
                int pos = holder.getAdapterPosition();
                // The long press counts as handled only when a listener exists and returns true.
                // Otherwise the gesture stays unconsumed, and the click listener may still fire on
                // release.
                return pos != RecyclerView.NO_POSITION && mOnItemLongClickListener != null
                        && mOnItemLongClickListener.onItemLongClick(effectAt(pos), pos);
            });
            holder.itemView.setOnTouchListener((v, event) -> {
                int action = event.getActionMasked();
                int pos = holder.getAdapterPosition();
                // Only the end of the gesture is reported, with the finger's y inside the cell.
                // The start of the press reaches the caller through the long-click listener
                // instead.
                if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
                        && mOnItemTouchListener != null && pos != RecyclerView.NO_POSITION) {
                    mOnItemTouchListener.onItemTouch(action, (int) event.getY(), effectAt(pos));
                }
                // Returning false lets the view keep processing the touch, which is what drives
                // its click and long-click listeners.
                return false;
            });
        }
    }
}
