/*
 * Turns response body strings into beans with Gson. Most parse methods read the top-level "data"
 * member and decode it into a fixed bean class, either as one object or as a list. parseMap and
 * parseList decode the whole body untyped, and the from/list helpers do the same for any given
 * class. Each parse method builds its own Gson and the class keeps no state. Failures are printed
 * and end as null, as an empty collection or as null list entries, depending on the method.
 */
package com.fennoren.ziliao.http.api;

import com.fennoren.ziliao.bean.AccountBean;
import com.fennoren.ziliao.bean.AccountDetailBean;
import com.fennoren.ziliao.bean.ActualBean;
import com.fennoren.ziliao.bean.BannerPicBean;
import com.fennoren.ziliao.bean.BillingDetailsBean;
import com.fennoren.ziliao.bean.CommentPreviewBean;
import com.fennoren.ziliao.bean.FindMyInfoBean;
import com.fennoren.ziliao.bean.FindResetOnOffBean;
import com.fennoren.ziliao.bean.GetShareDataBean;
import com.fennoren.ziliao.bean.GetUpDataBean;
import com.fennoren.ziliao.bean.PhoneVerBean;
import com.fennoren.ziliao.bean.ShareBean;
import com.fennoren.ziliao.bean.SharePersonBean;
import com.fennoren.ziliao.bean.UserBean;
import com.fennoren.ziliao.bean.VoiceBean;
import com.fennoren.ziliao.bean.WalletBean;
import com.fennoren.ziliao.bean.WxPayBean;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ResponseParser {

    /**
     * Returns null when data is absent. If data is JSON null or not an object, if the body is not
     * a JSON object, or if the string is null, something here throws and the catch also returns
     * null. The single-object parsers below repeat these steps with their own bean class.
     */
    public static UserBean parseUser(String responseString) {
        try {
            JsonElement root = new JsonParser().parse(responseString);
            JsonObject dataNode = root.getAsJsonObject().getAsJsonObject("data");
            if (dataNode == null) {
                return null;
            }
            Gson gson = new Gson();
            // fromJsonElement catches decode errors itself. A data object whose fields do not
            // match UserBean's types therefore yields null without reaching the catch below.
            return fromJsonElement(gson, dataNode, UserBean.class);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Same steps as parseUser, decoding data into VoiceBean.
     */
    public static VoiceBean parseVoice(String responseString) {
        try {
            JsonElement root = new JsonParser().parse(responseString);
            JsonObject dataNode = root.getAsJsonObject().getAsJsonObject("data");
            if (dataNode == null) {
                return null;
            }
            Gson gson = new Gson();
            return fromJsonElement(gson, dataNode, VoiceBean.class);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Same steps as parseUser, decoding data into WxPayBean.
     */
    public static WxPayBean parseWxPay(String responseString) {
        try {
            JsonElement root = new JsonParser().parse(responseString);
            JsonObject dataNode = root.getAsJsonObject().getAsJsonObject("data");
            if (dataNode == null) {
                return null;
            }
            Gson gson = new Gson();
            return fromJsonElement(gson, dataNode, WxPayBean.class);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    public static BannerPicBean parseBanner(String responseString) {
        try {
            JsonElement root = new JsonParser().parse(responseString);
            JsonObject dataNode = root.getAsJsonObject().getAsJsonObject("data");
            if (dataNode == null) {
                return null;
            }
            Gson gson = new Gson();
            return fromJsonElement(gson, dataNode, BannerPicBean.class);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    public static WalletBean parseWallet(String responseString) {
        try {
            JsonElement root = new JsonParser().parse(responseString);
            JsonObject dataNode = root.getAsJsonObject().getAsJsonObject("data");
            if (dataNode == null) {
                return null;
            }
            Gson gson = new Gson();
            return fromJsonElement(gson, dataNode, WalletBean.class);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    public static GetShareDataBean parseShareData(String responseString) {
        try {
            JsonElement root = new JsonParser().parse(responseString);
            // When data is JSON null, this returns null directly. When the key is absent, get
            // returns null and isJsonNull throws NullPointerException before the == null test
            // runs; the catch then returns null. Either way the result is null.
            if (root.getAsJsonObject().get("data").isJsonNull() || root.getAsJsonObject().get("data") == null ) {
                return null;
            }
            // getAsJsonObject throws if data is an array or a primitive, so those cases also end
            // in the catch with null.
            JsonObject dataNode = root.getAsJsonObject().getAsJsonObject("data");
            if (dataNode == null) {
                return null;
            }
            Gson gson = new Gson();
            return fromJsonElement(gson, dataNode, GetShareDataBean.class);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Decodes data as an array, one GetUpDataBean per element in order. An empty array gives an
     * empty list, not null. An element that fails to decode stays in the list as null, so [{...},
     * "x"] gives a list of size 2 whose second entry is null.
     */
    public static ArrayList<GetUpDataBean> parseUpDataList(String responseString) {
        try {
            ArrayList<GetUpDataBean> out = new ArrayList<GetUpDataBean>();
            JsonElement root = new JsonParser().parse(responseString);
            if (root.getAsJsonObject().get("data").isJsonNull() || root.getAsJsonObject().get("data") == null ) {
                return null;
            }
            // An object under data makes getAsJsonArray throw, and the catch returns null.
            JsonArray data = root.getAsJsonObject().getAsJsonArray("data");
            if (data == null) {
                return null;
            }
            Gson gson = new Gson();
            for (JsonElement e : data) {
                GetUpDataBean obj = fromJsonElement(gson, e, GetUpDataBean.class);
                out.add(obj);
            }
            return out;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Same steps as parseUpDataList without the separate null test on the array. An absent data
     * key already throws at the isJsonNull test and ends as null.
     */
    public static ArrayList<AccountBean> parseAccountList(String responseString) {
        try {
            ArrayList<AccountBean> out = new ArrayList<AccountBean>();
            JsonElement root = new JsonParser().parse(responseString);
            if (root.getAsJsonObject().get("data").isJsonNull() || root.getAsJsonObject().get("data") == null ) {
                return null;
            }
            JsonArray data = root.getAsJsonObject().getAsJsonArray("data");
            Gson gson = new Gson();
            for (JsonElement e : data) {
                AccountBean obj = fromJsonElement(gson, e, AccountBean.class);
                out.add(obj);
            }
            return out;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    public static AccountDetailBean parseAccountDetail(String responseString) {
        try {
            JsonElement root = new JsonParser().parse(responseString);
            JsonObject dataNode = root.getAsJsonObject().getAsJsonObject("data");
            if (dataNode == null) {
                return null;
            }
            Gson gson = new Gson();
            return fromJsonElement(gson, dataNode, AccountDetailBean.class);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Decodes data into FindMyInfoBean with the parseUser steps.
     */
    public static FindMyInfoBean parseMyInfo(String responseString) {
        try {
            JsonElement root = new JsonParser().parse(responseString);
            JsonObject dataNode = root.getAsJsonObject().getAsJsonObject("data");
            if (dataNode == null) {
                return null;
            }
            Gson gson = new Gson();
            return fromJsonElement(gson, dataNode, FindMyInfoBean.class);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    public static BillingDetailsBean parseBillingDetails(String responseString) {
        try {
            JsonElement root = new JsonParser().parse(responseString);
            JsonObject dataNode = root.getAsJsonObject().getAsJsonObject("data");
            if (dataNode == null) {
                return null;
            }
            Gson gson = new Gson();
            return fromJsonElement(gson, dataNode, BillingDetailsBean.class);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    public static CommentPreviewBean parseCommentPreview(String responseString) {
        try {
            JsonElement root = new JsonParser().parse(responseString);
            JsonObject dataNode = root.getAsJsonObject().getAsJsonObject("data");
            if (dataNode == null) {
                return null;
            }
            Gson gson = new Gson();
            return fromJsonElement(gson, dataNode, CommentPreviewBean.class);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    public static FindResetOnOffBean parseFindResetOnOff(String responseString) {
        try {
            JsonElement root = new JsonParser().parse(responseString);
            JsonObject dataNode = root.getAsJsonObject().getAsJsonObject("data");
            if (dataNode == null) {
                return null;
            }
            Gson gson = new Gson();
            return fromJsonElement(gson, dataNode, FindResetOnOffBean.class);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * List form like parseAccountList: one PhoneVerBean per element, with null entries where an
     * element cannot be decoded.
     */
    public static ArrayList<PhoneVerBean> parsePhoneVerList(String responseString) {
        try {
            ArrayList<PhoneVerBean> out = new ArrayList<PhoneVerBean>();
            JsonElement root = new JsonParser().parse(responseString);
            if (root.getAsJsonObject().get("data").isJsonNull() || root.getAsJsonObject().get("data") == null ) {
                return null;
            }
            JsonArray data = root.getAsJsonObject().getAsJsonArray("data");
            Gson gson = new Gson();
            for (JsonElement e : data) {
                PhoneVerBean obj = fromJsonElement(gson, e, PhoneVerBean.class);
                out.add(obj);
            }
            return out;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Same steps as parseUser, decoding data into ActualBean.
     */
    public static ActualBean parseActual(String responseString) {
        try {
            JsonElement root = new JsonParser().parse(responseString);
            JsonObject dataNode = root.getAsJsonObject().getAsJsonObject("data");
            if (dataNode == null) {
                return null;
            }
            Gson gson = new Gson();
            return fromJsonElement(gson, dataNode, ActualBean.class);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Same guard sequence as parseShareData, so JSON null data and an absent data key both end in
     * null.
     */
    public static ShareBean parseShare(String responseString) {
        try {
            JsonElement root = new JsonParser().parse(responseString);
            if (root.getAsJsonObject().get("data").isJsonNull() || root.getAsJsonObject().get("data") == null ) {
                return null;
            }
            JsonObject dataNode = root.getAsJsonObject().getAsJsonObject("data");
            if (dataNode == null) {
                return null;
            }
            Gson gson = new Gson();
            return fromJsonElement(gson, dataNode, ShareBean.class);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Same guard sequence as parseShareData, decoding into SharePersonBean.
     */
    public static SharePersonBean parseSharePerson(String responseString) {
        try {
            JsonElement root = new JsonParser().parse(responseString);
            if (root.getAsJsonObject().get("data").isJsonNull() || root.getAsJsonObject().get("data") == null ) {
                return null;
            }
            JsonObject dataNode = root.getAsJsonObject().getAsJsonObject("data");
            if (dataNode == null) {
                return null;
            }
            Gson gson = new Gson();
            return fromJsonElement(gson, dataNode, SharePersonBean.class);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Repeats parseMyInfo step for step and returns the same FindMyInfoBean type.
     */
    public static FindMyInfoBean parseFindMyInfo(String responseString) {
        try {
            JsonElement root = new JsonParser().parse(responseString);
            JsonObject dataNode = root.getAsJsonObject().getAsJsonObject("data");
            if (dataNode == null) {
                return null;
            }
            Gson gson = new Gson();
            return fromJsonElement(gson, dataNode, FindMyInfoBean.class);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Decodes the whole body, not just data, into nested maps, lists, Strings, Booleans and
     * numbers. Numbers come back as Double, so {"code":0} gives code 0.0. Malformed JSON or a
     * top-level array gives an empty HashMap, while a null or empty string gives null, because
     * Gson returns null for those.
     */
    public static Map<String, Object> parseMap(String responseString) {
        Map<String, Object> mp = null;
        Gson gson = new Gson();
        try {
            mp = gson.fromJson(responseString, Map.class);
        } catch (Exception ex) {
            mp = new HashMap<>();
        }
        return mp;
    }

    /**
     * Like parseMap, but for a top-level array. Gson builds untyped values despite the declared
     * Map<String, String> element type. A numeric field therefore arrives as a Double, and reading
     * it as a String throws ClassCastException at the use site.
     */
    public static List<Map<String, String>> parseList(String responseString) {
        List<Map<String, String>> map = null;
        Gson gson = new Gson();
        try {
            map = gson.fromJson(responseString, List.class);
        } catch (Exception ex) {
            map = new ArrayList<Map<String, String>>();
        }
        return map;
    }

    /**
     * Turns every decode failure into null, so callers cannot tell bad input apart from a JSON
     * null element.
     */
    public static <T> T fromJsonElement(Gson gson, JsonElement e, Class<T> classOfT) {
        T obj = null;
        try {
            obj = gson.fromJson(e, classOfT);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return obj;
    }

    /**
     * String counterpart of fromJsonElement with the same null-on-failure rule. A null or empty
     * string also gives null.
     */
    public static <T> T fromJsonString(Gson gson, String json, Class<T> classOfT) {
        T obj = null;
        try {
            obj = gson.fromJson(json, classOfT);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return obj;
    }

    /**
     * Null input gives null. Invalid JSON, a non-array root, or any element that fails to decode
     * also makes the whole result null. listFromJsonElement does not catch, so its exception lands
     * in the catch here.
     */
    public static <T> ArrayList<T> listFromJsonString(Gson gson, String jsonString, Class<T> classOfT) {
        if (jsonString == null) {
            return null;
        }
        ArrayList<T> type = null;
        try {
            JsonParser parser = new JsonParser();
            type = listFromJsonElement(gson, parser.parse(jsonString), classOfT) ;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return type;
    }

    /**
     * Returns null for a missing or non-array element. Elements decode in order with no catch, so
     * one bad element throws out of this method. An empty array gives an empty list, and JSON null
     * entries become null items.
     */
    public static <T> ArrayList<T> listFromJsonElement(Gson gson, JsonElement e, Class<T> classOfT) {
        if (e == null || !e.isJsonArray()) {
            return null;
        }
        ArrayList<T> list = new ArrayList<>();
        JsonArray data = e.getAsJsonArray();
        for (JsonElement ev : data) {
            T item = gson.fromJson(ev, classOfT);
            list.add(item);
        }
        return list;
    }

    /**
     * Reads one member as a string, so a number 12 becomes "12". Returns null when the object or
     * the member is missing. A member that is JSON null, an object or an array makes
     * getAsJsonPrimitive throw ClassCastException, which is not caught here.
     */
    private static String getPrimitiveString(JsonObject jo, String name) {
        if (jo != null) {
            JsonPrimitive pm = jo.getAsJsonPrimitive(name);
            if (pm != null) {
                return pm.getAsString();
            }
        }
        return null;
    }

}
