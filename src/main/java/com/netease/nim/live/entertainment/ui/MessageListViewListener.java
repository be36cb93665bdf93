package com.netease.nim.live.entertainment.ui;

import android.view.View;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * 消息列表操作回调接口。（当开发者扩展消息气泡时有用）
 */
public interface MessageListViewListener {

    /**
     * 消息列表 Item 点击回调。
     *
     * @param view   被点击的View
     * @param msgObj 被点击的消息
     */
    void onItemClick(View view, IMMessage msgObj);
}
