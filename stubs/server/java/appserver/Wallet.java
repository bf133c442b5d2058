// Wallets of the app-server stand-in: coin balances (recharge) and earnings
// (gifts, calls, live; kept in cents), bills, recharge orders (which stay unpaid: payment is a
// billing service), withdrawals (they stay pending: paying out is a payment service), pass cards,
// credit scores, paid calls with their records and ratings, and reports.
package appserver;

import appserver.AppServer.Fail;
import appserver.Store.Bill;
import appserver.Store.Call;
import appserver.Store.Order;
import appserver.Store.Report;
import appserver.Store.User;
import appserver.Store.Withdrawal;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Wallet {

    /** Coins one yuan buys; earnings are kept in cents, 10 cents a coin. */
    static final int COINS_PER_YUAN = 10;
    static final int CENTS_PER_COIN = 10;
    /** Pass cards by type 1-4: months and price in coins (PassCardChooseBean's options). */
    static final int[][] PASS_CARDS = {{1, 2500}, {3, 6000}, {6, 12000}, {12, 20000}};
    static final int LOW_BALANCE = -14;
    /** The call invitation's "balance too low" (the profile and chat open the recharge dialog on it). */
    static final int CALL_LOW_BALANCE = -4;
    /** Bill types by the app's codes (RechargeDetailsAdapter, AccountDetailActivity). */
    static final int GIFT_IN = 0, VOICE_CALL = 1, VIDEO_CALL = 2, RECHARGE = 7, WITHDRAWAL = 10, CHAT_FEE = 13,
            GIFT_OUT = 20, EVENT = 21, UNLOCK_OUT = 24, UNLOCK_IN = 25;
    static final String[][] BILL_TYPES = {{"0", "Gift received"}, {"1", "Voice call"}, {"2", "Video call"}, {"7", "Recharge"},
            {"10", "Withdrawal requested"}, {"13", "Message fee"}, {"20", "Gift sent"}, {"21", "Event"},
            {"24", "Private photo view spending"}, {"25", "Private photo view income"}};

    private Wallet() {
    }

    static void register() {
        AppServer.add("api/wallet/wallet", Wallet::wallet);
        AppServer.add("api/wallet/queryWallet", Wallet::queryWallet);
        AppServer.add("api/wallet/queryPayRate", r -> J.o("rateOfManGain", 100.0, "rateOfManGainBurn", 100.0));
        AppServer.add("api/wallet/updateChatPrice", Wallet::chatPrice);
        AppServer.add("api/wallet/cashIn", Wallet::cashIn);
        AppServer.add("api/wallet/aliPayOrder", Wallet::alipayOrder);
        AppServer.add("api/wallet/wxPayOrder", Wallet::weixinOrder);
        AppServer.add("api/wallet/unbindWallet", Wallet::unbind);
        AppServer.add("api/gift/giftRecord", Wallet::giftRecord);
        AppServer.add("api/wallet/accountInfo", Wallet::myInfo);
        AppServer.add("api/wallet/payTn", Wallet::payTn);
        AppServer.add("api/wallet/setCashInCalling", Wallet::payTn);
        AppServer.add("api/wallet/aliPayInfo", Wallet::alipay);
        AppServer.add("api/wallet/cashOut", r -> withdraw(r, Math.round(r.d("amt", 0))));
        AppServer.add("api/wallet/withdraw", r -> withdraw(r, Math.round(r.d("amt", 0) * 100)));
        AppServer.add("api/wallet/cashOutOrder", Wallet::withdrawals);
        AppServer.add("api/wallet/addWithWeixin", Wallet::withdrawWeixin);
        AppServer.add("api/wallet/boundWeixin", Wallet::bindWeixin);
        AppServer.add("api/wallet/billList", Wallet::billList);
        AppServer.add("api/wallet/billFilter", Wallet::billFilter);
        AppServer.add("api/auth/selfie", Wallet::billDetail);
        AppServer.add("api/wallet/accountExtendForTrafficPermit", Wallet::pass);
        AppServer.add("api/wallet/buyTrafficPermit", Wallet::buyPass);
        AppServer.add("api/wallet/limitPrice", Wallet::limitPrice);
        AppServer.add("api/task/creditRecordDaily", Wallet::creditDaily);
        AppServer.add("api/task/creditScore", Wallet::claimCredit);
        AppServer.add("api/task/creditRecordList", Wallet::creditRecords);
        AppServer.add("api/task/taskInfo", Wallet::tasks);
        AppServer.add("api/task/doTask", Wallet::doTask);
        // calls
        AppServer.add("api/action/opInfoActions", Wallet::invite);
        AppServer.add("api/config/token", Wallet::callToken);
        AppServer.add("api/match/postingPustv2", Wallet::connect);
        // the IM stand-in's report that the callee answered (only the stand-ins use this address)
        AppServer.add("nim/callAnswered", r -> answer(call(r)));
        AppServer.add("api/customer/updateCustomerOnline", r -> {
            connect(r);
            return call(r).id;
        });
        AppServer.add("api/match/serviceOvertimev2", Wallet::cancel);
        AppServer.add("api/match/callerClosedConn", Wallet::cancel);
        AppServer.add("api/match/serviceEndData", r -> finish(r, true));
        AppServer.add("api/match/setCallSceneFive", r -> finish(r, false));
        AppServer.add("api/match/videoCustomerInfo", Wallet::callPeer);
        AppServer.add("api/chat/findCallLog", Wallet::callLog);
        AppServer.add("api/chat/deleteCallLog", Wallet::deleteCalls);
        AppServer.add("api/chat/emptyCallLogIsRead", Wallet::callsRead);
        AppServer.add("api/action/addJudge", Wallet::judge);
        AppServer.add("api/action/isJudge", Wallet::isJudged);
        AppServer.add("api/action/judgeDetails", Wallet::judgements);
        AppServer.add("api/action/addReply", Wallet::judgeReply);
        AppServer.add("api/match/videoAppeal", Wallet::appeal);
        // reports and feedback
        AppServer.add("api/report/addReport", Wallet::report);
        AppServer.add("api/report/findIsReport", Wallet::isReported);
        AppServer.add("api/report/addProblemFeedback", r -> feedback(r, "feedback"));
        AppServer.add("api/action/addRetroaction", r -> feedback(r, "retroaction"));
    }

    // ---- balances and bills ----

    /** A new account's wallet: empty. */
    static void joined(User u) {
        Messages.notice(u.id, "official", "10000", "Welcome", "Your account " + u.id + " has been created.", "");
    }

    static Bill bill(User u, int type, long amount, long balance, String title, String otherId) {
        Bill b = new Bill();
        b.id = Store.nextId();
        b.customerId = u.id;
        b.type = type;
        b.amount = amount;
        b.balance = balance;
        b.title = title;
        b.otherId = otherId == null ? "" : otherId;
        b.time = J.now();
        Store.db.bills.add(b);
        return b;
    }

    static Bill lastBill(User u) {
        for (int i = Store.db.bills.size() - 1; i >= 0; i--) {
            if (Store.db.bills.get(i).customerId.equals(u.id)) {
                return Store.db.bills.get(i);
            }
        }
        return new Bill();
    }

    /** Takes coins: recharge balance first, then earnings (10 cents a coin); -14 when short. */
    static void spend(User u, long coins, String title, int type, String otherId) {
        long fromEarnings = Math.max(0, coins - u.coins);
        if (fromEarnings * CENTS_PER_COIN > u.income - u.frozen) {
            throw new Fail(LOW_BALANCE, "Your balance is too low, please recharge");
        }
        u.coins -= coins - fromEarnings;
        u.income -= fromEarnings * CENTS_PER_COIN;
        bill(u, type, -coins, u.coins, title, otherId);
    }

    /** Adds earnings in cents (live earnings are kept apart too). */
    static void earn(User u, long cents, String title, int type, String otherId, boolean live) {
        u.income += cents;
        if (live) {
            u.p.put("liveIncome", String.valueOf(parseLong(u.get("liveIncome")) + cents));
        }
        bill(u, type, cents / CENTS_PER_COIN, u.coins, title, otherId);
    }

    /** Coins granted by the operator (the standalone console): the stand-in's way to fill a wallet. */
    static void grant(User u, long coins) {
        u.coins += coins;
        bill(u, EVENT, coins, u.coins, "Coins granted", "");
    }

    static long parseLong(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static long liveIncome(User u) {
        return parseLong(u.get("liveIncome"));
    }

    static long earnedSince(User u, long since) {
        long n = 0;
        for (Bill b : Store.db.bills) {
            if (b.customerId.equals(u.id) && b.time >= since && b.amount > 0 && b.type != RECHARGE && b.type != EVENT) {
                n += b.amount * CENTS_PER_COIN;
            }
        }
        return n;
    }

    private static Object wallet(Req r) {
        User u = r.user();
        long today = Gifts.since("0");
        JsonObject o = J.o("customerId", u.id, "rechargeBal", String.valueOf(u.coins),
                "gainsBal", String.valueOf(u.income - liveIncome(u) - u.frozen), "liveGainsBal", String.valueOf(liveIncome(u)),
                "totalBal", String.valueOf(u.coins + (u.income - u.frozen) / CENTS_PER_COIN),
                "todayGainAmt", String.valueOf(earnedSince(u, today)),
                "yesterdayGainAmt", String.valueOf(earnedSince(u, today - 86400000L) - earnedSince(u, today)),
                "isBind", u.weixin.isEmpty() ? "0" : "1", "rateOfManGain", "100");
        User t = Store.db.users.get(r.any("targetCustomerId", "opCustomerId", "toCustomerId"));
        if (t != null) {
            J.put(o, "targetSex", t.get("sex"), "relation", String.valueOf(Profiles.relation(u, t)),
                    "targetIsCharge", t.get("isChargeFlag"), "postPrice", t.get("postPrice"), "voicePrice", t.get("voicePrice"),
                    "postId", t.id);
        }
        return o;
    }

    /**
     * The chat permission between two users, Triple DES encoded as WallctAndRel: balances, the
     * relation (3: the user blocked the other, 4: the other blocked the user), prices and the
     * request's time plus 7, which the app checks.
     */
    static String permission(User u, User t, long time) {
        String rel = Relations.blocked(u.id, t.id) ? "3" : Relations.blocked(t.id, u.id) ? "4" : String.valueOf(Profiles.relation(u, t));
        JsonObject w = J.o("cId", t.id, "Online", Profiles.online(t) ? "1" : "0", "gBal", String.valueOf(u.income - u.frozen),
                "rBal", String.valueOf(u.coins), "Price", t.get("postPrice"), "voicePrice", t.get("voicePrice"),
                "rateOfManGain", "100", "pId", t.id, "rel", rel, "tCF", t.get("isChargeFlag"), "tSex", t.get("sex"),
                "sex", u.get("sex"), "checkChatFlag", hasPass(u) || "0".equals(u.get("sex")) ? "0" : "1",
                "freeChatCnt", "", "time", time + 7);
        return Crypto.encrypt(w.toString());
    }

    /** Wallet and relation before a message is sent (EncryptionBean). */
    private static Object queryWallet(Req r) {
        User u = r.user();
        User t = Relations.other(r);
        return J.o("encript", permission(u, t, parseLong(r.s("time"))), "datetime", r.s("time"));
    }

    /** Price per minute of the user's video (type 1) or voice (type 2) calls. */
    private static Object chatPrice(Req r) {
        User u = r.user();
        u.p.put("2".equals(r.s("type")) ? "voicePrice" : "postPrice", r.s("price"));
        return null;
    }

    /** A recharge order (amt yuan); it stays unpaid: no payment service is behind this server. */
    private static Object cashIn(Req r) {
        User u = r.user();
        Order o = new Order();
        o.id = Store.nextId();
        o.customerId = u.id;
        o.money = r.s("amt");
        o.coins = parseLong(o.money) * COINS_PER_YUAN;
        o.payType = r.s("sourceType");
        o.time = J.now();
        Store.db.orders.put(o.id, o);
        return J.o("cashInId", o.id, "status", o.status);
    }

    private static Order order(Req r) {
        Order o = Store.db.orders.get(r.any("orderId", "cashInId"));
        if (o == null) {
            throw new Fail(-1, "This order does not exist");
        }
        return o;
    }

    /** The order as the Alipay SDK takes it, under url as RechargeFragment reads it (the service answers unpaid). */
    private static Object alipayOrder(Req r) {
        r.user();
        Order o = order(r);
        o.payType = "alipay";
        return J.o("url", "out_trade_no=" + o.id + "&total_amount=" + o.money + "&subject=" + o.coins + " coins");
    }

    /** The order as WeChat Pay takes it (WxPayBean; its stand-in answers unpaid). */
    private static Object weixinOrder(Req r) {
        r.user();
        Order o = order(r);
        o.payType = "weixin";
        long now = J.now() / 1000;
        return J.o("prepayid", o.id, "partnerid", "", "appid", "", "packages", "Sign=WXPay", "noncestr", o.id + now,
                "timestamp", String.valueOf(now), "sign", "");
    }

    private static Object unbind(Req r) {
        User u = r.user();
        if (r.s("account").equals(u.get("alipayAccount")) || r.s("account").isEmpty()) {
            u.p.remove("alipayAccount");
            u.p.remove("alipayName");
        }
        return null;
    }

    /** A gift shown in a call or chat (the coins went with sendGift): kept with the call. */
    private static Object giftRecord(Req r) {
        User u = r.user();
        Store.kv("giftRecord:" + r.s("callId")).put(Store.nextId(), u.id + "|" + r.s("opCustomerId") + "|" + r.s("giftId") + "|" + r.s("giftName"));
        return null;
    }

    private static Object myInfo(Req r) {
        User u = r.user();
        return J.o("nickName", u.get("nickName"), "photo", u.get("photo"), "rechargeBal", String.valueOf(u.coins),
                "gainsBal", String.valueOf(u.income - liveIncome(u) - u.frozen), "liveGainsBal", String.valueOf(liveIncome(u)),
                "msgNum", String.valueOf(Messages.unreadBills(u.id)), "caStatus", u.get("isCertified"),
                "isBoundWeiXin", u.weixin.isEmpty() ? 0 : 1, "wxCashOutFlag", u.weixin.isEmpty() ? 0 : 1,
                "postPrice", parseLong(u.get("postPrice")), "voicePrice", parseLong(u.get("voicePrice")),
                "voiceOpenFlag", u.get("voiceOpenFlag"), "rateOfPraise", rateOfPraise(u.id), "activityFlag", "0");
    }

    /** A UnionPay recharge order: made, and left unpaid (no payment service answers here). */
    private static Object payTn(Req r) {
        User u = r.user();
        Order o = new Order();
        o.id = Store.nextId();
        o.customerId = u.id;
        o.money = r.any("amt", "money");
        o.coins = parseLong(o.money) * COINS_PER_YUAN;
        o.payType = "unionpay";
        o.time = J.now();
        Store.db.orders.put(o.id, o);
        return J.o("tn", o.id, "orderId", o.id, "status", o.status);
    }

    private static Object alipay(Req r) {
        User u = r.user();
        return J.o("account", u.get("alipayAccount"), "name", u.get("alipayName"));
    }

    /**
     * A withdrawal of earnings (cashOutType 2 gifts, 3 live) to Alipay or WeChat: the amount (amt:
     * yuan; cents from CashActivity's cashOut) is held and the request stays pending. The fee that
     * CashActivity announces (0.5% of the amount, rounded half up to the cent, at least 2.00) comes
     * out of it.
     */
    private static Object withdraw(Req r, long cents) {
        User u = r.user();
        if (cents <= 0) {
            throw new Fail(-1, "Please enter an amount");
        }
        boolean live = "3".equals(r.s("cashOutType"));
        long available = live ? liveIncome(u) : u.income - liveIncome(u) - u.frozen;
        if (cents > available) {
            throw new Fail(LOW_BALANCE, "The amount is more than your earnings");
        }
        if (r.has("targetAcct")) {
            u.p.put("alipayAccount", r.s("targetAcct"));
            u.p.put("alipayName", r.s("targetName"));
        }
        Withdrawal w = new Withdrawal();
        w.id = Store.nextId();
        w.customerId = u.id;
        w.coins = cents;
        w.money = String.format("%.2f", cents / 100.0);
        w.account = r.s("targetAcct");
        w.name = r.s("targetName");
        w.channel = "1".equals(r.s("targetType")) || "3".equals(r.s("targetType")) ? "weixin" : "alipay";
        w.time = J.now();
        Store.db.withdrawals.add(w);
        if (live) {
            u.p.put("liveIncome", String.valueOf(liveIncome(u) - cents));
            u.income -= cents;
        } else {
            u.frozen += cents;
        }
        bill(u, WITHDRAWAL, -cents / CENTS_PER_COIN, u.coins, "Withdrawal of " + w.money + " (pending)", "").ref = w.id;
        // what CashDetailActivity shows: the amount, the fee and its text (it shows the amount less the fee as what arrives)
        String fee = String.format("%.2f", Math.max(200, (cents * 5 + 500) / 1000) / 100.0);
        return J.o("id", w.id, "amt", w.money, "status", w.status, "actualAmt", w.money, "serve_fee", fee, "serveFeeStr", fee);
    }

    private static Object withdrawals(Req r) {
        User u = r.user();
        JsonArray a = new JsonArray();
        for (Withdrawal w : Store.db.withdrawals) {
            if (w.customerId.equals(u.id)) {
                a.add(J.o("id", w.id, "amt", w.money, "targetAcct", w.account, "targetName", w.name, "status", w.status,
                        "createTime", J.ms(w.time)));
            }
        }
        return a;
    }

    /**
     * WeChat withdrawal (WxWithBean): amt 0 is the wallet's check before the form, a positive amt
     * (in cents, as WxWithdrawalFragment sends the balance it shows) withdraws; without a bound
     * WeChat it answers -3, on which the app offers to bind. actualAmt is the yuan the form
     * announces for it (amt / 1000 * 7) and serve_fee 0, as the form announces no fee.
     */
    private static Object withdrawWeixin(Req r) {
        User u = r.user();
        long cents = Math.round(r.d("amt", 0));
        if (cents > 0) {
            if (u.weixin.isEmpty()) {
                throw new Fail(-3, "Please bind WeChat first");
            }
            withdraw(r, cents);
        }
        Withdrawal last = null;
        for (Withdrawal w : Store.db.withdrawals) {
            if (w.customerId.equals(u.id)) {
                last = w;
            }
        }
        return J.o("lastCashoutAmt", last == null ? "0" : last.money, "actualAmt", (cents * 7 + 5) / 10 / 100.0, "serve_fee", 0.0);
    }

    private static Object bindWeixin(Req r) {
        User u = r.user();
        if (!r.has("openId")) {
            throw new Fail(-1, "WeChat authorisation is missing");
        }
        u.weixin = r.s("openId");
        return null;
    }

    private static List<Bill> bills(User u, String type) {
        List<Bill> out = new ArrayList<>();
        for (int i = Store.db.bills.size() - 1; i >= 0; i--) {
            Bill b = Store.db.bills.get(i);
            if (b.customerId.equals(u.id) && (type.isEmpty() || type.equals(String.valueOf(b.type)))) {
                out.add(b);
            }
        }
        return out;
    }

    private static String billTypeName(int type) {
        for (String[] t : BILL_TYPES) {
            if (t[0].equals(String.valueOf(type))) {
                return t[1];
            }
        }
        return "";
    }

    private static Object billList(Req r) {
        User u = r.user();
        JsonArray a = new JsonArray();
        for (Bill b : J.page(bills(u, r.any("billType", "type")), r)) {
            a.add(J.o("billId", b.id, "msgId", b.id, "billType", String.valueOf(b.type), "billTypeName", billTypeName(b.type),
                    "title", b.title, "message", b.title, "tradeAmt", String.valueOf(b.amount), "amt", String.valueOf(b.amount),
                    "trueAmt", String.valueOf(b.amount), "balance", String.valueOf(b.balance), "endTime", J.ms(b.time),
                    "aimName", Profiles.nick(Store.db.users.get(b.otherId))));
        }
        return a;
    }

    /**
     * One bill (billId) as the two detail screens read it: AccountDetailBean's fields and
     * BillingDetailsBean's title with label / value rows.
     */
    private static Object billDetail(Req r) {
        User u = r.user();
        Bill b = null;
        for (Bill x : Store.db.bills) {
            if (x.id.equals(r.s("billId")) && x.customerId.equals(u.id)) {
                b = x;
            }
        }
        if (b == null) {
            throw new Fail(-1, "This bill does not exist");
        }
        long seconds = 0;
        for (Call c : Store.db.calls) {
            if (c.id.equals(b.ref) && c.connected && c.end > 0) {
                seconds = (c.end - c.start) / 1000;
            }
        }
        User other = Store.db.users.get(b.otherId);
        String amount = String.valueOf(Math.abs(b.amount));
        JsonArray rows = new JsonArray();
        rows.add(J.o("billLabel", "Type", "billValue", billTypeName(b.type)));
        rows.add(J.o("billLabel", "Amount", "billValue", (b.amount > 0 ? "+" : "") + b.amount));
        rows.add(J.o("billLabel", "Balance", "billValue", String.valueOf(b.balance)));
        if (other != null) {
            rows.add(J.o("billLabel", "With", "billValue", Profiles.nick(other)));
        }
        rows.add(J.o("billLabel", "Time", "billValue", J.text(b.time)));
        JsonObject o = J.o("billId", b.id, "billType", String.valueOf(b.type), "billTypeName", billTypeName(b.type),
                "message", b.title, "remark", b.title, "aimName", Profiles.nick(other), "titleAmt", amount, "tradeAmt", amount,
                "trueAmt", amount, "price", amount, "serveFee", amount, "serveSecond", (int) seconds, "endTime", J.ms(b.time),
                "fromRechargeBal", String.valueOf(b.balance), "fromGainBal", "0", "way", "", "sourceType", "",
                "title", b.title);
        o.add("content", rows);
        return o;
    }

    private static Object billFilter(Req r) {
        JsonArray a = new JsonArray();
        a.add(J.o("key", "", "value", "All"));
        for (String[] t : BILL_TYPES) {
            a.add(J.o("key", t[0], "value", t[1]));
        }
        return a;
    }

    // ---- pass cards ----

    static boolean hasPass(User u) {
        return u != null && u.passUntil > J.now();
    }

    private static JsonObject passBean(User u) {
        return J.o("passportType", hasPass(u) ? parseLong(u.get("passType")) : 0, "expiryTime", hasPass(u) ? u.passUntil : 0L);
    }

    /** The user's pass card; -17 when there is none (the screens then offer to buy one). */
    private static Object pass(Req r) {
        User u = r.user();
        if (!hasPass(u)) {
            throw new Fail(-17, "You have no pass card");
        }
        return passBean(u);
    }

    private static Object buyPass(Req r) {
        User u = r.user();
        int type = r.i("type", r.i("passportType", 1));
        if (type < 1 || type > PASS_CARDS.length) {
            throw new Fail(-1, "Unknown pass card");
        }
        int months = PASS_CARDS[type - 1][0];
        spend(u, PASS_CARDS[type - 1][1], "Pass card, " + months + " month(s)", CHAT_FEE, "");
        long from = Math.max(J.now(), u.passUntil);
        u.passUntil = from + months * 30L * 86400000L;
        // passportType as PassCardActivity reads it: 0 reward, 1 a day, 2 one month ... 5 twelve months
        u.p.put("passType", String.valueOf(type + 1));
        return passBean(u);
    }

    private static Object limitPrice(Req r) {
        User u = r.user();
        u.p.put("limitPrice", r.s("limitPrice"));
        return "";
    }

    // ---- credit and tasks ----

    static final String[][] CREDIT_TASKS = {{"1", "Daily log-in", "2"}, {"2", "Publish a moment", "2"}, {"3", "Complete a call", "3"}};

    private static boolean taskDone(User u, String task, long since) {
        switch (task) {
            case "1":
                return u.lastSeen >= since || u.lastLogin >= since;
            case "2":
                for (Store.Moment m : Store.db.moments.values()) {
                    if (m.customerId.equals(u.id) && m.time >= since && !m.deleted) {
                        return true;
                    }
                }
                return false;
            default:
                for (Call c : Store.db.calls) {
                    if (c.connected && c.start >= since && (c.caller.equals(u.id) || c.callee.equals(u.id))) {
                        return true;
                    }
                }
                return false;
        }
    }

    private static Object creditDaily(Req r) {
        User u = r.user();
        long today = Gifts.since("0");
        Map<String, String> got = Store.kv("creditGot:" + u.id);
        JsonArray daily = new JsonArray();
        for (String[] t : CREDIT_TASKS) {
            boolean done = taskDone(u, t[0], today);
            boolean claimed = got.containsKey(J.day(today) + ":" + t[0]);
            // taskType 0: a task row (CreditAdapter draws 1-3 as section headers)
            daily.add(J.o("creditType", Integer.parseInt(t[0]), "taskType", 0, "title", t[1], "desc", t[1],
                    "goalNum", 1, "currNum", done ? 1 : 0, "rateOfGoal", done ? 1.0 : 0.0, "isGet", claimed ? 1 : 0,
                    "new_creditScore", Double.parseDouble(t[2]), "customerId", u.id, "sex", Relations.parse(u.get("sex"), 0),
                    "dataDate", today, "getTime", claimed ? got.get(J.day(today) + ":" + t[0]) : "", "createTime", today, "updateTime", J.now()));
        }
        return J.o("new_creditScore", (double) u.credit, "new_changeScore", 0.0, "passportType", (double) (hasPass(u) ? 1 : 0),
                "creditDaily", daily, "creditOther", new JsonArray());
    }

    /** Claims the credit of a finished daily task (creditType / taskType). */
    private static Object claimCredit(Req r) {
        User u = r.user();
        String task = r.any("creditType", "taskType", "type");
        long today = Gifts.since("0");
        for (String[] t : CREDIT_TASKS) {
            if (t[0].equals(task)) {
                if (!taskDone(u, task, today)) {
                    throw new Fail(-1, "This task is not finished yet");
                }
                String key = J.day(today) + ":" + task;
                if (Store.kv("creditGot:" + u.id).containsKey(key)) {
                    throw new Fail(-1, "Already claimed today");
                }
                Store.kv("creditGot:" + u.id).put(key, J.ms(J.now()));
                int score = Integer.parseInt(t[2]);
                u.credit += score;
                Store.kv("creditLog:" + u.id).put(Store.nextId(), J.now() + "|" + score + "|" + t[1]);
                return J.o("new_creditScore", (double) u.credit, "new_changeScore", (double) score);
            }
        }
        throw new Fail(-1, "Unknown task");
    }

    private static Object creditRecords(Req r) {
        User u = r.user();
        List<JsonObject> lines = new ArrayList<>();
        for (Map.Entry<String, String> e : Store.kv("creditLog:" + u.id).entrySet()) {
            String[] f = e.getValue().split("\\|", 3);
            lines.add(0, J.o("creditContent", f[2], "new_changeScore", Double.parseDouble(f[1]), "updateTime", J.ms(Long.parseLong(f[0]))));
        }
        return J.o("creditScore", (double) u.credit, "new_creditScore", (double) u.credit, "list", J.arr(J.page(lines, r)));
    }

    private static Object tasks(Req r) {
        User u = r.user();
        JsonArray a = new JsonArray();
        for (String[] t : CREDIT_TASKS) {
            boolean claimed = Store.kv("creditGot:" + u.id).containsKey(J.day(Gifts.since("0")) + ":" + t[0]);
            a.add(J.o("taskId", t[0], "taskName", t[1], "isDone", taskDone(u, t[0], Gifts.since("0")) ? "1" : "0", "isGet", claimed ? "1" : "0"));
        }
        return a;
    }

    private static Object doTask(Req r) {
        r.user();
        return "";
    }

    // ---- calls ----

    static int callCount(String id) {
        int n = 0;
        for (Call c : Store.db.calls) {
            if (c.connected && (c.caller.equals(id) || c.callee.equals(id))) {
                n++;
            }
        }
        return n;
    }

    static int judgeCount(String id) {
        int n = 0;
        for (Call c : Store.db.calls) {
            if (c.callee.equals(id) && !c.judge.isEmpty()) {
                n++;
            }
        }
        return n;
    }

    static int unreadCalls(String id) {
        int n = 0;
        for (Call c : Store.db.calls) {
            if ((c.callee.equals(id) || c.caller.equals(id)) && !c.readBy.contains(id) && !c.deletedBy.contains(id)) {
                n++;
            }
        }
        return n;
    }

    static String rateOfPraise(String id) {
        int all = 0;
        int high = 0;
        for (Call c : Store.db.calls) {
            if (c.callee.equals(id) && !c.judge.isEmpty()) {
                all++;
                if ("1".equals(c.judge.get("judgeLevel"))) {
                    high++;
                }
            }
        }
        return all == 0 ? "100%" : (high * 100 / all) + "%";
    }

    /** Price per minute of a call to the user: video (type 1) or voice (type 2), in coins. */
    static long price(User callee, int type) {
        if (!"1".equals(callee.get("isChargeFlag")) && !"01".equals(callee.get("isChargeFlag"))) {
            return 0;
        }
        return parseLong(callee.get(type == 2 ? "voicePrice" : "postPrice"));
    }

    static Call call(Req r) {
        Call c = null;
        String id = r.any("tradeId", "callId", "postId", "orderId", "callKey", "selfTradeId", "judgeId");
        for (Call x : Store.db.calls) {
            if (x.id.equals(id)) {
                c = x;
            }
        }
        if (c == null) {
            User me = r.me();
            String other = r.any("targetCustomerId", "opCustomerId", "manCustomerId");
            for (Call x : Store.db.calls) {
                if (x.end == 0 && me != null && (x.caller.equals(me.id) || x.callee.equals(me.id))
                        && (other.isEmpty() || x.caller.equals(other) || x.callee.equals(other))) {
                    c = x;
                }
            }
        }
        if (c == null) {
            throw new Fail(-1, "No such call");
        }
        return c;
    }

    /** An invitation to a call (VideoChatBean): the callee must accept calls and the caller afford a minute. */
    private static Object invite(Req r) {
        User me = r.user();
        User t = Relations.other(r);
        int type = r.i("type", 1);
        if (me == t) {
            throw new Fail(-1, "You can't call yourself");
        }
        if (Relations.blocked(t.id, me.id)) {
            throw new Fail(-1, "This user has blocked you");
        }
        if ("1".equals(t.get(type == 2 ? "voiceOpenFlag" : "videoOpenFlag"))) {
            throw new Fail(-3, "This user does not accept calls now");
        }
        long price = price(t, type);
        if (price > 0 && me.coins + (me.income - me.frozen) / CENTS_PER_COIN < price) {
            throw new Fail(CALL_LOW_BALANCE, "Your balance is too low, please recharge");
        }
        Call c = new Call();
        c.id = Store.nextId();
        c.caller = me.id;
        c.callee = t.id;
        c.type = type;
        c.start = J.now();
        Store.db.calls.add(c);
        return J.o("key", c.id, "callKey", c.id, "token", c.id, "targetCustomerId", t.id, "nickName", t.get("nickName"),
                "photo", t.get("photo"), "sex", t.get("sex"), "relation", String.valueOf(Profiles.relation(me, t)),
                "checkInterval", 60, "checkVideoFlag", t.get("checkVideoFlag"), "sumAccount", (double) me.coins,
                "cert", t.get("isCertified"), "tragetCert", t.get("isCertified"), "type", type,
                "chatTheme", t.get("chatTheme"), "chatThemeMine", me.get("chatTheme"),
                // what the callee's client gets with the ring (the caller's card), and the price per minute (liveTitle)
                "extendMessage", J.o("nickName", me.get("nickName"), "photo", me.get("photo"), "sex", me.get("sex"),
                        "sumAccount", (double) me.coins, "relation", String.valueOf(Profiles.relation(t, me)), "liveTitle", String.valueOf(price),
                        // the seconds the caller's balance pays for (0: free, no limit)
                        "imgLength", String.valueOf(price > 0 ? (me.coins + (me.income - me.frozen) / CENTS_PER_COIN) * 60 / price : 0),
                        "checkVideoFlag", me.get("checkVideoFlag"), "tragetCert", t.get("isCertified"), "callKey", c.id,
                        "chatTheme", me.get("chatTheme"), "checkInterval", 60).toString());
    }

    /** Token of a call (TokenBean). */
    private static Object callToken(Req r) {
        User me = r.user();
        Call c;
        try {
            c = call(r);
        } catch (Fail f) {
            return J.o("token", "", "checkInterval", 60, "relation", "0", "cert", me.get("isCertified"));
        }
        User other = Store.db.users.get(c.caller.equals(me.id) ? c.callee : c.caller);
        return J.o("token", c.id, "selfTradeId", c.id, "checkInterval", 60, "relation", String.valueOf(Profiles.relation(me, other)),
                "cert", other.get("isCertified"), "checkVideoFlag", other.get("checkVideoFlag"), "chatTheme", other.get("chatTheme"));
    }

    private static JsonObject callPosting(Call c, User viewer) {
        User other = Store.db.users.get(c.caller.equals(viewer.id) ? c.callee : c.caller);
        JsonObject o = Relations.posting(other, viewer);
        long minutes = c.connected ? Math.max(1, ((c.end > 0 ? c.end : J.now()) - c.start + 59999) / 60000) : 0;
        J.put(o, "postId", c.id, "tradeId", c.id, "orderId", c.id, "serveMinute", String.valueOf(minutes),
                "lastServeTime", J.ms(c.start), "postPrice", String.valueOf(price(Store.db.users.get(c.callee), c.type)));
        return o;
    }

    /**
     * The call's record: the caller saves it when it dials (postingPustv2), which is no answer; from
     * the callee (a match call's updateCustomerOnline) it means the callee answered. A chat call's
     * answer is reported by the IM service (nim/callAnswered).
     */
    private static Object connect(Req r) {
        User me = r.user();
        Call c = call(r);
        if (c.callee.equals(me.id)) {
            answer(c);
        }
        return callPosting(c, me);
    }

    /** The callee answered: the call starts counting. */
    private static Object answer(Call c) {
        if (!c.connected) {
            c.connected = true;
            c.start = J.now();
            Relations.chattedWith(c.caller, c.callee);
            Relations.chattedWith(c.callee, c.caller);
        }
        return null;
    }

    /** The caller gave up, or the callee let it ring out or refused, before an answer: a missed call. */
    private static Object cancel(Req r) {
        User me = r.user();
        Call c = call(r);
        if (c.end == 0) {
            c.end = J.now();
        }
        return callPosting(c, me);
    }

    /** End of a call: the caller pays the minutes, the callee earns them (FinishTopicBean). */
    static JsonObject end(Call c, User viewer) {
        if (c.end == 0) {
            c.end = J.now();
            if (c.connected) {
                User caller = Store.db.users.get(c.caller);
                User callee = Store.db.users.get(c.callee);
                // as the summary tells for the cert sent below: the first 15 s are free, the rest is
                // billed by the minute, a part-minute as a whole one
                long minutes = ((c.end - c.start) / 1000 - 15 + 59) / 60;
                long cost = price(callee, c.type) * minutes;
                long can = caller.coins + (caller.income - caller.frozen) / CENTS_PER_COIN;
                cost = Math.min(cost, can);
                if (cost > 0) {
                    int billType = c.type == 2 ? VOICE_CALL : VIDEO_CALL;
                    spend(caller, cost, (c.type == 2 ? "Voice" : "Video") + " call with " + Profiles.nick(callee), billType, callee.id);
                    lastBill(caller).ref = c.id;
                    earn(callee, cost * CENTS_PER_COIN, (c.type == 2 ? "Voice" : "Video") + " call with " + Profiles.nick(caller), billType, caller.id, false);
                    lastBill(callee).ref = c.id;
                }
                c.coins = cost;
            }
        }
        long seconds = c.connected ? (c.end - c.start) / 1000 : 0;
        return J.o("serveSecond", String.valueOf(seconds), "postId", c.id, "tradeAmt", String.valueOf(c.coins),
                "serveFee", "0", "postTitle", c.type == 2 ? "Voice call" : "Video call",
                "cert", "", "whetherCanJudge", c.connected && viewer.id.equals(c.caller) && c.judge.isEmpty() ? "1" : "0",
                "hangByWoman", 0);
    }

    /** End of a call; the call id may come Triple DES encoded (encode: {"orderId", "serveSecond"}). */
    private static Object finish(Req r, boolean summary) {
        User me = r.user();
        long served = 0;
        if (r.has("encode") && !r.has("tradeId") && !r.has("orderId")) {
            JsonObject order = new com.google.gson.JsonParser().parse(Crypto.decrypt(r.s("encode"))).getAsJsonObject();
            if (order.has("orderId")) {
                r.params.put("orderId", order.get("orderId").getAsString());
            }
            served = order.has("serveSecond") ? Relations.parse(order.get("serveSecond").getAsString(), 0) : 0;
        }
        Call c = call(r);
        // The summary is asked for only after a call that was answered; where no answer was
        // reported, the time it was up is the client's (in seconds) where it sends it, else the
        // time since it was dialled.
        if (summary && !c.connected && c.end == 0) {
            c.connected = true;
            if (served > 0) {
                c.start = J.now() - served * 1000;
            }
            Relations.chattedWith(c.caller, c.callee);
            Relations.chattedWith(c.callee, c.caller);
        }
        return end(c, me);
    }

    /** The other party of a call (CustomerBean). */
    private static Object callPeer(Req r) {
        User me = r.user();
        Call c = call(r);
        return Profiles.card(Store.db.users.get(c.caller.equals(me.id) ? c.callee : c.caller), me);
    }

    /** Call records: type 1 calls made, 2 calls received (CallRecordBean). */
    private static Object callLog(Req r) {
        User me = r.user();
        String type = r.s("type");
        List<Call> all = new ArrayList<>();
        for (int i = Store.db.calls.size() - 1; i >= 0; i--) {
            Call c = Store.db.calls.get(i);
            if (c.deletedBy.contains(me.id)) {
                continue;
            }
            if ((type.isEmpty() || type.equals(c.list)) && (c.caller.equals(me.id) || c.callee.equals(me.id))) {
                all.add(c);
            }
        }
        JsonArray a = new JsonArray();
        for (Call c : J.page(all, r)) {
            User other = Store.db.users.get(c.caller.equals(me.id) ? c.callee : c.caller);
            long seconds = c.connected && c.end > 0 ? (c.end - c.start) / 1000 : 0;
            a.add(J.o("tradeId", c.id, "targetId", other.id, "name", other.get("nickName"), "age", other.get("age"),
                    "photo", other.get("photo"), "sex", other.get("sex"), "startTime", J.ms(c.start),
                    "duration", String.valueOf(seconds), "callWay", String.valueOf(c.type),
                    "callStatus", c.caller.equals(me.id) ? "1" : "2", "callPass", c.connected ? "1" : "0",
                    "callScene", "1", "isCertified", other.get("isCertified"), "levelIcon", "",
                    "trafficPermit", hasPass(me) ? 1 : 0));
        }
        return a;
    }

    private static Object deleteCalls(Req r) {
        User me = r.user();
        Set<String> ids = new LinkedHashSet<>(J.split(r.s("tradeIds")));
        for (Call c : Store.db.calls) {
            if (ids.contains(c.id)) {
                c.deletedBy.add(me.id);
            }
        }
        return null;
    }

    private static Object callsRead(Req r) {
        User me = r.user();
        for (Call c : Store.db.calls) {
            if (c.caller.equals(me.id) || c.callee.equals(me.id)) {
                c.readBy.add(me.id);
            }
        }
        return null;
    }

    /** Rating of a call by the caller (judgeLevel 1 good, 2 fair, 3 bad; labels; text). */
    private static Object judge(Req r) {
        User me = r.user();
        Call c = call(r);
        if (!c.caller.equals(me.id)) {
            throw new Fail(-1, "Only the caller can rate this call");
        }
        if (!c.judge.isEmpty()) {
            throw new Fail(-1, "Already rated");
        }
        String[][] names = {{"judgeLevel", "assessmentLevel"}, {"judgeType", "assessmentType"}, {"description", "assessmentContent"},
                {"isAnonymous", "isAnonymous"}, {"labels", "label"}};
        for (String[] k : names) {
            String v = r.any(k[0], k[1]);
            if (!v.isEmpty()) {
                c.judge.put(k[0], v);
            }
        }
        c.judge.put("judgeTime", J.ms(J.now()));
        c.judge.putIfAbsent("judgeLevel", "1");
        Messages.notice(c.callee, "judge", me.id, "New rating", c.judge.getOrDefault("description", "You were rated"), c.id);
        return judgeBean(c, me);
    }

    static JsonObject judgeBean(Call c, User viewer) {
        User judger = Store.db.users.get(c.caller);
        boolean anon = "1".equals(c.judge.get("isAnonymous"));
        String level = c.judge.getOrDefault("judgeLevel", "");
        return J.o("judgeId", c.id, "tradeId", c.id, "postId", c.id, "judgeLevel", level, "judgeType", c.judge.getOrDefault("judgeType", ""),
                "description", c.judge.getOrDefault("description", ""), "reply", c.judge.getOrDefault("reply", ""),
                "judgeTime", c.judge.getOrDefault("judgeTime", ""), "isAnonymous", anon ? "1" : "0", "isJudge", c.judge.isEmpty() ? "0" : "1",
                "judgerId", anon ? "" : judger.id, "judgerCustomerId", anon ? "" : judger.id,
                "judgerName", anon ? "" : judger.get("nickName"), "name", anon ? "" : judger.get("nickName"),
                "judgerPhoto", anon ? "" : judger.get("photo"), "photo", anon ? "" : judger.get("photo"),
                "customerId", c.callee, "sex", Relations.parse(judger.get("sex"), 0), "levelIcon", "",
                "trafficPermit", hasPass(viewer) ? 1 : 0,
                "high", "1".equals(level) ? "1" : "0", "middle", "2".equals(level) ? "1" : "0", "low", "3".equals(level) ? "1" : "0");
    }

    private static Object isJudged(Req r) {
        User me = r.user();
        return judgeBean(call(r), me);
    }

    /** Ratings a user received (JudgeAllBean). */
    private static Object judgements(Req r) {
        User u = r.target("customerId", "targetCustomerId");
        if (u == null) {
            throw new Fail(-1, "This user does not exist");
        }
        User viewer = r.me();
        int high = 0;
        int middle = 0;
        int low = 0;
        List<JsonObject> list = new ArrayList<>();
        for (int i = Store.db.calls.size() - 1; i >= 0; i--) {
            Call c = Store.db.calls.get(i);
            if (!c.callee.equals(u.id) || c.judge.isEmpty()) {
                continue;
            }
            String level = c.judge.getOrDefault("judgeLevel", "1");
            if ("1".equals(level)) {
                high++;
            } else if ("2".equals(level)) {
                middle++;
            } else {
                low++;
            }
            list.add(judgeBean(c, viewer));
        }
        return J.o("amount", list.size(), "high", high, "middle", middle, "low", low, "JudgementList", J.arr(J.page(list, r)));
    }

    private static Object judgeReply(Req r) {
        User me = r.user();
        Call c = call(r);
        if (!c.callee.equals(me.id)) {
            throw new Fail(-1, "Only the rated user can reply");
        }
        c.judge.put("reply", r.any("reply", "content"));
        return "";
    }

    private static Object appeal(Req r) {
        User me = r.user();
        Report rep = newReport(me, "appeal", me.id, r);
        return null;
    }

    // ---- reports and feedback ----

    static Report report(String id) {
        for (Report rep : Store.db.reports) {
            if (rep.id.equals(id)) {
                return rep;
            }
        }
        return null;
    }

    static Report newReport(User me, String kind, String target, Req r) {
        Report rep = new Report();
        rep.id = Store.nextId();
        rep.customerId = me.id;
        rep.targetId = target == null ? "" : target;
        rep.kind = kind;
        rep.time = J.now();
        for (Map.Entry<String, String> e : r.params.entrySet()) {
            if (!"token".equals(e.getKey()) && !"tokenCustomerId".equals(e.getKey())) {
                rep.fields.put(e.getKey(), e.getValue());
            }
        }
        for (Req.Upload f : r.files.values()) {
            rep.pictures.add(Files.store(f, me.id));
        }
        if (r.has("picturePath")) {
            rep.pictures.addAll(J.split(r.s("picturePath")));
        }
        Store.db.reports.add(rep);
        return rep;
    }

    /** A report of a user, moment or live: kept, and its receipt sent to the reporter as a notice. */
    private static Object report(Req r) {
        User me = r.user();
        Report rep = newReport(me, "report", r.s("opCustomerId"), r);
        Messages.notice(me.id, "report", rep.targetId, "Report received",
                "Your report is received and waits for review", rep.id);
        return null;
    }

    private static Object isReported(Req r) {
        User me = r.user();
        String target = r.s("opCustomerId");
        String post = r.any("postId", "tradeId");
        boolean done = false;
        for (Report rep : Store.db.reports) {
            if (rep.customerId.equals(me.id) && rep.targetId.equals(target)
                    && (post.isEmpty() || post.equals(rep.fields.get("postId")) || post.equals(rep.fields.get("tradeId")))) {
                done = true;
            }
        }
        return J.o("isReport", done ? "1" : "0");
    }

    private static Object feedback(Req r, String kind) {
        User me = r.user();
        newReport(me, kind, "", r);
        return null;
    }
}
