package com.netease.nim.live.inject;

import com.netease.nim.live.entertainment.helper.ChatRoomMemberCache;
import com.netease.nim.live.entertainment.module.CustomAttachParser;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

/**
 * The pieces that this build of the live module plugs into the NetEase SDK and the app's life
 * cycle: its name, the parser of its custom messages, and what happens on start and logout.
 */
public class FlavorDependent {

    private static FlavorDependent instance;

    /**
     * Synchronized so two threads calling first at the same time cannot create two instances.
     */
    public static synchronized FlavorDependent getInstance() {
        if (instance == null) {
            instance = new FlavorDependent();
        }
        return instance;
    }

    public String getFlavorName() {
        return "live";
    }

    public MsgAttachmentParser getMsgAttachmentParser() {
        // A new parser on every call; callers do not share one.
        return new CustomAttachParser();
    }

    /**
     * Nothing of this build has to start with the application.
     */
    public void onApplicationCreate() {
    }

    /**
     * Drops the chat-room members cached for the account that logs out.
     */
    public void onLogout() {
        ChatRoomMemberCache.getInstance().clear();
    }
}
