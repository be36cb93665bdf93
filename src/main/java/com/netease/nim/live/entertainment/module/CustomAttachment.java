package com.netease.nim.live.entertainment.module;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * Base of the live room's custom message attachments. On the wire an attachment is
 * {"type": type, "data": {...}}; the type is one of CustomAttachmentType and the data is what
 * the subclass packs.
 */
public abstract class CustomAttachment implements MsgAttachment {

    public static final String KEY_TYPE = "type";
    public static final String KEY_DATA = "data";

    protected int type;

    /**
     * Package-private, so only subclasses in this package can be built.
     */
    CustomAttachment(int type) {
        this.type = type;
    }

    /**
     * Fills the fields from the "data" object; a missing data object leaves them as they are.
     */
    public void fromJson(JSONObject data) {
        if (data != null) {
            parseData(data);
        }
    }

    @Override
    public String toJson(boolean send) {
        JSONObject object = new JSONObject();
        object.put(KEY_TYPE, type);
        // When packData gives null, "data" is left out. The parser then passes null to fromJson
        // and the fields stay at their defaults.
        JSONObject data = packData();
        if (data != null) {
            object.put(KEY_DATA, data);
        }
        return object.toJSONString();
    }

    public int getType() {
        return type;
    }

    protected abstract void parseData(JSONObject data);

    protected abstract JSONObject packData();
}
