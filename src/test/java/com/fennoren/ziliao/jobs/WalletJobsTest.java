package com.fennoren.ziliao.jobs;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.fennoren.ziliao.HostDriver;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.bean.UserBean;
import com.fennoren.ziliao.ui.activities.me.MyWalletActivity;
import com.fennoren.ziliao.ui.activities.me.RechargeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(HostDriver.Phone.class)
public class WalletJobsTest {

    /** H1: the wallet shows the coins the operator granted. */
    @Test
    public void walletShowsCoinsAndEarnings() throws Exception {
        UserBean me = Server.signUp("13900000101", "secret1");
        Server.grantCoins(me.customerId, 300);
        Activity wallet = Robolectric.buildActivity(MyWalletActivity.class, new Intent()).setup().get();
        TextView coins = wallet.findViewById(R.id.tvRecharge);
        waitFor(() -> "300".equals(coins.getText().toString()));
        assertEquals("0.00", ((TextView) wallet.findViewById(R.id.tvGiftIncome)).getText().toString());
    }

    /** H2: an Alipay recharge makes an order, the payment service answers unpaid, no coins come. */
    @Test
    public void rechargeByAlipayStaysUnpaid() throws Exception {
        UserBean me = Server.signUp("13900000102", "secret1");
        Activity recharge = Robolectric.buildActivity(RechargeActivity.class, new Intent()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((RadioButton) recharge.findViewById(R.id.rd_btn_alipay)).performClick();
        recharge.findViewById(R.id.btn_buy_now).performClick();
        waitFor(() -> "Payment failed".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, recharge.findViewById(R.id.tv_tips).getVisibility());
        assertEquals("0", Server.post("api/wallet/wallet", "customerId", me.customerId, "token", me.token)
                .getAsJsonObject("data").get("rechargeBal").getAsString());
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(30);
        }
    }
}
