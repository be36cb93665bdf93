/*
 * Stand-in for the NetEase IM (NIM) SDK chat room observers
 * com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver (NIMClient.getService(ChatRoomServiceObserver.class)).
 */
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomStatusChangeData;

import java.util.List;

public interface ChatRoomServiceObserver {
    /** Messages sent in any room, on the main thread; register false removes the observer. */
    void observeReceiveMessage(Observer<List<ChatRoomMessage>> observer, boolean register);

    /** The link state of a room after entering it. */
    void observeOnlineStatus(Observer<ChatRoomStatusChangeData> observer, boolean register);
}
