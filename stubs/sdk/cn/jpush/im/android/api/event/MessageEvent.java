/*
 * Stand-in for the JMessage IM SDK event cn.jpush.im.android.api.event.MessageEvent: a message
 * arrived for the logged-in user. Handed to receivers registered with
 * JMessageClient.registerEventReceiver (their public onEvent(MessageEvent) method).
 */
package cn.jpush.im.android.api.event;

import cn.jpush.im.android.api.model.Message;

public class MessageEvent {

    private final Message message;

    public MessageEvent(Message message) {
        this.message = message;
    }

    public Message getMessage() {
        return message;
    }
}
