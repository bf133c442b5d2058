/*
 * Binds a RecyclerView row for a user list (nearby, followed, goddess or access-history mode) from
 * each PostingBean and wires its actions. convert passes each row with its mData index to
 * initNearByData, which fills names, avatar, age, distance, time and status. The mode comes from
 * mNearByType, further overrides from mAdapterType, and checkbox visibility from isShow. Click
 * handlers send follow, set-goddess or hide-access requests by index into mData, then change that
 * entry and call notifyDataSetChanged so the next bind shows the new state. A failed hide request
 * may open a recharge dialog.
 */
package com.fennoren.ziliao.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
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
import com.fennoren.ziliao.bean.EventMessage.AccessEvent;
import com.fennoren.ziliao.bean.PostingBean;
import com.fennoren.ziliao.bean.UserBean;
import com.fennoren.ziliao.common.AppUtils;
import com.fennoren.ziliao.glide.ImageLoader;
import com.fennoren.ziliao.http.banner.AccessDeleteApi;
import com.fennoren.ziliao.http.banner.ContentRepository;
import com.fennoren.ziliao.http.feeds.upload.OnlineStatusApi;
import com.fennoren.ziliao.http.chat.RelationRequest;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.api.http.ApiUrls;
import com.fennoren.ziliao.http.api.base.BaseRequest;
import com.fennoren.ziliao.ui.activities.me.LoginActivity;
import com.fennoren.ziliao.ui.activities.me.RechargeActivity;
import com.fennoren.ziliao.ui.dialogs.LoadingDialogFragment;
import com.fennoren.ziliao.ui.dialogs.common.CommonDialog;
import com.fennoren.ziliao.util.DateUtil;
import com.fennoren.ziliao.util.ScreenUtils2;
import com.fennoren.ziliao.util.StringUtils2;
import com.fennoren.ziliao.util.ToastHelper;
import com.fennoren.ziliao.util.dialog.DialogCallback;
import com.fennoren.ziliao.util.dialog.DialogUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * BaseQuickAdapter subclass. relationType, mRelationType, mHelper and mTxtStatus are overwritten
 * on each bind, so they only hold data for the row bound or clicked most recently.
 */
public class HomeNearByAdapter extends BaseQuickAdapter<PostingBean, BaseViewHolder> {

    /**
     * Values of PostingBean.relationType once parsed to int; an empty string is read as 0, which
     * is FANS.
     */
    private static final int FANS = 0;
    private static final int FOCUS = 1;
    private static final int FRIENDS = 2;
    private static final int BLACK = 3;
    private static final int NORELATION = 4;

    /**
     * Values for setNearByType that choose which widgets initNearByData shows; COMMON_NEAR_BY_TYPE
     * is the default.
     */
    public final static int COMMON_NEAR_BY_TYPE = 0;
    public final static int FOLLOW_NEAR_BY_TYPE = 1;
    public final static int GODDESS_NEAR_BY_TYPE = 2;
    public static final int ACCESS_LIST_TYPE = 3;
    private TextView mTxtStatus;

    private String relationType;
    private int mRelationType;

    private BaseViewHolder mHelper;
    private int mNearByType = COMMON_NEAR_BY_TYPE;
    /**
     * A separate mode from mNearByType: 1 hides location and time, and only 10 keeps the status
     * text and shows createTime.
     */
    private int mAdapterType = COMMON_NEAR_BY_TYPE;

    private String age, postTitle;
    private Drawable onLineImage, offLineStatus;
    private ImageView mImgCertify;
    private RelationRequest mProtocol;
    private UserBean mUb;
    private int mImgWidth;
    private String targetCustomerId = "";

    /**
     * Set through setCheckBox; controls whether every row shows its selection checkbox.
     */
    private boolean isShow;

    public void setTargetCustomerId(String customerId) {
        this.targetCustomerId = customerId;
    }

    public void setType(int adapterType) {
        this.mAdapterType = adapterType;
    }

    public void setNearByType(int type) {
        this.mNearByType = type;
    }

