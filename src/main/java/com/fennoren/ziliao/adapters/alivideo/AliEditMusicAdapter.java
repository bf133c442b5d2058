/*
 * Binds each music entry to a shared effect cell (picture, name, chosen state). On a tap it builds
 * the effect for that row and offers it to the listener. The chosen position lives only in the
 * adapter: setSelectedPos changes it silently, while a tap the listener does not consume moves it
 * and redraws every row.
 */
package com.fennoren.ziliao.adapters.alivideo;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.fennoren.ziliao.bean.alivideo.AliEditMusicBean;
import com.fennoren.ziliao.bean.alivideo.EffectInfo;
import com.fennoren.ziliao.bean.alivideo.UIEditorPage;
import com.fennoren.ziliao.keyboard.EffectItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The music choices of the video editor (no music, record a voice, local music, more music...),
 * each a picture with its name; the chosen one is highlighted. A tap hands an AUDIO_MIX effect
 * with the music's path to the listener; when the listener leaves it, the tapped row becomes the
 * chosen one.
 */
public class AliEditMusicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context mContext;
    private List<AliEditMusicBean> mDataList = new ArrayList<>();
    /**
     * Starts at 0, so the first entry is highlighted until something changes it.
     */
    private int mSelectedPos;
    private EffectItemClickListener mOnItemClickListener;

    public AliEditMusicAdapter(Context context) {
        mContext = context;
    }

    public void setDataList(List<AliEditMusicBean> dataList) {
        mDataList = dataList == null ? new ArrayList<AliEditMusicBean>() : dataList;
        notifyDataSetChanged();
    }

    /**
     * Does not notify: the new highlight appears only at the next rebind.
     */
    public void setSelectedPos(int selectedPos) {
        mSelectedPos = selectedPos;
    }

    public void setOnItemClickListener(EffectItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // ViewHolder is abstract, hence the empty anonymous subclass.
        return new RecyclerView.ViewHolder(EffectItemViews.create(mContext)) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        AliEditMusicBean bean = mDataList.get(position);
        EffectItemViews.icon(holder.itemView).setImageResource(bean.picRes);
        EffectItemViews.name(holder.itemView).setText(bean.name);
        EffectItemViews.setChosen(holder.itemView, position == mSelectedPos);
        holder.itemView.setOnClickListener(v -> {
            // Read at click time rather than captured from position, since rows may have moved.
            // NO_POSITION means the row is being removed or the data has just changed.
            int pos = holder.getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            EffectInfo info = new EffectInfo();
            info.type = UIEditorPage.AUDIO_MIX;
            // The id is the row index, so the third entry gives id 2.
            info.id = pos;
            info.setPath(mDataList.get(pos).musicPath);
            if (mOnItemClickListener == null || !mOnItemClickListener.onItemClick(info, pos)) {
                mSelectedPos = pos;
                // Redraws all rows, so the old highlight is cleared as the new one is drawn.
                notifyDataSetChanged();
            }
        });
    }
}
