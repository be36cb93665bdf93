/*
 * Stand-in for the JMessage IM SDK entry point (cn.jpush.im.android.api.JMessageClient).
 * It talks to the in-memory IM service of this process (model.ImServer): accounts, profiles,
 * single and group conversations with their messages and unread counts, and event receivers.
 * Results come back on the main thread.
 */
package cn.jpush.im.android.api;

import android.content.Context;

import java.io.File;
import java.util.List;

import cn.jpush.im.android.api.callback.CreateGroupCallback;
import cn.jpush.im.android.api.callback.GetGroupInfoCallback;
import cn.jpush.im.android.api.callback.GetGroupMembersCallback;
import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.ImServer;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

public class JMessageClient {

    private static int sNotificationMode = 1;

    public static void init(Context context) {
        ImServer.init(context);
    }

    /** Stored only: the stand-in shows no notifications. */
    public static void setNotificationMode(int mode) {
        sNotificationMode = mode;
    }

    public static void register(String userName, String password, BasicCallback callback) {
        ImServer.register(userName, password, callback);
    }

    public static void login(String userName, String password, BasicCallback callback) {
        ImServer.login(userName, password, callback);
    }

    public static void logout() {
        ImServer.logout();
    }

    /** A copy of the logged-in user's profile; null when nobody is logged in. */
    public static UserInfo getMyInfo() {
        return ImServer.getMyInfo();
    }

    public static void getUserInfo(String userName, GetUserInfoCallback callback) {
        ImServer.getUserInfo(userName, callback);
    }

    /** Sends one field (or Field.all) of the given profile to the service as the user's own. */
    public static void updateMyInfo(UserInfo.Field field, UserInfo info, BasicCallback callback) {
        ImServer.updateMyInfo(field, info, callback);
    }

    public static void updateUserAvatar(File avatar, BasicCallback callback) {
        ImServer.updateUserAvatar(avatar, callback);
    }

    /** A new group owned by the logged-in user, who is its first member. */
    public static void createGroup(String groupName, String groupDesc, CreateGroupCallback callback) {
        // groupDesc is ignored in this stub, unlike the real SDK, which stores it as the group's
        // description.
        ImServer.createGroup(groupName, callback);
    }

    public static void addGroupMembers(long groupId, List<String> userNameList, BasicCallback callback) {
        ImServer.addGroupMembers(groupId, userNameList, callback);
    }

    public static void getGroupInfo(long groupId, GetGroupInfoCallback callback) {
        ImServer.getGroupInfo(groupId, callback);
    }

    public static void getGroupMembers(long groupId, GetGroupMembersCallback callback) {
        ImServer.getGroupMembers(groupId, callback);
    }

    /** The logged-in user's conversation with this user, or null when there is none yet. */
    public static Conversation getSingleConversation(String userName) {
        return ImServer.getConversation(ConversationType.single, userName);
    }

    /** The logged-in user's conversation in this group, or null when there is none yet. */
    public static Conversation getGroupConversation(long groupId) {
        return ImServer.getConversation(ConversationType.group, String.valueOf(groupId));
    }

    /** A new list (the caller may change it) of the logged-in user's conversations, newest first. */
    public static List<Conversation> getConversationList() {
        return ImServer.getConversationList();
    }

    public static int getAllUnReadMsgCount() {
        return ImServer.getAllUnReadMsgCount();
    }

    /** Sends a message made by Conversation.createSendTextMessage; see Message.setOnSendCompleteCallback. */
    public static void sendMessage(Message message) {
        ImServer.sendMessage(message);
    }

    /** The receiver's public onEvent(XxxEvent) methods get the matching events on the main thread. */
    public static void registerEventReceiver(Object receiver) {
        ImServer.registerEventReceiver(receiver);
    }

    public static void unRegisterEventReceiver(Object receiver) {
        ImServer.unRegisterEventReceiver(receiver);
    }
}
