/*
 * Starts the helper chat screen from any kind of context.
 */
package com.fennoren.ziliao.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.fennoren.ziliao.ui.activities.jchat.CustomerHelperActivity;

/**
 * Opens the customer service conversation (the official helper).
 */
public class CustomerServiceUtils {

    public static void openCustomerService(Context context) {
        Intent intent = new Intent(context, CustomerHelperActivity.class);
        // A context that is not an activity has no task to join, so Android requires
        // FLAG_ACTIVITY_NEW_TASK to start an activity from it.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
