/*
 * Names each gift by a numeric value that equals its index in the GiftConstant arrays, with
 * UNKNOWN as -1 for values that match nothing.
 */
package com.netease.nim.live.entertainment.constant;

/**
 * 礼物类型，数据解析后回赋值
 */
//
// The gift type, is given on data analysis
//
public enum GiftType {

    UNKNOWN(-1),
    ROSE(0),
    WINE(1),
    BANANA(2),
    RING(3),
    DRESS(4),
    HEART(5),
    FERRARI(6),
    PLANE(7),
    CUCUMBER(8),
    CAKE(9),
    LOLLY(10),
    PERFUME(11),
    LIP(12),
    SHOES(13),
    BARGE(14),
    FORD(15);

    GiftType(int v) {
        this.value = v;
    }

    private int value;

    public int getValue() {
        return value;
    }

    /**
     * Linear scan over all constants; e.g. 15 gives FORD and 16 gives UNKNOWN.
     */
    public static GiftType typeOfValue(int v) {
        for (GiftType c : values()) {
            if (c.getValue() == v) {
                return c;
            }
        }
        return UNKNOWN;
    }

}
