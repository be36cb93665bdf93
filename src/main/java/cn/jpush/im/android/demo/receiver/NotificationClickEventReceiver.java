package cn.jpush.im.android.demo.receiver;

import android.content.Context;
import android.content.Intent;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.event.NotificationClickEvent;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.demo.activity.ChatActivity;

/**
 * Opens the chat of a message when the user taps its notification. It registers itself with
 * JMessageClient when it is made (once, in the application's onCreate).
 */
public class NotificationClickEventReceiver {

    private final Context mContext;

    public NotificationClickEventReceiver(Context context) {
        mContext = context;
        JMessageClient.registerEventReceiver(this);
    }

    public void onEvent(NotificationClickEvent event) {
        Message message = event.getMessage();
        if (message == null) {
            return;
        }
        Intent intent = new Intent(mContext, ChatActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("targetID", message.getTargetID());
        if (message.getTargetType() == ConversationType.group) {
            intent.putExtra("isGroup", true);
            intent.putExtra("fromGroup", true);
            try {
                intent.putExtra("groupID", Long.parseLong(message.getTargetID()));
            } catch (NumberFormatException e) {
                return;
            }
        } else {
            intent.putExtra("isGroup", false);
        }
        mContext.startActivity(intent);
    }
}