    /**
     * resLayoutId must contain every view id that initNearByData looks up. The request helpers are
     * built here once and shared by all rows. mUb copies LaiXiApplication.ub at this moment, and
     * changeRelationType checks that copy.
     */
    public HomeNearByAdapter(Context mContext, List<PostingBean> data, int resLayoutId) {
        super(resLayoutId, data);
        this.mContext = mContext;
        // Converts 70 dp to pixels for the current screen density.
        this.mImgWidth = ScreenUtils2.dp2px(mContext, 70);
        this.mUb = LaiXiApplication.ub;
        this.mProtocol = new RelationRequest();
        coreDynamicApi =new ContentRepository();
        feedsAction = new OnlineStatusApi();
    }

    private ContentRepository coreDynamicApi;

    @Override
    protected void convert(BaseViewHolder helper, PostingBean item) {
        // Subtracts the header count so the index points into mData: with one header, the holder
        // at adapter position 3 maps to mData index 2. The click listeners capture this index.
        initNearByData(helper, item, helper.getPosition() - getHeaderLayoutCount());
    }

    /**
     * Rebinds every row at once so all checkboxes appear or hide together.
     */
    public void setCheckBox(boolean isShow) {
        this.isShow = isShow;
        notifyDataSetChanged();
    }


    /**
     * Runs on every bind. Each visibility or text set here must be set in every branch that needs
     * it, because later blocks override earlier ones: the own-entry check and the mAdapterType
     * checks come after the mode switch.
     */
    private void initNearByData(BaseViewHolder item, PostingBean bean, int position) {
        this.mHelper = item;
        relationType = bean.relationType;
        TextView txtDel = item.getView(R.id.item_txt_delete_access);
        if (TextUtils.isEmpty(relationType)) {
            relationType = "0";
        }
        // relationType must be empty or numeric; any other string makes Integer.parseInt throw
        // NumberFormatException.
        mRelationType = Integer.parseInt(relationType);
        if (mHelper == null) {
            return;
        }
        // A trafficPermit of 0 gives the normal black name colour; any other value gives the
        // pass-card colour.
        item.setText(R.id.txt_near_by_name, bean.nickName).setTextColor(R.id.txt_near_by_name, bean.trafficPermit == 0 ? mContext.getResources().getColor(R.color.normal_black) : mContext.getResources().getColor(R.color.color_passcard_text));

        ImageView imgHead = item.getView(R.id.img_near_by_head);
        initHeadPhoto(bean, imgHead);

        // Picks which follow indicator to show. NORELATION, or a number outside 0 to 4, leaves
        // both views unchanged.
        switch (mRelationType) {
            case FANS:
                item.getView(R.id.detial_tv_unfollow).setVisibility(View.VISIBLE);
                item.getView(R.id.detial_tv_follow).setVisibility(View.GONE);
                break;
            case FOCUS:
                item.getView(R.id.detial_tv_unfollow).setVisibility(View.GONE);
                item.getView(R.id.detial_tv_follow).setVisibility(View.VISIBLE);
                break;
            case FRIENDS:
                item.getView(R.id.detial_tv_unfollow).setVisibility(View.GONE);
                item.getView(R.id.detial_tv_follow).setVisibility(View.VISIBLE);
                break;
            case BLACK:
                item.getView(R.id.detial_tv_unfollow).setVisibility(View.GONE);
                item.getView(R.id.detial_tv_follow).setVisibility(View.GONE);
                break;
            case NORELATION:


                break;
        }
        switch (mNearByType) {
            case COMMON_NEAR_BY_TYPE:
                item.getView(R.id.detial_change_follow).setVisibility(View.GONE);
                item.getView(R.id.txt_near_by_goddess).setVisibility(View.GONE);
                item.getView(R.id.tv_follow_num).setVisibility(View.GONE);
                break;
            case ACCESS_LIST_TYPE:
                item.getView(R.id.detial_change_follow).setVisibility(View.GONE);
                item.getView(R.id.tv_follow_num).setVisibility(View.GONE);
                item.getView(R.id.txt_near_by_goddess).setVisibility(View.GONE);

                // For hidden entries ("1" or "2") the name is masked to its first character plus
                // five asterisks, so "abc" shows "a*****". The avatar becomes the default for the
                // sex, which replaces the photo initHeadPhoto loaded earlier.
                if ("1".equals(bean.isHide) || "2".equals(bean.isHide)) {
                    txtDel.setVisibility(View.GONE);

                    String userName = TextUtils.isEmpty(bean.nickName) ? "" : bean.nickName;
                    if (userName.length() > 1) {
                        userName = userName.substring(0, 1);
                    }
                    item.setText(R.id.txt_near_by_name, userName + "*****");
                    if ("0".equals(bean.sex)) {
                        ImageLoader.load(imgHead).placeholder(R.drawable.ic_normal_female, 0);
                    } else {
                        ImageLoader.load(imgHead).placeholder(R.drawable.ic_normal_male, 0);
                    }
                } else {
                    item.setText(R.id.txt_near_by_name, bean.nickName);
                    // The delete link only shows when the entry's customerId equals the logged-in
                    // user's id.
                    if (LaiXiApplication.tokenCustomerId.equals(bean.customerId)) {
                        txtDel.setVisibility(View.VISIBLE);
                        initHeadPhoto(bean, imgHead);
                    } else {
                        txtDel.setVisibility(View.GONE);
                        initHeadPhoto(bean, imgHead);
                    }
                }

                break;
            case GODDESS_NEAR_BY_TYPE:
                item.getView(R.id.detial_change_follow).setVisibility(View.GONE);
                item.getView(R.id.txt_near_by_goddess).setVisibility(View.VISIBLE);
                item.getView(R.id.txt_near_by_location).setVisibility(View.GONE);
                item.getView(R.id.txt_near_by_divider).setVisibility(View.GONE);
                item.getView(R.id.tv_follow_num).setVisibility(View.GONE);
                break;
            case FOLLOW_NEAR_BY_TYPE:
                item.getView(R.id.detial_change_follow).setVisibility(View.VISIBLE);
                item.getView(R.id.txt_near_by_goddess).setVisibility(View.GONE);
                item.getView(R.id.tv_follow_num).setVisibility(View.GONE);
                break;
        }

        // Asks for confirmation first. The entry is read from mData at click time with the
        // captured index, not from the bean bound here.
        txtDel.setOnClickListener(v -> DialogUtils.show(mContext, mContext.getString(R.string.txt_hide_access_tips),
                mContext.getString(R.string.done), mContext.getString(R.string.text_cancel), new DialogCallback() {
                    @Override
                    public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        PostingBean bean = (PostingBean) mData.get(position);
                        doDelete(bean);

                    }

                    @Override
                    public void onNegative(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                    }

                }));

