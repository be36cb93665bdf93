/*
 * Lets the user pick one of five refund reasons for a meet order and hands the chosen text back to
 * the calling screen. Tapping a reason row stores that row's label text in refund and paints that
 * row with the highlight colour and the other four white, so the screen shows one choice and the
 * last tap wins. The confirm button in the title bar returns the stored text under the extra
 * "refund" with RESULT_OK. The back button finishes without setting a result. The amount passed in
 * the "money" extra is only displayed.
 */
package com.dorviria.www.meet.refund;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorviria.www.R;
import com.dorviria.www.basis.BasisActivity;

public class MeetRefundActivity extends BasisActivity implements View.OnClickListener {

    private LinearLayout ll_1, ll_2, ll_3, ll_4, ll_5;
    private TextView tv1, tv2, tv3, tv4, tv5;
    private TextView tv_meet_order_money;
    /**
     * Starts empty, so confirming before any row has been tapped falls into the toast branch
     * instead of returning a result. It holds the label text shown in the layout, not a row id, so
     * the caller receives whatever wording the TextView displays.
     */
    private String refund = "";

    @Override
    public void initViews() {
        super.initViews();
        setContentView(R.layout.activity_meet_refund);
        setTitle("选择理由");
        // The activity itself handles clicks on both title-bar buttons; onClick below tells them
        // apart by the ids base_btn_back and base_title_right_text.
        setTitleLeftButton(R.drawable.ic_back_white, this);
        setTitleRightText("确定", this);
        tv1 = (TextView) findViewById(R.id.order_info_error);
        tv2 = (TextView) findViewById(R.id.busy_anonther_day);
        tv3 = (TextView) findViewById(R.id.opposite_no_keep_appointment);
        tv4 = (TextView) findViewById(R.id.my_reason_refund);
        tv5 = (TextView) findViewById(R.id.other_rest);
        tv_meet_order_money = (TextView) findViewById(R.id.meet_order_money);
        ll_1 = (LinearLayout) findViewById(R.id.ll_order_info_error);
        ll_2 = (LinearLayout) findViewById(R.id.ll_busy_anonther_day);
        ll_3 = (LinearLayout) findViewById(R.id.ll_opposite_no_keep_appointment);
        ll_4 = (LinearLayout) findViewById(R.id.ll_my_reason_refund);
        ll_5 = (LinearLayout) findViewById(R.id.ll_other_rest);
        // Each row gets its own RefundListener, but these keep no state of their own and all write
        // the outer refund field and the same five backgrounds. A later tap simply overwrites the
        // earlier choice.
        ll_1.setOnClickListener(new RefundListener());
        ll_2.setOnClickListener(new RefundListener());
        ll_3.setOnClickListener(new RefundListener());
        ll_4.setOnClickListener(new RefundListener());
        ll_5.setOnClickListener(new RefundListener());

        // The amount string is shown exactly as the caller passed it, with no parsing or
        // formatting.
        tv_meet_order_money.setText(getIntent().getStringExtra("money"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_btn_back://返回
                finish();
                break;
            case R.id.base_title_right_text://确定
                // An empty refund means no reason row was tapped yet. For example, opening the
                // screen and pressing confirm right away shows the toast and keeps the screen
                // open.
                if (refund != null && !"".equals(refund)) {
                    Intent intent = new Intent();
                    intent.putExtra("refund", refund);
                    // The caller reads the chosen reason from the "refund" extra; the amount is
                    // not sent back.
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
            // All five cases follow the same pattern: copy the matching TextView's label, then set
            // every row's background. Setting all five rows, not just the tapped one, is what
            // clears the highlight left by an earlier choice.
            switch (v.getId()) {
                case R.id.ll_order_info_error://订单信息有误
                    // For example, tapping ll_order_info_error stores tv1's label, turns ll_1 to
                    // the highlight colour and resets ll_2 to ll_5 to white.
                    refund = tv1.getText().toString();
                    ll_1.setBackgroundColor(Color.parseColor("#ffd815"));
                    ll_2.setBackgroundColor(Color.parseColor("#ffffff"));
                    ll_3.setBackgroundColor(Color.parseColor("#ffffff"));
                    ll_4.setBackgroundColor(Color.parseColor("#ffffff"));
                    ll_5.setBackgroundColor(Color.parseColor("#ffffff"));
                    break;
                case R.id.ll_busy_anonther_day://时间冲突，另约好时间
                    refund = tv2.getText().toString();
                    ll_1.setBackgroundColor(Color.parseColor("#ffffff"));
                    ll_2.setBackgroundColor(Color.parseColor("#ffd815"));
                    ll_3.setBackgroundColor(Color.parseColor("#ffffff"));
                    ll_4.setBackgroundColor(Color.parseColor("#ffffff"));
                    ll_5.setBackgroundColor(Color.parseColor("#ffffff"));
                    break;
                case R.id.ll_opposite_no_keep_appointment://对方原因未按照约定时间赴约
                    refund = tv3.getText().toString();
                    ll_1.setBackgroundColor(Color.parseColor("#ffffff"));
                    ll_2.setBackgroundColor(Color.parseColor("#ffffff"));
                    ll_3.setBackgroundColor(Color.parseColor("#ffd815"));
                    ll_4.setBackgroundColor(Color.parseColor("#ffffff"));
                    ll_5.setBackgroundColor(Color.parseColor("#ffffff"));
                    break;
                case R.id.ll_my_reason_refund://我有点事，无法赴约
                    refund = tv4.getText().toString();
                    ll_1.setBackgroundColor(Color.parseColor("#ffffff"));
                    ll_2.setBackgroundColor(Color.parseColor("#ffffff"));
                    ll_3.setBackgroundColor(Color.parseColor("#ffffff"));
                    ll_4.setBackgroundColor(Color.parseColor("#ffd815"));
                    ll_5.setBackgroundColor(Color.parseColor("#ffffff"));
                    break;
                case R.id.ll_other_rest://其他原因
                    refund = tv5.getText().toString();
                    ll_1.setBackgroundColor(Color.parseColor("#ffffff"));
                    ll_2.setBackgroundColor(Color.parseColor("#ffffff"));
                    ll_3.setBackgroundColor(Color.parseColor("#ffffff"));
                    ll_4.setBackgroundColor(Color.parseColor("#ffffff"));
                    ll_5.setBackgroundColor(Color.parseColor("#ffd815"));
                    break;
            }
        }
    }
}
