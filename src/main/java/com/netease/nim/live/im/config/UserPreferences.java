/*
 * Every getter and setter opens the same private SharedPreferences file through
 * LiveCache.getContext(), so that context must be set before any call. The notification config is
 * stored as one JSON string: setStatusConfig writes it and getStatusConfig reads it back, using
 * the same three JSON keys. The switch and the player strategy are plain typed entries, and no
 * setter for them appears here.
 */
package com.netease.nim.live.im.config;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.netease.nim.live.LiveCache;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;

/**
 * Settings of the live module, kept in SharedPreferences of the LiveCache context: the
 * notification switch, the status-bar notification config and the player's buffer strategy.
 */
public class UserPreferences {

    /**
     * File name of the stored settings; changing it leaves every earlier value behind.
     */
    private static final String PREFS_NAME = "live_user_preferences";

    private static final String KEY_NOTIFICATION_TOGGLE = "notification_toggle";
    private static final String KEY_STATUS_BAR_NOTIFICATION_CONFIG = "status_bar_notification_config";
    private static final String KEY_PLAYER_STRATEGY = "player_strategy";

    /**
     * JSON field names inside the stored config string; setStatusConfig and getStatusConfig must
     * agree on them.
     */
    private static final String JSON_ENTRANCE = "notificationEntrance";
    private static final String JSON_SMALL_ICON = "notificationSmallIconId";
    private static final String JSON_SOUND = "notificationSound";

    /**
     * Whether new-message notifications are on; on until switched off.
     */
    public static boolean getNotificationToggle() {
        return getSharedPreferences().getBoolean(KEY_NOTIFICATION_TOGGLE, true);
    }

    /**
     * Player buffer strategy handed to the video player; 0 until set.
     */
    public static int getPlayerStrategy() {
        return getSharedPreferences().getInt(KEY_PLAYER_STRATEGY, 0);
    }

    /**
     * The saved notification config, or null when none was saved.
     */
    public static StatusBarNotificationConfig getStatusConfig() {
        // A missing key gives null, and an empty string is treated the same way, as no saved
        // config.
        String text = getSharedPreferences().getString(KEY_STATUS_BAR_NOTIFICATION_CONFIG, null);
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        StatusBarNotificationConfig config = new StatusBarNotificationConfig();
        try {
            JSONObject json = JSONObject.parseObject(text);
            String entrance = json.getString(JSON_ENTRANCE);
            if (!TextUtils.isEmpty(entrance)) {
                // The entrance is stored as a fully qualified class name. forName fails when the
                // class is gone, and asSubclass fails when it is not an Activity; both land in the
                // catch below.
                config.notificationEntrance = Class.forName(entrance).asSubclass(Activity.class);
            }
            // getIntValue yields 0 when the field is missing.
            config.notificationSmallIconId = json.getIntValue(JSON_SMALL_ICON);
            config.notificationSound = json.getString(JSON_SOUND);
        } catch (Exception e) {
            return null;
        }
        return config;
    }

    /**
     * A null config removes the entry, so getStatusConfig returns null afterwards. Otherwise only
     * the entrance class name (left out when null), the small icon id and the sound are saved;
     * other fields of the config are not kept.
     */
    public static void setStatusConfig(StatusBarNotificationConfig config) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        if (config == null) {
            editor.remove(KEY_STATUS_BAR_NOTIFICATION_CONFIG);
        } else {
            JSONObject json = new JSONObject();
            if (config.notificationEntrance != null) {
                json.put(JSON_ENTRANCE, config.notificationEntrance.getName());
            }
            json.put(JSON_SMALL_ICON, config.notificationSmallIconId);
            json.put(JSON_SOUND, config.notificationSound);
            editor.putString(KEY_STATUS_BAR_NOTIFICATION_CONFIG, json.toJSONString());
        }
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a following get already sees the change.
        editor.apply();
    }

    private static SharedPreferences getSharedPreferences() {
        return LiveCache.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
