/*
 * Callbacks for the profile popup's buttons; the ban callback also receives the ban button's label
 * view.
 */
package com.netease.nim.live.entertainment.ui;

import android.widget.TextView;

public interface OnBtnClickListener {
    public void onReportBtnClicked();
    public void onAttentBtnClicked();
    public void onSendMsgBtnClicked();
    public void onHomeBtnClicked();
    public void onBannedBtnClicked(TextView label);
}
