/*
 * Hosts a customer-service conversation by extending MQConversationActivity: after the inherited
 * setup it cancels the notification with id 99 and sets the enterprise config's public nickname to
 * the localized helper title, and on destroy it closes the service held by MQManager.
 */
package com.fennoren.ziliao.ui.activities.jchat;

import android.app.NotificationManager;
import android.os.Bundle;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.util.LogUtil;
import com.meiqia.core.MQManager;
import com.meiqia.meiqiasdk.activity.MQConversationActivity;
import com.meiqia.meiqiasdk.util.MQConfig;

/**
 * 官方小助手
 */

public class CustomerHelperActivity extends MQConversationActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.debug("======CustomerHelperActivity=======onCreate====");
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationManager.cancel(99);
        MQConfig.getController(this).getEnterpriseConfig().public_nickname = getString(R.string.txt_offcial_helper);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MQManager.getInstance(this).closeMeiqiaService();
    }
}
