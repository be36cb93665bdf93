package com.netease.nim.live.entertainment.module;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

/**
 * Turns the JSON of a custom message, {"type": type, "data": {...}}, back into its attachment;
 * null for text that is not JSON or a type this app does not know.
 */
public class CustomAttachParser implements MsgAttachmentParser {

    @Override
    public MsgAttachment parse(String json) {
        CustomAttachment attachment;
        try {
            // Text that does not parse, and any exception from fromJson, yields null instead of
            // propagating.
            JSONObject object = JSONObject.parseObject(json);
            if (object == null) {
                return null;
            }
            // getIntValue reads a missing "type" as 0.
            switch (object.getIntValue(CustomAttachment.KEY_TYPE)) {
                case CustomAttachmentType.gift:
                    attachment = new GiftAttachment();
                    break;
                case CustomAttachmentType.like:
                    attachment = new LikeAttachment();
                    break;
                case CustomAttachmentType.barrage:
                    attachment = new BarrageAttachment();
                    break;
                default:
                    return null;
            }
            // A missing "data" object leaves the new attachment with its default fields.
            attachment.fromJson(object.getJSONObject(CustomAttachment.KEY_DATA));
        } catch (Exception e) {
            return null;
        }
        return attachment;
    }
}
