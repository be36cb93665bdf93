/*
 * Binds each order in the list to one row of the "my orders" layout. Text fields come straight
 * from the bean. The pay and cancel buttons get their labels and visibility from the order status
 * and confirm codes, plus a refund flag and a comment flag. The static getOrderType and
 * getOrderStatus helpers turn numeric codes into the Chinese labels. Every clickable view in a row
 * shares the listener given to the constructor and carries the row position as its tag, so that
 * listener reads the tag to find which order was tapped.
 */
package com.dorviria.www.me.order;

import android.content.Context;
import android.view.View;

import com.dorviria.www.R;
import com.dorviria.www.basis.BasisApp;
import com.dorviria.www.basis.adapter.BasisAdapter;
import com.dorviria.www.basis.adapter.ViewHolder;
import com.dorviria.www.bean.OrderItemBean;
import com.dorviria.www.utils.ImageUrlUtil;
import com.dorviria.www.view.RoundImageView2;
import com.my.utils.TimeUtils;

import java.util.ArrayList;

/** 显示我的订单  */
public class MyOrderAdapter extends BasisAdapter<ArrayList<OrderItemBean>> {
	/**
	 * Shared by the photo and both buttons of every row; may be null.
	 */
	private View.OnClickListener mClickListener = null;

	public MyOrderAdapter(Context c, View.OnClickListener cl) {
		super(c, R.layout.me_myorder_list_item);
		mClickListener = cl;
	}

	@Override
	public int getCount() {
		// mTBean is the list held by the base adapter; a null list counts as zero rows.
		return mTBean == null ? 0 : mTBean.size();
	}

	@Override
	public OrderItemBean getItem(int position) {
		return mTBean == null ? null : mTBean.get(position);
	}

	@Override
	public boolean hasMore() {
		return false;
	}

