/*
 * Backs a RecyclerView that shows either effect icons or filter icons with Chinese labels, chosen
 * by mode, and keeps one item marked selected. The selection lives in selectionStates, one Boolean
 * per item, together with selectedPosition. Binding paints each item from that list, and a click
 * unmarks the old item, marks the new one and reports the position to the listener. When built
 * with type MODE_FILTER, the starting filter index comes from SharedPreferences under the cache
 * key; effect mode always starts on index 1.
 */
package com.faceunity.ui.effect;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.faceunity.R;
import com.faceunity.ui.view.EffectAndFilterItemView;
import com.faceunity.utils.SharedPreferencesHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Description:道具效果和美颜滤镜的适配器
 */
public class EffectAndFilterAdapter extends RecyclerView.Adapter {
    public static final String[] NO_EFFECT_NAMES = {"none"};
    /**
     * FILTER_NAMES, FILTER_NAMES_ZH and FILTER_ICONS each hold 30 entries aligned by index, so one
     * position means the same filter in all three; a new filter must go into all three at the same
     * index.
     */
    public static final String[] FILTER_NAMES = {"nature", "electric", "slowlived", "tokyo", "warm", "polaroid",
            "crimson", "concrete", "kodak", "cyan", "autumn", "sunshine", "pearl", "girly", "pink",
            "HDR", "blackwhite", "cold", "red tea", "refreshing", "Japanese", "silver", "sweet",
            "forest", "sakura", "hongkong", "cloud", "cruz", "keylime", "lucky"};
    /**
     * Holds 14 icons; index 0 is ic_delete_all, and effect mode preselects index 1.
     */
    private static final int[] EFFECT_ICONS = {R.mipmap.ic_delete_all, R.mipmap.tiara, R.mipmap.item0208,
            R.mipmap.yellowear, R.mipmap.princesscrown, R.mipmap.mood, R.mipmap.deer, R.mipmap.beagledog,
            R.mipmap.item0501, R.mipmap.colorcrown, R.mipmap.item0210, R.mipmap.happyrabbi,
            R.mipmap.item0204, R.mipmap.hartshorn};
    private static final String[] FILTER_NAMES_ZH = {"自然", "兴奋", "慢生活", "日系", "温暖", "宝丽来",
            "赤红", "混凝土", "柯达", "青色", "秋色", "阳光", "珍珠", "初美", "粉嫩", "HDR", "黑白",
            "冷调", "红茶", "清凉", "日系人像", "银色", "甜美", "森林", "樱空", "香港", "云彩", "克鲁兹", "青柠", "幸运"};
    private static final int[] FILTER_ICONS = {R.mipmap.nature, R.mipmap.electric, R.mipmap.slowlived, R.mipmap.tokyo,
            R.mipmap.warm, R.mipmap.polaroid, R.mipmap.crimson, R.mipmap.concrete, R.mipmap.kodak, R.mipmap.cyan,
            R.mipmap.autumn, R.mipmap.sunshine, R.mipmap.pearl,
            R.mipmap.girly, R.mipmap.pink, R.mipmap.hdr, R.mipmap.blackwhite, R.mipmap.cold, R.mipmap.redtea, R.mipmap.refreshing,
            R.mipmap.japanese,
            R.mipmap.silver, R.mipmap.sweet, R.mipmap.forest, R.mipmap.sakura, R.mipmap.hongkong, R.mipmap.cloud, R.mipmap.cruz, R.mipmap.keylime, R.mipmap.lucky
    };
    public static final int MODE_EFFECT = 0;
    public static final int MODE_FILTER = 1;

    public static final int MODE_FILTER_DEFAULT = 1;

    private int mode;
    private String cacheKey;
    private ArrayList<Boolean> selectionStates;
    private int selectedPosition = -1;

