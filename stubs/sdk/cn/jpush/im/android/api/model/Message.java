/*
 * Stand-in for the JMessage IM SDK's message (cn.jpush.im.android.api.model.Message).
 * Each conversation holds its own copy: the sender's copy is direct=send, every receiver's copy
 * is direct=receive.
 */
package cn.jpush.im.android.api.model;

import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.api.BasicCallback;

public class Message {

    private final int id;
    private final ConversationType targetType;
    private final String targetID;
    private final UserInfo fromUser;
    private final MessageContent content;
    private final long createTime;
    private final MessageDirect direct;
    private MessageStatus status;
    private BasicCallback onSendComplete;
    private final Conversation conversation;

    Message(int id, Conversation conversation, UserInfo fromUser,
            MessageContent content, long createTime, MessageDirect direct, MessageStatus status) {
        this.id = id;
        this.conversation = conversation;
        this.targetType = conversation.getType();
        this.targetID = conversation.getTargetId();
        this.fromUser = fromUser;
        this.content = content;
        this.createTime = createTime;
        this.direct = direct;
        this.status = status;
    }

    public int getId() {
        return id;
    }

    public ConversationType getTargetType() {
        return targetType;
    }

    /** The conversation's target: the other user's name, or the group id as text. */
    public String getTargetID() {
        return targetID;
    }

    /** The sender's profile as it was when the message was sent. */
    public UserInfo getFromUser() {
        return fromUser;
    }

    public MessageContent getContent() {
        return content;
    }

    public ContentType getContentType() {
        return content.getContentType();
    }

    public long getCreateTime() {
        return createTime;
    }

    public MessageDirect getDirect() {
        return direct;
    }

    public MessageStatus getStatus() {
        synchronized (ImServer.LOCK) {
            return status;
        }
    }

    void setStatus(MessageStatus status) {
        synchronized (ImServer.LOCK) {
            this.status = status;
        }
    }

    /** Called once JMessageClient.sendMessage has finished with this message (0 = sent). */
    public void setOnSendCompleteCallback(BasicCallback callback) {
        onSendComplete = callback;
    }

    BasicCallback getOnSendCompleteCallback() {
        return onSendComplete;
    }

    Conversation getConversation() {
        return conversation;
    }
}