	@Override
	public void convertView(ViewHolder holder, int position, Object object) {
		OrderItemBean bean = getItem(position);

		holder.setText(R.id.me_myorder_type, getOrderType(bean));
		holder.setText(R.id.me_myorder_state, getOrderStatus(bean));
		// 头像
		RoundImageView2 photo = (RoundImageView2) holder.retrieveView(R.id.me_myorder_photo);
		BasisApp.loadBitmap(photo, ImageUrlUtil.getImageUrl(photo, bean.getUserImage()));
		holder.setOnClickListener(R.id.me_myorder_photo, mClickListener);
		// The tag is the adapter position, so the click handler can pass it to getItem to reach
		// the order.
		holder.setTag(R.id.me_myorder_photo, position);
		// 姓名
		holder.setText(R.id.me_myorder_name, bean.getUserName());
		// 主题
		holder.setText(R.id.me_myorder_theme, bean.getOrder_item());
		// 时间
		String time = TimeUtils.getTimeLongToStrByFormat(bean.getOrder_work_start_time() * 1000L, "MM月dd日 HH点");
		holder.setText(R.id.me_myorder_time, time);
		// 钱
		holder.setText(R.id.me_myorder_money, "¥" + bean.getOrderTotal());

		// Rows are recycled, so both buttons are cleared of any selected state left from an
		// earlier order.
		holder.setSelected(R.id.me_myorder_btn_pay, false);
		holder.setSelected(R.id.me_myorder_btn_cancle, false);

		// Status codes as getOrderStatus labels them: 1 unpaid, 2 paid, 3 closed, 4 succeeded, 11
		// refund in progress, 12 refund done; any other code hides both buttons.
		if (bean.getOrderStatus() == 1) {
			holder.setText(R.id.me_myorder_btn_cancle, "取消订单");
			holder.setText(R.id.me_myorder_btn_pay, "付款");// 未付款
			
			// An unpaid order with confirm code 3 can no longer be paid, so cancel becomes delete
			// and pay is hidden.
			if (bean.getOrderConfirm() == 3){
				holder.setText(R.id.me_myorder_btn_cancle, "删除订单");// 未付款
				holder.setVisible(R.id.me_myorder_btn_pay, false);
			}else{
				holder.setVisible(R.id.me_myorder_btn_pay, true);
			}
			
			holder.setVisible(R.id.me_myorder_btn_cancle, true);
		} else if (bean.getOrderStatus() == 2) {
			if (bean.getOrderConfirm() == 1) {// 已确认
				holder.setText(R.id.me_myorder_btn_cancle, "完成");
				holder.setVisible(R.id.me_myorder_btn_cancle, true);
				
				holder.setText(R.id.me_myorder_btn_pay, "申请退款");
				holder.setVisible(R.id.me_myorder_btn_pay, true);
				
				// Type 1 overrides the two buttons just shown and hides both.
				if (bean.getType() == 1){//退款中
					holder.setVisible(R.id.me_myorder_btn_cancle, false);
					holder.setVisible(R.id.me_myorder_btn_pay, false);
				}
			} else if (bean.getOrderConfirm() == 2) {// 未确认
				holder.setText(R.id.me_myorder_btn_pay,"已付款");// 已付款
				holder.setVisible(R.id.me_myorder_btn_cancle, false);
				holder.setVisible(R.id.me_myorder_btn_pay, true);
				holder.setSelected(R.id.me_myorder_btn_pay, false);
				// 遇见和约么有退款功能
				if ("遇见".equals(getOrderType(bean)) || "约么".equals(getOrderType(bean))) {// 申请退款
					holder.setText(R.id.me_myorder_btn_cancle, "申请退款");
					holder.setVisible(R.id.me_myorder_btn_cancle, true);
				}
			} else if (bean.getOrderConfirm() == 3) {// 对方已谢绝
				holder.setText(R.id.me_myorder_btn_cancle, "申请退款");// 已付款
				holder.setVisible(R.id.me_myorder_btn_cancle, true);
				holder.setVisible(R.id.me_myorder_btn_pay, false);
			}
		} else if (bean.getOrderStatus() == 3) {// 交易关闭
			holder.setText(R.id.me_myorder_btn_cancle, "删除订单");
			holder.setVisible(R.id.me_myorder_btn_cancle, true);
			holder.setVisible(R.id.me_myorder_btn_pay, false);
		} else if (bean.getOrderStatus() == 4) {// 交易完成
			holder.setText(R.id.me_myorder_btn_cancle, "删除订单");
			holder.setVisible(R.id.me_myorder_btn_cancle, true);

			// A completed order offers the rate button until isCommentByBoss reports true.
			if (bean.isCommentByBoss()) {
				holder.setVisible(R.id.me_myorder_btn_pay, false);
			} else {
				holder.setText(R.id.me_myorder_btn_pay, "评价");
				holder.setVisible(R.id.me_myorder_btn_pay, true);
			}
		} else if (bean.getOrderStatus() == 11) {// 退款中
			holder.setVisible(R.id.me_myorder_btn_cancle, false);
			holder.setVisible(R.id.me_myorder_btn_pay, false);
		} else if (bean.getOrderStatus() == 12) {// 完成
			holder.setVisible(R.id.me_myorder_btn_cancle, true);
			holder.setText(R.id.me_myorder_btn_cancle, "删除订单");
			holder.setVisible(R.id.me_myorder_btn_pay, false);
		} else {
			holder.setVisible(R.id.me_myorder_btn_cancle, false);
			holder.setVisible(R.id.me_myorder_btn_pay, false);
		}

		// Buttons get the listener and position tag only when a listener exists; the photo above
		// is wired either way.
		if (mClickListener != null) {
			holder.setOnClickListener(R.id.me_myorder_btn_pay, mClickListener);
			holder.setTag(R.id.me_myorder_btn_pay, position);

			holder.setOnClickListener(R.id.me_myorder_btn_cancle, mClickListener);
			holder.setTag(R.id.me_myorder_btn_cancle, position);
		}
	}

	/**
	 * Maps order types 2, 3 and 4 to labels; any other type returns null.
	 */
	public static String getOrderType(OrderItemBean bean){
		String str = null;
		switch (bean.getOrder_type()) {
		case 2:
			str = "预约";
			break;
		case 3:
			str = "通告";
			break;
		case 4:
			str = "遇见";
			break;

		}
		
		return str;
	}
	
	/**
	 * The label comes from the status code, refined by the confirm code for statuses 1 and 2. For
	 * example, status 2 with confirm 1 and type 1 gives "等待对方退款中", while status 2 with confirm 5
	 * stays "已付款". Unknown status codes return null.
	 */
	public static String getOrderStatus(OrderItemBean bean) {
		String status = null;
		switch (bean.getOrderStatus()) {
		case 1:
			status = "未付款";
			switch (bean.getOrderConfirm()) {
			case 3:
				status = "未付款,已谢绝";
				break;
			}
			break;
		case 2:
			status = "已付款";
			switch (bean.getOrderConfirm()) {
			case 1:
				status = "已付款,对方已确认";
				if (bean.getType() == 1){//退款中
					status = "等待对方退款中";
				}
				break;
			case 2:
				status = "已付款,对方未确认";
				break;
			case 3:
				status = "已付款,对方已谢绝";
				break;
			}

			break;
		case 3:
			status = "交易关闭";
			break;
		case 4:
			status = "交易成功";
			break;
		case 11:// 退款中
			status = "退款中";
			break;
		case 12:// 完成
			status = "退款完成";
			break;
		case 13:// 拒绝
			status = "拒绝退款";
			break;

		}
		return status;

	}
}
