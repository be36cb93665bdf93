/*
 * Binds each order row to the item layout: order number, status label from getOrderStatus, user
 * name, total with a currency suffix, notice name and user image. The two action buttons,
 * cannel_tv and pay_tv, get their labels and visibility from the tab type passed in by the
 * fragment. In the STATUS_NOPAY tab they also depend on each row's own status and confirm value.
 * Both buttons share the fragment's click listener and carry the row position as their tag, which
 * is how the fragment finds the order a tap refers to.
 */
package com.dorviria.www.me.order.all;

import android.content.Context;
import android.view.View;

import com.dorviria.www.R;
import com.dorviria.www.basis.BasisApp;
import com.dorviria.www.basis.adapter.BasisAdapter;
import com.dorviria.www.basis.adapter.ViewHolder;
import com.dorviria.www.bean.OrderItemBean;
import com.dorviria.www.utils.ImageUrlUtil;
import com.dorviria.www.view.RoundImageView2;

import java.util.ArrayList;

public class OrderListAdapter extends BasisAdapter<ArrayList<OrderItemBean>> {

	/**
	 * Listener supplied by the fragment; when null the buttons get neither handlers nor position
	 * tags.
	 */
	private View.OnClickListener	mClickListener;
	/**
	 * Tab type, one of the fragment's STATUS_ constants; it picks the branch of convertView's
	 * switch, and only the STATUS_NOPAY branch looks at each row's own status.
	 */
	private int						mType;

