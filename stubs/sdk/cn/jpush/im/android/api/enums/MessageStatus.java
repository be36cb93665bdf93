/*
 * Stand-in for the JMessage IM SDK enum cn.jpush.im.android.api.enums.MessageStatus.
 */
package cn.jpush.im.android.api.enums;

public enum MessageStatus {
    /** created in a conversation, not sent yet */
    created,
    send_success,
    send_fail,
    receive_success
}
