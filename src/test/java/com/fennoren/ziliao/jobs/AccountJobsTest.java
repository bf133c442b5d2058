package com.fennoren.ziliao.jobs;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.fennoren.ziliao.HostDriver;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.bean.UserBean;
import com.fennoren.ziliao.ui.activities.MainActivity;
import com.fennoren.ziliao.ui.activities.aliauth.RealNameAuthActivity;
import com.fennoren.ziliao.ui.activities.me.AccountProActivity;
import com.fennoren.ziliao.ui.activities.me.AgainVerifyActivity;
import com.fennoren.ziliao.ui.activities.me.BindActivity;
import com.fennoren.ziliao.ui.activities.me.CancellationAccountActivity;
import com.fennoren.ziliao.ui.activities.me.LoginActivity;
import com.fennoren.ziliao.ui.activities.me.SettingActivity;
import com.fennoren.ziliao.ui.activities.me.login.SettingPwdActivity;
import com.fennoren.ziliao.ui.activities.me.login.SettingSexAndAgeActivity;
import com.fennoren.ziliao.ui.activities.me.login.VertifyActivity;
import com.fennoren.ziliao.ui.dialogs.LoginAccountOperationDialogFragment;
import com.fennoren.ziliao.util.PrefsHelper;
import com.fennoren.ziliao.util.Utils;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account. */
@RunWith(HostDriver.Phone.class)
public class AccountJobsTest {

    /** A registered phone account logs in with its password and the main screen opens. */
    @Test
    public void logInWithPhoneAndPassword() throws Exception {
        Server.signUp("13800000201", "secret201");
        signOutLocally();

        LoginActivity login = start(LoginActivity.class, null);
        logIn(login, "13800000201", "secret201");

        assertEquals(MainActivity.class.getName(), next(login).getComponent().getClassName());
        assertTrue(LaiXiApplication.token != null && !LaiXiApplication.token.isEmpty());
    }

    /** An unknown phone number is not signed in; the login offers to register it, the number filled in. */
    @Test
    public void logInWithAnUnknownPhoneOffersToRegisterIt() throws Exception {
        signOutLocally();
        LoginActivity login = start(LoginActivity.class, null);
        Dialog before = ShadowDialog.getLatestDialog();
        logIn(login, "13800000209", "secret209");
        dialogAfter(before).findViewById(R.id.btn_positive).performClick();

        Intent register = next(login);
        assertEquals(VertifyActivity.class.getName(), register.getComponent().getClassName());
        assertEquals("0", register.getStringExtra("actionType"));
        assertEquals("13800000209", register.getStringExtra("value"));
        assertTrue(LaiXiApplication.token == null || LaiXiApplication.token.isEmpty());
    }

    /** A new phone number registers through the screens (code, password, sex and age) and the main screen opens. */
    @Test
    public void registerAPhoneAccount() throws Exception {
        LoginActivity login = start(LoginActivity.class, null);
        View page = phonePage(login);
        ((CheckBox) page.findViewById(R.id.cb_agreement)).setChecked(true);
        page.findViewById(R.id.tvRegister).performClick();
        pickRow(login, 0);

        VertifyActivity vertify = start(VertifyActivity.class, next(login));
        verifyPhone(vertify, "13800000301");
        SettingPwdActivity pwd = start(SettingPwdActivity.class, next(vertify));
        ((EditText) pwd.findViewById(R.id.et_once_pwd)).setText("abc301xyz");
        ((EditText) pwd.findViewById(R.id.et_retry_pwd)).setText("abc301xyz");
        pwd.findViewById(R.id.txt_next).performClick();

        SettingSexAndAgeActivity sexAndAge = start(SettingSexAndAgeActivity.class, next(pwd));
        ((RadioButton) sexAndAge.findViewById(R.id.rb_male)).setChecked(true);
        Dialog before = ShadowDialog.getLatestDialog();
        sexAndAge.findViewById(R.id.tv_birthday).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != before);
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick(); // the date picker's OK
        sexAndAge.findViewById(R.id.txt_submit).performClick();
        waitFor(() -> sexAndAge.getSupportFragmentManager().findFragmentByTag("sexDialogFragment") != null);
        DialogFragment sexDialog = (DialogFragment) sexAndAge.getSupportFragmentManager().findFragmentByTag("sexDialogFragment");
        waitFor(() -> sexDialog.getDialog() != null);
        sexDialog.getDialog().findViewById(R.id.btn_common_dialog_confirm).performClick();

