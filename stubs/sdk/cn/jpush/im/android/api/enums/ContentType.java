/*
 * Stand-in for the JMessage IM SDK enum cn.jpush.im.android.api.enums.ContentType
 * (the in-memory stand-in carries text messages only).
 */
package cn.jpush.im.android.api.enums;

public enum ContentType {
    text
}
