/*
 * Each row binds avatar, name, time, level, age, certification and online status, and its follow
 * button calls changeRelationShipStatus with the row's current position. That method picks follow,
 * unfollow or removeFollow on the one shared RelationRequest, directly or after a confirm dialog,
 * based on mType and the row's relationType. It then sets a listener on that same request which,
 * on success, rewrites relationType in mData at that position, refreshes the list, and for friend
 * and focus lists reports the position to the count listener. setType must be called before rows
 * bind, since both binding and click handling read mType.
 */
package com.fennoren.ziliao.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.bean.BaseUrlBean;
import com.fennoren.ziliao.bean.FriendBean;
import com.fennoren.ziliao.bean.RelationType;
import com.fennoren.ziliao.glide.ImageLoader;
import com.fennoren.ziliao.http.api.base.BaseRequest.ResultListener;
import com.fennoren.ziliao.http.api.http.ApiUrls;
import com.fennoren.ziliao.http.chat.RelationRequest;
import com.fennoren.ziliao.util.DateUtil;
import com.fennoren.ziliao.util.StringUtils2;
import com.fennoren.ziliao.util.ToastHelper;
import com.fennoren.ziliao.util.dialog.DialogCallback;
import com.fennoren.ziliao.util.dialog.DialogUtils;

import java.util.List;

import okhttp3.Call;

/**
 * 已聊，关注，粉丝列表
 */
public class NewChatedAdapter extends BaseQuickAdapter<FriendBean, BaseViewHolder> {
    /**
     * One request object serves every row; each click sets a new listener on it bound to the
     * clicked item and position.
     */
    private RelationRequest mChangeTypeProtocol;
    /**
     * Compared with RelationType constants to choose the time field, the follow button state and
     * the click action; stays 0 until setType is called.
     */
    private int mType;
    /**
     * mEditable true hides the follow-status button and shows the edit checkbox; false does the
     * opposite.
     */
    private boolean mEditable, mDontDelete;

    public void setType(int type) {
        this.mType = type;
    }

    public NewChatedAdapter(Context context, @Nullable List<FriendBean> data, boolean editable, boolean dontDelete) {
        super(R.layout.item_chated_layout, data);
        // Stored here because binding reads colors from it and the dialogs and requests take it as
        // their context.
        this.mContext = context;
        mChangeTypeProtocol = new RelationRequest();
        mEditable = editable;
        mDontDelete = dontDelete;
    }

