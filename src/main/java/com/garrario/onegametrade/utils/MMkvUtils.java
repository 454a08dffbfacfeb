/*
 * Every call reaches MMKV's default instance through kv(), so all keys share one store and a
 * clashing key overwrites. Objects and lists go through saveJson and readJson: null removes the
 * key, and an empty or unparsable value reads back as null, or as an empty list through readList,
 * so callers never see a parse exception. Plain string setters store "" for null, and their
 * getters read with a "" default.
 */
package com.garrario.onegametrade.utils;

import android.text.TextUtils;

import com.garrario.onegametrade.coupon.bean.MmkvCouponBean;
import com.garrario.onegametrade.game.bean.GenerBean;
import com.garrario.onegametrade.home.bean.HisBean;
import com.garrario.onegametrade.me.bean.UserCenter;
import com.garrario.onegametrade.me.bean.UserInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.mmkv.MMKV;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * App storage on MMKV. Objects and lists are kept as Gson JSON.
 */
public class MMkvUtils {

    /**
     * One Gson serves every call; it maps bean field names to JSON keys, so renaming a field loses
     * that value from data already stored.
     */
    private static final Gson GSON = new Gson();

    private static MMKV kv() {
        return MMKV.defaultMMKV();
    }

    private static void saveJson(String key, Object value) {
        if (value == null) {
            // Removing the key, rather than storing JSON null, makes a later read return null and
            // readList return an empty list.
            kv().removeValueForKey(key);
        } else {
            kv().encode(key, GSON.toJson(value));
        }
    }

    private static <T> T readJson(String key, Type type) {
        String json = kv().decodeString(key);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return GSON.fromJson(json, type);
        } catch (Exception e) {
            return null;
        }
    }

    private static <T> List<T> readList(String key, Type type) {
        List<T> list = readJson(key, type);
        // The empty list is new and unsaved; adding to it stores nothing until saveJson runs.
        return list == null ? new ArrayList<>() : list;
    }

    public static void encode(String key, boolean value) {
        kv().encode(key, value);
    }

    public static void encode(String key, String value) {
        kv().encode(key, value);
    }

    public static void encode(String key, long value) {
        kv().encode(key, value);
    }

    /**
     * A missing key reads as false, MMKV's default.
     */
    public static boolean decodeBool(String key) {
        return kv().decodeBool(key);
    }

    /**
     * Returns null for a missing key, unlike the getters below, which pass a "" default.
     */
    public static String decodeString(String key) {
        return kv().decodeString(key);
    }

    // ---- login ----

    public static void saveUserInfo(UserInfo userInfo) {
        saveJson("user_info", userInfo);
    }

    public static UserInfo getUserInfo() {
        return readJson("user_info", UserInfo.class);
    }

    /** Logged in when a user with a token is stored. */
    public static boolean isLogin() {
        UserInfo userInfo = getUserInfo();
        return userInfo != null && !TextUtils.isEmpty(userInfo.getToken());
    }

    public static void saveUserCenter(UserCenter userCenter) {
        saveJson("user_center", userCenter);
    }

    public static UserCenter getUserCenter() {
        // Null until a user center has been saved, or when the stored JSON no longer parses.
        return readJson("user_center", UserCenter.class);
    }

    // ---- genres ----

    /** Comma-joined genre ids chosen by the user. */
    public static void saveGeners(String geners) {
        // Null is stored as "", so getGeners never returns null and indexMore2 then sends an empty
        // genreids.
        kv().encode("geners", geners == null ? "" : geners);
    }

    public static String getGeners() {
        return kv().decodeString("geners", "");
    }

    public static void saveGenerList(List<GenerBean> list) {
        saveJson("gener_list", list);
    }

    public static List<GenerBean> getGanerList() {
        // Never null: the list is empty when nothing, or unreadable JSON, is stored.
        return readList("gener_list", new TypeToken<List<GenerBean>>() {}.getType());
    }

    /** Marks the genre selection screen as done. */
    public static void saveSelecteGameTag() {
        // No getter here; decodeBool("selecte_game_tag") reads it and returns false until this
        // runs.
        kv().encode("selecte_game_tag", true);
    }

    // ---- config ----

    public static void saveLbSort(String lbSort) {
        // Null is stored as "", so this and the similar setters below make an unset value and a
        // cleared one read back the same.
        kv().encode("lb_sort", lbSort == null ? "" : lbSort);
    }

    public static String getLbSort() {
        return kv().decodeString("lb_sort", "");
    }

    public static void saveFufeiSwite(String swite) {
        kv().encode("fufei_swite", swite == null ? "" : swite);
    }

    public static String getFufeiSwite() {
        return kv().decodeString("fufei_swite", "");
    }

    public static void savePushClientId(String clientId) {
        kv().encode("push_client_id", clientId == null ? "" : clientId);
    }

    public static String getPushClientId() {
        return kv().decodeString("push_client_id", "");
    }

    // ---- coupons ----

    private static void addCoupon(String key, MmkvCouponBean bean) {
        // Reads the stored list, appends the bean and writes the whole list back; duplicates are
        // not filtered, so the same coupon saved twice appears twice.
        List<MmkvCouponBean> list = readList(key, new TypeToken<List<MmkvCouponBean>>() {}.getType());
        list.add(bean);
        saveJson(key, list);
    }

    /** Daily coupons claimed, recorded by coupon_id and begintime. */
    public static void saveReceivedDayCoupon(MmkvCouponBean bean) {
        addCoupon("received_day_coupon", bean);
    }

    public static List<MmkvCouponBean> getReceivedDayCoupon() {
        return readList("received_day_coupon", new TypeToken<List<MmkvCouponBean>>() {}.getType());
    }

    /** Daily coupons booked before they start. */
    public static void saveYuyDayCoupon(MmkvCouponBean bean) {
        addCoupon("yuy_day_coupon", bean);
    }

    public static List<MmkvCouponBean> getYuyDayCoupon() {
        return readList("yuy_day_coupon", new TypeToken<List<MmkvCouponBean>>() {}.getType());
    }

    /** Today's coupon list (JSON) of a user. */
    public static void saveTodayCoup(String uid, String json) {
        // The key includes the uid, so each user on the device keeps a separate entry; a null uid
        // gives the key "today_coup_null".
        kv().encode("today_coup_" + uid, json == null ? "" : json);
    }

    public static String getTodayCoup(String uid) {
        return kv().decodeString("today_coup_" + uid, "");
    }

    /** Day ("yyyy-MM-dd") the coupon popup was last shown. */
    public static void saveShowCoup(String today) {
        kv().encode("show_coup", today == null ? "" : today);
    }

    public static String getShowCoup() {
        // Returns "" before the first save, which matches no date.
        return kv().decodeString("show_coup", "");
    }

    // ---- search ----

    /** Search history as JSON; "" clears it. */
    public static void saveSearchHistoey(String json) {
        // Stored as raw text and read back by getSearchHistory as a HisBean list; text that isn't
        // such a list reads back as empty.
        kv().encode("search_history", json == null ? "" : json);
    }

    public static List<HisBean> getSearchHistory() {
        return readList("search_history", new TypeToken<List<HisBean>>() {}.getType());
    }
}
