// Accounts of the app-server stand-in: verification codes (printed on the console as
// the SMS and mail stand-in), registration by phone or mail, log-in by phone, account number or
// mail (with a code on an unknown device), the session check, passwords, bindings, log-out and
// cancellation.
package appserver;

import appserver.AppServer.Fail;
import appserver.Store.Code;
import appserver.Store.User;

import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Map;

final class Accounts {

    /** Values of res/values/strings.xml md5_login and md5_register: the salts of the app's signs. */
    static final String LOGIN_SALT = "login-sign-salt";
    static final String REGISTER_SALT = "register-sign-salt";
    private static final long CODE_LIFE = 10 * 60 * 1000L;
    private static final SecureRandom RANDOM = new SecureRandom();

    private Accounts() {
    }

    static void register() {
        AppServer.add("api/customer/sendCode", Accounts::sendCode);
        AppServer.add("api/customer/emailCode", Accounts::sendCode);
        AppServer.add("api/customer/checkCode", Accounts::checkCode);
        AppServer.add("api/customer/mobileCode", Accounts::checkCode);
        AppServer.add("api/customer/checkMobileExistence", Accounts::checkExistence);
        AppServer.add("api/customer/registerForMailVerification", Accounts::mailVerification);
        AppServer.add("api/customer/register", Accounts::registerPhone);
        AppServer.add("api/customer/registerForMailNew", Accounts::registerMail);
        AppServer.add("api/customer/registerOther", Accounts::registerOther);
        AppServer.add("api/customerInfo/getLabels", Accounts::labels);
        AppServer.add("api/customer/checkOpenidExistence", Accounts::openidExistence);
        AppServer.add("api/customerInfo/login", Accounts::login);
        AppServer.add("api/customer/checkLogin", Accounts::checkLogin);
        AppServer.add("api/customer/logout", Accounts::logout);
        AppServer.add("api/customer/setNewPwd", Accounts::setNewPwd);
        AppServer.add("api/customer/retrievePwd", Accounts::resetPwd);
        AppServer.add("api/customer/retrieve", Accounts::resetPwd);
        AppServer.add("api/customer/boundMobileNo", Accounts::bindMobile);
        AppServer.add("api/customer/boundMobileForOthers", Accounts::sendBindCode);
        AppServer.add("api/customer/checkMobileNo", Accounts::boundMobile);
        AppServer.add("api/customer/checkAccountMobile", Accounts::bindCheckedMobile);
        AppServer.add("api/customer/checkAccountDetail", Accounts::accountDetail);
        AppServer.add("api/customer/checkAccountRecord", Accounts::deviceRecords);
        AppServer.add("api/customer/checkAccountStatus", Accounts::protection);
        AppServer.add("api/customer/deletePhoneInformation", Accounts::deleteDevice);
        AppServer.add("api/customer/checkAccountVerify", Accounts::cancelAccount);
        AppServer.add("api/customer/bindEmail", Accounts::bindEmail);
        AppServer.add("api/shop/shopLogout", Accounts::logout);
    }

    // ---- codes ----

    /** Canonical phone: the number with its area code in front, none for 86 (as the app logs in). */
    static String phone(String number, String areaCode) {
        number = number.replace("+", "").trim();
        areaCode = areaCode.replace("+", "").trim();
        if (areaCode.isEmpty() || "86".equals(areaCode) || number.startsWith(areaCode)) {
            return number;
        }
        return areaCode + number;
    }

    /** The account a code request names: a mail address, a phone, or the bound phone of customerId. */
    private static String codeAccount(Req r) {
        String account = r.any("account", "mobile", "email", "mobileNo");
        if (account.isEmpty()) {
            User u = r.target("customerId");
            if (u == null) {
                throw new Fail(-1, "Account not found");
            }
            account = !u.mobile.isEmpty() ? u.mobile : u.email;
            if (account.isEmpty()) {
                throw new Fail(-1, "No mobile number is bound to this account");
            }
            return account;
        }
        return account.contains("@") ? account.toLowerCase() : phone(account, r.s("areaCode"));
    }

    static String issueCode(String account) {
        Code c = new Code();
        c.code = String.format("%06d", RANDOM.nextInt(1000000));
        c.expires = J.now() + CODE_LIFE;
        Store.db.codes.put(account, c);
        System.out.println("[app server] verification code for " + account + ": " + c.code);
        return c.code;
    }

