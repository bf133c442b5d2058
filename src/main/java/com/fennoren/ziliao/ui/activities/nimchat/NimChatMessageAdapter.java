/*
 * Renders each IMMessage of a list as one colored line in the row's txt_chat_user TextView.
 * bindMessage chooses a renderer from the push payload's "MsgType": "1" notice, "2" gift, "3"
 * follow, "4" or no payload ordinary chat, "101" plain text. Any other value leaves the text as
 * the base convert left it. The bind helpers share the contentView, nick and noticeName fields,
 * which bindMessage and the helpers overwrite for each row, so a helper is only valid right after
 * bindMessage has set contentView for that row. Labeled lines follow the form "label:  body": the
 * label and colon get one color, the body another, and the colon plus two spaces fix the offsets.
 */
package com.fennoren.ziliao.ui.activities.nimchat;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.AbsListView;
import android.widget.TextView;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.adapters.base.AdapterHolder;
import com.fennoren.ziliao.adapters.base.FKAdapter;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.bean.GiftBean;
import com.fennoren.ziliao.dao.GiftDao;
import com.fennoren.ziliao.util.StringUtils2;
import com.fennoren.ziliao.util.im.extension.GiftAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;
import java.util.Map;

public class NimChatMessageAdapter extends FKAdapter {
    /**
     * Per-row scratch state that each bind overwrites; none of these fields carries meaning
     * between rows.
     */
    private String nick;
    private String noticeName;
    private TextView contentView;

    @Override
    public void convert(AdapterHolder holder, Object datas, boolean isScrolling, int position) {
        bindMessage(holder, (IMMessage) datas, isScrolling, position);
    }
    public NimChatMessageAdapter(AbsListView listView, List<IMMessage> listData, int itemLoutId) {
        super(listView, listData, itemLoutId);
    }

    public void bindMessage(AdapterHolder v, IMMessage item, boolean isScrolling, int position) {
        // The base binding runs first, then the code below sets the message text.
        super.convert(v, item, isScrolling, position);
        try {
            contentView = (TextView) v.getView(R.id.txt_chat_user);
            // without a push payload the message is shown as a plain chat line
            String msgType = "4";

            Map<String, Object> data = item.getPushPayload();
            if (null != data) {
                // A payload without "MsgType" makes toString throw NullPointerException; the catch
                // below absorbs it, and the row keeps whatever the base convert set.
                msgType = data.get("MsgType").toString();
            }
            // String switch on the payload value; a MsgType outside the listed five sets no text
            // here.
            switch (msgType) {
                case "1":
                    bindNoticeMessage(item, isScrolling);
                    break;
                case "2":
                    bindGiftMessage(item, isScrolling);
                    break;
                case "3":
                    bindFollowMessage(item, isScrolling);
                    break;
                case "4":
                    bindChatMessage(item, isScrolling);
                    break;
                case "101":
                    bindPlainText(item);
                    break;
            }
        } catch (NullPointerException ex) {

        }


    }

    private void bindPlainText(IMMessage item) {
        if (null == item) {
            return;
        }
        String content = item.getContent();
        // Type 101 shows the raw content in green, with no name prefix or spans.
        contentView.setTextColor(mCxt.getResources().getColor(R.color.text_green));
        contentView.setText(content);
    }