    @Override
    protected void convert(BaseViewHolder holder, FriendBean item) {
        // The resize suffix is appended to the photo URL; ic_none_head shows until the image
        // loads.
        ImageLoader.with((ImageView) holder.getView(R.id.iv_header))
                .load(item.photo + ApiUrls.resize200Suffix, R.drawable.ic_none_head, new CenterCrop());
        // Long.parseLong throws on a null or non-numeric timestamp; the catch then binds the same
        // fields with time 0. The chated list formats item.date, every other type formats
        // lastLoginTime. A nonzero trafficPermit picks the passcard text color.
        try {
            holder.setText(R.id.tv_nickname, item.nickName)
                    .setTextColor(R.id.tv_nickname,
                            item.trafficPermit == 0 ? mContext.getResources().getColor(R.color.normal_black) :
                                    mContext.getResources().getColor(R.color.color_passcard_text))
                    .setText(R.id.tv_time, DateUtil.format(mType == RelationType.CONTACT_LIST_CHATED_LIST ? Long.parseLong(item
                            .date) : Long.parseLong(item.lastLoginTime)))
                    .setGone(R.id.tv_follow_status, !mEditable).setGone(R.id.cb_edit, mEditable);
        } catch (Exception e) {
            // Repeats all bindings of the try chain so visibility and color are still set when
            // parsing failed partway.
            holder.setText(R.id.tv_nickname, item.nickName)
                    .setTextColor(R.id.tv_nickname,
                            item.trafficPermit == 0 ? mContext.getResources().getColor(R.color.normal_black) :
                                    mContext.getResources().getColor(R.color.color_passcard_text))
                    .setText(R.id.tv_time, DateUtil.format(0L))
                    .setGone(R.id.tv_follow_status, !mEditable).setGone(R.id.cb_edit, mEditable);
        }
        ImageView ivLevel = holder.getView(R.id.iv_level_icon);
        // A null or empty levelIcon hides the icon instead of loading it.
        if (TextUtils.isEmpty(item.levelIcon)) {
            ivLevel.setVisibility(View.GONE);
        } else {
            ImageLoader.with((ImageView) holder.getView(R.id.iv_level_icon)).load(item.levelIcon);
            ivLevel.setVisibility(View.VISIBLE);
        }

        TextView tvAge = holder.getView(R.id.tv_age);
        // A missing age shows as "0岁".
        tvAge.setText(TextUtils.isEmpty(item.age) ? "0岁" : item.age + "岁");

        tvAge.setSelected(LaiXiApplication.isLady(item.sex));
        TextView tvFollowStatus = holder.getView(R.id.tv_follow_status);
        // Friend and focus lists always mark the button selected; fans only when relationType is 2
        // (a fan at 3 shows unselected); chated when relationType is 1 or 2; the blacklist search
        // hides the button.
        if (mType == RelationType.FRIENDSLIST) {
            tvFollowStatus.setSelected(true);
        } else if (mType == RelationType.FOCUSLIST) {
            tvFollowStatus.setSelected(true);
        } else if (mType == RelationType.FANSLIST) {
            if (item.relationType == 2) {
                tvFollowStatus.setSelected(true);
            } else {
                tvFollowStatus.setSelected(false);
            }
        } else if (mType == RelationType.CONTACT_LIST_CHATED_LIST) {
            tvFollowStatus.setSelected(1 == item.relationType || 2 == item.relationType);
        } else if (mType == RelationType.BLACKSEARCHLIST) {
            tvFollowStatus.setVisibility(View.GONE);
        }

        // getLayoutPosition runs at click time, so the position matches the row's place when
        // tapped, not when bound.
        tvFollowStatus.setOnClickListener(v -> changeRelationShipStatus(item, holder.getLayoutPosition()));

        TextView tvIsAuth = holder.getView(R.id.tv_is_certify);

        // Only the exact string "1" counts as certified; null or any other value shows "待认证" in
        // the selected style.
        if ("1".equals(item.isCert)) {
            tvIsAuth.setSelected(false);
            tvIsAuth.setText("本人");
        } else {
            tvIsAuth.setSelected(true);
            tvIsAuth.setText("待认证");
        }

        String onLineStatus = item.onLineStatus;
        // A null or empty status is treated as "0".
        if (TextUtils.isEmpty(onLineStatus)) {
            onLineStatus = "0";
        }
        TextView tvStatus = holder.getView(R.id.iv_status);
        // Codes 0, 1 and 2 give 文字, 视频 and 语音 unselected, 5 gives 离线 selected, and unknown codes
        // fall back to the "0" display.
        switch (onLineStatus) {
            case "0":
                tvStatus.setText("文字");
                tvStatus.setSelected(false);
                break;
            case "1":
                tvStatus.setText("视频");
                tvStatus.setSelected(false);
                break;
            case "2":
                tvStatus.setText("语音");
                tvStatus.setSelected(false);
                break;
            case "5":
                tvStatus.setText("离线");
                tvStatus.setSelected(true);
                break;
            default:
                tvStatus.setText("文字");
                tvStatus.setSelected(false);
                break;
        }
    }