    /** Checks (and keeps, marked as checked) the code sent to the account. */
    static void verify(String account, String code) {
        Code c = Store.db.codes.get(account);
        if (c == null || c.expires < J.now()) {
            throw new Fail(-2, "The verification code has expired, please get a new one");
        }
        if (!c.code.equals(code.trim())) {
            throw new Fail(-2, "Wrong verification code");
        }
        c.checked = true;
    }

    /** Uses up a code that was sent to the account (checked now or earlier). */
    static void consume(String account, String code) {
        verify(account, code);
        Store.db.codes.remove(account);
    }

    private static Object sendCode(Req r) {
        String account = codeAccount(r);
        String specifier = r.s("specifier");
        User owner = find(account);
        if ("2".equals(specifier) && owner == null) {
            throw new Fail(-1, "This account is not registered");
        }
        issueCode(account);
        return null;
    }

    private static Object checkCode(Req r) {
        String code = r.any("code", "emailOrMobileCode");
        String account = r.has("emailOrMobileId") && !r.has("account") ? r.s("emailOrMobileId") : null;
        verify(account != null ? (account.contains("@") ? account.toLowerCase() : phone(account, r.s("areaCode"))) : codeAccount(r), code);
        return null;
    }

    /**
     * Whether an account exists: registering (0) or binding needs a free one, a reset (2) an
     * existing one, to which the code then goes (the reset screen asks for no other).
     */
    private static Object checkExistence(Req r) {
        String account = codeAccount(r);
        User owner = find(account);
        String specifier = r.s("specifier");
        if ("2".equals(specifier) || "5".equals(specifier)) {
            if (owner == null) {
                throw new Fail(-1, "This account is not registered");
            }
            if ("2".equals(specifier)) {
                issueCode(account);
            }
        } else if (owner != null) {
            throw new Fail(-8, "This account is already registered or bound");
        }
        return null;
    }

    /** Mail registration: flag 0 sends a code to the address, flag 1 checks it. */
    private static Object mailVerification(Req r) {
        String mail = r.s("account").toLowerCase();
        if (!mail.contains("@")) {
            throw new Fail(-1, "Please enter a mail address");
        }
        if ("0".equals(r.s("specifier")) && find(mail) != null) {
            throw new Fail(-8, "This mail address is already registered");
        }
        if ("1".equals(r.s("flag"))) {
            verify(mail, r.s("code"));
        } else {
            issueCode(mail);
        }
        return null;
    }

    // ---- registration and log-in ----

    static User find(String account) {
        if (account == null || account.isEmpty()) {
            return null;
        }
        for (User u : Store.db.users.values()) {
            if (u.system) {
                continue;
            }
            if (account.equalsIgnoreCase(u.email) || account.equals(u.mobile) || account.equals(u.id)) {
                return u;
            }
        }
        return null;
    }

    static User newUser(Req r) {
        User u = new User();
        u.id = Store.nextId();
        u.registered = J.now();
        u.inviteCode = Long.toString(Long.parseLong(u.id) * 7919L + 10000000L, 36).toUpperCase();
        while (u.inviteCode.length() < 8) {
            u.inviteCode = "0" + u.inviteCode;
        }
        u.inviteCode = u.inviteCode.substring(u.inviteCode.length() - 8);
        // a default nickname within the nickname editor's 8 characters
        u.p.put("nickName", r.has("nickName") ? r.s("nickName") : "u" + u.id);
        u.p.put("sex", r.has("sex") ? r.s("sex") : "1");
        u.p.put("age", r.has("age") ? r.s("age") : "18");
        u.p.put("photo", r.s("photo"));
        u.p.put("channel", r.s("channel"));
        u.p.put("downloadSource", r.s("downloadSource"));
        Profiles.defaults(u);
        if (r.has("shareId")) {
            User inviter = Store.db.users.get(r.s("shareId"));
            if (inviter != null) {
                u.invitedBy = inviter.id;
            }
        }
        Store.db.users.put(u.id, u);
        return u;
    }

    /** Starts a session: a fresh token, the device remembered. */
    static JsonObject session(User u, Req r) {
        byte[] b = new byte[16];
        RANDOM.nextBytes(b);
        u.token = new BigInteger(1, b).toString(16);
        u.lastLogin = J.now();
        u.lastSeen = u.lastLogin;
        if (r.has("phoneImei")) {
            u.devices.add(r.s("phoneImei"));
            Store.kv("device:" + u.id).put(r.s("phoneImei"), r.s("phoneModel") + "|" + r.s("phoneVersion") + "|" + u.lastLogin);
        }
        if (r.has("deviceToken")) {
            u.p.put("deviceToken", r.s("deviceToken"));
        }
        return userBean(u);
    }