	public OrderListAdapter(Context context, View.OnClickListener click, int type) {
		super(context, R.layout.me_order_all_list_item);
		mClickListener = click;
		mType = type;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so nothing is shown before the first page arrives.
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
	public void convertView(ViewHolder holder, int position, Object item) {
		// The row is read again by position from the current list rather than taken from item.
		OrderItemBean bean = getItem(position);
		holder.setText(R.id.me_order_all_list_item_cardnumber_tv, bean.getOrderNo());
		holder.setText(R.id.me_order_all_list_item_nonpayment_tv, getOrderStatus(bean));
		holder.setText(R.id.me_order_all_list_item_name_tv, bean.getUserName());
		holder.setText(R.id.me_order_all_list_item_money_tv, bean.getOrderTotal() + "元");
		holder.setText(R.id.me_order_all_list_item_content_tv, bean.getNoticeName());
		// Every sub-case of the STATUS_NOPAY branch sets the visibility of both buttons, so a
		// reused row view never keeps the buttons of another order.
		switch (mType) {
		case OrderListFragment.STATUS_NOPAY:
			if (bean.getOrderStatus() == OrderListFragment.STATUS_NOPAY) {
				holder.setText(R.id.me_order_all_list_item_cannel_tv, "取消订单");
				holder.setText(R.id.me_order_all_list_item_pay_tv, "付款");
				// An orderConfirm of 3 hides the pay button but keeps cancel; getOrderStatus gives
				// that combination its own label.
				if (bean.getOrderConfirm() == 3) {
					holder.setVisible(R.id.me_order_all_list_item_pay_tv, false);
				} else {
					holder.setVisible(R.id.me_order_all_list_item_pay_tv, true);
				}
				holder.setVisible(R.id.me_order_all_list_item_cannel_tv, true);
			} else if (bean.getOrderStatus() == OrderListFragment.STATUS_PAID) {
				if (bean.getOrderConfirm() == 1) {
					holder.setText(R.id.me_order_all_list_item_cannel_tv, "完成演出");
					holder.setVisible(R.id.me_order_all_list_item_cannel_tv, true);
					holder.setVisible(R.id.me_order_all_list_item_pay_tv, false);
				} else {
					holder.setVisible(R.id.me_order_all_list_item_cannel_tv, false);
					holder.setVisible(R.id.me_order_all_list_item_pay_tv, false);
				}
			} else if (bean.getOrderStatus() == OrderListFragment.STATUS_CLOSED) {
				holder.setText(R.id.me_order_all_list_item_cannel_tv, "删除订单");
				holder.setVisible(R.id.me_order_all_list_item_cannel_tv, true);
				holder.setVisible(R.id.me_order_all_list_item_pay_tv, false);
			} else if (bean.getOrderStatus() == OrderListFragment.STATUS_SUCCESS) {
				holder.setText(R.id.me_order_all_list_item_cannel_tv, "删除订单");
				holder.setVisible(R.id.me_order_all_list_item_cannel_tv, true);
				if (bean.isCommentByBoss()) {
					holder.setVisible(R.id.me_order_all_list_item_pay_tv, false);
				} else {
					holder.setText(R.id.me_order_all_list_item_pay_tv, "评价");
					holder.setVisible(R.id.me_order_all_list_item_pay_tv, true);
				}
			} else if (bean.getOrderStatus() == 11) {
				holder.setVisible(R.id.me_order_all_list_item_cannel_tv, false);
				holder.setVisible(R.id.me_order_all_list_item_pay_tv, false);
			} else if (bean.getOrderStatus() == OrderListFragment.STATUS_BACK_SUCCESS) {
				holder.setVisible(R.id.me_order_all_list_item_cannel_tv, true);
				holder.setText(R.id.me_order_all_list_item_cannel_tv, "删除订单");
				holder.setVisible(R.id.me_order_all_list_item_pay_tv, false);
			} else {
				holder.setVisible(R.id.me_order_all_list_item_cannel_tv, false);
				holder.setVisible(R.id.me_order_all_list_item_pay_tv, false);
			}
			break;
		case OrderListFragment.STATUS_PAID:
			holder.setText(R.id.me_order_all_list_item_cannel_tv, "取消订单");
			holder.setText(R.id.me_order_all_list_item_pay_tv, "付款");
			if (bean.getOrderConfirm() == 3) {
				holder.setVisible(R.id.me_order_all_list_item_pay_tv, false);
			} else {
				holder.setVisible(R.id.me_order_all_list_item_pay_tv, true);
			}
			break;
		case OrderListFragment.STATUS_CLOSED:
			if (bean.getOrderConfirm() == 1) {
				holder.setText(R.id.me_order_all_list_item_cannel_tv, "完成演出");
				holder.setVisible(R.id.me_order_all_list_item_cannel_tv, true);
				holder.setVisible(R.id.me_order_all_list_item_pay_tv, false);
			} else {
				holder.setVisible(R.id.me_order_all_list_item_cannel_tv, false);
				holder.setVisible(R.id.me_order_all_list_item_pay_tv, false);
			}
			break;
		case OrderListFragment.STATUS_SUCCESS:
			holder.setText(R.id.me_order_all_list_item_cannel_tv, "删除订单");
			holder.setText(R.id.me_order_all_list_item_pay_tv, "评价");
			break;
		}
		final RoundImageView2 imageView = (RoundImageView2) holder.retrieveView(R.id.me_order_all_list_item_iv);
		BasisApp.loadBitmap(imageView, ImageUrlUtil.getImageUrl(imageView, bean.getUserImage()));
		// The tag is the adapter position, which the fragment casts back to Integer and uses as an
		// index into its own order list, so both must hold the orders in the same order.
		if (mClickListener != null) {
			holder.setOnClickListener(R.id.me_order_all_list_item_pay_tv, mClickListener);
			holder.setTag(R.id.me_order_all_list_item_pay_tv, position);
			holder.setOnClickListener(R.id.me_order_all_list_item_cannel_tv, mClickListener);
			holder.setTag(R.id.me_order_all_list_item_cannel_tv, position);
		}
	}

	/**
	 * Maps status and confirm value to the row's status label; statuses 1 and 2 get a different
	 * label when orderConfirm is 3, and any status not listed, such as 5, returns null.
	 */
	public static String getOrderStatus(OrderItemBean bean) {
		String string = null;
		switch (bean.getOrderStatus()) {
		case OrderListFragment.STATUS_NOPAY:
			switch (bean.getOrderConfirm()) {
			case 3:
				string = "未付款,已谢绝";
				break;
			default:
				string = "未付款";
				break;
			}
			break;
		case OrderListFragment.STATUS_PAID:
			switch (bean.getOrderConfirm()) {
			case 3:
				string = "已付款,已谢绝";
				break;
			default:
				string = "已付款";
				break;
			}
			break;
		case OrderListFragment.STATUS_CLOSED:
			string = "交易关闭";
			break;
		case OrderListFragment.STATUS_SUCCESS:
			string = "交易成功";
			break;
		case 11:
			string = "申请退款";
			break;
		case OrderListFragment.STATUS_BACK_SUCCESS:
			string = "退款完成";
			break;
		case 13:
			string = "拒绝退款";
			break;
		}
		return string;
	}
}
