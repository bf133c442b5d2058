/*
 * Routes broadcasts by their "actionTag" extra to open a screen. The whole receiver does nothing
 * while LaiXiApplication.isLive is set or when there are no extras. "open_god_online" forwards all
 * extras to the personal home page. "anchor_start_publish" opens the live screen with two extra
 * flags, unless the user is busy, not logged in, or not the targeted customer.
 * "open_customer_helper" opens the customer-service conversation filled with the logged-in user's
 * details. Each screen is started by a PendingIntent that is sent at once, with NEW_TASK set
 * because a receiver has no activity task.
 */
package com.fennoren.ziliao.receiver;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.glide.GlideImageLoader;
import com.fennoren.ziliao.ui.activities.home.PersonalHomePagerActivity;
import com.fennoren.ziliao.ui.activities.live.ZeGoLiveActivity;
import com.fennoren.ziliao.util.LogUtil;
import com.meiqia.meiqiasdk.activity.MQConversationActivity;
import com.meiqia.meiqiasdk.imageloader.MQImage;
import com.meiqia.meiqiasdk.util.MQConfig;

import java.util.HashMap;

/**
 * 其他功能接收器
 */
public class NimReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(final Context context, Intent intent) {
			LogUtil.log("=======NimReceiver========收到消息了=");
		if(LaiXiApplication.isLive){
			return;
		}

		Bundle data = intent.getExtras();
		if (data == null)
			return;
		final String actionTag = data.getString("actionTag");
		// A switch on a String throws NullPointerException when actionTag is absent, because the
		// assert only stops it if assertions are enabled.
		assert actionTag != null;
		switch (actionTag) {
			case "open_god_online":
				launchActivity(context,PersonalHomePagerActivity.class, data);
				break;
			case "anchor_start_publish":
				//回答问题中、自己正在直播、在视频匹配中时不处理
				if (LaiXiApplication.isAnswerQuestion || LaiXiApplication.ub == null || LaiXiApplication.isMatchVideoIng || LaiXiApplication.isZeGoLiving
						){
					return;
				}
				String customerId = data.getString("customerId");
				// A missing customerId lets the broadcast through, while a customerId that differs
				// from the logged-in user's drops it. For example, "42" against a user "7"
				// returns.
				if (customerId != null && !customerId.equals(LaiXiApplication.ub.customerId)){
					return;
				}
				// These keys are added to the received Bundle itself, which is then forwarded
				// whole to the live screen.
				data.putInt("typeParam",1);
				data.putString("type_push","type_push");
				launchActivity(context,ZeGoLiveActivity.class, data);
				break;
			case "open_customer_helper":
				// Skipped when no user is logged in, since ub is read just below.
				if (LaiXiApplication.ub == null) {
					return;
				}
				MQConfig.isShowClientAvatar = true;
				HashMap<String, String> clientInfo = new HashMap<>(4);
				// Falls back to the customerId when nickName is empty or null.
				clientInfo.put("name", TextUtils.isEmpty(LaiXiApplication.ub.nickName) ? LaiXiApplication.ub.customerId : LaiXiApplication.ub.nickName);
				// String concatenation turns a null photo into the text "null" instead of a null
				// value.
				clientInfo.put("avatar", LaiXiApplication.ub.photo + "");
				// Only "1" maps to male; any other value, including null, maps to female.
				clientInfo.put("gender", "1".equals(LaiXiApplication.ub.sex) ? "男":"女");
				clientInfo.put("来惜ID",LaiXiApplication.tokenCustomerId);
				try {
					// The image loader is set before the conversation screen starts, so it is in
					// place when that screen loads images.
					MQImage.setImageLoader(new GlideImageLoader());
					Intent meiqiaIntent = new Intent(context, MQConversationActivity.class);
					meiqiaIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					meiqiaIntent.putExtra("clientInfo", clientInfo);
					meiqiaIntent.putExtra("customizedId", LaiXiApplication.tokenCustomerId);
					PendingIntent meiqiaActivity = PendingIntent.getActivity(context, 0, meiqiaIntent, PendingIntent.FLAG_UPDATE_CURRENT);
					meiqiaActivity.send(context, 0, meiqiaIntent);
				} catch (PendingIntent.CanceledException e) {
					e.printStackTrace();
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Copies every extra from param into a NEW_TASK intent for targetCls and starts it through a
	 * PendingIntent. A CanceledException is only printed, so the launch can fail silently.
	 */
	private void launchActivity(final Context context,Class<?> targetCls, Bundle param) {
		try {
			Intent newIntent = new Intent(context, targetCls);
			newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			newIntent.putExtras(param);
			PendingIntent pi = PendingIntent.getActivity(context, 0, newIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			pi.send(context, 0, newIntent);
		} catch (PendingIntent.CanceledException e) {
			e.printStackTrace();
		}
	}
}
