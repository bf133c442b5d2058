/*
 * Fills shared effect cells with each paster's name and icon. On a tap, it turns the paster at the
 * tapped position into an effect whose type is the page the adapter was made for. Unlike the music
 * list it keeps no chosen row, so a tap changes nothing in the list itself.
 */
package com.fennoren.ziliao.adapters.alivideo;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.aliyun.svideo.sdk.external.struct.form.PasterForm;
import com.fennoren.ziliao.bean.alivideo.EffectInfo;
import com.fennoren.ziliao.bean.alivideo.UIEditorPage;
import com.fennoren.ziliao.glide.ImageLoader;
import com.fennoren.ziliao.keyboard.EffectItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The captions or moving stickers (by the page given) of the video editor, each its picture and
 * name. A tap hands the paster as an effect of that page to the listener.
 */
public class CaptionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context mContext;
    /**
     * Fixed for the adapter's life; every effect it builds carries this type.
     */
    private final UIEditorPage mPage;
    private List<PasterForm> mData = new ArrayList<>();
    private EffectItemClickListener mOnItemClickListener;

    public CaptionAdapter(Context context, UIEditorPage page) {
        mContext = context;
        mPage = page;
    }

    public void setData(List<PasterForm> data) {
        mData = data == null ? new ArrayList<PasterForm>() : data;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(EffectItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(EffectItemViews.create(mContext)) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        PasterForm form = mData.get(position);
        // A null entry is drawn with an empty name and no icon load.
        EffectItemViews.name(holder.itemView).setText(form == null ? "" : form.getName());
        if (form != null && form.getIcon() != null) {
            ImageLoader.with(EffectItemViews.icon(holder.itemView)).load(form.getIcon());
        }
        holder.itemView.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            // Without a listener, no effect is built at all.
            if (pos == RecyclerView.NO_POSITION || mOnItemClickListener == null) {
                return;
            }
            PasterForm item = mData.get(pos);
            EffectInfo info = new EffectInfo();
            info.type = mPage;
            // A null entry yields id 0 and a null path; otherwise the effect takes the paster's id
            // and download URL.
            info.id = item == null ? 0 : item.getId();
            info.setPath(item == null ? null : item.getDownloadUrl());
            // The listener's return value is not used.
            mOnItemClickListener.onItemClick(info, pos);
        });
    }
}