    /**
     * Static, so every adapter instance shares it and each constructor overwrites it; only
     * initSelection reads it.
     */
    private static int savedSelection = 0;
    private RecyclerView recyclerView;
    private OnItemSelectedListener selectionListener;
    private Context context;

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemViewHolder((ItemViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }


    /**
     * type decides whether the saved filter index is loaded, and mode decides which item set is
     * shown. No listener can be set yet, so the selection made here is reported to no one. In
     * filter mode the stored index must lie from 0 to 29, or selectPosition fails on the list.
     */
    public EffectAndFilterAdapter(int type, RecyclerView recyclerView, int mode, String cacheKey, Context context) {
        this.recyclerView = recyclerView;
        this.mode = mode;
        this.cacheKey = cacheKey;
        selectionStates = new ArrayList<>();

        if (type == MODE_FILTER) {
            savedSelection = SharedPreferencesHelper.getInt(context,cacheKey + SharedPreferencesHelper.BEAUTY_FILTER_NAME, 0);
        } else {
            savedSelection = 0;
        }
        initSelection();
    }


    @Override
    public int getItemCount() {
        return mode == MODE_EFFECT ? EFFECT_ICONS.length : FILTER_ICONS.length;
    }

    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(new EffectAndFilterItemView(parent.getContext(), mode));
    }

    public void bindItemViewHolder(final ItemViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // Entries start as null, so null counts as unselected.
        if (selectionStates.get(position) != null && selectionStates.get(position)) {
            holder.itemView.setSelectedBackground();
        } else {
            holder.itemView.setUnselectedBackground();
        }

        if (mode == MODE_EFFECT) {
            holder.itemView.setItemIcon(EFFECT_ICONS[position % EFFECT_ICONS.length]);
        } else {
            holder.itemView.setItemIcon(FILTER_ICONS[position % FILTER_ICONS.length]);
            // The label array is indexed modulo FILTER_ICONS.length, which works because both
            // arrays hold 30 entries.
            holder.itemView.setItemText(FILTER_NAMES_ZH[position % FILTER_ICONS.length].toUpperCase());
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // A click on the already selected item skips this. Otherwise the old item is
                // repainted if it is on screen, since findViewHolderForAdapterPosition returns
                // null when it is not, and its flag is cleared so it binds unselected after
                // scrolling back.
                if (selectedPosition != position) {
                    ItemViewHolder selectedHolder = (ItemViewHolder) recyclerView.findViewHolderForAdapterPosition(selectedPosition);
                    if (selectedHolder != null) {
                        selectedHolder.itemView.setUnselectedBackground();
                    }
                    selectionStates.set(selectedPosition, false);
                }
                holder.itemView.setSelectedBackground();

                // With item 1 selected, a click on item 5 clears flag 1, sets flag 5, stores 5 and
                // calls the listener with 5.
                selectPosition(position);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void initSelection() {
        if (selectionStates == null) {
            return;
        }
        selectionStates.clear();
        if (mode == MODE_EFFECT) {
            // Arrays.asList over a new Boolean array gives one null per item, matching
            // getItemCount for this mode.
            selectionStates.addAll(Arrays.asList(new Boolean[EFFECT_ICONS.length]));
            selectPosition(1);
        } else {
            selectionStates.addAll(Arrays.asList(new Boolean[FILTER_ICONS.length]));
            selectPosition(savedSelection);
        }
    }

    private void selectPosition(int position) {
        // Negative positions leave everything unchanged; clearing the previous flag is left to the
        // click handler.
        if (position < 0) {
            return;
        }
        selectionStates.set(position, true);
        selectedPosition = position;
        if (selectionListener != null) {
            selectionListener.onItemSelected(position);
        }
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.selectionListener = listener;
    }


    public interface OnItemSelectedListener {
        void onItemSelected(int position);
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        EffectAndFilterItemView itemView;

        /**
         * The cast relies on createItemViewHolder always passing an EffectAndFilterItemView; the
         * field hides the base itemView with that narrower type.
         */
        ItemViewHolder(View itemView) {
            super(itemView);
            this.itemView = (EffectAndFilterItemView) itemView;
        }
    }
}
