// State of the app-server stand-in: accounts, relations, moments, gifts, wallets, live rooms,
// notices and files, kept in memory and, when a state file is named, written to it as JSON after
// every change and read back at start.
package appserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class Store {

    /** An account and its profile. */
    public static final class User {
        public String id;
        public String token = "";
        public String password = ""; // MD5 of the password, as the app sends it
        public String mobile = "";   // canonical form: area code + number, no area code for 86
        public String areaCode = "";
        public String mobileType = "";
        public String email = "";
        public String weixin = "";
        public String qq = "";
        public String weibo = "";
        public long registered;
        public long lastLogin;
        public long lastSeen;
        public double longitude;
        public double latitude;
        public String position = "";
        public long coins;          // balance
        public long income;         // earnings from gifts and calls, in coins
        public long frozen;         // income held by pending withdrawals
        public int credit = 100;
        public long creditClaimed;  // day (epoch day) of the last daily credit
        public long passUntil;      // chat/comment pass card valid until (ms)
        public boolean system;      // official / notice accounts
        public String inviteCode = "";
        public String invitedBy = "";
        public Set<String> devices = new LinkedHashSet<>();
        /** Profile and settings values under the names the app's beans and forms use. */
        public Map<String, String> p = new LinkedHashMap<>();

        public String get(String key) {
            String v = p.get(key);
            return v == null ? "" : v;
        }
    }

    /** A verification code sent to a phone or mail address. */
    public static final class Code {
        public String code;
        public long expires;
        public boolean checked;
    }

    /** A moment (pictures or video) or a short video. */
    public static final class Moment {
        public String id;
        public String customerId;
        public String content = "";
        public List<String> pictures = new ArrayList<>();
        public String video = "";      // video address (or VOD id)
        public String videoId = "";    // VOD video id
        public String cover = "";
        public int type;               // 1 pictures/text, 2 video
        public String topic = "";
        public String topicId = "";
        public String city = "";
        public String location = "";
        public double longitude;
        public double latitude;
        public int visible;            // 0 everyone, 1 friends, 2 only me (app's WhoCanVisited order)
        public int isPrivate;          // 1: paid private moment
        public int price;
        public long time;
        public boolean deleted;
        public boolean hidden;
        public int views;
        public int shares;
        public Set<String> likes = new LinkedHashSet<>();
        public Set<String> viewers = new LinkedHashSet<>();
        public Set<String> uninterested = new LinkedHashSet<>();
        public Set<String> unlocked = new LinkedHashSet<>();
        public Map<String, String> extra = new LinkedHashMap<>();
    }

    /** A comment on a moment, or a reply to a comment. */
    public static final class Comment {
        public String id;
        public String momentId;
        public String customerId;
        public String content = "";
        public String parentId = "";    // root comment of a reply
        public String replyToId = "";   // customer replied to
        public long time;
        public boolean deleted;
        public boolean read;
        public Set<String> likes = new LinkedHashSet<>();
    }

    /** One visit of a home page. */
    public static final class Visit {
        public String id;
        public String visitor;
        public String visited;
        public long time;
        public boolean read;
        public boolean hidden;   // deleted by the visited one
        public boolean secret;   // the visitor hides the visit
    }

    /** A gift of the catalogue. */
    public static final class Gift {
        public String id;
        public String name;
        public int price;
        public int type;          // gift type / tab
        public String icon = "";
        public String animation = "";
    }

    /** A topic the operator set up: its group in the hot list (1 newest, 2 hot, 3 others). */
    public static final class Topic {
        public String id;
        public String name;
        public String desc = "";
        public int type;
    }

    /** The quiz period the operator set up: its questions, the rounds played, the best scores. */
    public static final class Quiz {
        public int period;
        public long jackpot;      // coins in the prize pool
        public long price;        // coins a game costs
        public List<String[]> questions = new ArrayList<>(); // question, four answers, the right one; id: place + 1
        public Map<String, QuizGame> games = new LinkedHashMap<>();      // by trade id
        public Map<String, Integer> best = new LinkedHashMap<>();        // customerId -> best score
    }

    /** One paid game of the quiz: the questions served now, the next one, the questions answered right. */
    public static final class QuizGame {
        public String customerId;
        public List<String> round = new ArrayList<>();
        public int next;
        public int score;
        public boolean ended;
    }

    /** One gift sent. */
    public static final class GiftRec {
        public String id;
        public String from;
        public String to;
        public String giftId;
        public int count;
        public long coins;
        public String channel = "";   // chat, profile, moment, video, live, call
        public String targetId = "";  // moment, video or live room
        public long time;
        public boolean read;
    }

    /** One line of a wallet's bill. */
    public static final class Bill {
        public String id;
        public String customerId;
        public int type;        // the app's bill type codes (Wallet.BILL_TYPES)
        public long amount;     // + in, - out (coins)
        public long balance;    // balance after
        public String title = "";
        public String otherId = "";
        public String ref = "";   // the call or withdrawal it belongs to
        public long time;
        public boolean read;
        public boolean deleted;
    }

    /** A recharge order: stays unpaid (payment is a billing service). */
    public static final class Order {
        public String id;
        public String customerId;
        public String money = "";
        public long coins;
        public String payType = "";
        public String status = "unpaid";
        public long time;
    }

    /** A withdrawal request. */
    public static final class Withdrawal {
        public String id;
        public String customerId;
        public long coins;
        public String money = "";
        public String account = "";
        public String name = "";
        public String channel = "";   // alipay, weixin
        public String status = "pending";
        public long time;
    }

    /** A live room. */
    public static final class Room {
        public String id;          // room id
        public String streamId;
        public String anchorId;
        public String title = "";
        public String cover = "";
        public String notice = "";
        public String mode = "";
        public String city = "";
        public boolean live;
        public long start;
        public long end;
        public Set<String> audience = new LinkedHashSet<>();
        public Set<String> viewers = new LinkedHashSet<>();
        public Set<String> admins = new LinkedHashSet<>();
        public Set<String> muted = new LinkedHashSet<>();
        public Set<String> kicked = new LinkedHashSet<>();
        public Set<String> linked = new LinkedHashSet<>();
        public Set<String> linkRequests = new LinkedHashSet<>();
        public boolean linkOpen = true;
        public long income;
        public int likes;
        public List<Map<String, String>> chat = new ArrayList<>();
    }

    /** A notice for one user: system, account, fans, report result, comment... */
    public static final class Notice {
        public String id;
        public String to;
        public String type;       // official, account, fans, report, comment, judge, topic
        public String from = "";
        public String title = "";
        public String content = "";
        public String targetId = "";
        public long time;
        public boolean read;
        public boolean deleted;
    }

    /** A call between two users. */
    public static final class Call {
        public String id;
        public String caller;
        public String callee;
        public int type;          // 1 video, 2 voice
        public String list = "1"; // the call records' tab: 1 invited calls, 2 grab-chat calls
        public long start;
        public long end;
        public boolean connected;
        public long coins;
        public Set<String> readBy = new LinkedHashSet<>();
        public Set<String> deletedBy = new LinkedHashSet<>();
        public Map<String, String> judge = new LinkedHashMap<>();
    }

    /** A report or feedback. */
    public static final class Report {
        public String id;
        public String customerId;
        public String targetId = "";
        public String kind = "";
        public Map<String, String> fields = new LinkedHashMap<>();
        public List<String> pictures = new ArrayList<>();
        public long time;
    }

    /** An uploaded file. */
    public static final class StoredFile {
        public String key;
        public String name = "";
        public String type = "application/octet-stream";
        public long size;
        public String owner = "";
        public long time;
    }

    static Store db = new Store();
    private static transient String file;

    public long seq = 100000;
    public Map<String, User> users = new LinkedHashMap<>();
    public Map<String, Code> codes = new LinkedHashMap<>();
    public Map<String, Set<String>> follows = new LinkedHashMap<>();
    public Map<String, Set<String>> blacks = new LinkedHashMap<>();
    public Map<String, Map<String, String>> remarks = new LinkedHashMap<>();
    public Map<String, Set<String>> chated = new LinkedHashMap<>();
    public Map<String, Set<String>> hiddenMomentsOf = new LinkedHashMap<>();
    public Map<String, Set<String>> sets = new LinkedHashMap<>(); // small named sets (read marks...)
    public Map<String, Moment> moments = new LinkedHashMap<>();
    public Map<String, Comment> comments = new LinkedHashMap<>();
    public List<Visit> visits = new ArrayList<>();
    public List<Gift> gifts = new ArrayList<>();
    public List<Topic> topics = new ArrayList<>();
    public Quiz quiz;
    public List<GiftRec> giftRecs = new ArrayList<>();
    public List<Bill> bills = new ArrayList<>();
    public Map<String, Order> orders = new LinkedHashMap<>();
    public List<Withdrawal> withdrawals = new ArrayList<>();
    public Map<String, Room> rooms = new LinkedHashMap<>();
    public List<Notice> notices = new ArrayList<>();
    public List<Call> calls = new ArrayList<>();
    public List<Report> reports = new ArrayList<>();
    public Map<String, StoredFile> files = new LinkedHashMap<>();
    public Map<String, String> videoAuths = new LinkedHashMap<>(); // uploadAuth -> videoId
    public Map<String, String> videos = new LinkedHashMap<>();     // videoId -> stored file key
    public Map<String, Map<String, String>> kv = new LinkedHashMap<>(); // small per-user settings lists

    static synchronized String nextId() {
        return String.valueOf(++db.seq);
    }

    static <T> Set<T> set(Map<String, Set<T>> m, String key) {
        Set<T> s = m.get(key);
        if (s == null) {
            s = new LinkedHashSet<>();
            m.put(key, s);
        }
        return s;
    }

    static Map<String, String> kv(String key) {
        Map<String, String> m = db.kv.get(key);
        if (m == null) {
            m = new LinkedHashMap<>();
            db.kv.put(key, m);
        }
        return m;
    }

    /** Directory of the uploaded files: ziliao.server.files, or beside the state file, or a temp dir. */
    static File filesDir() {
        String dir = System.getProperty("ziliao.server.files");
        File d;
        if (dir != null && !dir.isEmpty()) {
            d = new File(dir);
        } else if (file != null) {
            d = new File(file + ".files");
        } else {
            d = new File(System.getProperty("java.io.tmpdir"), "ziliao-server-files");
        }
        d.mkdirs();
        return d;
    }

    static synchronized void load(String path) {
        file = path;
        if (path != null && new File(path).isFile()) {
            try {
                String json = new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
                Store s = new Gson().fromJson(json, Store.class);
                if (s != null) {
                    db = s;
                }
            } catch (IOException | RuntimeException e) {
                System.err.println("app server: state file " + path + " not read: " + e);
            }
        }
        Seed.ensure();
    }

    static synchronized void save() {
        if (file == null) {
            return;
        }
        try {
            Gson gson = new GsonBuilder().setPrettyPrinting().create();
            File tmp = new File(file + ".tmp");
            Files.write(tmp.toPath(), gson.toJson(db).getBytes(StandardCharsets.UTF_8));
            if (!tmp.renameTo(new File(file))) {
                Files.write(new File(file).toPath(), gson.toJson(db).getBytes(StandardCharsets.UTF_8));
                tmp.delete();
            }
        } catch (IOException e) {
            System.err.println("app server: state file " + file + " not written: " + e);
        }
    }
}
