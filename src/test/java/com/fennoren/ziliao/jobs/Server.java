/*
 * Test helpers that talk to the app server over HTTP and read its in-process state by reflection.
 * post sends a form to the base address from the ziliao.server.url property and returns the parsed
 * JSON reply. signUp chains sendCode, code, register and a local sign-in, so the account it
 * returns is the one the app then uses. stored, field and serverClass load the server's classes
 * through the system class loader and read private fields by name, which is how codes, reports and
 * coin grants are reached.
 */
package com.fennoren.ziliao.jobs;

import android.content.Context;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.bean.UserBean;
import com.fennoren.ziliao.util.PrefsHelper;
import com.fennoren.ziliao.util.Utils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The job tests' side of the app-server stand-in. HostDriver.Phone starts the server outside
 * Robolectric's sandbox, so the tests reach it over loopback, and reach what only its console
 * shows (the verification codes) or what only its operator does (granting coins) through the
 * system class loader, where its state lives.
 */
public final class Server {

    /**
     * One client serves every call.
     */
    private static final OkHttpClient HTTP = new OkHttpClient();

    private Server() {
    }

    /** POSTs the form to a path of the server and returns the reply's envelope. */
    public static JsonObject post(String path, String... keysAndValues) {
        FormBody.Builder form = new FormBody.Builder();
        // Arguments are read as key and value pairs; an odd count throws on the last key.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            form.add(keysAndValues[i], keysAndValues[i + 1]);
        }
        // The path is appended straight onto the base address, so paths take no leading slash.
        Request request = new Request.Builder().url(System.getProperty("ziliao.server.url") + path).post(form.build()).build();
        try (Response response = HTTP.newCall(request).execute()) {
            // The body is parsed whatever the HTTP status; an I/O failure is turned into an
            // AssertionError, so callers need no catch.
            return new JsonParser().parse(response.body().string()).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The last verification code the server sent to the account (its console shows it). */
    public static String code(String account) throws Exception {
        // The codes map is keyed by account, and the result is null when no code has been sent.
        Object code = ((Map<?, ?>) stored("codes")).get(account);
        return code == null ? null : (String) field(code, "code");
    }

    /** The operator's grant of coins (there is no payment service); returns the new balance. */
    public static long grantCoins(String customerId, long coins) throws Exception {
        Method grant = serverClass("appserver.AppServer").getMethod("grantCoins", String.class, long.class);
        // grantCoins is a static method, so it is called with a null receiver, and its boxed
        // result is unboxed.
        return (Long) grant.invoke(null, customerId, coins);
    }

    /**
     * Registers a phone account on the server (code, signed request, as the register screen
     * sends it) and leaves it signed in on this phone as a login does: the user stored under
     * key_user_info and restored by LaiXiApplication.
     */
    public static UserBean signUp(String phone, String password) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        post("api/customer/sendCode", "mobile", phone, "areaCode", "86");
        String code = code(phone);
        // The sign is a double MD5 of the md5_register string, a fixed infix and the code.
        String sign = Utils.md5(Utils.md5(app.getString(R.string.md5_register) + "YHCJ" + code));
        JsonObject reply = post("api/customer/register", "mobile", phone, "areaCode", "86", "code", code,
                "password", Utils.md5(password), "sign", sign, "sex", "1", "age", "25");
        // Any nonzero reply code fails the test, quoting the whole reply.
        if (reply.get("code").getAsInt() != 0) {
            throw new AssertionError("register: " + reply);
        }
        UserBean user = new Gson().fromJson(reply.get("data"), UserBean.class);
        // Storing the user and reloading it makes this account the signed-in one; a later signUp
        // replaces it.
        PrefsHelper.putString2(app, PrefsHelper.userInfoKey, new Gson().toJson(user));
        LaiXiApplication.reloadUser();
        return user;
    }

    /** What the server's store holds under that name (its users, codes, files, reports...). */
    static Object stored(String name) throws Exception {
        // Store keeps everything in its static db field, which is read without an instance.
        Field db = serverClass("appserver.Store").getDeclaredField("db");
        db.setAccessible(true);
        return field(db.get(null), name);
    }

    private static Class<?> serverClass(String name) throws ClassNotFoundException {
        // The system loader returns the classes the running server uses, not copies loaded in the
        // sandbox.
        return Class.forName(name, true, ClassLoader.getSystemClassLoader());
    }

    /** A field of an object, read as its class declares it. */
    static Object field(Object owner, String name) throws Exception {
        // Only fields the object's own class declares are found; an inherited or missing name
        // throws NoSuchFieldException.
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }
}
