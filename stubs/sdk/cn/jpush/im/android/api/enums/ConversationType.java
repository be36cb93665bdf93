/*
 * Stand-in for the JMessage IM SDK enum cn.jpush.im.android.api.enums.ConversationType.
 */
package cn.jpush.im.android.api.enums;

public enum ConversationType {
    single, group
}