        item.getView(R.id.ll_fans).setVisibility(View.GONE); //无逻辑展示


        ImageView imgLevelIcon = item.getView(R.id.iv_level_icon);
        if (TextUtils.isEmpty(bean.levelIcon)) {
            imgLevelIcon.setVisibility(View.GONE);
        } else {
            // Loads the level icon URL only when there is one, so rows without a level do not
            // reserve space for the icon.
            ImageLoader.load((ImageView) item.getView(R.id.iv_level_icon)).url(bean.levelIcon);
            imgLevelIcon.setVisibility(View.VISIBLE);
        }


        this.age = bean.age;
        // An empty age shows "0岁", so the label is never blank.
        if (TextUtils.isEmpty(age))
            item.setText(R.id.txt_near_by_age, "0岁");
        else item.setText(R.id.txt_near_by_age, age + "岁");

        this.postTitle = bean.job; //个人说明
        // The server can send the literal text "null", which is treated the same as an empty
        // signature.
        if (TextUtils.isEmpty(postTitle) || "null".equals(postTitle)) {
            postTitle = "";
        }

        // The selected state lets the layout's selector colour the age label differently for sex
        // "0".
        item.getView(R.id.txt_near_by_age).setSelected("0".equals(bean.sex)); //设置年龄颜色
        item.getView(R.id.ll_fans).setVisibility(View.GONE);
        item.setText(R.id.txt_near_by_autograph, postTitle);

        // Without a distance, both the location and its divider are hidden. Otherwise "1.2" shows
        // as "1.2km". privacyFlag "0" replaces the number with "隐私" but keeps the views visible.
        if (StringUtils2.isEmpty(bean.distance)) {
            item.getView(R.id.txt_near_by_location).setVisibility(View.GONE);
            item.getView(R.id.txt_near_by_divider).setVisibility(View.GONE);
        } else {
            item.getView(R.id.txt_near_by_location).setVisibility(View.VISIBLE);
            item.getView(R.id.txt_near_by_divider).setVisibility(View.VISIBLE);
            item.setText(R.id.txt_near_by_location, bean.distance + "km");
            if ("0".equals(bean.privacyFlag)) {
                item.setText(R.id.txt_near_by_location, "隐私");
            }
        }

