// Stand-in for Meiqia's MQConversationActivity: the customer-service chat screen; with no service
// to reach it only says so.
package com.meiqia.meiqiasdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.meiqia.meiqiasdk.util.MQConfig;

public class MQConversationActivity extends Activity {

    private TextView messageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        messageView = new TextView(this);
        messageView.setGravity(Gravity.CENTER);
        setContentView(messageView);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Read here rather than in onCreate, so a name a subclass sets after super.onCreate shows.
        String name = MQConfig.getController(this).getEnterpriseConfig().public_nickname;
        // This stub shows only this line of text, where Meiqia's screen shows the chat itself.
        messageView.setText((name != null ? name + ": " : "") + "customer service is not available");
    }
}
