/*
 * Stand-in for the NetEase IM (NIM) SDK start options com.netease.nimlib.sdk.SDKOptions.
 * The stand-in keeps them (NIMClient.getOptions) but needs none of them to work.
 */
package com.netease.nimlib.sdk;

public class SDKOptions {
    public StatusBarNotificationConfig statusBarNotificationConfig;
    public String sdkStorageRootPath;
    public String databaseEncryptKey;
    public boolean preloadAttach = true;
    public int thumbnailSize;
    /** The user profile provider of the real SDK; the app sets none. */
    public Object userInfoProvider;
    /** The notification text customisation of the real SDK; the app sets none. */
    public Object messageNotifierCustomization;
}
