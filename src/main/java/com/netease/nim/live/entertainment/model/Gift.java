/*
 * Holds one gift's description: its GiftType, title, an int image id, coin cost, whether it can be
 * sent continuously, and a checked flag that can be changed after construction. Every field has a
 * plain getter and setter, and no value is validated.
 */
package com.netease.nim.live.entertainment.model;

import com.netease.nim.live.entertainment.constant.GiftType;

public class Gift {
    /**
     * The false initializer has no lasting effect through the constructor shown, since that
     * constructor always assigns isChecked from its last argument.
     */
    private boolean isChecked = false;
    private GiftType giftType;
    private String giftTitle;
    private int giftImageId;
    private int giftCoin;
    private boolean giftContinuous;

    /**
     * Arguments are stored as given, with no null or range check, so giftType and giftTitle may be
     * null and giftCoin may be negative.
     */
    public Gift(GiftType giftType, String giftTitle, int giftImageId, int giftCoin, boolean giftContinuous, boolean isChecked) {
        this.giftType = giftType;
        this.giftTitle = giftTitle;
        this.giftImageId = giftImageId;
        this.giftCoin = giftCoin;
        this.giftContinuous = giftContinuous;
        this.isChecked = isChecked;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public GiftType getGiftType() {
        return giftType;
    }

    public void setGiftType(GiftType giftType) {
        this.giftType = giftType;
    }

    public String getGiftTitle() {
        return giftTitle;
    }

    public void setGiftTitle(String giftTitle) {
        this.giftTitle = giftTitle;
    }

    public int getGiftImageId() {
        return giftImageId;
    }

    public void setGiftImageId(int giftImageId) {
        this.giftImageId = giftImageId;
    }

    public int getGiftCoin() {
        return giftCoin;
    }

    public void setGiftCoin(int giftCoin) {
        this.giftCoin = giftCoin;
    }

    public boolean isGiftContinuous() {
        return giftContinuous;
    }

    public void setGiftContinuous(boolean giftContinuous) {
        this.giftContinuous = giftContinuous;
    }

}
