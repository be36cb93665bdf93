/*
 * Callbacks for the five share targets offered by the share popup.
 */
package com.netease.nim.live.entertainment.ui;

public interface OnShareClickListener {
    public void onWeChatClicked();
    public void onWeChatZoneClicked();
    public void onQQClicked();
    public void onQQZoneClicked();
    public void onSinaBlogClicked();
}