    /**
     * Issues the relation change for the tapped row, then installs the listener that updates the
     * row from the response.
     */
    private void changeRelationShipStatus(FriendBean item, final int position) {
        try {
            final String tokenCustomerId = LaiXiApplication.tokenCustomerId;

            // Friends list: confirm, then removeFollow.
            if (mType == RelationType.FRIENDSLIST) {
                cancelFriendFocus(item, position);
            } else if (mType == RelationType.FOCUSLIST) {
                // Focus list: confirm, then removeFollow for relationType 2, else unfollow.
                cancelFocus(item, tokenCustomerId);
            } else if (mType == RelationType.FANSLIST) {
                // Fans list: a mutual fan (2) goes through the confirm dialog; any other fan is
                // followed at once with no dialog.
                if (2 == item.relationType) {
                    cancelFriendFocus(item, position);
                } else {
                    mChangeTypeProtocol.follow(tokenCustomerId, item.customerId + "", mContext);
                }
            } else {
                // Other types: relationType 0 follows at once; in the chated list a relationType
                // equal to the FOCUSLIST or FRIENDSLIST constant asks to cancel, any other value
                // follows. Types other than the chated list with a nonzero relationType send
                // nothing.
                if (item.relationType == 0) {
                    mChangeTypeProtocol.follow(tokenCustomerId, item.customerId + "", mContext);
                } else if (mType == RelationType.CONTACT_LIST_CHATED_LIST) {
                    // 取消关注or解除好友
                    if (item.relationType == RelationType.FOCUSLIST || item.relationType == RelationType.FRIENDSLIST) {
                        cancelFocus(item, tokenCustomerId);
                    } else {
                        //加关注
                        mChangeTypeProtocol.follow(tokenCustomerId, item.customerId + "", mContext);
                    }
                }
            }

            // For the dialog paths the request is only sent after the user confirms, by which
            // point this listener is already set.
            mChangeTypeProtocol.setListener(new ResultListener<BaseUrlBean>() {
                @Override
                public void successCallback(BaseUrlBean response) {
                    // Code 0 is success; any other code shows the failure toast without changing
                    // the row.
                    if (response.code == 0) {
                        if (mType != RelationType.CONTACT_LIST_CHATED_LIST) {
                            try {
                                // If the list shrank since the click, get throws and the empty
                                // catch below drops the update silently.
                                FriendBean friendBean = mData.get
                                        (position);
                                // Fans toggle between 2 and 3: a row at 2 becomes 3, any other
                                // value becomes 2, so following back a fan at 3 turns its button
                                // selected on rebind.
                                if (mType == RelationType.FANSLIST) {
                                    if (friendBean.relationType == 2) {
                                        friendBean.relationType = 3;
                                    } else {
                                        friendBean.relationType = 2;
                                    }
                                    notifyDataSetChanged();
                                } else {
                                    // The row is not removed from mData here; the listener
                                    // receives the position and handles the count.
                                    notifyDataSetChanged();
                                    if (mFirendCountListener != null) {
                                        mFirendCountListener.delete(position);
                                    }
                                }
                            } catch (Exception ex) {

                            }

                        } else {
                            FriendBean friendBean = mData.get
                                    (position);
                            // Decides from item's relationType as it was when clicked: a cancelled
                            // focus or friend becomes 0, a new follow becomes 1, so a row at 0
                            // ends at 1 and its button is selected on rebind.
                            if (item.relationType == RelationType.FOCUSLIST || item.relationType == RelationType
                                    .FRIENDSLIST) {
                                friendBean.relationType = 0;
                            } else {
                                friendBean.relationType = 1;
                            }
                            notifyDataSetChanged();
                        }


                    } else {
                        ToastHelper.showToast(mContext, "操作失败");
                    }
                }

                @Override
                public void errorCallback(Call call, Exception e) {

                    // Network or call errors give the same failure toast as a nonzero code.
                    ToastHelper.showToast(mContext, "操作失败");
                }
            });
        } catch (Exception ex) {
            // Any exception while choosing or sending the request is printed and reported with a
            // failure toast.
            ex.printStackTrace();
            ToastHelper.showToast("操作失败", mContext);
        }
    }

    /**
     * Confirm dialog showing the nickname; on confirm a relationType of 2 sends removeFollow,
     * anything else unfollow. Exceptions are only printed, and cancel does nothing.
     */
    private void cancelFocus(FriendBean item, final String token) {
        DialogUtils.show(mContext, StringUtils2.getFormattedString(mContext, R.string.cancel_focus, item.nickName),
                mContext.getString(R.string.done),
                mContext.getString(R.string.text_cancel),
                new DialogCallback() {
                    @Override
                    public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        try {
                            if (2 == item.relationType) {
                                mChangeTypeProtocol.removeFollow(token, item.customerId + "", mContext);
                            } else {
                                mChangeTypeProtocol.unfollow(token, item.customerId + "", mContext);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onNegative(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    }
                });
    }

    /**
     * Same dialog as cancelFocus, but always sends removeFollow, reading the token at confirm time
     * rather than at click time.
     */
    private void cancelFriendFocus(FriendBean item, final int position) {
        DialogUtils.show(mContext, StringUtils2.getFormattedString(mContext, R.string.cancel_focus, item.nickName),
                mContext.getString(R.string.done),
                mContext.getString(R.string.text_cancel),
                new DialogCallback() {
                    @Override
                    public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        try {
                            mChangeTypeProtocol.removeFollow(LaiXiApplication.tokenCustomerId, item.customerId + "",
                                    mContext);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onNegative(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                    }
                });
    }


    /**
     * Optional; when null, successful unfollows in friend and focus lists only refresh the list.
     */
    public void setFriendCountListener(FirendCountListener friendCountListener) {
        mFirendCountListener = friendCountListener;
    }

    private FirendCountListener mFirendCountListener;

    /**
     * delete gets the clicked row's layout position after a successful unfollow in the friend or
     * focus list.
     */
    public interface FirendCountListener {
        public void delete(int pos);
    }

}
