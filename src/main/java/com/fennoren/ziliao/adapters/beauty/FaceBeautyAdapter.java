/*
 * Binds beauty settings into rows where the selected row swaps its icon for its progress value and
 * is marked selected, while every other row shows its icon. Selection is one stored index,
 * compared against each row's adapter position during binding.
 */
package com.fennoren.ziliao.adapters.beauty;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.bean.FaceBeautyBean;
import com.fennoren.ziliao.ui.widgets.CircleImageView;

import java.util.List;

public class FaceBeautyAdapter extends BaseQuickAdapter<FaceBeautyBean, BaseViewHolder> {
    /**
     * -1 is below every row position, so no row starts selected.
     */
    private int mSelectedPosition = -1;

    public void setSelectedPosition(int selectedPosition) {
        mSelectedPosition = selectedPosition;
        // Redraws every row so the previously selected row loses its state and the new one gains
        // it.
        notifyDataSetChanged();
    }

    public FaceBeautyAdapter(@Nullable List<FaceBeautyBean> data) {
        super(R.layout.layout_beauty_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FaceBeautyBean item) {
        CircleImageView img = (CircleImageView) helper.getView(R.id.img_beauty_item);
        TextView txtTitle = (TextView) helper.getView(R.id.tv_beauty_item_title);
        TextView txtName = (TextView) helper.getView(R.id.tv_beauty_item_name);
        View root = helper.getView(R.id.fl_beauty_item);

        txtTitle.setText(item.progress + "");
        // The name line also carries the value, e.g. name "Smooth" with progress 40 gives "Smooth
        // 40".
        txtName.setText(item.name + " " + item.progress);
        img.setImageResource(item.res);

        if (mSelectedPosition == helper.getAdapterPosition()) {
            img.setVisibility(View.GONE);
            txtTitle.setVisibility(View.VISIBLE);
            root.setSelected(true);
        } else {
            img.setVisibility(View.VISIBLE);
            txtTitle.setVisibility(View.GONE);
            root.setSelected(false);
        }
    }
}