    /** The signed-in user as UserBean reads it. */
    static JsonObject userBean(User u) {
        JsonObject o = Profiles.card(u, null);
        J.put(o, "id", u.id, "token", u.token, "mobile", u.mobile, "email", u.email,
                "areaCode", u.areaCode, "mobileType", u.mobileType,
                "money", String.valueOf(u.coins), "totalBal", String.valueOf(u.income),
                "isSetedPwd", u.password.isEmpty() ? "false" : "true",
                "registerDate", J.ms(u.registered), "lastLoginTime", J.ms(u.lastLogin),
                "openId", !u.weixin.isEmpty() ? u.weixin : !u.qq.isEmpty() ? u.qq : u.weibo,
                "isBoundWeiXin", u.weixin.isEmpty() ? 0 : 1,
                "inviteStatus", u.invitedBy.isEmpty() ? "0" : "1",
                "code", u.inviteCode, "customerStatus", 0, "shopStatus", 0);
        return o;
    }

    private static Object registerPhone(Req r) {
        String mobile = phone(r.s("mobile"), r.s("areaCode"));
        if (mobile.isEmpty() || r.s("password").isEmpty()) {
            throw new Fail(-1, "Mobile number and password are required");
        }
        String inner = md5(REGISTER_SALT + "YHCJ" + r.s("code"));
        if (!md5(inner).equalsIgnoreCase(r.s("sign")) && !md5(inner.toUpperCase()).equalsIgnoreCase(r.s("sign"))) {
            throw new Fail(-1, "Bad request signature");
        }
        if (find(mobile) != null) {
            throw new Fail(-8, "This mobile number is already registered");
        }
        consume(mobile, r.s("code"));
        User u = newUser(r);
        u.mobile = mobile;
        u.areaCode = r.s("areaCode").isEmpty() ? "86" : r.s("areaCode");
        u.mobileType = r.s("mobileType");
        u.password = r.s("password").toLowerCase();
        Wallet.joined(u);
        return session(u, r);
    }

    private static Object registerMail(Req r) {
        String mail = r.s("email").toLowerCase();
        if (!mail.contains("@") || r.s("password").isEmpty()) {
            throw new Fail(-1, "Mail address and password are required");
        }
        if (find(mail) != null) {
            throw new Fail(-8, "This mail address is already registered");
        }
        Code c = Store.db.codes.get(mail);
        if (c == null || !c.checked || c.expires < J.now()) {
            throw new Fail(-2, "Please verify the mail address first");
        }
        Store.db.codes.remove(mail);
        User u = newUser(r);
        u.email = mail;
        u.password = r.s("password").toLowerCase();
        Wallet.joined(u);
        return session(u, r);
    }

    private static String openId(Req r) {
        return r.any("weixin", "qq", "weibo", "openid");
    }

    /** Third-party sign-up or sign-in (the sign-in services never give an account here). */
    private static Object registerOther(Req r) {
        String openId = openId(r);
        if (openId.length() < 10 || !md5(openId.substring(0, 10) + LOGIN_SALT + "wan" + openId.substring(10)).equalsIgnoreCase(r.s("sign"))) {
            throw new Fail(-1, "Bad request signature");
        }
        for (User u : Store.db.users.values()) {
            if (openId.equals(u.weixin) || openId.equals(u.qq) || openId.equals(u.weibo)) {
                return session(u, r);
            }
        }
        User u = newUser(r);
        if (r.has("weixin")) {
            u.weixin = openId;
        } else if (r.has("qq")) {
            u.qq = openId;
        } else {
            u.weibo = openId;
        }
        Wallet.joined(u);
        return session(u, r);
    }

    private static User byOpenId(String openId) {
        for (User u : Store.db.users.values()) {
            if (!openId.isEmpty() && (openId.equals(u.weixin) || openId.equals(u.qq) || openId.equals(u.weibo))) {
                return u;
            }
        }
        return null;
    }

    private static Object labels(Req r) {
        User u = byOpenId(r.s("openid"));
        return J.o("isHas", u == null ? 0 : 1, "isShow", 1, "loginType", r.i("type", 0));
    }