    private void bindChatMessage(IMMessage item, boolean isScrolling) {
        if (null == item) {
            return;
        }
        nick = item.getFromNick();
        // Messages from the logged-in account (tokenCustomerId) are labeled with txt_me and get a
        // pink label; other senders keep their nick and get a green label.
        if (LaiXiApplication.tokenCustomerId.equals(item.getFromAccount())) {
            nick = mCxt.getString(R.string.txt_me);
        }
        String totalStr = nick + ":  " + item.getContent();
        SpannableString spannable = new SpannableString(totalStr);
        if (LaiXiApplication.tokenCustomerId.equals(item.getFromAccount())) {
            // Offset example: nick "Amy" gives "Amy:  hi"; the label span covers 0..4 ("Amy:"),
            // and the body span starts at 3 + 1 + 2 = 6, covering "hi".
            spannable.setSpan(new ForegroundColorSpan(mCxt.getResources().getColor(R.color.colorPink)), 0, nick.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new ForegroundColorSpan(Color.WHITE), nick.length() + 1 + 2, totalStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            spannable.setSpan(new ForegroundColorSpan(mCxt.getResources().getColor(R.color.colorGreen)), 0, nick.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new ForegroundColorSpan(Color.WHITE), nick.length() + 1 + 2, totalStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        contentView.setText(spannable);
    }

    private void bindNoticeMessage(IMMessage item, boolean isScrolling) {
        if (null == item) {
            return;
        }
        nick = item.getFromNick();
        // The label always ends up as tex_about_notice, whatever the sender's nick; a null nick
        // throws NullPointerException here, which bindMessage's catch absorbs.
        if (!nick.equals(mCxt.getString(R.string.tex_about_notice))) {
            nick = mCxt.getString(R.string.tex_about_notice);
        }
        String totalStr = nick + ":  " + item.getContent();
        SpannableString spannable = new SpannableString(totalStr);
        spannable.setSpan(new ForegroundColorSpan(mCxt.getResources().getColor(R.color.colorYellow)), 0, nick.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(mCxt.getResources().getColor(R.color.text_green)), nick.length() + 1 + 2, totalStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentView.setText(spannable);
    }

    private void bindGiftMessage(IMMessage item, boolean isScrolling) {
        if (null == item) {
            return;
        }
        noticeName = mCxt.getString(R.string.tex_about_notice);
        // Your own gift shows the push content as the body; gifts from others are described from
        // the attachment and the gift table.
        if (LaiXiApplication.tokenCustomerId.equals(item.getFromAccount())) {
            String totalStr = noticeName + ":  " + item.getPushContent();
            SpannableString spannable = new SpannableString(totalStr);
            spannable.setSpan(new ForegroundColorSpan(mCxt.getResources().getColor(R.color.colorYellow)), 0, noticeName.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new ForegroundColorSpan(mCxt.getResources().getColor(R.color.colorPink)), noticeName.length() + 1 + 2, totalStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            contentView.setText(spannable);
        } else {
            GiftDao giftDao = new GiftDao(mCxt);
            GiftAttachment attachment = (GiftAttachment) item.getAttachment();
            if (attachment == null) {
                return;
            }
            // The gift is looked up by the attachment's chartlet; when no stored gift matches, a
            // fallback bean with price "0" keeps the line renderable.
            GiftBean giftBean = giftDao.getGiftById(attachment.getChartlet());
            if (giftBean == null) {
                giftBean = new GiftBean("礼物", "0", "", "", "", "", "");
            }
            double giftPrice = Double.parseDouble(giftBean.giftPrice);
            Map<String, Object> paramMap = item.getRemoteExtension();
            // Count parsing example: "3" as a String gives 3. An Integer 3 fails the String cast,
            // and the second try unboxes it to 3. A missing key or a null paramMap makes both
            // tries throw, so the count stays 1.
            int giftCount = 1;
            // giftNum may arrive as a String or as an Integer
            try {
                giftCount = Integer.parseInt((String) paramMap.get("giftNum"));
            } catch (Exception ex) {
                try {
                    giftCount = (int) paramMap.get("giftNum");
                } catch (Exception ex1) {
                    ex1.printStackTrace();
                }
                ex.printStackTrace();
            }
            // For example, gift name "Rose" with count 3 gives "Rose*3", which is formatted into
            // live_receive_tips after the sender's nick.
            String giftName = giftBean.giftName + "*" + giftCount;
            String totalStr = noticeName + ":  " + item.getFromNick() + " " + String.format(StringUtils2.getString(mCxt, R.string.live_receive_tips), giftName);
            SpannableString spannable = new SpannableString(totalStr);
            // The label span covers the notice name and colon; the pink body span starts after the
            // colon and two spaces and runs to the end.
            spannable.setSpan(new ForegroundColorSpan(mCxt.getResources().getColor(R.color.colorYellow)), 0, noticeName.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new ForegroundColorSpan(mCxt.getResources().getColor(R.color.colorPink)), noticeName.length() + 1 + 2, totalStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            contentView.setText(spannable);
        }
    }

    private void bindFollowMessage(IMMessage item, boolean isScrolling) {
        if (null == item) {
            return;
        }
        noticeName = mCxt.getString(R.string.tex_about_notice);
        // Your own follow event shows the push content; a follow from someone else is built from
        // their nick plus txt_follow_you, with the same label and pink-body spans.
        if (LaiXiApplication.tokenCustomerId.equals(item.getFromAccount())) {
            String totalStr = noticeName + ":  " + item.getPushContent();
            SpannableString spannable = new SpannableString(totalStr);
            spannable.setSpan(new ForegroundColorSpan(mCxt.getResources().getColor(R.color.colorYellow)), 0, noticeName.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new ForegroundColorSpan(mCxt.getResources().getColor(R.color.colorPink)), noticeName.length() + 1 + 2, totalStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            contentView.setText(spannable);
            contentView.setText(spannable);
        } else {
            String totalStr = noticeName + ":  " + item.getFromNick() + StringUtils2.getString(mCxt, R.string.txt_follow_you);
            SpannableString spannable = new SpannableString(totalStr);
            spannable.setSpan(new ForegroundColorSpan(mCxt.getResources().getColor(R.color.colorYellow)), 0, noticeName.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new ForegroundColorSpan(mCxt.getResources().getColor(R.color.colorPink)), noticeName.length() + 1 + 2, totalStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            contentView.setText(spannable);
        }
    }
}
