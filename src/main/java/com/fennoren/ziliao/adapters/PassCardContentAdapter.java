/*
 * Binds each pass-card benefit row from resource ids held by the bean: title, content and icon. A
 * "more" arrow is shown only when the item's action is enabled.
 */
package com.fennoren.ziliao.adapters;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.bean.PassCardContentBean;

import java.util.List;

public class PassCardContentAdapter extends BaseQuickAdapter<PassCardContentBean, BaseViewHolder> {
    public PassCardContentAdapter(@Nullable List<PassCardContentBean> data) {
        super(R.layout.item_passcard_content_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PassCardContentBean item) {
        helper.setText(R.id.tv_title, item.getTitleRes())
                .setText(R.id.tv_content, item.getContentRes())
                .setImageResource(R.id.iv_icon, item.getIconRes());
        // `INVISIBLE`, not `GONE`, keeps the arrow's space so text stays aligned across rows.
        helper.getView(R.id.iv_more).setVisibility(item.isActionEnable() ? View.VISIBLE : View.INVISIBLE);
    }
}
