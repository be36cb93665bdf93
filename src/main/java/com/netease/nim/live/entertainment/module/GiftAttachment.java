package com.netease.nim.live.entertainment.module;

import com.alibaba.fastjson.JSONObject;
import com.netease.nim.live.entertainment.constant.GiftType;

/**
 * A gift sent in the live room: which gift, how many so far in this round (a combo round sends
 * the running total), whether it is a combo gift (1) or not (0), and the app user id of the
 * sender.
 */
public class GiftAttachment extends CustomAttachment {

    /**
     * These key names are the wire format. Renaming one means messages written with the old name
     * no longer parse into this field.
     */
    private final String KEY_PRESENT = "present";
    private final String KEY_COUNT = "count";
    private final String KEY_CONTINUOUS = "continuous";
    private final String KEY_USER_ID = "user_id";

    private GiftType giftType;
    private int count;
    private int continuous;
    private String userId;

    public GiftAttachment() {
        super(CustomAttachmentType.gift);
    }

    public GiftAttachment(GiftType giftType, int count, int continuous, String userId) {
        this();
        this.giftType = giftType;
        this.count = count;
        this.continuous = continuous;
        this.userId = userId;
    }

    @Override
    protected void parseData(JSONObject data) {
        // getIntValue and getString read missing keys as 0 and null.
        this.giftType = GiftType.typeOfValue(data.getIntValue(KEY_PRESENT));
        this.count = data.getIntValue(KEY_COUNT);
        this.continuous = data.getIntValue(KEY_CONTINUOUS);
        this.userId = data.getString(KEY_USER_ID);
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        // A null gift type is written as UNKNOWN's value, so "present" is always in the data.
        data.put(KEY_PRESENT, giftType == null ? GiftType.UNKNOWN.getValue() : giftType.getValue());
        data.put(KEY_COUNT, count);
        data.put(KEY_CONTINUOUS, continuous);
        data.put(KEY_USER_ID, userId);
        return data;
    }

    public GiftType getGiftType() {
        return giftType;
    }

    public int getCount() {
        return count;
    }
}
