/*
 * Renders an auto-reply card with a fixed title, the question list from the AutoQuestAttachment
 * and two HTML tips. One tip opens the FAQ page. The other tip's text and target page depend on
 * the current user's sex field. Both links open WebActivity with the URL under ApiUrls.urlKey, and
 * each click is reported to the Sensors Data tracker after the activity starts.
 */
package com.fennoren.ziliao.adapters.nimadapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.http.api.http.ApiUrls;
import com.fennoren.ziliao.ui.activities.web.WebActivity;
import com.fennoren.ziliao.util.im.extension.AutoQuestAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 自动回复
 */
public class MsgViewHolderQuestion extends MsgBaseHolder {

    public MsgViewHolderQuestion(IMMessage imMessage, Context context) {
        super(imMessage, context);
    }

    @Override
    public int setResId() {
        // Both directions use the same receive layout, so the card always appears as an incoming
        // bubble.
        return imMessage.getDirect() == MsgDirectionEnum.Out ?
                R.layout.jmui_chat_item_receive_auto_question : R.layout.jmui_chat_item_receive_auto_question;
    }

    @Override
    public void refreshView(IMMessage imMessage) {
        super.refreshView(imMessage);
        setStickerContent(imMessage);
    }

    private void setStickerContent(IMMessage imMessage) {
        AutoQuestAttachment autoQuestAttachment = (AutoQuestAttachment) imMessage.getAttachment();
        if (autoQuestAttachment == null) {
            return;
        }
        // The question list goes into mTvList as plain text, while the two tips below go through
        // Html.fromHtml.
        String question = autoQuestAttachment.getListQuestion();
        ((TextView) mInflate.findViewById(R.id.txt_question_title)).setText(mContext.getString(R.string.txt_question_title));

        mTvList.setText(question);

        Spanned tipsSpan = Html.fromHtml(mContext.getString(R.string.txt_question_tips));

        mTvQuestion.setText(tipsSpan);
        // A new listener is set on each refresh and replaces the one already on the reused view.
        mTvQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                Intent intent =new Intent(mContext,WebActivity.class);
                intent.putExtra(ApiUrls.urlKey,ApiUrls.faqUrl);
                mContext.startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // When LaiXiApplication.ub.sex equals "1" the find-girl tips are shown; any other value,
        // including null, shows the find-boy tips.
        Spanned girsTipsSpan = Html.fromHtml(
                mContext.getString("1".equals(LaiXiApplication.ub.sex)?
                        R.string.txt_find_girl_tips : R.string.txt_find_boy_tips));

        mTvGirl.setText(girsTipsSpan);
        mTvGirl.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                Intent intent =new Intent(mContext,WebActivity.class);
                // Sex is read again at click time, so the target follows its current value:
                // findGirlUrl for "1", otherwise earnGuideUrl.
                intent.putExtra(ApiUrls.urlKey,"1".equals(LaiXiApplication.ub.sex)?ApiUrls.findGirlUrl:ApiUrls.earnGuideUrl);
                mContext.startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    protected boolean onItemLongClick() {
        // Returns true for long presses, unlike the push and share-video holders.
        return true;
    }
}