        String postTime = bean.postTime;
        String fansCount = bean.fansCnt;
        item.setText(R.id.txt_home_fans, TextUtils.isEmpty(fansCount) ? "0" : fansCount);
        if (!TextUtils.isEmpty(postTime)) {
            // postTime must be a numeric string of epoch-based time; it is parsed as a long before
            // DateUtil.toDate and StringUtils2.formatDate turn it into display text.
            item.setText(R.id.txt_near_by_time, StringUtils2.formatDate(DateUtil.toDate(Long.parseLong(postTime))));
        } else {
            item.setText(R.id.txt_near_by_time, "");
        }
        TextView txtGoddess = (TextView) mHelper.getView(R.id.txt_near_by_goddess);
        // opCustomerId "0" shows an enabled set-goddess button. Any other value shows the grey,
        // disabled already-set state, which also stops the click handler below from running.
        if ("0".equals(bean.opCustomerId)) {
            txtGoddess.setBackgroundResource(R.drawable.selector_login_btn);
            txtGoddess.setEnabled(true);
            mHelper.setText(R.id.txt_near_by_goddess, mContext.getString(R.string.txt_set_goddess));
            txtGoddess.setTextColor(Color.WHITE);
        } else {
            txtGoddess.setBackgroundResource(R.drawable.shape_have_goddess_bg);
            txtGoddess.setEnabled(false);
            txtGoddess.setTextColor(Color.parseColor("#aaaaaa"));
            mHelper.setText(R.id.txt_near_by_goddess, mContext.getString(R.string.txt_already_goddess));
        }


