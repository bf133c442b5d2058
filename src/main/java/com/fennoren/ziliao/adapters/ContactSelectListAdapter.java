/*
 * Binds friend rows for single selection through FKAdapter. Each row shows a display name, a
 * gender icon, an avatar with 5-pixel rounded corners, and a radio button that mirrors the item's
 * isChecked flag. Section headers are always hidden. getPositionForSection finds the first row for
 * a given letter.
 */
package com.fennoren.ziliao.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.adapters.base.AdapterHolder;
import com.fennoren.ziliao.adapters.base.FKAdapter;
import com.fennoren.ziliao.bean.FriendBean;
import com.fennoren.ziliao.glide.ImageLoader;
import com.fennoren.ziliao.glide.transform.RoundedCornerTransform;

import java.util.List;

public class ContactSelectListAdapter extends FKAdapter<FriendBean> {


    private Context context;

    public ContactSelectListAdapter(AbsListView mGridView, List<FriendBean> dataList, int layoutId, Context context) {
        super(mGridView, dataList, layoutId);
        this.context = context;
    }

    @Override
    public void convert(AdapterHolder viewHolder, FriendBean item, boolean isScrolling, final int position) {
        super.convert(viewHolder, item, isScrolling, position);
        // A non-empty remark name takes precedence over the nickname.
        if (TextUtils.isEmpty(item.remarkName)){
            viewHolder.setText(R.id.item_contact_name,item.nickName);
        } else {
            viewHolder.setText(R.id.item_contact_name, item.remarkName);
        }
        // sex 1 gets the male icon; any other value gets the female icon.
        viewHolder.setImageResource(R.id.item_contact_gender, item.sex == 1 ? R.drawable.ic_male :R.drawable.ic_female);
        ImageView image = (ImageView) viewHolder.getView(R.id.item_contact_icon);
        String photoUrl = item.photo;
        if (!TextUtils.isEmpty(photoUrl)) {
            ImageLoader.with(image).load(photoUrl , R.drawable.ic_none_head, new RoundedCornerTransform(context, 5));
        } else {
            // With no photo, sex 0 gets the female default avatar and any other value the male
            // one, both rounded.
            ImageLoader.with(image).load(item.sex == 0 ? R.drawable.ic_normal_female : R.drawable.ic_normal_male,
                    R.drawable.ic_none_head, new RoundedCornerTransform(context, 5));
        }

        RadioButton item_select_rdb = (RadioButton) viewHolder.getView(R.id.item_select_rdb);
        // The radio state is read from the data at this position, so changing isChecked and
        // rebinding is what changes the button.
        item_select_rdb.setChecked(mDatas.get(position).isChecked);

        // getPositionForSection reads sortLetters with no null check, so this default matters for
        // rows that have already been bound.
        if (item.sortLetters == null) {
            item.sortLetters = "#";
        }
        viewHolder.getView(R.id.item_contact_tv_header).setVisibility(View.GONE);
    }


    /**
     * 返回首字母为给定字符的第一个列表项位置，没有则返回-1
     */
    public int getPositionForSection(int sectionIndex) {
        // Linear scan that returns the first index whose upper-cased first character equals the
        // given code, or -1 if none matches.
        for (int i = 0; i < getCount(); i++) {

            char firstChar = mDatas.get(i).sortLetters.toUpperCase().charAt(0);
            if (firstChar == sectionIndex) {
                return i;
            }
        }
        return -1;
    }
}
