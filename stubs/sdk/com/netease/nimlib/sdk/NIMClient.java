/*
 * Stand-in for the NetEase IM (NIM) SDK entry point com.netease.nimlib.sdk.NIMClient.
 * The services it hands out (AuthService, AuthServiceObserver, MsgService, ChatRoomService,
 * ChatRoomServiceObserver) are one in-memory service of this process (NimServer).
 */
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.sdk.auth.LoginInfo;

public class NIMClient {

    private static Context sContext;
    private static SDKOptions sOptions;
    private static boolean sNotificationToggle = true;
    private static StatusBarNotificationConfig sNotificationConfig;

    /** loginInfo (may be null) is logged in at once, as the real SDK logs in a saved account. */
    public static void init(Context context, LoginInfo loginInfo, SDKOptions options) {
        sContext = context.getApplicationContext();
        com.netease.nimlib.NimContext.setContext(context);
        sOptions = options != null ? options : new SDKOptions();
        sNotificationConfig = sOptions.statusBarNotificationConfig;
        if (loginInfo != null) {
            NimServer.INSTANCE.login(loginInfo);
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> clazz) {
        Object service = NimServer.INSTANCE.service(clazz);
        if (service != null) {
            return (T) service;
        }
        throw new IllegalArgumentException("no stand-in for NIM service " + clazz.getName());
    }

    public static StatusCode getStatus() {
        return NimServer.INSTANCE.getStatus();
    }

    /** Stored only: the stand-in posts no notifications. */
    public static void toggleNotification(boolean on) {
        sNotificationToggle = on;
    }

    /** Stored only (a null config keeps the one in force). */
    public static void updateStatusBarNotificationConfig(StatusBarNotificationConfig config) {
        if (config != null) {
            sNotificationConfig = config;
        }
    }

    public static SDKOptions getOptions() {
        return sOptions;
    }

    static Context getContext() {
        return sContext;
    }

    /** Only for tests: log out and forget rooms, observers and settings. */
    public static void resetForTest() {
        NimServer.INSTANCE.reset();
        sOptions = null;
        sNotificationToggle = true;
        sNotificationConfig = null;
    }
}
