/*
 * Stand-in for the JMessage IM SDK's conversation (cn.jpush.im.android.api.model.Conversation):
 * one logged-in user's chat with another user (single) or in a group, kept by the in-memory IM
 * service (ImServer) with its messages and unread count.
 */
package cn.jpush.im.android.api.model;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ConversationType;

public class Conversation {

    private final ConversationType type;
    private final String targetId;
    private final String owner;
    private final List<Message> messages = new ArrayList<Message>();
    private int unread;
    private final long createTime = System.currentTimeMillis();

    Conversation(ConversationType type, String targetId, String owner) {
        this.type = type;
        this.targetId = targetId;
        this.owner = owner;
    }

    /**
     * The logged-in user's conversation with a user name (single) or a group id as text (group);
     * made when it does not exist yet, the existing one otherwise.
     */
    public static Conversation createConversation(ConversationType type, String targetId) {
        return ImServer.conversation(type, targetId, true);
    }

    public static Conversation createConversation(ConversationType type, long groupId) {
        return ImServer.conversation(type, String.valueOf(groupId), true);
    }

    public ConversationType getType() {
        return type;
    }

    /** The other user's name (single) or the group id as text (group). */
    public String getTargetId() {
        return targetId;
    }

    /** The other user's nickname (or name when it has none), or the group name. */
    public String getTitle() {
        return ImServer.title(this);
    }

    public int getUnReadMsgCnt() {
        synchronized (ImServer.LOCK) {
            return unread;
        }
    }

    public boolean resetUnreadCount() {
        synchronized (ImServer.LOCK) {
            unread = 0;
            return true;
        }
    }

    /** All messages, oldest first. */
    public List<Message> getAllMessage() {
        synchronized (ImServer.LOCK) {
            return new ArrayList<Message>(messages);
        }
    }

    /** The newest message, or null when there is none. */
    public Message getLatestMessage() {
        synchronized (ImServer.LOCK) {
            return messages.isEmpty() ? null : messages.get(messages.size() - 1);
        }
    }

    /** Time of the newest message (of the conversation's creation when it has none). */
    public long getLastMsgDate() {
        synchronized (ImServer.LOCK) {
            return messages.isEmpty() ? createTime : messages.get(messages.size() - 1).getCreateTime();
        }
    }

    /**
     * A new text message from the logged-in user in this conversation, stored with status
     * created; JMessageClient.sendMessage sends it.
     */
    public Message createSendTextMessage(String text) {
        return ImServer.createSendMessage(this, new TextContent(text));
    }

    String getOwner() {
        return owner;
    }

    void add(Message message, boolean countUnread) {
        messages.add(message);
        if (countUnread) {
            unread++;
        }
    }
}
