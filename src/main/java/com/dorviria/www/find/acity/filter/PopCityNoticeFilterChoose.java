/*
 * Full-screen filter popup for city notices with four groups (sex, type, order, price) and an
 * "all" entry. The constructor takes the current sex, type and order codes, and initView inflates
 * the layout, wires every clickable view to this class, and calls initNormal to pre-select the
 * matching buttons and header labels. Tapping a group header goes through onClickFilter, which
 * collapses every group and then expands only that one. Choosing an option marks it alone in its
 * group, reports its code through OnFilterListener and dismisses. Price options come from a grid
 * whose list must be supplied through setTBean before a price item can be clicked.
 */
package com.dorviria.www.find.acity.filter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorviria.www.R;
import com.dorviria.www.bean.PriceFilterItemBean;
import com.dorviria.www.login.LoginActivity;
import com.dorviria.www.view.ExpandGridView;

import java.util.ArrayList;

public class PopCityNoticeFilterChoose extends PopupWindow implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	private View mView;
	private Context mContext;
	private TextView mTVAll, mTVSex, mTVType, mTVOrder, mTVPrice;
	/**
	 * Receives every chosen filter. When it is null, choosing an option only updates the button
	 * selection and the popup stays open.
	 */
	private OnFilterListener mFilterListener;
	/**
	 * Initial codes from the constructor. They are only read when the view is built; later clicks
	 * do not update them.
	 */
	private int mSex = 0;
	private int mType = 0;
	private int mOrder = 0;
	private ExpandGridView mGridView;
	private ArrayList<PriceFilterItemBean> mPriceFilters;
	private PriceFilterGridAdapter mAdapter;
	/**
	 * Index of the selected price item in mPriceFilters, or -1 when none has been marked. setTBean
	 * and onItemClick keep it in step with the item flags.
	 */
	private int mOldSelectedPos = -1;
	
	public PopCityNoticeFilterChoose(Context context, OnFilterListener l,
			int sex, int type, int order) {
		super();
		this.mContext = context;
		this.mFilterListener = l;
		this.mSex = sex;
		this.mType = type;
		this.mOrder = order;
		initView(context);
	}

	/**
	 * Binds the price list to the grid and shows the name of item selected on the price header.
	 * selected must be a valid index into a non-null priceFilters, because get is called on it
	 * directly. Any index other than 0 clears the right-hand icon on the "all" label, as a
	 * non-zero code does in initNormal.
	 */
	public void setTBean(ArrayList<PriceFilterItemBean> priceFilters, int selected){
		mPriceFilters = priceFilters;
		mOldSelectedPos = selected;
		mAdapter.setTBean(mPriceFilters);
		mTVPrice.setText(mPriceFilters.get(mOldSelectedPos).getPriceName());
		if (mOldSelectedPos != 0) {
			mTVAll.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		}
	}
	
	/**
	 * Called once from the constructor. It must run before initNormal because initNormal looks up
	 * buttons inside mView and writes to the header TextViews assigned here.
	 */
	private void initView(Context context) {
		mView = LayoutInflater.from(context).inflate(
				R.layout.pop_city_notice_filter, null);
		// Tapping the area outside the panel dismisses the popup.
		mView.findViewById(R.id.pop_view_out).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (isShowing())
							dismiss();
					}
				});
		mView.findViewById(R.id.tv_filter_city_notice_all).setOnClickListener(
				this);
		mView.findViewById(R.id.ll_filter_city_notice_sex).setOnClickListener(
				this);
		mView.findViewById(R.id.ll_filter_city_notice_type).setOnClickListener(
				this);
		mView.findViewById(R.id.ll_filter_city_notice_order).setOnClickListener(
				this);
		mView.findViewById(R.id.btn_filter_city_notice_order_asc)
				.setOnClickListener(this);
		mView.findViewById(R.id.btn_filter_city_notice_order_desc)
				.setOnClickListener(this);
		mView.findViewById(R.id.btn_filter_city_notice_order_normal)
				.setOnClickListener(this);
		mView.findViewById(R.id.btn_filter_city_notice_sex_female)
				.setOnClickListener(this);
		mView.findViewById(R.id.btn_filter_city_notice_sex_male)
				.setOnClickListener(this);
		mView.findViewById(R.id.btn_filter_city_notice_sex_normal)
				.setOnClickListener(this);
		mView.findViewById(R.id.btn_filter_city_notice_type_doing)
				.setOnClickListener(this);
		mView.findViewById(R.id.btn_filter_city_notice_type_normal)
				.setOnClickListener(this);
		mView.findViewById(R.id.btn_filter_city_notice_type_shooting)
				.setOnClickListener(this);
		mView.findViewById(R.id.btn_filter_city_notice_type_video)
				.setOnClickListener(this);
		mView.findViewById(R.id.ll_filter_city_notice_price)
		.setOnClickListener(this);
		mTVAll = (TextView) mView.findViewById(R.id.tv_filter_city_notice_all);
		mTVSex = (TextView) mView.findViewById(R.id.tv_filter_city_notice_sex);
		mTVType = (TextView) mView.findViewById(R.id.tv_filter_city_notice_type);
		mTVOrder = (TextView) mView.findViewById(R.id.tv_filter_city_notice_order);
		mTVPrice = (TextView) mView.findViewById(R.id.tv_filter_city_notice_price);
		mGridView = (ExpandGridView) mView.findViewById(R.id.gridview);
		mGridView.setOnItemClickListener(this);
		mAdapter = new PriceFilterGridAdapter(mContext);
		mGridView.setAdapter(mAdapter);
		setContentView(mView);
		// The popup fills the screen and is focusable, and its background is a semi-transparent
		// black ColorDrawable (ARGB 0x80000000). The area around the panel is therefore dimmed
		// rather than transparent.
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		setFocusable(true);
		ColorDrawable dw = new ColorDrawable(0x80000000);
		setBackgroundDrawable(dw);
		initNormal(mSex, mType, mOrder);
	}

	/**
	 * Any non-zero code clears the "all" icon, so the icon stays only when all three filters are
	 * at 0. Each code picks one button to select and a header label, using the same codes that
	 * onClick sends to the listener: sex 0 normal, 1 male, 2 female; type 0 normal, 1 shooting, 2
	 * video, 3 doing; order 0 normal, 1 desc, 2 asc. A code outside these ranges selects no button
	 * and leaves the label as inflated. Example: sex 2, type 0, order 1 selects the female,
	 * type-normal and desc buttons and clears the "all" icon.
	 */
	private void initNormal(int sex, int type, int order) {
		if (sex != 0 || type != 0 || order != 0) {
			mTVAll.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		}
		switch (sex) {
		case 0:
			mView.findViewById(R.id.btn_filter_city_notice_sex_normal)
					.setSelected(true);
			mTVSex.setText("不限");
			break;
		case 1:
			mView.findViewById(R.id.btn_filter_city_notice_sex_male)
					.setSelected(true);
			mTVSex.setText("男");
			break;
		case 2:
			mView.findViewById(R.id.btn_filter_city_notice_sex_female)
					.setSelected(true);
			mTVSex.setText("女");
			break;
		}
		switch (type) {
		case 0:
			mView.findViewById(R.id.btn_filter_city_notice_type_normal)
					.setSelected(true);
			mTVType.setText("不限");
			break;
		case 1:
			mView.findViewById(R.id.btn_filter_city_notice_type_shooting)
					.setSelected(true);
			mTVType.setText("平面拍摄");
			break;
		case 2:
			mView.findViewById(R.id.btn_filter_city_notice_type_video)
					.setSelected(true);
			mTVType.setText("视频拍摄");
			break;
		case 3:
			mView.findViewById(R.id.btn_filter_city_notice_type_doing)
					.setSelected(true);
			mTVType.setText("现场活动");
			break;
		}
		switch (order) {
		case 0:
			mView.findViewById(R.id.btn_filter_city_notice_order_normal)
					.setSelected(true);
			mTVOrder.setText("不限");
			break;
		case 1:
			mView.findViewById(R.id.btn_filter_city_notice_order_desc)
					.setSelected(true);
			mTVOrder.setText("价格由高到低");
			break;
		case 2:
			mView.findViewById(R.id.btn_filter_city_notice_order_asc)
					.setSelected(true);
			mTVOrder.setText("价格由低到高");
			break;
		}
	}

	@Override
	public void onClick(View v) {

		// Each option case sets its own button selected and the other buttons of its group
		// unselected, so exactly one per group stays selected. It then passes the group's code to
		// the listener, using the same numbering as initNormal. Dismissal is nested inside the
		// listener check, so the popup closes only when a listener exists. The header labels set
		// by initNormal are not changed here.
		switch (v.getId()) {
		case R.id.btn_filter_city_notice_sex_normal:
			mView.findViewById(R.id.btn_filter_city_notice_sex_female)
					.setSelected(false);
			mView.findViewById(R.id.btn_filter_city_notice_sex_male)
					.setSelected(false);
			mView.findViewById(R.id.btn_filter_city_notice_sex_normal)
					.setSelected(true);
			if (mFilterListener != null) {
				mFilterListener.onSexFilter(0);
				if (isShowing())
					dismiss();
			}
			break;
		case R.id.btn_filter_city_notice_sex_male:
			mView.findViewById(R.id.btn_filter_city_notice_sex_female)
					.setSelected(false);
			mView.findViewById(R.id.btn_filter_city_notice_sex_male)
					.setSelected(true);
			mView.findViewById(R.id.btn_filter_city_notice_sex_normal)
					.setSelected(false);
			if (mFilterListener != null) {
				mFilterListener.onSexFilter(1);
				if (isShowing())
					dismiss();
			}
			break;
		case R.id.btn_filter_city_notice_sex_female:
			mView.findViewById(R.id.btn_filter_city_notice_sex_female)
					.setSelected(true);
			mView.findViewById(R.id.btn_filter_city_notice_sex_male)
					.setSelected(false);
			mView.findViewById(R.id.btn_filter_city_notice_sex_normal)
					.setSelected(false);
			if (mFilterListener != null) {
				mFilterListener.onSexFilter(2);
				if (isShowing())
					dismiss();
			}
			break;
		case R.id.btn_filter_city_notice_type_normal:
			mView.findViewById(R.id.btn_filter_city_notice_type_doing)
					.setSelected(false);
			mView.findViewById(R.id.btn_filter_city_notice_type_normal)
					.setSelected(true);
			mView.findViewById(R.id.btn_filter_city_notice_type_shooting)
					.setSelected(false);
			mView.findViewById(R.id.btn_filter_city_notice_type_video)
					.setSelected(false);
			if (mFilterListener != null) {
				mFilterListener.onTypeFilter(0);
				if (isShowing())
					dismiss();
			}
			break;
		case R.id.btn_filter_city_notice_type_shooting:
			mView.findViewById(R.id.btn_filter_city_notice_type_doing)
					.setSelected(false);
			mView.findViewById(R.id.btn_filter_city_notice_type_normal)
					.setSelected(false);
			mView.findViewById(R.id.btn_filter_city_notice_type_shooting)
					.setSelected(true);
			mView.findViewById(R.id.btn_filter_city_notice_type_video)
					.setSelected(false);
			if (mFilterListener != null) {
				mFilterListener.onTypeFilter(1);
				if (isShowing())
					dismiss();
			}
			break;
		case R.id.btn_filter_city_notice_type_video:
			mView.findViewById(R.id.btn_filter_city_notice_type_doing)
					.setSelected(false);
			mView.findViewById(R.id.btn_filter_city_notice_type_normal)
					.setSelected(false);
			mView.findViewById(R.id.btn_filter_city_notice_type_shooting)
					.setSelected(false);
			mView.findViewById(R.id.btn_filter_city_notice_type_video)
					.setSelected(true);
			if (mFilterListener != null) {
				mFilterListener.onTypeFilter(2);
				if (isShowing())
					dismiss();
			}
			break;
		case R.id.btn_filter_city_notice_type_doing:
			mView.findViewById(R.id.btn_filter_city_notice_type_doing)
					.setSelected(true);
			mView.findViewById(R.id.btn_filter_city_notice_type_normal)
					.setSelected(false);
			mView.findViewById(R.id.btn_filter_city_notice_type_shooting)
					.setSelected(false);
			mView.findViewById(R.id.btn_filter_city_notice_type_video)
					.setSelected(false);
			if (mFilterListener != null) {
				mFilterListener.onTypeFilter(3);
				if (isShowing())
					dismiss();
			}
			break;	
		case R.id.btn_filter_city_notice_order_normal:
			mView.findViewById(R.id.btn_filter_city_notice_order_asc)
					.setSelected(false);
			mView.findViewById(R.id.btn_filter_city_notice_order_desc)
					.setSelected(false);
			mView.findViewById(R.id.btn_filter_city_notice_order_normal)
					.setSelected(true);
			if (mFilterListener != null) {
				mFilterListener.onOrderFilter(0);
				if (isShowing())
					dismiss();
			}
			break;
		case R.id.btn_filter_city_notice_order_desc:
			mView.findViewById(R.id.btn_filter_city_notice_order_asc)
					.setSelected(false);
			mView.findViewById(R.id.btn_filter_city_notice_order_desc)
					.setSelected(true);
			mView.findViewById(R.id.btn_filter_city_notice_order_normal)
					.setSelected(false);
			if (mFilterListener != null) {
				mFilterListener.onOrderFilter(1);
				if (isShowing())
					dismiss();
			}
			break;
		case R.id.btn_filter_city_notice_order_asc:
			mView.findViewById(R.id.btn_filter_city_notice_order_asc)
					.setSelected(true);
			mView.findViewById(R.id.btn_filter_city_notice_order_desc)
					.setSelected(false);
			mView.findViewById(R.id.btn_filter_city_notice_order_normal)
					.setSelected(false);
			if (mFilterListener != null) {
				mFilterListener.onOrderFilter(2);
				if (isShowing())
					dismiss();
			}
			break;
		// Any id not matched above (the group headers and the "all" label) is handled as a header
		// tap.
		default:
			onClickFilter(v.getId());
			break;
		}
	}
	
	/**
	 * Resets every header first: the "all" icon is cleared, all three option rows and the price
	 * grid are hidden, and every header gets a right arrow. Only then is the tapped section
	 * expanded with a down arrow, so at most one section is open at a time. Tapping the header of
	 * the section already open collapses and reopens it rather than closing it.
	 */
	private void onClickFilter(int id){
		mTVAll.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		mView.findViewById(R.id.ll_filter_city_notice_order_selected).setVisibility(View.GONE);
		mView.findViewById(R.id.ll_filter_city_notice_type_selected).setVisibility(View.GONE);
		mView.findViewById(R.id.ll_filter_city_notice_sex_selected).setVisibility(View.GONE);
		mView.findViewById(R.id.gridview).setVisibility(View.GONE);
		mTVOrder.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_right, 0);
		mTVPrice.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_right, 0);
		mTVSex.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_right, 0);
		mTVType.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_right, 0);
		switch(id){
		// "all" is the only header that reports to the listener. It restores its own icon, calls
		// onAllFilter and dismisses, but it does not reset the sex, type or order buttons.
		case R.id.tv_filter_city_notice_all:
			mTVAll.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_new_message, 0);
			if (mFilterListener != null) {
				mFilterListener.onAllFilter();
				if (isShowing())
					dismiss();
			}
			break;
		case R.id.ll_filter_city_notice_sex:
			mView.findViewById(R.id.ll_filter_city_notice_sex_selected).setVisibility(View.VISIBLE);
			mTVSex.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
			break;
		case R.id.ll_filter_city_notice_type:
			mView.findViewById(R.id.ll_filter_city_notice_type_selected).setVisibility(View.VISIBLE);
			mTVType.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
			break;
		case R.id.ll_filter_city_notice_order:
			mView.findViewById(R.id.ll_filter_city_notice_order_selected).setVisibility(View.VISIBLE);
			mTVOrder.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
			break;
		case R.id.ll_filter_city_notice_price:
			mView.findViewById(R.id.gridview).setVisibility(View.VISIBLE);
			mTVPrice.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
			break;
		default:
			break;
		}
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// A price choice is processed only when LoginActivity.toLoginIfNotLogin returns true;
		// otherwise the click does nothing here.
		if (LoginActivity.toLoginIfNotLogin(mContext, 0)) {
			if (mFilterListener != null) {
				// The previous item is unmarked before the new one is marked, so only one item has
				// its selected flag set and the grid adapter highlights it on its next bind. This
				// relies on setTBean having supplied mPriceFilters, and position comes from the
				// grid, so it indexes the same list.
				if (mOldSelectedPos != -1) {
					mPriceFilters.get(mOldSelectedPos).setSelected(false);
				}
				mPriceFilters.get(position).setSelected(true);
				mOldSelectedPos = position;
				mFilterListener.onPriceFilter(mPriceFilters.get(position), position);
				if (isShowing())
					dismiss();
			}
		}
		
	}

	/**
	 * Implemented by the screen that owns the popup. The int passed to each callback is a group
	 * code as listed in initNormal. onPriceFilter receives the chosen bean and its grid position,
	 * which can be passed back as selected to setTBean.
	 */
	public interface OnFilterListener {
		public void onAllFilter();

		public void onSexFilter(int param);

		public void onTypeFilter(int param);

		public void onOrderFilter(int param);
		
		public void onPriceFilter(PriceFilterItemBean filterItemBean, int position);
	}

}
