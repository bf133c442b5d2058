/*
 * Drives the app's wallet, gift, withdrawal, pass card and credit screens end to end under
 * Robolectric, using Server to sign up accounts, grant coins, send gifts and read balances back.
 * Each test builds a screen with buildActivity(...).setup(), taps views, then builds the next
 * screen from the intent the tapped screen started. Separately built activities are not linked, so
 * each step is chained by hand. Asynchronous results are awaited with waitFor, which idles the
 * main looper and polls a condition for up to five seconds. find locates dialog and tab fragments,
 * even when nested in child fragment managers, and wallet reads a user's balances from the server.
 */
package com.fennoren.ziliao.jobs;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.fennoren.ziliao.HostDriver;
import com.fennoren.ziliao.R;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.fennoren.ziliao.bean.UserBean;
import com.fennoren.ziliao.ui.activities.home.GiftShowListActivity;
import com.fennoren.ziliao.ui.activities.home.PersonalHomePagerActivity;
import com.fennoren.ziliao.ui.activities.me.AccountDetailActivity;
import com.fennoren.ziliao.ui.activities.me.AddAlipayAccountActivity;
import com.fennoren.ziliao.ui.activities.me.BillActivity;
import com.fennoren.ziliao.ui.activities.me.CashActivity;
import com.fennoren.ziliao.ui.activities.me.CashDetailActivity;
import com.fennoren.ziliao.ui.activities.me.CreditActivity;
import com.fennoren.ziliao.ui.activities.me.IntegralRecordActivity;
import com.fennoren.ziliao.ui.activities.me.MyWalletActivity;
import com.fennoren.ziliao.ui.activities.me.PassCardActivity;
import com.fennoren.ziliao.ui.activities.me.RechargeActivity;
import com.fennoren.ziliao.ui.activities.me.WxWithdrawalActivity;
import com.fennoren.ziliao.ui.activities.me.gift.GiftMessageListActivity;
import com.fennoren.ziliao.ui.activities.me.gift.PackageActivity;
import com.fennoren.ziliao.ui.dialogs.GiftFullTypeFragment;
import com.fennoren.ziliao.ui.dialogs.PassCardDialogFragment;
import com.fennoren.ziliao.ui.dialogs.WithdrawalDialogFragment;
import com.fennoren.ziliao.ui.fragments.mine.WxWithdrawalSuccessFragment;
import com.fennoren.ziliao.util.PrefsHelper;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(HostDriver.Phone.class)
public class WalletJobsTest {

    /** The wallet shows the coins the operator granted. */
    @Test
    public void walletShowsCoinsAndEarnings() throws Exception {
        // Each test signs up under a phone number that no other test in this class uses.
        UserBean me = Server.signUp("13900007101", "secret1");
        Server.grantCoins(me.customerId, 300);
        // setup() takes the activity through create, start, resume and visible, but the balance
        // arrives later, so the text is polled rather than read at once.
        Activity wallet = Robolectric.buildActivity(MyWalletActivity.class, new Intent()).setup().get();
        TextView coins = wallet.findViewById(R.id.tvRecharge);
        waitFor(() -> "300".equals(coins.getText().toString()));
        // Earnings are shown with two decimals, so a new account's empty earnings read 0.00.
        assertEquals("0.00", ((TextView) wallet.findViewById(R.id.tvGiftIncome)).getText().toString());
    }

    /** An Alipay recharge makes an order, the payment service answers unpaid, no coins come. */
    @Test
    public void rechargeByAlipayStaysUnpaid() throws Exception {
        UserBean me = Server.signUp("13900007102", "secret1");
        Activity recharge = Robolectric.buildActivity(RechargeActivity.class, new Intent()).setup().get();
        // Idles the looper so work posted during setup runs before the radio button is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        ((RadioButton) recharge.findViewById(R.id.rd_btn_alipay)).performClick();
        recharge.findViewById(R.id.btn_buy_now).performClick();
        // waitFor keeps idling the looper until the failure toast appears, which gives the order
        // request time to complete.
        waitFor(() -> "Payment failed".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, recharge.findViewById(R.id.tv_tips).getVisibility());
        // Checks the server rather than the screen: rechargeBal stays 0 because nothing was paid.
        assertEquals("0", Server.post("api/wallet/wallet", "customerId", me.customerId, "token", me.token)
                .getAsJsonObject("data").get("rechargeBal").getAsString());
    }

