/*
 * Part of the JMessage IM stand-in (not a class of the real SDK): the IM service itself, in
 * memory and in this process. It keeps the registered accounts with their profiles, the groups,
 * every user's conversations with their messages and unread counts, who is logged in, and the
 * event receivers. JMessageClient and the model classes call it; every answer is posted to the
 * main thread, as the real service answers asynchronously.
 *
 * Users and groups the service has not seen are looked up as they would be on the real service,
 * where the app's backend creates them: a user name that is looked up or written to becomes a
 * known, not yet registered user (register gives it a password), and a group id that is looked
 * up becomes a group named "讨论组". The asking user joins a group by asking for its info, opening
 * its conversation or sending to it; counting its members does not join it. A group made by
 * createGroup gets an id of 10000000 or more, and its maker as owner and first member.
 */
package cn.jpush.im.android.api.model;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.jpush.im.android.api.callback.CreateGroupCallback;
import cn.jpush.im.android.api.callback.GetGroupInfoCallback;
import cn.jpush.im.android.api.callback.GetGroupMembersCallback;
import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.api.BasicCallback;

/**
 * Keeps its state in static maps guarded by the single LOCK object, which Conversation also takes
 * when it reads its messages and unread count. Each method that takes a callback works out its
 * status code while holding LOCK, releases it, and then posts the callback with desc's text to the
 * main looper, so the callback never runs inside the lock or before the method returns. The
 * account and group helpers add missing entries as they look them up, and group(id) with join also
 * makes the logged-in user a member. sendMessage spreads one sent message into separate receive
 * copies, one in each recipient's own conversation list, and postEvent hands events to receivers
 * by reflection.
 */
public final class ImServer {

    /** Status codes handed to the callbacks. */
    public static final int OK = 0;
    public static final int ERR_NOT_LOGGED_IN = 871300;
    public static final int ERR_INVALID_PARAM = 871301;
    public static final int ERR_USER_NOT_REGISTERED = 801003;
    public static final int ERR_WRONG_PASSWORD = 801004;
    public static final int ERR_USER_EXISTS = 898001;

    /** Name of a group the service makes on its first look-up. */
    static final String NEW_GROUP_NAME = "讨论组";

    static final Object LOCK = new Object();

    private static final class Account {
        /** null while the name is known but not registered */
        String password;
        final UserInfo info;
        /** messages that arrived while the user was logged out; handed over at the next login */
        final List<Message> pending = new ArrayList<Message>();

        Account(String userName) {
            info = new UserInfo(userName);
        }
    }

    private static final class Group {
        final GroupInfo info;
        final List<String> members = new ArrayList<String>();

        Group(GroupInfo info) {
            this.info = info;
        }
    }

    private static Context appContext;
    private static final Map<String, Account> accounts = new HashMap<String, Account>();
    private static final Map<Long, Group> groups = new HashMap<Long, Group>();
    private static final Map<String, List<Conversation>> conversations = new HashMap<String, List<Conversation>>();
    private static final List<Object> receivers = new ArrayList<Object>();
    private static String current;
    private static int nextMessageId = 1;

    private ImServer() {
    }

    public static void init(Context context) {
        synchronized (LOCK) {
            appContext = context.getApplicationContext();
        }
    }

    // ---------------------------------------------------------------- accounts

