/*
 * A list adapter for the personal home page that binds HomeFollowPostBean items to the
 * layout_home_pager_talent_item layout through BaseQuickAdapter. setSpanString builds a single
 * styled line of text: a header icon, a 10dp gap, the poster's nickname with a colon after it, and
 * then the action title. Tapping the nickname opens that poster's personal page through
 * goToPersonalPage, which reads the bean's customerId. The adapter also keeps a share callback, a
 * login check that opens the login screen when no user is stored, and setters for a praise
 * listener and a moment action listener.
 */
package com.fennoren.ziliao.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.bean.HomeFollowPostBean;
import com.fennoren.ziliao.common.AppUtils;
import com.fennoren.ziliao.ui.activities.home.PersonalHomePagerActivity;
import com.fennoren.ziliao.ui.activities.me.LoginActivity;
import com.fennoren.ziliao.ui.dialogs.MomentDetailPopup;
import com.fennoren.ziliao.ui.widgets.spannable.SpannableClickable;
import com.fennoren.ziliao.util.LogUtil;
import com.fennoren.ziliao.util.ToastHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;

public class PersonalHomePagerTalentLinearAdapter extends BaseQuickAdapter<HomeFollowPostBean, BaseViewHolder> {
    /**
     * Assigned only through setPraiseListener; it holds whatever the host passed in, which may be
     * null.
     */
    PraiseListener mPraiseListener;
    private MomentDetailPopup.MomentActionListener mSuccessListener;

    public PersonalHomePagerTalentLinearAdapter(Context context, @Nullable List<HomeFollowPostBean> data) {
        super(R.layout.layout_home_pager_talent_item, data);

    }

    @Override
    protected void convert(final BaseViewHolder helper, final HomeFollowPostBean item) {
    }

    public void setSpanString(BaseViewHolder helper, HomeFollowPostBean mHomeFollowPostBean) {
        final HomeFollowPostBean homeFollowPostBean = mHomeFollowPostBean;
        // The colon is joined to the name so it falls inside the clickable span. A null nickName
        // turns into the text "null:" through string concatenation.
        String nickName = homeFollowPostBean.nickName + ":";
        final String actionTitle = homeFollowPostBean.actionTitle;
        SpanUtils spanUtils = new SpanUtils();
        // The space after the icon is given in pixels, converted from 10dp, and uses colour 0,
        // which is transparent.
        spanUtils.appendImage(R.mipmap.post_detail_voice_icon, 2).appendSpace(com.blankj.utilcode.util.ConvertUtils.dp2px(10.0F), 0);//头部标示
        // Only the nickname segment carries the click span, drawn in #324A7D. The action title
        // added after it stays plain text.
        spanUtils
                .append((CharSequence) nickName)
                .setClickSpan(new SpannableClickable(Color.parseColor("#324A7D")) {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View widget) {
                        goToPersonalPage(homeFollowPostBean.customerId);
                        // Reports the tap to Sensors analytics after the navigation has been
                        // started.
                        SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                    }
                });

        spanUtils.append((CharSequence) actionTitle);
        helper.setText(R.id.txt_moment_music_topic, spanUtils.create());
        TextView view = helper.getView(R.id.txt_moment_music_topic);
        // A ClickableSpan gets touches only when the TextView uses LinkMovementMethod. Without
        // this line, taps on the nickname do nothing.
        view.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 进入个人页
     */
    private void goToPersonalPage(String id) {
        // The id goes under the key "customerId" in a Bundle that AppUtils.openActivity passes on
        // to PersonalHomePagerActivity.
        Bundle bundle = new Bundle();
        bundle.putString("customerId", id);
        AppUtils.openActivity(mContext, PersonalHomePagerActivity.class, bundle);
    }


    /**
     * 是否已点赞
     */
    public boolean isParse(HomeFollowPostBean bean) {
        // Gives true only for a non-null bean whose isPraise is exactly "1". Calling equals on the
        // literal means a null isPraise gives false instead of throwing.
        return bean != null && "1".equals(bean.isPraise);
    }

    public void setSuccessListener(MomentDetailPopup.MomentActionListener successListener) {
        mSuccessListener = successListener;
    }

    /**
     * 未登录
     */
    private boolean handleUnLogin() {
        // A null LaiXiApplication.ub counts as logged out. The method then starts LoginActivity
        // and returns true, so the caller can stop its own action.
        if (LaiXiApplication.ub == null) {
            mContext.startActivity(new Intent(mContext, LoginActivity.class));
            return true;
        }
        return false;
    }

    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            LogUtil.log(t.getMessage() + "platform" + platform);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            LogUtil.log("platplatform" + platform);
            // A cancel from QQ or QZone is only logged. A cancel from any other platform also
            // shows the share_cancel toast through the application context.
            if (platform.equals(SHARE_MEDIA.QQ)
                    || platform.equals(SHARE_MEDIA.QZONE)) {
                LogUtil.log("-------------platplatform-----" + platform);
            } else {
                ToastHelper.showToast(LaiXiApplication.mAppContext, mContext.getString(R.string.share_cancel));
            }
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {
        }
    };

    public void makeLike(HomeFollowPostBean homeFollowPostBean) {
    }

    public void setPraiseListener(PraiseListener praiseListener) {
        mPraiseListener = praiseListener;
    }

    public interface PraiseListener {
        void quitePraise();

        void makeLike();
    }

    private void showShareDialog(HomeFollowPostBean bean) {
    }

    private void quitePraise(HomeFollowPostBean bean) {
    }
}
