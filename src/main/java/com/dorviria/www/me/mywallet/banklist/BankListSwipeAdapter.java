/*
 * Turns the activity's account list into swipeable rows, each inflated from one layout whose swipe
 * menu reports a delete through OnBankDeleteListener. setTBean replaces the list, which may be
 * null; a null list means no rows. Each label is the account or the name, chosen by type, followed
 * by the number in parentheses.
 */
package com.dorviria.www.me.mywallet.banklist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorviria.www.R;
import com.dorviria.www.bean.BankItemBean;

import java.util.ArrayList;

import sw.daimajia.swipe.SwipeLayout;
import sw.daimajia.swipe.adapters.BaseSwipeAdapter;

public class BankListSwipeAdapter extends BaseSwipeAdapter {
	private Context mContext;
	private ArrayList<BankItemBean> mList;
	private int mType;
	private OnBankDeleteListener mDeleteListener;

	/**
	 * Tells the owner the adapter position of the row whose delete menu was tapped; the owner
	 * decides whether to delete.
	 */
	public interface OnBankDeleteListener {
		void onDelete(int position);
	}

	public BankListSwipeAdapter(Context mContext, int type,
			OnBankDeleteListener deleteListener) {
		this.mContext = mContext;
		this.mType = type;
		this.mDeleteListener = deleteListener;
	}

	/**
	 * Keeps the given list by reference, so the owner can add or remove items in it and then just
	 * call notifyDataSetChanged.
	 */
	public void setTBean(ArrayList<BankItemBean> mList) {
		this.mList = mList;
		this.notifyDataSetChanged();
	}

	@Override
	public int getSwipeLayoutResourceId(int position) {
		return R.id.swipe_bank_list;
	}

	@Override
	public View generateView(final int position, ViewGroup parent) {
		View v = LayoutInflater.from(mContext).inflate(
				R.layout.item_bank_list, parent, false);
		return v;
	}

	@Override
	public void fillValues(final int position, View convertView) {

		BankItemBean bean = getItem(position);
		TextView title = (TextView) convertView.findViewById(R.id.tv_bank_title);

		// Type 1 labels rows with usbaAccount, any other type with usbaName; a name "X" with
		// number "1234" shows "X(1234)".
		if (mType == 1) {
			title.setText(bean.getUsbaAccount() + "(" + bean.getUsbaNumber() + ")");
		} else {
			title.setText(bean.getUsbaName() + "(" + bean.getUsbaNumber() + ")");
		}
		final SwipeLayout swipeLayout = (SwipeLayout) convertView.findViewById(getSwipeLayoutResourceId(position));
		LinearLayout llSwipeMenu = (LinearLayout) convertView.findViewById(R.id.ll_swipe_menu);

		llSwipeMenu.setTag(position);
		llSwipeMenu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The row is closed before the owner is told, so it does not stay swiped open
				// behind the confirmation dialog.
				swipeLayout.close();
				if (mDeleteListener != null) {
					mDeleteListener.onDelete(position);
				}
			}
		});
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public BankItemBean getItem(int position) {
		return mList == null ? null : mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

}