    public static void register(String userName, String password, final BasicCallback callback) {
        final int status;
        synchronized (LOCK) {
            if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
                status = ERR_INVALID_PARAM;
            } else {
                Account account = account(userName);
                if (account.password != null) {
                    status = ERR_USER_EXISTS;
                } else {
                    account.password = password;
                    status = OK;
                }
            }
        }
        answer(callback, status);
    }

    public static void login(String userName, String password, final BasicCallback callback) {
        final int status;
        synchronized (LOCK) {
            Account account = TextUtils.isEmpty(userName) ? null : accounts.get(userName);
            if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
                status = ERR_INVALID_PARAM;
            } else if (account == null || account.password == null) {
                status = ERR_USER_NOT_REGISTERED;
            } else if (!account.password.equals(password)) {
                status = ERR_WRONG_PASSWORD;
            } else {
                current = userName;
                status = OK;
                for (Message message : account.pending) {
                    postEvent(new MessageEvent(message));
                }
                account.pending.clear();
            }
        }
        answer(callback, status);
    }

    public static void logout() {
        synchronized (LOCK) {
            current = null;
        }
    }

    /** A copy of the logged-in user's profile, null when nobody is logged in. */
    public static UserInfo getMyInfo() {
        synchronized (LOCK) {
            return current == null ? null : accounts.get(current).info.copy();
        }
    }

    public static void getUserInfo(String userName, final GetUserInfoCallback callback) {
        final int status;
        UserInfo info = null;
        synchronized (LOCK) {
            if (current == null) {
                status = ERR_NOT_LOGGED_IN;
            } else if (TextUtils.isEmpty(userName)) {
                status = ERR_INVALID_PARAM;
            } else {
                info = account(userName).info.copy();
                status = OK;
            }
        }
        final UserInfo result = info;
        if (callback != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.gotResult(status, desc(status), result);
                }
            });
        }
    }

    public static void updateMyInfo(UserInfo.Field field, UserInfo info, BasicCallback callback) {
        final int status;
        synchronized (LOCK) {
            if (current == null) {
                status = ERR_NOT_LOGGED_IN;
            } else if (field == null || info == null) {
                status = ERR_INVALID_PARAM;
            } else {
                accounts.get(current).info.update(field, info);
                status = OK;
            }
        }
        answer(callback, status);
    }

    /** Stores a copy of the image as the logged-in user's avatar. */
    public static void updateUserAvatar(File file, BasicCallback callback) {
        int status;
        synchronized (LOCK) {
            if (current == null) {
                status = ERR_NOT_LOGGED_IN;
            } else if (file == null || !file.isFile()) {
                status = ERR_INVALID_PARAM;
            } else {
                File stored = file;
                if (appContext != null) {
                    File dir = new File(appContext.getFilesDir(), "standin_jmessage_avatars");
                    dir.mkdirs();
                    stored = new File(dir, current + ".jpg");
                }
                try {
                    if (stored != file) {
                        copy(file, stored);
                    }
                    accounts.get(current).info.setAvatarFile(stored);
                    status = OK;
                } catch (IOException e) {
                    status = ERR_INVALID_PARAM;
                }
            }
        }
        answer(callback, status);
    }

    // ---------------------------------------------------------------- groups

    public static void createGroup(String groupName, final CreateGroupCallback callback) {
        final int status;
        long id = 10000000L;
        synchronized (LOCK) {
            if (current == null) {
                status = ERR_NOT_LOGGED_IN;
            } else {
                while (groups.containsKey(id)) {
                    id++;
                }
                Group group = new Group(new GroupInfo(id, groupName, current));
                group.members.add(current);
                groups.put(id, group);
                status = OK;
            }
        }
        final long groupId = status == OK ? id : 0;
        if (callback != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.gotResult(status, desc(status), groupId);
                }
            });
        }
    }

    public static void addGroupMembers(long groupId, List<String> userNames, BasicCallback callback) {
        final int status;
        synchronized (LOCK) {
            Group group = groups.get(groupId);
            if (current == null) {
                status = ERR_NOT_LOGGED_IN;
            } else if (group == null || userNames == null) {
                status = ERR_INVALID_PARAM;
            } else {
                for (String name : userNames) {
                    account(name);
                    if (!group.members.contains(name)) {
                        group.members.add(name);
                    }
                }
                status = OK;
            }
        }
        answer(callback, status);
    }

    public static void getGroupInfo(long groupId, final GetGroupInfoCallback callback) {
        final int status;
        GroupInfo info = null;
        synchronized (LOCK) {
            if (current == null) {
                status = ERR_NOT_LOGGED_IN;
            } else if (groupId <= 0) {
                status = ERR_INVALID_PARAM;
            } else {
                info = group(groupId).info;
                status = OK;
            }
        }
        final GroupInfo result = info;
        if (callback != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.gotResult(status, desc(status), result);
                }
            });
        }
    }

    public static void getGroupMembers(long groupId, final GetGroupMembersCallback callback) {
        final int status;
        List<UserInfo> members = null;
        synchronized (LOCK) {
            if (current == null) {
                status = ERR_NOT_LOGGED_IN;
            } else if (groupId <= 0) {
                status = ERR_INVALID_PARAM;
            } else {
                members = new ArrayList<UserInfo>();
                for (String name : group(groupId, false).members) {
                    members.add(accounts.get(name).info.copy());
                }
                status = OK;
            }
        }
        final List<UserInfo> result = members;
        if (callback != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.gotResult(status, desc(status), result);
                }
            });
        }
    }

    // ---------------------------------------------------------------- conversations

    /** The logged-in user's conversation, or null when it does not exist (or nobody is logged in). */
    public static Conversation getConversation(ConversationType type, String targetId) {
        return conversation(type, targetId, false);
    }

    /** A new list of the logged-in user's conversations, newest first (empty when logged out). */
    public static List<Conversation> getConversationList() {
        synchronized (LOCK) {
            List<Conversation> list = new ArrayList<Conversation>();
            if (current != null && conversations.get(current) != null) {
                list.addAll(conversations.get(current));
            }
            Collections.sort(list, new Comparator<Conversation>() {
                @Override
                public int compare(Conversation a, Conversation b) {
                    long da = a.getLastMsgDate();
                    long db = b.getLastMsgDate();
                    return da == db ? 0 : (da > db ? -1 : 1);
                }
            });
            return list;
        }
    }

    public static int getAllUnReadMsgCount() {
        synchronized (LOCK) {
            int count = 0;
            if (current != null && conversations.get(current) != null) {
                for (Conversation c : conversations.get(current)) {
                    count += c.getUnReadMsgCnt();
                }
            }
            return count;
        }
    }

    static Conversation conversation(ConversationType type, String targetId, boolean create) {
        synchronized (LOCK) {
            if (type == null || TextUtils.isEmpty(targetId)) {
                return null;
            }
            if (current == null) {
                // Nothing to store it under: a conversation that belongs to nobody.
                return create ? new Conversation(type, targetId, null) : null;
            }
            Conversation found = find(current, type, targetId);
            if (found == null && create) {
                if (type == ConversationType.single) {
                    account(targetId);
                } else {
                    group(parseGroupId(targetId));
                }
                found = new Conversation(type, targetId, current);
                list(current).add(found);
            }
            return found;
        }
    }

    static String title(Conversation conversation) {
        synchronized (LOCK) {
            if (conversation.getType() == ConversationType.group) {
                Group group = groups.get(parseGroupId(conversation.getTargetId()));
                return group != null ? group.info.getGroupName() : conversation.getTargetId();
            }
            Account account = accounts.get(conversation.getTargetId());
            String nickname = account != null ? account.info.getNickname() : null;
            return TextUtils.isEmpty(nickname) ? conversation.getTargetId() : nickname;
        }
    }

    // ---------------------------------------------------------------- messages

    static Message createSendMessage(Conversation conversation, MessageContent content) {
        synchronized (LOCK) {
            String owner = conversation.getOwner();
            UserInfo from = owner != null ? accounts.get(owner).info.copy() : null;
            Message message = new Message(nextMessageId++, conversation, from, content,
                    System.currentTimeMillis(), MessageDirect.send, MessageStatus.created);
            if (owner != null) {
                conversation.add(message, false);
            }
            return message;
        }
    }

    /**
     * Sends a message made by Conversation.createSendTextMessage: a receiving copy goes into the
     * conversation of the other user (single) or of every other member (group), counted as
     * unread and handed to the event receivers as a MessageEvent when that user is logged in
     * (otherwise at their next login).
     */
    public static void sendMessage(Message message) {
        int status;
        synchronized (LOCK) {
            Conversation from = message == null ? null : message.getConversation();
            if (message == null) {
                return;
            } else if (current == null || !current.equals(from.getOwner())) {
                status = ERR_NOT_LOGGED_IN;
                message.setStatus(MessageStatus.send_fail);
            } else if (message.getStatus() == MessageStatus.send_success) {
                status = ERR_INVALID_PARAM;
            } else {
                List<String> to = new ArrayList<String>();
                if (from.getType() == ConversationType.single) {
                    to.add(from.getTargetId());
                } else {
                    Group group = group(parseGroupId(from.getTargetId()));
                    to.addAll(group.members);
                }
                to.remove(current);
                for (String name : to) {
                    Account account = account(name);
                    String target = from.getType() == ConversationType.single ? current : from.getTargetId();
                    Conversation conversation = find(name, from.getType(), target);
                    if (conversation == null) {
                        conversation = new Conversation(from.getType(), target, name);
                        list(name).add(conversation);
                    }
                    Message copy = new Message(nextMessageId++, conversation, message.getFromUser(),
                            message.getContent(), message.getCreateTime(), MessageDirect.receive,
                            MessageStatus.receive_success);
                    conversation.add(copy, true);
                    if (name.equals(current)) {
                        postEvent(new MessageEvent(copy));
                    } else {
                        account.pending.add(copy);
                    }
                }
                message.setStatus(MessageStatus.send_success);
                status = OK;
            }
        }
        answer(message.getOnSendCompleteCallback(), status);
    }

    // ---------------------------------------------------------------- events

    /**
     * Events go to the receiver's public methods named onEvent or onEventMainThread whose one
     * parameter accepts the event, on the main thread.
     */
    public static void registerEventReceiver(Object receiver) {
        synchronized (LOCK) {
            if (receiver != null && !receivers.contains(receiver)) {
                receivers.add(receiver);
            }
        }
    }

    public static void unRegisterEventReceiver(Object receiver) {
        synchronized (LOCK) {
            receivers.remove(receiver);
        }
    }

    private static void postEvent(final Object event) {
        post(new Runnable() {
            @Override
            public void run() {
                List<Object> copy;
                synchronized (LOCK) {
                    copy = new ArrayList<Object>(receivers);
                }
                for (Object receiver : copy) {
                    deliver(receiver, event);
                }
            }
        });
    }

    private static void deliver(Object receiver, Object event) {
        for (Method method : receiver.getClass().getMethods()) {
            String name = method.getName();
            Class<?>[] params = method.getParameterTypes();
            if ((name.equals("onEvent") || name.equals("onEventMainThread"))
                    && params.length == 1 && params[0].isInstance(event)) {
                try {
                    method.invoke(receiver, event);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                } catch (InvocationTargetException e) {
                    Throwable cause = e.getCause();
                    if (cause instanceof RuntimeException) {
                        throw (RuntimeException) cause;
                    }
                    if (cause instanceof Error) {
                        throw (Error) cause;
                    }
                    throw new IllegalStateException(cause);
                }
            }
        }
    }

    /** Only for tests: forget every account, group, conversation and receiver. */
    public static void resetForTest() {
        synchronized (LOCK) {
            accounts.clear();
            groups.clear();
            conversations.clear();
            receivers.clear();
            current = null;
            nextMessageId = 1;
        }
    }

    // ---------------------------------------------------------------- helpers (hold LOCK)

    private static Account account(String userName) {
        Account account = accounts.get(userName);
        if (account == null) {
            account = new Account(userName);
            accounts.put(userName, account);
        }
        return account;
    }

    private static Group group(long groupId) {
        return group(groupId, true);
    }

    private static Group group(long groupId, boolean join) {
        Group group = groups.get(groupId);
        if (group == null) {
            group = new Group(new GroupInfo(groupId, NEW_GROUP_NAME, join ? current : null));
            groups.put(groupId, group);
        }
        if (join && current != null && !group.members.contains(current)) {
            group.members.add(current);
        }
        return group;
    }

    private static long parseGroupId(String text) {
        try {
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static List<Conversation> list(String owner) {
        List<Conversation> list = conversations.get(owner);
        if (list == null) {
            list = new ArrayList<Conversation>();
            conversations.put(owner, list);
        }
        return list;
    }

    private static Conversation find(String owner, ConversationType type, String targetId) {
        List<Conversation> list = conversations.get(owner);
        if (list != null) {
            for (Conversation c : list) {
                if (c.getType() == type && c.getTargetId().equals(targetId)) {
                    return c;
                }
            }
        }
        return null;
    }

    private static void copy(File from, File to) throws IOException {
        InputStream in = new FileInputStream(from);
        try {
            OutputStream out = new FileOutputStream(to);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }

    private static String desc(int status) {
        switch (status) {
            case OK:
                return "Success";
            case ERR_NOT_LOGGED_IN:
                return "Have not logged in";
            case ERR_INVALID_PARAM:
                return "Invalid parameters";
            case ERR_USER_NOT_REGISTERED:
                return "User not exist";
            case ERR_WRONG_PASSWORD:
                return "Invalid password";
            case ERR_USER_EXISTS:
                return "User exist";
            default:
                return "Error";
        }
    }

    private static void answer(final BasicCallback callback, final int status) {
        if (callback != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.gotResult(status, desc(status));
                }
            });
        }
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
