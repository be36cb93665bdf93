package com.netease.nim.live.entertainment.module;

/**
 * Custom message attachment type. All project custom types should be registered
 * here. Developer need to override and implement CustomAttachment's two
 * abstract methods.
 */
public interface CustomAttachmentType {
	/**
	 * 礼物消息Attachment
	 */
    int gift = 0;
    /**
     * 点赞消息Attachment
     */
    int like = 1;
    /**
     * 弹幕消息Attachment
     */
    int barrage = 2;
    /**
     * 自定义消息Attachment
     */
    int message = 3;
}