        assertEquals(MainActivity.class.getName(), next(sexAndAge).getComponent().getClassName());
        JsonObject relogin = Server.post("api/customerInfo/login", "account", "13800000301",
                "password", Utils.md5("abc301xyz"), "loginType", "2");
        assertEquals(0, relogin.get("code").getAsInt());
        assertEquals("1", relogin.getAsJsonObject("data").get("sex").getAsString());
    }

    /**
     * WeChat sign-in, its app on the phone, then Weibo's from the login sheet: the sign-in
     * service hands no account here, so the user is told the authorization failed and stays signed
     * out on the login screen.
     */
    @Test
    public void logInWithWeChat() throws Exception {
        signOutLocally();
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        LoginActivity login = start(LoginActivity.class, null);
        ((CheckBox) phonePage(login).findViewById(R.id.cb_agreement)).setChecked(true);
        login.findViewById(R.id.rlWeChatLogin).performClick();

        String failed = login.getString(R.string.toast_sq_fail);
        waitFor(() -> ShadowToast.showedToast(failed));
        assertTrue(ShadowToast.showedToast(failed));

        PackageInfo weibo = new PackageInfo();
        weibo.packageName = "com.sina.weibo";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weibo);
        login.findViewById(R.id.tvLogin).performClick();
        pickRow(login, 0);
        String opening = login.getString(R.string.toast_qdsina);
        waitFor(() -> ShadowToast.showedToast(opening) && failed.equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(ShadowToast.showedToast(opening));
        assertEquals(failed, ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).peekNextStartedActivity());
        assertTrue(LaiXiApplication.token == null || LaiXiApplication.token.isEmpty());
    }

    /** A forgotten password is reset with the code sent to the phone (the user is told to log in); the new one logs in, the old one no longer. */
    @Test
    public void resetAForgottenPassword() throws Exception {
        Server.signUp("13800000501", "old501pwd");
        signOutLocally();
        LoginActivity login = start(LoginActivity.class, null);
        phonePage(login).findViewById(R.id.tvForgetPwd).performClick();
        pickRow(login, 0);

        VertifyActivity vertify = start(VertifyActivity.class, next(login));
        verifyPhone(vertify, "13800000501");
        SettingPwdActivity pwd = start(SettingPwdActivity.class, next(vertify));
        ((EditText) pwd.findViewById(R.id.et_once_pwd)).setText("new501pwd");
        ((EditText) pwd.findViewById(R.id.et_retry_pwd)).setText("new501pwd");
        pwd.findViewById(R.id.txt_next).performClick();

        waitFor(pwd::isFinishing);
        assertTrue(pwd.isFinishing());
        assertEquals("Password set, please log in", ShadowToast.getTextOfLatestToast());
        assertEquals(0, Server.post("api/customerInfo/login", "account", "13800000501",
                "password", Utils.md5("new501pwd"), "loginType", "2").get("code").getAsInt());
        assertEquals(-4, Server.post("api/customerInfo/login", "account", "13800000501",
                "password", Utils.md5("old501pwd"), "loginType", "2").get("code").getAsInt());
    }

    /**
     * Account protection switched on in its screen; a login from a device the account has not
     * seen then asks for the SMS check (AgainVerifyActivity), which signs in with the code.
     */
    @Test
    public void protectTheAccount() throws Exception {
        Server.signUp("13800000601", "secret601");
        AccountProActivity pro = start(AccountProActivity.class, null);
        pro.findViewById(R.id.switch_pro_check).performClick();
        waitFor(() -> LaiXiApplication.ub.acctProtect == 1);
        assertEquals(1, LaiXiApplication.ub.acctProtect);

        signOutLocally();
        LoginActivity login = start(LoginActivity.class, null);
        logIn(login, "13800000601", "secret601");

        Intent again = next(login);
        assertEquals(AgainVerifyActivity.class.getName(), again.getComponent().getClassName());
        assertEquals("13800000601", again.getStringExtra("tel"));
        AgainVerifyActivity verify = start(AgainVerifyActivity.class, again);
        View getCode = verify.findViewById(R.id.txt_get_sms_code);
        assertEquals("Get code", ((TextView) getCode).getText().toString());
        waitFor(() -> !getCode.isEnabled()); // the code goes to the phone as the screen opens
        ((EditText) verify.findViewById(R.id.edit_phone)).setText(code("13800000601"));
        verify.findViewById(R.id.btn_next).performClick();
        assertEquals(MainActivity.class.getName(), next(verify).getComponent().getClassName());
    }

    /**
     * The bound mobile is changed: the page checks the account, the bound number is confirmed,
     * the new number gets a code and is bound; it logs in from then on.
     */
    @Test
    public void changeTheBoundMobile() throws Exception {
        Server.signUp("13800000611", "secret611");
        PrefsHelper.putString2(RuntimeEnvironment.getApplication(), "key_user_mobile_new", "13800000611");
        BindActivity bind = start(BindActivity.class, null);
        bind.findViewById(R.id.btn_change_phone).performClick();
        waitFor(() -> bind.getSupportFragmentManager().findFragmentByTag("BindMobileVerFragment") != null);
        View confirm = bind.getSupportFragmentManager().findFragmentByTag("BindMobileVerFragment").getView();
        ((EditText) confirm.findViewById(R.id.et_mobile)).setText("13800000611");
        confirm.findViewById(R.id.btn_bind_mobile_next).performClick();
        waitFor(() -> bind.getSupportFragmentManager().findFragmentByTag("BindMobileFillVerFragment") != null);
        View fill = bind.getSupportFragmentManager().findFragmentByTag("BindMobileFillVerFragment").getView();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); // a frame lays the new page out
        // the new page covers the check page: a finger on the check page's Next lands on the new page
        View oldNext = confirm.findViewById(R.id.btn_bind_mobile_next);
        int[] at = new int[2];
        oldNext.getLocationInWindow(at);
        float x = at[0] + oldNext.getWidth() - 2, y = at[1] + oldNext.getHeight() / 2f;
        bind.getWindow().getDecorView().dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        assertFalse(oldNext.isPressed());
        bind.getWindow().getDecorView().dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_CANCEL, x, y, 0));
        ((EditText) fill.findViewById(R.id.et_phone)).setText("13800000612");
        assertEquals("Get code", ((TextView) fill.findViewById(R.id.txt_get_sms_code)).getText().toString());
        fill.findViewById(R.id.txt_get_sms_code).performClick();
        waitFor(() -> code("13800000612") != null);
        ((EditText) fill.findViewById(R.id.et_code)).setText(code("13800000612"));
        fill.findViewById(R.id.btn_bind_mobile_next).performClick();

        waitFor(bind::isFinishing);
        assertTrue(bind.isFinishing());
        assertEquals(0, Server.post("api/customerInfo/login", "account", "13800000612",
                "password", Utils.md5("secret611"), "loginType", "2").get("code").getAsInt());
    }

    /** Logging out in the settings ends the session on the server and returns to the main screen. */
    @Test
    public void logOut() throws Exception {
        UserBean user = Server.signUp("13800000701", "secret701");
        SettingActivity setting = start(SettingActivity.class, null);
        TextView logout = setting.findViewById(R.id.btn_logout);
        assertEquals("Log out", logout.getText().toString());
        logout.performClick();

        assertEquals(MainActivity.class.getName(), next(setting).getComponent().getClassName());
        assertEquals(-7, Server.post("api/customer/checkLogin", "token", user.token).get("code").getAsInt());
    }

    /**
     * A cancelled account (reason, advice, then "立即注销" in the farewell dialog) logs in no
     * more: the login offers customer service with the server's reason.
     */
    @Test
    public void cancelTheAccount() throws Exception {
        Server.signUp("13800000702", "secret702");
        CancellationAccountActivity cancel = start(CancellationAccountActivity.class, null);
        ((EditText) cancel.findViewById(R.id.et_cancel_reason)).setText("no time");
        ((EditText) cancel.findViewById(R.id.et_advice)).setText("none");
        cancel.findViewById(R.id.btn_cancellation_now).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEGATIVE).performClick();
        assertEquals(MainActivity.class.getName(), next(cancel).getComponent().getClassName());

        signOutLocally();
        LoginActivity login = start(LoginActivity.class, null);
        Dialog before = ShadowDialog.getLatestDialog();
        logIn(login, "13800000702", "secret702");
        MaterialDialog refusal = (MaterialDialog) dialogAfter(before);
        assertEquals("This account has been cancelled, please contact customer service", refusal.getContentView().getText().toString());
        assertEquals("联系客服", refusal.getActionButton(DialogAction.POSITIVE).getText().toString());
        assertTrue(shadowOf(login).peekNextStartedActivity() == null);
    }

    /**
     * The identity form (name, ID number, the phone's SMS code) goes to the server, which has
     * no verification service here: the refusal is shown and the user stays unverified on the form.
     */
    @Test
    public void verifyMyRealIdentity() throws Exception {
        Server.signUp("13800000801", "secret801");
        RealNameAuthActivity auth = start(RealNameAuthActivity.class, null);
        waitFor(() -> auth.findViewById(R.id.btn_start_auth) != null);
        auth.findViewById(R.id.btn_start_auth).performClick();
        waitFor(() -> auth.findViewById(R.id.et_real_name) != null);
        ((EditText) auth.findViewById(R.id.et_real_name)).setText("张三");
        ((EditText) auth.findViewById(R.id.et_id_card)).setText("11010519491231002X");
        ((EditText) auth.findViewById(R.id.et_phone)).setText("13800000801");
        View getCode = auth.findViewById(R.id.txt_get_sms_code);
        getCode.performClick();
        waitFor(() -> !getCode.isEnabled());
        ((EditText) auth.findViewById(R.id.et_code)).setText(code("13800000801"));
        auth.findViewById(R.id.btn_next_step).performClick();

        waitFor(() -> ShadowToast.showedToast("Identity verification is not available now"));
        assertTrue(ShadowToast.showedToast("Identity verification is not available now"));
        assertFalse(auth.isFinishing());
        assertNotEquals("1", Server.post("api/auth/aliAuthStatus", "token", LaiXiApplication.token)
                .getAsJsonObject("data").get("status").getAsString());
    }

    /** Starts a screen with frames paced by the clock (some screens relayout every frame). */
    private static <T extends android.app.Activity> T start(Class<T> screen, Intent intent) {
        ShadowChoreographer.setPaused(true);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Lets the clock and the server replies run, a frame at a time, until the condition holds (5 s at most). */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(16);
            shadowOf(Looper.getMainLooper()).idleFor(16, TimeUnit.MILLISECONDS);
        }
    }

    private static void signOutLocally() {
        PrefsHelper.clearAll(RuntimeEnvironment.getApplication());
        LaiXiApplication.reloadUser();
    }

    /** The login screen's phone tab, once the pager has made it. */
    private static View phonePage(LoginActivity login) throws InterruptedException {
        waitFor(() -> login.getSupportFragmentManager().getFragments().size() >= 2); // both tabs
        return login.getSupportFragmentManager().getFragments().get(0).getView();
    }

    /** The phone tab's login: agreement, number, password, submit. */
    private static void logIn(LoginActivity login, String phone, String password) throws InterruptedException {
        View page = phonePage(login);
        ((CheckBox) page.findViewById(R.id.cb_agreement)).setChecked(true);
        ((EditText) page.findViewById(R.id.edit_login_phone)).setText(phone);
        ((EditText) page.findViewById(R.id.edit_login_pwd)).setText(password);
        page.findViewById(R.id.txt_phone_login_submit).performClick();
    }

    /** Taps a row of the account-operation sheet (register / find the password back). */
    private static void pickRow(LoginActivity login, int row) throws InterruptedException {
        RecyclerView[] rows = new RecyclerView[1];
        waitFor(() -> {
            for (Fragment f : login.getSupportFragmentManager().getFragments()) {
                if (f instanceof LoginAccountOperationDialogFragment && ((DialogFragment) f).getDialog() != null) {
                    rows[0] = ((DialogFragment) f).getDialog().findViewById(R.id.recyclerView);
                }
            }
            return rows[0] != null && rows[0].getChildCount() > row;
        });
        rows[0].getChildAt(row).performClick();
    }

    /** The phone number, the code the server sends to it (the phone's SMS), next. */
    private static void verifyPhone(VertifyActivity vertify, String phone) throws Exception {
        ((EditText) vertify.findViewById(R.id.et_user)).setText(phone);
        View getCode = vertify.findViewById(R.id.txt_get_sms_code);
        getCode.performClick();
        waitFor(() -> !getCode.isEnabled()); // the countdown runs once the server has sent the code
        ((EditText) vertify.findViewById(R.id.et_code)).setText(code(phone));
        vertify.findViewById(R.id.tv_next).performClick();
    }

    private static String code(String account) {
        try {
            return Server.code(account);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The material dialog shown after the given one (the loading dialogs between them are skipped). */
    private static Dialog dialogAfter(Dialog before) throws InterruptedException {
        waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        assertTrue(ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        return ShadowDialog.getLatestDialog();
    }

    /** The screen the activity starts next (waits for it). */
    private static Intent next(android.app.Activity from) throws InterruptedException {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started from " + from.getClass().getSimpleName(), next);
        return next;
    }

    /** A password login sends the account and password in the body: the server's request log (each address) holds neither. */
    @Test
    public void logInKeepsTheCredentialsOutOfTheAddress() throws Exception {
        Server.signUp("13800000211", "secret211");
        signOutLocally();
        java.io.PrintStream console = System.out;
        java.io.ByteArrayOutputStream log = new java.io.ByteArrayOutputStream();
        System.setProperty("ziliao.server.log", "true");
        System.setOut(new java.io.PrintStream(log, true));
        try {
            LoginActivity login = start(LoginActivity.class, null);
            logIn(login, "13800000211", "secret211");
            assertEquals(MainActivity.class.getName(), next(login).getComponent().getClassName());
        } finally {
            System.setOut(console);
            System.clearProperty("ziliao.server.log");
        }
        assertTrue(log.toString().contains("POST /api/customerInfo/login"));
        assertFalse(log.toString().contains("/api/customerInfo/login?"));
    }

    /**
     * A login keeps the password on the phone only with "remember password" ticked, for the login
     * screen to fill in again; one through the new device's SMS check, not ticked, keeps it nowhere.
     */
    @Test
    public void logInKeepsThePasswordOnlyWhenRemembered() throws Exception {
        Server.signUp("13800000221", "secret221");
        signOutLocally();
        LoginActivity login = start(LoginActivity.class, null);
        ((CheckBox) phonePage(login).findViewById(R.id.check_box_remember_pwd)).setChecked(true);
        logIn(login, "13800000221", "secret221");
        assertEquals(MainActivity.class.getName(), next(login).getComponent().getClassName());
        assertEquals(java.util.Collections.singleton("KEY_USER_PHONE_TEL_PSD"), keysHolding("secret221"));
        LoginActivity again = start(LoginActivity.class, null);
        assertEquals("secret221", ((EditText) phonePage(again).findViewById(R.id.edit_login_pwd)).getText().toString());

        UserBean user = Server.signUp("13800000231", "secret231");
        Server.post("api/customer/checkAccountStatus", "token", user.token, "acctProtect", "1");
        signOutLocally();
        LoginActivity protectedLogin = start(LoginActivity.class, null);
        logIn(protectedLogin, "13800000231", "secret231");
        AgainVerifyActivity verify = start(AgainVerifyActivity.class, next(protectedLogin));
        View getCode = verify.findViewById(R.id.txt_get_sms_code);
        waitFor(() -> !getCode.isEnabled());
        ((EditText) verify.findViewById(R.id.edit_phone)).setText(code("13800000231"));
        verify.findViewById(R.id.btn_next).performClick();
        assertEquals(MainActivity.class.getName(), next(verify).getComponent().getClassName());
        assertEquals(java.util.Collections.emptySet(), keysHolding("secret231"));
    }

    /** The names of the app's preferences that hold the value. */
    private static java.util.Set<String> keysHolding(String value) {
        return RuntimeEnvironment.getApplication().getSharedPreferences("folkcam_android", 0).getAll().entrySet().stream()
                .filter(e -> value.equals(e.getValue())).map(java.util.Map.Entry::getKey).collect(java.util.stream.Collectors.toSet());
    }
}
