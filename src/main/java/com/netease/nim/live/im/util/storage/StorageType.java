package com.netease.nim.live.im.util.storage;

/**
 * Kinds of files the app keeps under the StorageUtil root, each in its own sub-directory.
 */
public enum StorageType {

    /**
     * The path is relative and ends in "/", because StorageUtil appends it straight to the root.
     */
    TYPE_LOG("log/");

    private final String storageDirectoryPath;

    StorageType(String storageDirectoryPath) {
        this.storageDirectoryPath = storageDirectoryPath;
    }

    public String getStoragePath() {
        return storageDirectoryPath;
    }
}
