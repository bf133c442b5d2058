/*
 * Binds friend rows for an AbsListView through FKAdapter. The list type given to the constructor
 * decides which follow, unfollow or arrow controls appear, whether letter section headers are
 * shown, and what request a tap sends. Tapping the follow container sends a relation request for
 * the current user against that friend. On success the row is removed and the list refreshed.
 */
package com.fennoren.ziliao.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.adapters.base.AdapterHolder;
import com.fennoren.ziliao.adapters.base.FKAdapter;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.bean.BaseUrlBean;
import com.fennoren.ziliao.bean.FriendBean;
import com.fennoren.ziliao.bean.RelationType;
import com.fennoren.ziliao.glide.ImageLoader;
import com.fennoren.ziliao.http.api.base.BaseRequest;
import com.fennoren.ziliao.http.api.http.ApiUrls;
import com.fennoren.ziliao.http.chat.RelationRequest;
import com.fennoren.ziliao.util.ToastHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import okhttp3.Call;

public class ContactListAdapter extends FKAdapter<FriendBean> {

    /**
     * The current user's id, read once from LaiXiApplication.ub at construction; it stays "" when
     * no user is set.
     */
    private String customId = "";
    private Context context;
    /**
     * A RelationType constant that picks the controls, header behavior and request type for every
     * row.
     */
    private int type;
    /**
     * Holds the request from the most recent tap; each tap replaces it with a new one.
     */
    private RelationRequest mChangeTypeProtocol;

    public ContactListAdapter(AbsListView mGridView, List<FriendBean> dataList, int layoutId, Context context, int type) {
        super(mGridView, dataList, layoutId);
        this.context = context;
        this.type = type;
        if (LaiXiApplication.ub != null) {
            customId = LaiXiApplication.ub.customerId;
        }
    }

    @Override
    public void convert(AdapterHolder viewHolder, FriendBean item, boolean isScrolling, final int position) {
        super.convert(viewHolder, item, isScrolling, position);
        viewHolder.setText(R.id.item_contact_name, item.nickName);
        ImageView image = (ImageView) viewHolder.getView(R.id.item_contact_icon);
        String photoUrl = item.photo;
        if (!TextUtils.isEmpty(photoUrl)) {
            ImageLoader.with(image).load(photoUrl + ApiUrls.resize200Suffix, R.drawable.ic_none_head, new CenterCrop());
        } else {
            // With no photo, a default avatar is chosen by sex: 0 is female, anything else is
            // male.
            ImageLoader.with(image).load(item.sex == 0 ? R.drawable.ic_normal_female : R.drawable.ic_normal_male,
                    R.drawable.ic_none_head, new CenterCrop());
        }
        View view = viewHolder.getView(R.id.item_contact_fllowcontainer);
        // An empty age is shown as "0岁".
        viewHolder.setText(R.id.txt_contact_age, TextUtils.isEmpty(item.age) ? "0岁" : item.age + "岁");
        viewHolder.getView(R.id.txt_contact_age).setSelected(LaiXiApplication.isLady(item.sex));
        // Friends and focus lists show the follow control, the fans list shows the unfollow
        // control, and both search lists show only the arrow. Any other type changes none of these
        // views.
        if (type == RelationType.FRIENDSLIST) {

            viewHolder.getView(R.id.item_contact_follow).setVisibility(View.VISIBLE);
            viewHolder.getView(R.id.item_contact_unfollow).setVisibility(View.GONE);
        } else if (type == RelationType.FOCUSLIST) {
            viewHolder.getView(R.id.item_contact_follow).setVisibility(View.VISIBLE);
            viewHolder.getView(R.id.item_contact_unfollow).setVisibility(View.GONE);
        } else if (type == RelationType.FANSLIST) {
            viewHolder.getView(R.id.item_contact_follow).setVisibility(View.GONE);
            viewHolder.getView(R.id.item_contact_unfollow).setVisibility(View.VISIBLE);
        } else if (type == RelationType.SEARCHLIST) {
            viewHolder.getView(R.id.item_contact_arraw).setVisibility(View.VISIBLE);
            viewHolder.getView(R.id.item_contact_follow).setVisibility(View.GONE);
            viewHolder.getView(R.id.item_contact_unfollow).setVisibility(View.GONE);
        } else if (type == RelationType.BLACKSEARCHLIST) {
            viewHolder.getView(R.id.item_contact_arraw).setVisibility(View.VISIBLE);
            viewHolder.getView(R.id.item_contact_follow).setVisibility(View.GONE);
            viewHolder.getView(R.id.item_contact_unfollow).setVisibility(View.GONE);
        }


        // Writes "#" into the bean itself, so later calls to getPositionForSection see a letter
        // instead of null.
        if (item.sortLetters == null) {
            item.sortLetters = "#";
        }
        // A header shows only on the first row with that letter. For sortLetters A, A, B, row 0
        // shows A, row 1 none, and row 2 shows B.
        char sortLetter = item.sortLetters.charAt(0);
        //根据sortLetters的首字母，判断位置
        int sectionPosition = getPositionForSection(sortLetter);
        // The search list never shows headers and gets no click listener on the follow container.
        if (type == RelationType.SEARCHLIST) {
            viewHolder.getView(R.id.item_contact_tv_header).setVisibility(View.GONE);
        } else {
            //当前项的索引==该字母索引，需要显示列表头
            if (sectionPosition == position) {
                viewHolder.setText(R.id.item_contact_tv_header, item.sortLetters);
                viewHolder.getView(R.id.item_contact_tv_header).setVisibility(View.VISIBLE);
            } else {
                viewHolder.getView(R.id.item_contact_tv_header).setVisibility(View.GONE);
            }
            // The listener captures the position from this bind and passes it to
            // changeCustomerState.
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    changeCustomerState(position);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    /**
     * 返回首字母为给定字符的第一个列表项位置，没有则返回-1
     */
    public int getPositionForSection(int sectionIndex) {
        // Scans from the top and returns the first index whose upper-cased first character equals
        // the given code, such as 'B' (66). Entries with null sortLetters are skipped.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = mDatas.get(i).sortLetters;
            if (sortStr == null) continue;
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == sectionIndex) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The friends list sends removeFollow, the focus list unfollow and the fans list follow. Other
     * types send no request, but a listener is still attached.
     */
    private void changeCustomerState(int position) {


        mChangeTypeProtocol = new RelationRequest();
        final RelationRequest request = mChangeTypeProtocol;
        try {
            final FriendBean friend = mDatas.get(position);
            if (type == RelationType.FRIENDSLIST) {
                request.removeFollow(customId, friend.customerId + "", context);
            } else if (type == RelationType.FOCUSLIST) {
                request.unfollow(customId, friend.customerId + "", context);
            } else if (type == RelationType.FANSLIST) {
                request.follow(customId, friend.customerId + "", context);
            }

            // The bean captured at tap time is removed by object, not by position, so the right
            // row goes even if the list shifted. A non-zero code only shows a toast.
            request.setListener(new BaseRequest.ResultListener<BaseUrlBean>() {
                @Override
                public void successCallback(BaseUrlBean bean) {

                    // On success the item that was clicked is removed; any exception is swallowed.
                    if (bean.code == 0) {
                        try {
                            mDatas.remove(friend);
                            refresh(mDatas);
                        } catch (Exception e) {

                        }
                    } else {
                        ToastHelper.showToast(context, "操作失败");
                    }
                }

                @Override
                public void errorCallback(Call call, Exception e) {
                    ToastHelper.showToast("关系改变失败,请重试!", mCxt);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            ToastHelper.showToast("关系改变失败,请重试!", mCxt);
        }

    }
}
