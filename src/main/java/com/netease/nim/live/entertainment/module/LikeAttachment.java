/*
 * Marks a like message as CustomAttachmentType.like; it has no fields, so parsing ignores the data
 * and packing returns null.
 */
package com.netease.nim.live.entertainment.module;

import com.alibaba.fastjson.JSONObject;

public class LikeAttachment extends CustomAttachment{

    public LikeAttachment() {
        super(CustomAttachmentType.like);
    }

    @Override
    protected void parseData(JSONObject data) {
    }

    @Override
    protected JSONObject packData() {
        return null;
    }
}
