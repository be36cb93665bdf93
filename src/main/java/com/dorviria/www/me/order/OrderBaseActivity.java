/*
 * Hosts the order list screen, where each of four tab labels shows an OrderListFragment built for
 * one of the TYPE_ constants. setTabView is the single switch point: it clears every tab,
 * highlights the chosen one, creates that tab's fragment on first use and reuses it afterwards,
 * then swaps it into the content area. initViews has to run before initData, because the first
 * setTabView call in initData uses the tab views found there. The selected state of each tab view
 * doubles as the record of which tab is current.
 */
package com.dorviria.www.me.order;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dorviria.www.R;
import com.dorviria.www.basis.BasisActivity;
import com.dorviria.www.me.order.all.OrderListFragment;

public class OrderBaseActivity extends BasisActivity implements View.OnClickListener {

	/**
	 * Passed to OrderListFragment.newInstance to choose which orders a tab lists.
	 */
	public static final int TYPE_ALL = 1;
	public static final int TYPE_PAY = 2;
	public static final int TYPE_SHOW = 3;
	public static final int TYPE_COMM = 4;
	
	private TextView mTabAll;
	private TextView mTabObligation;
	private TextView mTabToperform;
	private TextView mTabToevaluate;
	
	private OrderListFragment mAllFragment;
	private OrderListFragment mObligationFragment;
	private OrderListFragment mToperformFragment;
	private OrderListFragment mToevaluateFragment;
	/**
	 * Fragment last put in the content area; its getTypeTag supplies the tag given to
	 * changeFragment.
	 */
	private OrderListFragment currentFragment;
	
	
	@Override
	public void initViews() {
		setContentView(R.layout.me_order_base_activity);
		
		setTitle(R.string.me_order);
		
		setTitleBg(R.color.base_bg_yellow);
		setTitleLeftButton(null);
		
		mTabAll         = (TextView) findViewById(R.id.me_order_all);
		mTabAll.setOnClickListener(this);
		
		mTabObligation  = (TextView) findViewById(R.id.me_order_obligation);
		mTabObligation.setOnClickListener(this);
		
		mTabToperform   = (TextView) findViewById(R.id.me_order_toperform);
		mTabToperform.setOnClickListener(this);
		
		mTabToevaluate  = (TextView) findViewById(R.id.me_order_toevaluate);
		mTabToevaluate.setOnClickListener(this);
		
	}
	
	@Override
	public void initData(Bundle bundle) {
		super.initData(bundle);

		setTabView(R.id.me_order_all);
	
	}
	
	
	private void setTabView(int id) {
		// All four tabs are reset to unselected black first, so only the chosen tab ends up
		// highlighted.
		mTabAll.setSelected(false);
		mTabAll.setTextColor(getResources().getColor(R.color.base_text_black));
		mTabObligation.setSelected(false);
		mTabObligation.setTextColor(getResources().getColor(R.color.base_text_black));
		mTabToperform.setSelected(false);
		mTabToperform.setTextColor(getResources().getColor(R.color.base_text_black));
		mTabToevaluate.setSelected(false);
		mTabToevaluate.setTextColor(getResources().getColor(R.color.base_text_black));
		
		switch (id) {
		case R.id.me_order_all:
			mTabAll.setSelected(true);
			mTabAll.setTextColor(getResources().getColor(R.color.base_bg_yellow));
			
			// Each fragment is created once and kept in its field, so going back to a tab reuses
			// the same instance.
			if (mAllFragment == null) {
				mAllFragment = OrderListFragment.newInstance(TYPE_ALL);
			}
			currentFragment = mAllFragment;
			break;
		case R.id.me_order_obligation:
			mTabObligation.setSelected(true);
			mTabObligation.setTextColor(getResources().getColor(R.color.base_bg_yellow));
			if (mObligationFragment == null) {
				mObligationFragment = OrderListFragment.newInstance(TYPE_PAY);
			}
			
			currentFragment = mObligationFragment;
			break;
		case R.id.me_order_toperform:
			mTabToperform.setSelected(true);
			mTabToperform.setTextColor(getResources().getColor(R.color.base_bg_yellow));
			if (mToperformFragment == null) {
				mToperformFragment = OrderListFragment.newInstance(TYPE_SHOW);
			}
			
			currentFragment = mToperformFragment;
			break;
		case R.id.me_order_toevaluate:
			mTabToevaluate.setSelected(true);
			mTabToevaluate.setTextColor(getResources().getColor(R.color.base_bg_yellow));
			if (mToevaluateFragment == null) {
				mToevaluateFragment = OrderListFragment.newInstance(TYPE_COMM);
			}
			
			currentFragment = mToevaluateFragment;
			break;
		}

		// The fragment's type tag, turned into a string, is passed as its tag, so each tab's
		// fragment has its own tag.
		changeFragment(R.id.me_order_content_zone, currentFragment, currentFragment.getTypeTag() + "");
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.me_order_all:
			// Tapping the tab already selected does nothing, so the current fragment is not
			// swapped in again.
			if (!mTabAll.isSelected()) {
				setTabView(v.getId());
			}
			break;
		case R.id.me_order_obligation:
			if (!mTabObligation.isSelected()) {
				setTabView(v.getId());
			}
			break;
		case R.id.me_order_toperform:
			if (!mTabToperform.isSelected()) {
				setTabView(v.getId());
			}
			break;
		case R.id.me_order_toevaluate:
			if (!mTabToevaluate.isSelected()) {
				setTabView(v.getId());
			}
			break;
		}

	}
}
