/*
 * Stand-in for the JMessage IM SDK event cn.jpush.im.android.api.event.NotificationClickEvent
 * (the user tapped the notification of a message). The in-memory stand-in shows no
 * notifications, so it never raises this event; the type exists for the receivers that handle it.
 */
package cn.jpush.im.android.api.event;

import cn.jpush.im.android.api.model.Message;

public class NotificationClickEvent {

    private final Message message;

    public NotificationClickEvent(Message message) {
        this.message = message;
    }

    public Message getMessage() {
        return message;
    }
}
