/*
 * Stand-in for the NetEase IM (NIM) SDK notification settings
 * com.netease.nimlib.sdk.StatusBarNotificationConfig (kept by NIMClient; the stand-in posts no
 * notifications).
 */
package com.netease.nimlib.sdk;

import android.app.Activity;

public class StatusBarNotificationConfig {
    /** Activity a tap on a notification opens. */
    public Class<? extends Activity> notificationEntrance;
    public int notificationSmallIconId;
    /** Uri string of the notification sound. */
    public String notificationSound;
}
