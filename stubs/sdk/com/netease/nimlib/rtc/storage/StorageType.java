/*
 * Stand-in for the NetEase IM SDK's internal com.netease.nimlib.rtc.storage.StorageType (not the real
 * thing): the kinds of folder StorageManager hands out.
 */
package com.netease.nimlib.rtc.storage;

public enum StorageType {
    TYPE_LOG("log");

    final String folder;

    StorageType(String folder) {
        this.folder = folder;
    }
}
