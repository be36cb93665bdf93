/*
 * Stand-in for the JPush push SDK entry point (cn.jpush.android.api.JPushInterface).
 * There is no push server here: the stand-in keeps the state the app sets (started / stopped,
 * alias), gives the device a made-up registration id and answers alias requests, but it never
 * delivers a push message or notification.
 */
package cn.jpush.android.api;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.UUID;

public class JPushInterface {

    /** Broadcast actions a JPush receiver listens to (sent by the real service; never sent here). */
    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";

    /** Extras of those broadcasts. */
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";

    private static final String PREFS = "standin_jpush";
    private static final String KEY_REGISTRATION_ID = "registration_id";
    private static final String KEY_STOPPED = "stopped";
    private static final String KEY_ALIAS = "alias";

    /** Stored only: the stand-in writes no log of its own. */
    private static boolean sDebugMode;
    private static boolean sInited;

    public static void setDebugMode(boolean debug) {
        sDebugMode = debug;
    }

    /** Registers the device: it gets a registration id that stays the same for this install. */
    public static void init(Context context) {
        SharedPreferences sp = prefs(context);
        if (sp.getString(KEY_REGISTRATION_ID, null) == null) {
            String id = UUID.randomUUID().toString().replace("-", "").substring(0, 18);
            sp.edit().putString(KEY_REGISTRATION_ID, id).commit();
        }
        sInited = true;
    }

    /** The id of this device on the push service; empty before {@link #init(Context)}. */
    public static String getRegistrationID(Context context) {
        return sInited ? prefs(context).getString(KEY_REGISTRATION_ID, "") : "";
    }

    public static void stopPush(Context context) {
        prefs(context).edit().putBoolean(KEY_STOPPED, true).commit();
    }

    public static void resumePush(Context context) {
        prefs(context).edit().putBoolean(KEY_STOPPED, false).commit();
    }

    public static boolean isPushStopped(Context context) {
        return prefs(context).getBoolean(KEY_STOPPED, false);
    }

    /**
     * Binds this device to an alias ("" removes it). The answer comes back on the main thread:
     * 0 with the alias once stored, 6002 (the service's "not registered yet") before init.
     */
    public static void setAlias(Context context, final String alias, final TagAliasCallback callback) {
        final int code;
        if (!sInited) {
            code = 6002;
        } else {
            prefs(context).edit().putString(KEY_ALIAS, alias == null ? "" : alias).commit();
            code = 0;
        }
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.gotResult(code, alias, Collections.<String>emptySet());
                }
            });
        }
    }

    /** Removes the push notifications this app has shown. */
    public static void clearAllNotifications(Context context) {
        NotificationManager nm = (NotificationManager) context.getApplicationContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) {
            // cancelAll also removes the app's own non-push notifications, while the real SDK
            // clears only the ones JPush showed.
            nm.cancelAll();
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Only for tests: forget that init ran (statics outlive one test). */
    public static void resetForTest() {
        sInited = false;
        sDebugMode = false;
    }
}
