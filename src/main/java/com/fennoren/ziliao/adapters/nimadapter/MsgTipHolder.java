/*
 * Shows system tip rows driven by the JSON text in the message content, where the "type" field
 * picks the style. Type 1 shows a read notice with a coin amount, type 2 shows a safety notice,
 * and any other type hides both texts. Content without "type" leaves the views untouched, while
 * malformed JSON or a non-numeric payRate hides both texts through the catch block.
 */
package com.fennoren.ziliao.adapters.nimadapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.fennoren.ziliao.R;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.text.DecimalFormat;

import org.json.JSONObject;

public class MsgTipHolder extends MsgBaseHolder {
    public MsgTipHolder(IMMessage message, Context context) {
        super(message, context);
    }

    @Override
    public void refreshView(IMMessage message) {
        try {
            JSONObject eObject = new JSONObject(message.getContent());
            // Without a "type" key no view is changed, so the row keeps whatever state its layout
            // or an earlier bind left.
            if (eObject.has("type")) {
                int type = eObject.getInt("type");
                String payRate = eObject.optString("payRate");
                LinearLayout llTips = (LinearLayout) mInflate.findViewById(R.id.jmui_tips_container);
                if (type == 1) {
                    tipsNotice.setVisibility(View.VISIBLE);
                    tipsNoticMoney.setVisibility(View.VISIBLE);
                    tipsNotice.setBackground(mContext.getResources().getDrawable(R.drawable.shape_chat_date));
                    tipsNotice.setTextColor(mContext.getResources().getColor(R.color.white));
                    tipsNoticMoney.setBackgroundColor(Color.TRANSPARENT);
                    tipsNoticMoney.setTextColor(mContext.getResources().getColor(R.color.warn_red));
                    llTips.setBackgroundColor(Color.TRANSPARENT);
                    // Received side: amount = rate * 50, and the rate defaults to 0.7 when payRate
                    // is empty or zero. For example, payRate "0.6" gives 30.0 and an empty payRate
                    // gives 35.0, each formatted to one decimal.
                    if (isReceivedMessage()) {
                        tipsNotice.setText(R.string.txt_chat_has_read);
                        double dp = 0.7;
                        if (!TextUtils.isEmpty(payRate)) {
                            // A non-numeric payRate throws NumberFormatException here, which the
                            // outer catch turns into hidden tip texts.
                            double pyp = Double.parseDouble(payRate);
                            if (pyp != 0) {
                                dp = pyp;
                            }
                        }
                        double vMoney = dp * 50;
                        DecimalFormat df = new DecimalFormat("0.0");
                        String newMoney = df.format(vMoney);
                        tipsNoticMoney.setText("+" + newMoney + "来惜币");
                    } else {
                        tipsNotice.setText(R.string.txt_chat_you_read);
                        tipsNoticMoney.setText("-50来惜币");
                    }
                } else if (type == 2) {
                    tipsNotice.setVisibility(View.VISIBLE);
                    tipsNoticMoney.setVisibility(View.VISIBLE);
                    // Type 2 puts the rounded background on the container rather than on the
                    // notice text, as type 1 does.
                    llTips.setBackground(mContext.getResources().getDrawable(R.drawable.shape_chat_date));
                    tipsNotice.setTextColor(mContext.getResources().getColor(R.color.official_color));
                    tipsNoticMoney.setTextColor(mContext.getResources().getColor(R.color.white));
                    tipsNotice.setText(R.string.txt_chat_safe_tips);
                    tipsNoticMoney.setText(R.string.txt_chat_safe_zp);
                } else {
                    tipsNotice.setVisibility(View.GONE);
                    tipsNoticMoney.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            tipsNotice.setVisibility(View.GONE);
            tipsNoticMoney.setVisibility(View.GONE);
        }
    }

    @Override
    public int setResId() {
        return R.layout.item_send_chat;
    }
}
