/*
 * Callback pair for showing and hiding an input window.
 */
package com.netease.nim.live.entertainment.ui;

public interface InputWindowListener {
    public void show();
    public void hidden();
}