    /** From a profile, the user picks a gift and confirms; its coins go to the other user's earnings.
     * A gift dearer than the balance is refused and the dialog offers to recharge. */
    @Test
    public void giftFromProfileMovesCoinsToEarnings() throws Exception {
        UserBean her = Server.signUp("13900007111", "secret1");
        // me signs up second, and it is his balance that falls below, so the screens act for the
        // account signed up last.
        UserBean me = Server.signUp("13900007112", "secret1");
        Server.grantCoins(me.customerId, 100);
        Intent intent = new Intent().putExtra("customerId", her.customerId);
        FragmentActivity profile = Robolectric.buildActivity(PersonalHomePagerActivity.class, intent).setup().get();
        // The gift at position 2 costs 10 coins here, as the balance falls from 100 to 90.
        RecyclerView gifts = openGifts(profile, her);
        sendGift(gifts, 2);
        waitFor(() -> "90".equals(wallet(me).get("rechargeBal").getAsString()));
        // She started with nothing, so the 10 coins spent show on her side as gainsBal 100.
        assertEquals("100", wallet(her).get("gainsBal").getAsString());

        // a gift dearer than the balance: the server refuses (-14) and the dialog offers to recharge
        Thread.sleep(500);
        // The gift sheet is reopened before the second send, and position 6 is why openGifts waits
        // for more than six items.
        sendGift(openGifts(profile, her), 6);
        // The refusal dialog's content view is polled first, because reading its text before the
        // view exists would throw.
        waitFor(() -> ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_content)) != null);
        assertEquals(profile.getString(R.string.txt_wallet_less),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_content)).getText().toString());
        // The refused gift leaves the 90-coin balance untouched.
        assertEquals("90", wallet(me).get("rechargeBal").getAsString());
    }

    /** On someone's profile, her received gifts open as a wall with their counts. */
    @Test
    public void giftWallShowsGiftsReceived() throws Exception {
        UserBean her = Server.signUp("13900007121", "secret1");
        UserBean fan = Server.signUp("13900007122", "secret1");
        Server.signUp("13900007123", "secret1");
        Server.grantCoins(fan.customerId, 20);
        // Sent straight to the server, so the profile loads with two of gift 3 already received.
        Server.post("api/gift/sendGift", "customerId", fan.customerId, "token", fan.token, "toCustomerId", her.customerId,
                "giftId", "3", "giftNum", "2");
        Intent intent = new Intent().putExtra("customerId", her.customerId);
        Activity profile = Robolectric.buildActivity(PersonalHomePagerActivity.class, intent).setup().get();
        // The expected label is built from the same string resource plus the count, so the check
        // follows whatever wording the resource holds.
        String count = profile.getString(R.string.txt_receive_gift_count) + " 2";
        // The condition tolerates the view being absent until that section of the profile appears.
        waitFor(() -> profile.findViewById(R.id.tvBasicReceiveGift) != null
                && count.equals(((TextView) profile.findViewById(R.id.tvBasicReceiveGift)).getText().toString()));
        profile.findViewById(R.id.rlReceiveGift).performClick();
        // The click only records an intent, and the wall is built from that intent by hand.
        Activity wall = Robolectric.buildActivity(GiftShowListActivity.class, shadowOf(profile).getNextStartedActivity()).setup().get();
        GridView grid = wall.findViewById(R.id.gift_gv);
        waitFor(() -> grid.getChildCount() > 0);
        // A grid cell shows the gift name joined to its count, so two Kiss gifts read KissX2.
        assertEquals("KissX2", ((TextView) grid.getChildAt(0).findViewById(R.id.item_gift_info)).getText().toString());
    }

    /** From my bag, the gift notices list the gifts I received. */
    @Test
    public void giftNoticesListTheGiftsReceived() throws Exception {
        UserBean fan = Server.signUp("13900007124", "secret1");
        UserBean me = Server.signUp("13900007125", "secret1");
        Server.grantCoins(fan.customerId, 20);
        Server.post("api/gift/sendGift", "customerId", fan.customerId, "token", fan.token, "toCustomerId", me.customerId,
                "giftId", "3", "giftNum", "1");
        // Built without an intent, so the bag belongs to the signed-in account, which here is me.
        Activity bag = Robolectric.buildActivity(PackageActivity.class).setup().get();
        bag.findViewById(R.id.rl_gift_message).performClick();
        Activity notices = Robolectric.buildActivity(GiftMessageListActivity.class, shadowOf(bag).getNextStartedActivity()).setup().get();
        RecyclerView list = notices.findViewById(R.id.recycler_view);
        // The first row must be bound before its name can be read.
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        assertEquals("Kiss", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_gift_name)).getText().toString());
    }

    /**
     * Gift earnings of 50 yuan or more go to an Alipay account by an SMS-checked request; they
     * are held, the request stays pending and its detail shows the amount, the fee and what arrives
     * as the form announced them; the wallet shows the earnings left. Below 50 yuan the wallet refuses.
     */
    @Test
    public void withdrawGiftEarningsToAlipay() throws Exception {
        UserBean fan = Server.signUp("13900007131", "secret1");
        UserBean me = Server.signUp("13900007132", "secret1");
        // Puts my number in preferences before any wallet screen opens, and Server.code is later
        // asked for the code sent to this same number.
        PrefsHelper.putString2(RuntimeEnvironment.getApplication(), "key_user_mobile_new", "13900007132");
        // With no earnings yet, choosing Alipay is refused with a toast instead of opening the
        // form.
        chooseAlipayWithdrawal();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.btn_shouyi2), ShadowToast.getTextOfLatestToast());

        Server.grantCoins(fan.customerId, 520);
        // The 520 coins pay for one gift 7 (giftNum omitted), which gives me the earnings to
        // withdraw.
        Server.post("api/gift/sendGift", "customerId", fan.customerId, "token", fan.token, "toCustomerId", me.customerId, "giftId", "7");
        // A second pass through the wallet now starts the withdraw form, and its intent is taken
        // off the wallet's shadow.
        Intent cashIntent = shadowOf(chooseAlipayWithdrawal()).getNextStartedActivity();
        FragmentActivity cash = (FragmentActivity) Robolectric.buildActivity(CashActivity.class, cashIntent).setup().get();
        // No account is bound yet, so the account row leads to the add-account screen.
        cash.findViewById(R.id.llAliAccount).performClick();
        Intent addIntent = shadowOf(cash).getNextStartedActivity();
        Activity add = Robolectric.buildActivity(AddAlipayAccountActivity.class, addIntent).setup().get();
        ((TextView) add.findViewById(R.id.edit_cash_name)).setText("Wang Fang");
        ((TextView) add.findViewById(R.id.edit_cash_zfb)).setText("13900007132");
        add.findViewById(R.id.btn_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The add screen's result code and data are handed to the withdraw screen by hand, as
        // onActivityResult would receive them.
        shadowOf(cash).receiveResult(addIntent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        ((TextView) cash.findViewById(R.id.edit_cash_account)).setText("50");
        // Typing 50 shows what arrives after the fee: 50.00 minus 2.00 gives 48.00, followed by
        // the yuan suffix.
        assertEquals("48.00" + cash.getString(R.string.text_income_yuan), ((TextView) cash.findViewById(R.id.txt_cash_num)).getText().toString());
        cash.findViewById(R.id.txt_fill_time).performClick();
        // The tap asks for an SMS code, and the test polls the server until a code exists for the
        // number.
        waitFor(() -> Server.code("13900007132") != null);
        ((TextView) cash.findViewById(R.id.edit_cash_ver)).setText(Server.code("13900007132"));
        cash.findViewById(R.id.btn_next).performClick();
        // The confirm dialog is a framework fragment, so it is looked up with getFragmentManager
        // rather than the support manager that find walks.
        waitFor(() -> cash.getFragmentManager().findFragmentByTag("regDialog") != null);
        Thread.sleep(1000);
        cash.getFragmentManager().findFragmentByTag("regDialog").getView().findViewById(R.id.btn_convert_confirm).performClick();
        // Confirming submits the request. The form then finishes and starts the detail screen,
        // whose intent is taken next.
        waitFor(() -> cash.isFinishing());
        Activity detail = Robolectric.buildActivity(CashDetailActivity.class, shadowOf(cash).getNextStartedActivity()).setup().get();
        assertEquals("50.00", ((TextView) detail.findViewById(R.id.txt_cash_amt)).getText().toString());
        assertEquals("2.00", ((TextView) detail.findViewById(R.id.txt_cash_shouxu)).getText().toString());
        // The arriving amount is compared as a number, so any text that parses to 48 passes.
        assertEquals(48.00f, Float.parseFloat(((TextView) detail.findViewById(R.id.txt_cash_now)).getText().toString()), 0f);
        assertEquals("Alipay", ((TextView) detail.findViewById(R.id.txt_cash_card)).getText().toString());
        assertEquals("200", wallet(me).get("gainsBal").getAsString());
        Activity after = Robolectric.buildActivity(MyWalletActivity.class, new Intent()).setup().get();
        // A freshly built wallet shows the server's gainsBal of 200 as 2.00, so the display
        // divides by a hundred.
        waitFor(() -> "2.00".equals(((TextView) after.findViewById(R.id.tvGiftIncome)).getText().toString()));
        assertEquals("2.00", ((TextView) after.findViewById(R.id.tvGiftIncome)).getText().toString());
        // The first order listed carries the requested 50.00.
        JsonObject order = Server.post("api/wallet/cashOutOrder", "customerId", me.customerId, "token", me.token)
                .getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("50.00", order.get("amt").getAsString());
    }

    /**
     * On the withdraw screen, an Alipay account bound by an earlier withdrawal shows unchanged,
     * and selecting a typed digit of the amount and typing another replaces it.
     */
    @Test
    public void withdrawScreenShowsTheBoundAccountAndTakesTheTypedAmount() throws Exception {
        UserBean fan = Server.signUp("13900007171", "secret1");
        UserBean me = Server.signUp("13900007172", "secret1");
        PrefsHelper.putString2(RuntimeEnvironment.getApplication(), "key_user_mobile_new", "13900007172");
        Server.grantCoins(fan.customerId, 520);
        Server.post("api/gift/sendGift", "customerId", fan.customerId, "token", fan.token, "toCustomerId", me.customerId, "giftId", "7");
        // Withdraws through the server alone, which binds the Alipay name and account without
        // touching the UI.
        Server.post("api/wallet/cashOut", "customerId", me.customerId, "token", me.token, "cashOutType", "2", "targetType", "2",
                "targetName", "Newton Li", "targetAcct", "newton@example.com", "amt", "100");
        Activity cash = Robolectric.buildActivity(CashActivity.class, shadowOf(chooseAlipayWithdrawal()).getNextStartedActivity()).setup().get();
        TextView account = cash.findViewById(R.id.edit_cash_zfb);
        // The bound account loads asynchronously, so the test waits for non-empty text before
        // comparing.
        waitFor(() -> !account.getText().toString().isEmpty());
        assertEquals("newton@example.com", account.getText().toString());
        assertEquals("Newton Li", ((TextView) cash.findViewById(R.id.edit_cash_name)).getText().toString());

        EditText amount = cash.findViewById(R.id.edit_cash_account);
        // The edits go through the Editable as typing would: inserting 1 at 0 gives 1, inserting 5
        // at 1 gives 15, selecting [1,2) picks the 5, and replacing it with 2 gives 12.
        amount.getText().replace(0, 0, "1");
        amount.getText().replace(1, 1, "5");
        amount.setSelection(1, 2);
        amount.getText().replace(amount.getSelectionStart(), amount.getSelectionEnd(), "2");
        assertEquals("12", amount.getText().toString());
    }

    /**
     * Gift earnings go to a bound WeChat (bound here by the request the app sends after WeChat's
     * sign-in, an outside service that refuses here): the wallet opens the WeChat form, and the
     * success screen shows as withdrawn what the form announces for 5000 (35.00, no fee); the
     * earnings are held.
     */
    @Test
    public void withdrawGiftEarningsToWeChat() throws Exception {
        UserBean fan = Server.signUp("13900007133", "secret1");
        UserBean me = Server.signUp("13900007134", "secret1");
        Server.grantCoins(fan.customerId, 520);
        Server.post("api/gift/sendGift", "customerId", fan.customerId, "token", fan.token, "toCustomerId", me.customerId, "giftId", "7");
        // The server learns of the binding from this call, and the app from the preference flag
        // set next, after which the WeChat option is checked to be visible.
        Server.post("api/wallet/boundWeixin", "customerId", me.customerId, "token", me.token, "openId", "wx-openid-7134");
        PrefsHelper.putInt(RuntimeEnvironment.getApplication(), "KEY_BOUND_WX_FLAG", 1);
        FragmentActivity wallet = Robolectric.buildActivity(MyWalletActivity.class, new Intent()).setup().get();
        // The test waits for the balance to load before clicking, as chooseAlipayWithdrawal does.
        waitFor(() -> !((TextView) wallet.findViewById(R.id.tvRecharge)).getText().toString().isEmpty());
        wallet.findViewById(R.id.llGiftIncome).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The choice dialog is a support DialogFragment shown by the click, and find reaches it
        // once the looper has idled.
        View weChat = ((DialogFragment) find(wallet.getSupportFragmentManager(), WithdrawalDialogFragment.class))
                .getDialog().findViewById(R.id.tvWechatWithdrawal);
        assertEquals(View.VISIBLE, weChat.getVisibility());
        weChat.performClick();
        // peek leaves the intent on the shadow so that getNextStartedActivity can consume it on
        // the next line.
        waitFor(() -> shadowOf(wallet).peekNextStartedActivity() != null);
        FragmentActivity form = Robolectric.buildActivity(WxWithdrawalActivity.class, shadowOf(wallet).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((TextView) form.findViewById(R.id.et_liaobi)).setText("5000");
        form.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> find(form.getSupportFragmentManager(), WxWithdrawalSuccessFragment.class) != null);
        Fragment success = find(form.getSupportFragmentManager(), WxWithdrawalSuccessFragment.class);
        assertEquals("35.00元", ((TextView) success.getView().findViewById(R.id.tv_amount)).getText().toString());
        // My server earnings read 200 right after the WeChat request, the same as after the Alipay
        // withdrawal.
        assertEquals("200", wallet(me).get("gainsBal").getAsString());
    }

    /** From the wallet, the bills list a gift received; its detail names the sender. */
    @Test
    public void billsShowAGiftReceived() throws Exception {
        UserBean fan = Server.signUp("13900007141", "secret1");
        UserBean me = Server.signUp("13900007142", "secret1");
        // The nickname is set so that the bill row can name the sender.
        Server.post("api/customer/updateNickName", "customerId", fan.customerId, "token", fan.token, "nickName", "Lily");
        Server.grantCoins(fan.customerId, 10);
        Server.post("api/gift/sendGift", "customerId", fan.customerId, "token", fan.token, "toCustomerId", me.customerId, "giftId", "3");
        Activity wallet = Robolectric.buildActivity(MyWalletActivity.class, new Intent()).setup().get();
        wallet.findViewById(R.id.rlayout_account).performClick();
        Activity bills = Robolectric.buildActivity(BillActivity.class, shadowOf(wallet).getNextStartedActivity()).setup().get();
        RecyclerView rows = bills.findViewById(R.id.recycler_view);
        waitFor(() -> rows.findViewHolderForAdapterPosition(0) != null);
        View row = rows.findViewHolderForAdapterPosition(0).itemView;
        String title = ((TextView) row.findViewById(R.id.txt_recharge_yaoq)).getText().toString();
        // The row title combines the gift name, the count and the sender's nickname: Kiss, x1 and
        // Lily.
        assertEquals("Gift Kiss x1 from Lily", title);
        row.performClick();
        Activity detail = Robolectric.buildActivity(AccountDetailActivity.class, shadowOf(bills).getNextStartedActivity()).setup().get();
        TextView sender = detail.findViewById(R.id.txt_4);
        // The detail screen fills its title bar with the same title once loaded, and the sender is
        // read only after that.
        waitFor(() -> ((TextView) detail.findViewById(R.id.txt_titlebar_title)).getText().toString().equals(title));
        assertEquals("Lily", sender.getText().toString());
    }

    /**
     * Without a card the pass card screen offers to buy one; too few coins offer a recharge;
     * with the coins, the 3-month card (preselected) is bought and shown.
     */
    @Test
    public void buyPassCard() throws Exception {
        UserBean me = Server.signUp("13900007151", "secret1");
        FragmentActivity screen = Robolectric.buildActivity(PassCardActivity.class, new Intent()).setup().get();
        Button buy = screen.findViewById(R.id.btn_buy_now);
        // Clicking is held off until the buy button is enabled.
        waitFor(buy::isEnabled);
        buy.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The card picker is a support DialogFragment. Its own buy button opens a MaterialDialog,
        // and that dialog's positive action confirms the purchase.
        DialogFragment cards = (DialogFragment) find(screen.getSupportFragmentManager(), PassCardDialogFragment.class);
        cards.getDialog().findViewById(R.id.btn_buy_now).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // With no coins, the latest dialog's content turns to the wallet-too-low text.
        waitFor(() -> ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText()
                .toString().equals(screen.getString(R.string.txt_wallet_less)));

        // The same picker is used again after the grant, still holding its preselected 3-month
        // card.
        Server.grantCoins(me.customerId, 6000);
        Thread.sleep(1000);
        cards.getDialog().findViewById(R.id.btn_buy_now).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // 3个月 means three months, and the balance falling from 6000 to 0 shows that this is the
        // card's price.
        waitFor(() -> buy.getText().toString().contains("3个月"));
        assertEquals("0", wallet(me).get("rechargeBal").getAsString());
    }

    /** The credit screen shows the score; claiming today's log-in credit adds it, on the server too. */
    @Test
    public void claimDailyCredit() throws Exception {
        UserBean me = Server.signUp("13900007161", "secret1");
        Activity screen = Robolectric.buildActivity(CreditActivity.class, new Intent()).setup().get();
        TextView score = screen.findViewById(R.id.tv_credit_count);
        RecyclerView rows = screen.findViewById(R.id.recycler_view);
        // The score must read 100.0 and at least three rows must exist before row 2 can be
        // scrolled to.
        waitFor(() -> "100.0".equals(score.getText().toString()) && rows.getAdapter().getItemCount() > 2);
        rows.scrollToPosition(2);
        waitFor(() -> rows.findViewHolderForAdapterPosition(2) != null);
        // Tapping the status of row 2 makes the claim.
        rows.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_status).performClick();
        // The claim adds 2 to the score, so 100.0 becomes 102.0.
        waitFor(() -> "102.0".equals(score.getText().toString()));
        assertEquals(102.0, Server.post("api/task/creditRecordDaily", "customerId", me.customerId, "token", me.token)
                .getAsJsonObject("data").get("new_creditScore").getAsDouble(), 0);

        // the points record lists the claim
        screen.findViewById(R.id.tv_right).performClick();
        // The record screen is built from the intent that tv_right started.
        Activity record = Robolectric.buildActivity(IntegralRecordActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        RecyclerView records = record.findViewById(R.id.recycler_view);
        // Both the first row and its title view must exist before the title is read.
        waitFor(() -> records.findViewHolderForAdapterPosition(0) != null
                && records.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_title) != null);
        assertEquals("Daily log-in", ((TextView) records.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_title)).getText().toString());
    }

    /**
     * Polls the condition on the test thread, idling the main looper before each check so posted
     * callbacks and UI updates run. The check comes before the deadline test, so a condition met
     * at the deadline still passes. Any exception the condition throws ends the wait at once.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // The deadline is five seconds of wall-clock time from the first call.
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Sleeping between checks gives work off the main looper real time to progress.
            Thread.sleep(30);
        }
    }
    /** Taps the profile's gift button, waits for the official gifts and returns their grid. */
    private static RecyclerView openGifts(FragmentActivity profile, UserBean owner) throws Exception {
        TextView title = profile.findViewById(R.id.tv_title);
        // Once loaded, the profile's title shows the owner's customer id, which marks the profile
        // as ready for the gift button.
        waitFor(() -> owner.customerId.equals(title.getText().toString()));
        profile.findViewById(R.id.txt_to_send_gift).performClick();
        waitFor(() -> find(profile.getSupportFragmentManager(), GiftFullTypeFragment.class) != null);
        Fragment tab = find(profile.getSupportFragmentManager(), GiftFullTypeFragment.class);
        RecyclerView gifts = tab.getView().findViewById(R.id.recycler_view);
        // More than six items are required so that position 6, which is used for the refused gift,
        // exists.
        waitFor(() -> gifts.getAdapter().getItemCount() > 6);
        return gifts;
    }

    /**
     * Scrolls so the gift gets laid out, waits for its view holder, taps it, and confirms with the
     * latest MaterialDialog's positive button. The server's answer is not awaited, so callers poll
     * for it.
     */
    private static void sendGift(RecyclerView gifts, int position) throws Exception {
        gifts.scrollToPosition(position);
        waitFor(() -> gifts.findViewHolderForAdapterPosition(position) != null);
        gifts.findViewHolderForAdapterPosition(position).itemView.performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
    }

    /** Opens the wallet and asks to withdraw the gift earnings to Alipay; returns the wallet. */
    private static Activity chooseAlipayWithdrawal() throws Exception {
        FragmentActivity wallet = Robolectric.buildActivity(MyWalletActivity.class, new Intent()).setup().get();
        // Waits until the balance has loaded before the earnings row is clicked.
        waitFor(() -> !((TextView) wallet.findViewById(R.id.tvRecharge)).getText().toString().isEmpty());
        wallet.findViewById(R.id.llGiftIncome).performClick();
        // Idling commits the dialog fragment transaction so that find can see it.
        shadowOf(Looper.getMainLooper()).idle();
        ((DialogFragment) find(wallet.getSupportFragmentManager(), WithdrawalDialogFragment.class))
                .getDialog().findViewById(R.id.tvAliPayWithdrawal).performClick();
        // Idling runs the click's result, which is either a refusal toast or a started withdraw
        // screen read from the returned wallet.
        shadowOf(Looper.getMainLooper()).idle();
        return wallet;
    }

    /**
     * Depth-first search that returns the first fragment of the type and recurses into child
     * managers only of added fragments. It returns null when nothing matches, which waitFor
     * callers poll on.
     */
    private static Fragment find(FragmentManager fm, Class<?> type) {
        for (Fragment f : fm.getFragments()) {
            Fragment found = type.isInstance(f) ? f : f.isAdded() ? find(f.getChildFragmentManager(), type) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static JsonObject wallet(UserBean user) {
        // Returns the data object from the server, holding rechargeBal for coins and gainsBal for
        // gift earnings.
        return Server.post("api/wallet/wallet", "customerId", user.customerId, "token", user.token).getAsJsonObject("data");
    }
}
