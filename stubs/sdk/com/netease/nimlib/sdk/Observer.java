/*
 * Stand-in for the NetEase IM (NIM) SDK observer interface com.netease.nimlib.sdk.Observer.
 * Observers are called on the main thread.
 */
package com.netease.nimlib.sdk;

import java.io.Serializable;

public interface Observer<T> extends Serializable {
    void onEvent(T t);
}
