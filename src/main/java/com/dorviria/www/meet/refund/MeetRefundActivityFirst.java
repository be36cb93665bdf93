/*
 * Presents four refund reasons from the activity_meet_drawback layout and returns the chosen one
 * to the caller. A tap on a row copies that row's label into refund and repaints all four rows,
 * highlighting only the tapped one. The confirm button sends the text back under the extra
 * "drawback" with RESULT_OK, or shows a toast if nothing was chosen. The back button finishes
 * without a result. Unlike the five-reason screen, no order amount is shown, and the result key
 * differs, so callers must read "drawback" rather than "refund".
 */
package com.dorviria.www.meet.refund;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorviria.www.R;
import com.dorviria.www.basis.BasisActivity;

public class MeetRefundActivityFirst extends BasisActivity implements View.OnClickListener {

    private LinearLayout ll_1, ll_2, ll_3, ll_4;
    private TextView tv1, tv2, tv3, tv4;
    /**
     * Empty until a row is tapped; the confirm handler treats the empty string as "no reason
     * chosen".
     */
    private String refund = "";

    @Override
    public void initViews() {
        super.initViews();
        setContentView(R.layout.activity_meet_drawback);
        setTitle("选择理由");
        setTitleLeftButton(R.drawable.ic_back_white, this);
        setTitleRightText("确定", this);
        tv1 = (TextView) findViewById(R.id.first_order_info_error);
        tv2 = (TextView) findViewById(R.id.first_busy_anonther_day);
        tv3 = (TextView) findViewById(R.id.first_opposite_no_keep_appointment);
        tv4 = (TextView) findViewById(R.id.first_other_rest);
        ll_1 = (LinearLayout) findViewById(R.id.ll_first_order_info_error);
        ll_2 = (LinearLayout) findViewById(R.id.ll_first_busy_anonther_day);
        ll_3 = (LinearLayout) findViewById(R.id.ll_first_opposite_no_keep_appointment);
        ll_4 = (LinearLayout) findViewById(R.id.ll_first_other_rest);
        // The four listeners share the outer refund field, so only the most recent tap is kept.
        ll_1.setOnClickListener(new RefundListener());
        ll_2.setOnClickListener(new RefundListener());
        ll_3.setOnClickListener(new RefundListener());
        ll_4.setOnClickListener(new RefundListener());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_btn_back://返回
                finish();
                break;
            case R.id.base_title_right_text://确定
                // If confirm is pressed with no reason selected, the toast appears and the
                // activity stays open so the user can still pick.
                if (refund != null && !"".equals(refund)) {
                    Intent intent = new Intent();
                    // Callers must read this result under "drawback"; the other refund-reason
                    // screen uses "refund".
                    intent.putExtra("drawback", refund);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    showToast("请选择退款原因！");
                }
                break;
        }
    }

    class RefundListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Each case repaints all four rows so a previous highlight is cleared; adding a row
            // means adding its reset to every case.
            switch (v.getId()) {
                case R.id.ll_first_order_info_error://订单信息有误
                    // For example, tapping ll_first_order_info_error stores tv1's label and
                    // highlights ll_1 only.
                    refund = tv1.getText().toString();
                    ll_1.setBackgroundColor(Color.parseColor("#ffd815"));
                    ll_2.setBackgroundColor(Color.parseColor("#ffffff"));
                    ll_3.setBackgroundColor(Color.parseColor("#ffffff"));
                    ll_4.setBackgroundColor(Color.parseColor("#ffffff"));
                    break;
                case R.id.ll_first_busy_anonther_day://时间冲突，另约好时间
                    refund = tv2.getText().toString();
                    ll_1.setBackgroundColor(Color.parseColor("#ffffff"));
                    ll_2.setBackgroundColor(Color.parseColor("#ffd815"));
                    ll_3.setBackgroundColor(Color.parseColor("#ffffff"));
                    ll_4.setBackgroundColor(Color.parseColor("#ffffff"));
                    break;
                case R.id.ll_first_opposite_no_keep_appointment://对方原因未按照约定时间赴约
                    refund = tv3.getText().toString();
                    ll_1.setBackgroundColor(Color.parseColor("#ffffff"));
                    ll_2.setBackgroundColor(Color.parseColor("#ffffff"));
                    ll_3.setBackgroundColor(Color.parseColor("#ffd815"));
                    ll_4.setBackgroundColor(Color.parseColor("#ffffff"));
                    break;
                case R.id.ll_first_other_rest://其他原因
                    refund = tv4.getText().toString();
                    ll_1.setBackgroundColor(Color.parseColor("#ffffff"));
                    ll_2.setBackgroundColor(Color.parseColor("#ffffff"));
                    ll_3.setBackgroundColor(Color.parseColor("#ffffff"));
                    ll_4.setBackgroundColor(Color.parseColor("#ffd815"));
                    break;
            }
        }
    }
}
