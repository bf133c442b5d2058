// JSON helpers of the app-server stand-in. Text that reads as a whole number is written as a
// number, which Gson maps to both the app's String and int fields; other text stays text.
package appserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

final class J {

    private static final Pattern INT = Pattern.compile("-?(0|[1-9][0-9]{0,8})");

    private J() {
    }

    static JsonElement v(Object x) {
        if (x == null) {
            return JsonNull.INSTANCE;
        }
        if (x instanceof JsonElement) {
            return (JsonElement) x;
        }
        if (x instanceof String) {
            String s = (String) x;
            return INT.matcher(s).matches() ? new JsonPrimitive(Integer.parseInt(s)) : new JsonPrimitive(s);
        }
        if (x instanceof Number) {
            return new JsonPrimitive((Number) x);
        }
        if (x instanceof Boolean) {
            return new JsonPrimitive((Boolean) x);
        }
        if (x instanceof Collection) {
            JsonArray a = new JsonArray();
            for (Object e : (Collection<?>) x) {
                a.add(v(e));
            }
            return a;
        }
        if (x instanceof Map) {
            JsonObject o = new JsonObject();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) x).entrySet()) {
                o.add(String.valueOf(e.getKey()), v(e.getValue()));
            }
            return o;
        }
        return AppServer.GSON.toJsonTree(x);
    }

    /** An object of key/value pairs. */
    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        put(o, kv);
        return o;
    }

    static JsonObject put(JsonObject o, Object... kv) {
        for (int i = 0; i + 1 < kv.length; i += 2) {
            o.add(String.valueOf(kv[i]), v(kv[i + 1]));
        }
        return o;
    }

    /** Text kept as text (for replies the app reads into a Map and casts to String). */
    static JsonPrimitive t(Object x) {
        return new JsonPrimitive(x == null ? "" : String.valueOf(x));
    }

    static JsonArray arr(Collection<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) {
            a.add(e);
        }
        return a;
    }

    /** The requested page of a list. */
    static <T> List<T> page(List<T> all, Req r) {
        return page(all, r.page(), r.size());
    }

    static <T> List<T> page(List<T> all, int page, int size) {
        int from = (page - 1) * size;
        if (from >= all.size() || from < 0) {
            return new ArrayList<>();
        }
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    /** A time as the app reads it: epoch milliseconds as text. */
    static String ms(long ms) {
        return String.valueOf(ms);
    }

    /** A time as text to show as it is (the official notices). */
    static String text(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(ms));
    }

    static String day(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(ms));
    }

    static long now() {
        return System.currentTimeMillis();
    }

    static String csv(Collection<String> items) {
        return String.join(",", items);
    }

    static List<String> split(String csv) {
        List<String> out = new ArrayList<>();
        if (csv == null) {
            return out;
        }
        for (String s : csv.split("[,;]")) {
            if (!s.trim().isEmpty()) {
                out.add(s.trim());
            }
        }
        return out;
    }
}