    private static Object openidExistence(Req r) {
        User u = byOpenId(r.s("openid"));
        return J.o("isExist", u == null ? 0 : 1, "customerId", u == null ? "" : u.id);
    }

    private static Object login(Req r) {
        String account = r.any("account", "mobile");
        String type = r.s("loginType");
        if (!account.contains("@") && !"1".equals(type)) {
            account = phone(account, r.s("areaCode"));
        }
        User u = find(account.contains("@") ? account.toLowerCase() : account);
        if (u == null || ("1".equals(type) && !u.id.equals(account))) {
            throw new Fail(-3, "This account is not registered");
        }
        if (Store.kv("cancelled").containsKey(u.id)) {
            throw new Fail(-5, "This account has been cancelled, please contact customer service");
        }
        if (u.password.isEmpty() || !u.password.equalsIgnoreCase(r.s("password"))) {
            throw new Fail(-4, "Wrong account or password");
        }
        boolean protect = "1".equals(u.get("acctProtect"));
        String device = r.s("phoneImei");
        if (r.has("code")) {
            consume(u.mobile, r.s("code"));
        } else if (protect && !u.mobile.isEmpty() && !device.isEmpty() && !u.devices.contains(device)) {
            throw new Fail(-6, "Please verify this new device with an SMS code")
                    .with(J.o("mobile", u.mobile, "areaCode", u.areaCode, "mobileType", u.mobileType));
        }
        return session(u, r);
    }

    private static Object checkLogin(Req r) {
        User u = r.me();
        if (u == null) {
            throw new Fail(-7, "Your session has expired, please log in again");
        }
        u.lastSeen = J.now();
        String online = u.get("online");
        return J.o("voiceOpenFlag", u.get("voiceOpenFlag"), "boundMobile", u.mobile.isEmpty() ? "2" : "1",
                "mobile", u.mobile, "online", online.isEmpty() ? "0" : online, "alertFalg", "0");
    }

    private static Object logout(Req r) {
        User u = r.me();
        if (u != null) {
            u.token = "";
            u.p.put("online", "0");
        }
        return null;
    }

    /** First password of an account made without one (the account is the customer id). */
    private static Object setNewPwd(Req r) {
        User u = r.user();
        if (!u.id.equals(r.s("account")) && !u.mobile.equals(r.s("account"))) {
            throw new Fail(-3, "Not your account");
        }
        u.password = r.s("password").toLowerCase();
        return null;
    }

    /** Reset with a code (account, code, password) or change with the old password (oldpwd, newpwd). */
    private static Object resetPwd(Req r) {
        if (r.has("oldpwd")) {
            User u = r.user();
            if (!u.password.equalsIgnoreCase(r.s("oldpwd"))) {
                throw new Fail(-4, "The old password is wrong");
            }
            u.password = r.s("newpwd").toLowerCase();
            return null;
        }
        String account = codeAccount(r);
        User u = find(account);
        if (u == null) {
            throw new Fail(-1, "This account is not registered");
        }
        consume(account, r.s("code"));
        u.password = r.any("password", "newpwd").toLowerCase();
        u.token = "";
        return null;
    }

    // ---- bindings and account safety ----

    private static Object sendBindCode(Req r) {
        String mobile = phone(r.s("mobile"), r.s("areaCode"));
        if (find(mobile) != null) {
            throw new Fail(-8, "This mobile number is already bound to another account");
        }
        issueCode(mobile);
        return null;
    }

    /** Binds the mobile whose code was checked (flag 1: change of the bound one). */
    private static Object bindMobile(Req r) {
        User u = r.me();
        if (u == null && r.has("openid")) {
            u = byOpenId(r.s("openid"));
        }
        if (u == null) {
            throw new Fail(-7, "Please log in again");
        }
        String mobile = phone(r.any("mobileNo", "mobile"), r.s("areaCode"));
        User other = find(mobile);
        if (other != null && other != u) {
            throw new Fail(-8, "This mobile number is already bound to another account");
        }
        Code c = Store.db.codes.get(mobile);
        if (c == null || !c.checked || c.expires < J.now()) {
            throw new Fail(-2, "Please verify the mobile number first");
        }
        Store.db.codes.remove(mobile);
        u.mobile = mobile;
        u.areaCode = r.s("areaCode").isEmpty() ? "86" : r.s("areaCode");
        u.mobileType = r.s("mobileType");
        return userBean(u);
    }