        // Shows a login prompt instead of following when no user is stored in LaiXiApplication.ub.
        item.getView(R.id.detial_change_follow).setOnClickListener(view -> {
            if (LaiXiApplication.ub == null) {
                ToastHelper.showToast(mContext, mContext.getString(R.string.login_pre));
                return;
            }
            changeRelationType(position, mHelper);
        });
        item.getView(R.id.txt_near_by_goddess).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Logged-out users go to LoginActivity. The click is still reported to the
                // analytics helper before returning.
                if (LaiXiApplication.ub == null) {
                    AppUtils.openActivity(mContext, LoginActivity.class, null);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Sends type "1" with the current user's id and the target's id under
                // onCustomerIds[]. The returned list is not read: success only sets opCustomerId
                // to "1" so the rebind shows the disabled already-set button.
                Map<String, String> params = new HashMap<>();
                String targetCustomerId = mData.get(position).customerId;
                params.put("type", "1");
                params.put("customerId", LaiXiApplication.tokenCustomerId);
                params.put("onCustomerIds[]", targetCustomerId);
                coreDynamicApi.getPostingList(params, this, new ApiCallback<List<PostingBean>>() {
                    @Override
                    public void onSuccess(List<PostingBean> data) {
                        mData.get(position).opCustomerId = "1";
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onFailed(String errorCode, String errorMessage) {
                        ToastHelper.showToast(mContext, mContext.getString(R.string.toast_net_error_txt));
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }

        });

        // Runs after the mode switch, so it hides the follow toggle on the user's own entry even
        // in FOLLOW_NEAR_BY_TYPE.
        if (LaiXiApplication.tokenCustomerId.equals(bean.customerId)) {
            item.getView(R.id.detial_change_follow).setVisibility(View.GONE);
        }
        // Overrides the distance and time shown above when the adapter type is 1.
        if (mAdapterType == 1) {
            item.getView(R.id.txt_near_by_location).setVisibility(View.GONE);
            item.getView(R.id.txt_near_by_divider).setVisibility(View.GONE);
            item.setText(R.id.txt_near_by_time, "");
        }
        TextView txtCertify = (TextView) item.getView(R.id.tv_is_certify);
        String isCertified = bean.isCertified;
        // isCertified "1" shows "本人" unselected; any other value, null included, shows "待认证"
        // selected.
        if ("1".equals(isCertified)) {
            txtCertify.setSelected(false);
            txtCertify.setText("本人");
        } else {
            txtCertify.setSelected(true);
            txtCertify.setText("待认证");
        }

        mTxtStatus = (TextView) item.getView(R.id.txt_near_by_status);
        // Video and voice labels only apply when sex is "0"; online "5" shows offline for either
        // sex; everything else shows "文字". For example, sex "1" with online "2" falls through to
        // "文字".
        if ("0".equals(bean.sex) && !TextUtils.isEmpty(bean.online) && bean.online.equals("2")) {
            mTxtStatus.setText("视频");
            mTxtStatus.setSelected(false);
        } else if ("0".equals(bean.sex) && !TextUtils.isEmpty(bean.online) && bean.online.equals("3")) {
            mTxtStatus.setText("语音");
            mTxtStatus.setSelected(false);
        } else if ("5".equals(bean.online)) {
            mTxtStatus.setText("离线");
            mTxtStatus.setSelected(true);
        } else {
            mTxtStatus.setText("文字");
            mTxtStatus.setSelected(false);
        }


        // Clears whatever status was chosen above unless mAdapterType is 10. For type 10, a
        // numeric createTime replaces the post time with "yyyy-MM-dd HH:mm". A non-numeric
        // createTime is caught and writes an empty string.
        if (mAdapterType != 10) {
            mTxtStatus.setText("");
        } else {
            if (!TextUtils.isEmpty(bean.createTime)) {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                String date = "";
                try {
                    date = simpleDateFormat.format(new Date(Long.parseLong(bean.createTime)));

                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                item.setText(R.id.txt_near_by_time, date);
            }

        }
//设置选中状态
        CheckBox ckSelect = (CheckBox) item.getView(R.id.item_ckb_select);
        // Sets both the visibility and the checked state on every bind, so a reused row never
        // keeps another entry's checkbox state.
        ckSelect.setVisibility(isShow ? View.VISIBLE : View.GONE);
        ckSelect.setChecked(bean.isSelected);
        switch (mNearByType) {
            case COMMON_NEAR_BY_TYPE:

                break;
            case FOLLOW_NEAR_BY_TYPE:

                break;
            case GODDESS_NEAR_BY_TYPE:

                break;
            case ACCESS_LIST_TYPE:

                break;
            default:
                break;
        }
    }

    /**
     * Without a photo URL, sex "1" gets the female placeholder and anything else the male one.
     * With a URL, resize150Suffix is appended, the image is centre-cropped, and
     * ic_feed_load_failed is used if loading fails.
     */
    private void initHeadPhoto(PostingBean bean, ImageView imgHead) {
        if (TextUtils.isEmpty(bean.photo)) {
            ImageLoader.load(imgHead).
                    placeholder("1".equals(bean.sex) ?
                            R.drawable.ic_normal_female : R.drawable.ic_normal_male, 0);
        } else {
            ImageLoader.load(imgHead)
                    .urlWithFallback(bean.photo + ApiUrls.resize150Suffix, R.drawable.ic_feed_load_failed, new CenterCrop());
        }

    }

    private AccessDeleteApi feedsAction;
    private LoadingDialogFragment loadingDialogFragment;

    /**
     * mContext must be an Activity, because its fragment manager shows the non-cancelable loading
     * dialog. The request passes the current user's id, the entry's customerId and its accessId.
     * Both callbacks dismiss the dialog only if it is still added.
     */
    final void doDelete(final PostingBean postingBean) {
        loadingDialogFragment = LoadingDialogFragment.newInstance("正在提交中...");
        if (loadingDialogFragment != null && !loadingDialogFragment.isAdded()) {
            loadingDialogFragment.show(((Activity) mContext).getFragmentManager(), "");
            loadingDialogFragment.setCancelable(false);
        }
        feedsAction.deleteAccess(LaiXiApplication.tokenCustomerId, "" + postingBean.customerId, "" + postingBean.accessId, this, new ApiCallback<BaseUrlBean<String>>() {
            @Override
            public void onSuccess(BaseUrlBean<String> data) {
                if (loadingDialogFragment != null && loadingDialogFragment.isAdded()) {
                    loadingDialogFragment.dismiss();
                }
                // Marking the entry hidden makes the next bind take the masked branch and hide the
                // delete link. The AccessEvent carries the entry's photo to EventBus subscribers.
                postingBean.isHide = "1";
                notifyDataSetChanged();
                EventBus.getDefault().post(new AccessEvent(postingBean.photo
                ));

            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                if (loadingDialogFragment != null && loadingDialogFragment.isAdded()) {
                    loadingDialogFragment.dismiss();
                }
                // This error code opens the recharge dialog instead of showing the server message.
                // errorCode must not be null here.
                if (errorCode.equals("10009")) {
                    showPayDialog();
                } else {
                    ToastHelper.showToast(mContext, errorMessage);
                }
            }
        });
    }


    private CommonDialog mAlertPayDialog;

    /**
     * Builds a non-cancelable dialog 0.8 of the screen width wide, with -2 passed as its height
     * and the title hidden. Cancel only dismisses it; confirm opens RechargeActivity and then
     * dismisses it.
     */
    public void showPayDialog() {
        mAlertPayDialog = new CommonDialog.CommonDialogBuilder(mContext)
                .setLayout(R.layout.dialog_title_content_btn)
                .setText(R.id.txt_dialog_title, "")
                .setText(R.id.btn_common_dialog_confirm, mContext.getString(R.string.dialog_recharge_txt))
                .setText(R.id.tv_dialog_content, mContext.getString(R.string.txt_wallet_less))
                .setSize((int) (0.8 * ScreenUtils2.getScreenWidth(mContext)), -2)
                .setVisibility(R.id.txt_dialog_confirm, false)
                .setVisibility(R.id.btn_common_dialog_container, true)
                .setVisibility(R.id.txt_dialog_title, false)
                .setBackground(R.drawable.shape_dialog_bg)
                .setOnClick(R.id.btn_common_dialog_cancel, v -> {
                    mAlertPayDialog.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                })
                .setOnClick(R.id.btn_common_dialog_confirm, v -> {
                    AppUtils.openActivity(mContext, RechargeActivity.class, null);
                    mAlertPayDialog.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                })
                .setCancelable(false)
                .show();
        // The content text is centred and coloured black after show(), because the builder calls
        // above do not set these.
        TextView txtCertify = (TextView) mAlertPayDialog.findViewById(R.id.tv_dialog_content);
        txtCertify.setGravity(Gravity.CENTER);
        txtCertify.setTextColor(Color.BLACK);


    }

    private void changeRelationType(int position, BaseViewHolder helper) {
        // Reads relationType from mData at click time, not from the last bound row, and copies it
        // into clickedType for the callback to use later.
        relationType = mData.get(position).relationType;
        if (TextUtils.isEmpty(relationType)) {
            relationType = "0";
        }
        mRelationType = Integer.parseInt(relationType);
        final int clickedType = mRelationType;
        // Checks mUb, the value copied at construction, and opens LoginActivity directly when it
        // is null.
        if (mUb == null) {
            mContext.startActivity(new Intent(mContext, LoginActivity.class));
            return;
        }
        try {
            // FRIENDS and FOCUS return before any request is sent or listener is set. Only FANS
            // and NORELATION send a follow request.
            if (mRelationType == FRIENDS) {
                return;
            }
            if (mRelationType == FOCUS) {
                return;
            }
            if (mRelationType == FANS || mRelationType == NORELATION) {
                mProtocol.follow(LaiXiApplication.tokenCustomerId, "" + mData.get(position).customerId, this);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        // The listener is replaced on each click that reaches this line, so only the latest
        // click's index and clickedType receive the next result.
        mProtocol.setListener(new BaseRequest.ResultListener<BaseUrlBean>() {
            @Override
            public void successCallback(BaseUrlBean bean) {
                int type = clickedType;
                // On code 0 the captured type moves to its next state: FANS or NORELATION becomes
                // FOCUS, and the FRIENDS and FOCUS branches map to FANS and NORELATION. For
                // example, "4" becomes "1", and the rebind shows detial_tv_follow.
                if (bean.code == 0) {
                    if (type == FRIENDS) {
                        type = FANS;
                    } else if (type == FOCUS) {
                        type = NORELATION;
                    } else if (type == FANS) {
                        type = FOCUS;
                    } else if (type == NORELATION) {
                        type = FOCUS;
                    }

                } else {
                    ToastHelper.showToast(StringUtils2.getString(mContext, R.string.toast_net_error_txt), mContext);
                }
                // Also runs after a non-zero code; the entry then keeps clickedType and is only
                // redrawn.
                mData.get(position).relationType = type + "";
                notifyDataSetChanged();
            }

            @Override
            public void errorCallback(Call call, Exception e) {
                ToastHelper.showToast(StringUtils2.getString(mContext, R.string.toast_net_error_txt), mContext);
            }
        });
    }

}
