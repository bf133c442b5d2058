/*
 * Feeds the MV theme list from IMVForm objects, with cells built by EffectItemViews showing each
 * form's name and icon. Only the chosen index is kept. No EffectInfo is stored, so a new one is
 * built from the form on every tap. The highlight starts on row 0, and setData() leaves that index
 * unchanged.
 */
package com.fennoren.ziliao.adapters.alivideo;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.aliyun.svideo.sdk.external.struct.form.IMVForm;
import com.fennoren.ziliao.bean.alivideo.EffectInfo;
import com.fennoren.ziliao.bean.alivideo.UIEditorPage;
import com.fennoren.ziliao.glide.ImageLoader;
import com.fennoren.ziliao.keyboard.EffectItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The MV themes of the video editor, each its picture and name. A tap hands an MV effect with the
 * theme's aspect versions to the listener and, when the listener leaves it, makes it the chosen
 * one.
 */
public class ImvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context mContext;
    private List<IMVForm> mData = new ArrayList<>();
    private int mSelectedPos;
    private EffectItemClickListener mOnItemClickListener;

    public ImvAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<IMVForm> data) {
        mData = data == null ? new ArrayList<IMVForm>() : data;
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
        IMVForm form = mData.get(position);
        // A null form shows an empty name and loads no picture. A form without an icon shows only
        // its name.
        EffectItemViews.name(holder.itemView).setText(form == null ? "" : form.getName());
        if (form != null && form.getIcon() != null) {
            ImageLoader.with(EffectItemViews.icon(holder.itemView)).load(form.getIcon());
        }
        EffectItemViews.setChosen(holder.itemView, position == mSelectedPos);
        holder.itemView.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            IMVForm item = mData.get(pos);
            EffectInfo info = new EffectInfo();
            info.type = UIEditorPage.MV;
            // The id comes from the form, and list carries the form's aspect versions. A null form
            // gives id 0 and a null list.
            info.id = item == null ? 0 : item.getId();
            info.list = item == null ? null : item.getAspectList();
            // As in FilterAdapter, a listener that returns true keeps the highlight where it was.
            // Otherwise the tapped row becomes the chosen one and all rows are rebound.
            if (mOnItemClickListener == null || !mOnItemClickListener.onItemClick(info, pos)) {
                mSelectedPos = pos;
                notifyDataSetChanged();
            }
        });
    }
}
