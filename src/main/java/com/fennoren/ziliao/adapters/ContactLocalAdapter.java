/*
 * Binds local contact rows, showing the name and then either an add-friend button or a right arrow
 * depending on whether customerId is empty. Clicks on the add-friend button go to the adapter's
 * child-click listener.
 */
package com.fennoren.ziliao.adapters;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.bean.ContactBean;

import java.util.List;

public class ContactLocalAdapter extends BaseQuickAdapter<ContactBean,BaseViewHolder> {
    public ContactLocalAdapter(@Nullable List<ContactBean> data) {
        super(R.layout.item_contact_loction,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ContactBean item) {
        helper.setText(R.id.item_contact_name,item.name);
        // setGone(id, true) means visible. An empty customerId shows the add-friend button, and a
        // non-empty one shows the arrow instead.
        helper.addOnClickListener(R.id.txt_add_friend)
                .setGone(R.id.txt_add_friend,TextUtils.isEmpty(item.customerId))
                .setGone(R.id.img_right_arrow, !TextUtils.isEmpty(item.customerId));
    }
}
