package com.dorviria.www.me.order.notice;

import com.dorviria.www.me.myjob.notice.WorkNoticeDetailsActivity;

/**
 * 通告订单详情（订单类型3）：MyOrderActivity传入"orderID"和"notice_id"，即WorkNoticeDetailsActivity
 */
public class OrderNoticeDetailsActivity extends WorkNoticeDetailsActivity {

}
