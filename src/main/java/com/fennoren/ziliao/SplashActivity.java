package com.fennoren.ziliao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.ui.activities.MainActivity;
import com.fennoren.ziliao.ui.activities.me.LoginActivity;
import com.fennoren.ziliao.util.PrefsHelper;

/**
 * The launcher: opens the main screen when a user is stored and has accepted the agreement,
 * otherwise the login screen, and finishes.
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application restores the stored user when it starts; restored again here, the
        // choice below reads what is stored at this moment.
        LaiXiApplication.reloadUser();
        boolean agreed = PrefsHelper.getWelcomeBoolean(this, PrefsHelper.agreementSuccess, false);
        Intent intent;
        if (LaiXiApplication.ub != null && agreed) {
            intent = new Intent(this, MainActivity.class);
            intent.putExtra("ExitCode", 0);
        } else {
            intent = new Intent(this, LoginActivity.class);
        }
        startActivity(intent);
        finish();
    }
}