    private static Object boundMobile(Req r) {
        User u = r.target("customerId");
        if (u == null) {
            throw new Fail(-1, "Account not found");
        }
        return J.o("mobile", u.mobile, "areaCode", u.areaCode, "mobileType", u.mobileType,
                "isBound", u.mobile.isEmpty() ? 0 : 1, "email", u.email);
    }

    /** Binds a new mobile with the code sent to it (mobile, code); the bound number (MobileBean). */
    private static Object bindCheckedMobile(Req r) {
        User u = r.user();
        String mobile = phone(r.any("mobile", "account"), r.s("areaCode"));
        User other = find(mobile);
        if (other != null && other != u) {
            throw new Fail(-8, "This mobile number is already bound to another account");
        }
        consume(mobile, r.s("code"));
        u.mobile = mobile;
        u.areaCode = r.s("areaCode").isEmpty() ? "86" : r.s("areaCode");
        if (r.has("mobileType")) {
            u.mobileType = r.s("mobileType");
        }
        return J.o("mobile", u.mobile, "areaCode", u.areaCode);
    }

    /**
     * The account for the change screens (CheckAccountBean): verifyMobileNum is the count of failed
     * checks today, which BindMobileVerFragment limits; this server counts none.
     */
    private static Object accountDetail(Req r) {
        User u = r.user();
        return J.o("verifyMobileNum", "0", "isOfficial", u.system, "mobile", u.mobile, "areaCode", u.areaCode, "email", u.email,
                "isBoundWeiXin", u.weixin.isEmpty() ? 0 : 1, "acctProtect", u.get("acctProtect"),
                "isSetedPwd", u.password.isEmpty() ? "false" : "true");
    }

    /** With account: whether it is the bound mobile (-3 if not); without: the trusted devices (PhoneVerBean). */
    private static Object deviceRecords(Req r) {
        User u = r.user();
        if (r.has("account")) {
            if (!phone(r.s("account"), r.s("areaCode")).equals(u.mobile)) {
                throw new Fail(-3, "This is not the mobile number bound to your account");
            }
            return null;
        }
        com.google.gson.JsonArray a = new com.google.gson.JsonArray();
        for (Map.Entry<String, String> d : Store.kv("device:" + u.id).entrySet()) {
            String[] f = d.getValue().split("\\|", -1);
            a.add(J.o("phoneImei", d.getKey(), "phoneModel", f[0], "phoneVersion", f.length > 1 ? f[1] : "",
                    "loginTime", f.length > 2 ? J.ms(Long.parseLong(f[2])) : ""));
        }
        return a;
    }

    /** With account: a code to a new mobile to bind (specifier 3 bind, 12 change); without: the protection switch. */
    private static Object protection(Req r) {
        User u = r.user();
        if (r.has("account")) {
            String mobile = phone(r.s("account"), r.s("areaCode"));
            User other = find(mobile);
            if (other != null && other != u) {
                throw new Fail(-8, "This mobile number is already bound to another account");
            }
            issueCode(mobile);
            return null;
        }
        String v = r.any("acctProtect", "status", "flag", "type");
        if (!v.isEmpty()) {
            u.p.put("acctProtect", v);
        }
        return J.o("acctProtect", u.get("acctProtect"));
    }

    private static Object deleteDevice(Req r) {
        User u = r.user();
        String device = r.any("phoneImei", "id", "deviceId");
        Store.kv("device:" + u.id).remove(device);
        u.devices.remove(device);
        return null;
    }

    /** Binds the mail address the code was sent to (mail, code). */
    private static Object bindEmail(Req r) {
        User u = r.user();
        String mail = r.any("mail", "email").toLowerCase();
        User other = find(mail);
        if (other != null && other != u) {
            throw new Fail(-8, "This mail address is already bound to another account");
        }
        consume(mail, r.s("code"));
        u.email = mail;
        return null;
    }

    /** Cancellation of the account: the session ends and the account can't log in again. */
    private static Object cancelAccount(Req r) {
        User u = r.user();
        Store.kv("cancelled").put(u.id, r.any("reason", "content") + "|" + J.now());
        u.token = "";
        return null;
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder b = new StringBuilder();
            for (byte x : d) {
                b.append(String.format("%02x", x & 0xff));
            }
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
