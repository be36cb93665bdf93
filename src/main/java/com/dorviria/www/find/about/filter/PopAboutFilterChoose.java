/*
 * Full-screen popup with four filter tabs (sort, sex, age, height), each backed by a fixed option
 * array and a remembered selected index. All tabs share one list and one PopAboutAdapter: clicking
 * a tab refills that list from its array, marks its saved index, and records the tab in type so
 * that an item click updates the right index. The confirm button hands all four indices to the
 * listener and dismisses the popup, while tapping the outer area dismisses it without reporting.
 */
package com.dorviria.www.find.about.filter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.dorviria.www.R;
import com.dorviria.www.view.ExpandListView;

import java.util.ArrayList;

public class PopAboutFilterChoose extends PopupWindow implements AdapterView.OnItemClickListener, View.OnClickListener {

	private Context mContext;
	private View view;
	private ExpandListView mListView;
	private PopAboutAdapter mAboutAdapter;
	private ArrayList<String> mList = new ArrayList<String>();

	private String[] mSortList = { "不限", "最近活跃", "离我最近" };// 活跃，最近
	private String[] mSexList = { "不限", "男", "女" };
	private String[] mAgeList = { "不限", "18~20", "20~25", "25~30", "30~35", "35~40", "40~45", "45以上" };
	private String[] mHeightList = { "不限", "150以下", "150~160", "160~165", "165~170", "170~175", "175~180",
			"180~185", "185~190", "195以上" };

	private View mSort, mSex, mAge, mHeight;
	/**
	 * Indices into the matching option arrays, where 0 is each array's first entry; they survive
	 * tab switches, so each tab reopens on its own choice.
	 */
	private int mSorePos = 0, mSexPos = 0, mAgePos = 0, mHeightPos = 0;

	/**
	 * Name of the active tab: onClick sets it and onItemClick compares it to decide which index to
	 * update.
	 */
	private String type = "sore";

	public interface OnPopAboutFilterListener {
		public void onSelected(int mSorePos, int mSexPos, int mAgePos, int mHeightPos);
	}

	private OnPopAboutFilterListener mJobsSelectedListener;

	/**
	 * initViews must run before initData, which uses mListView and mSort. Only the sort index
	 * comes from the caller; the other indices start at 0.
	 */
	public PopAboutFilterChoose(Context context, int mPos, OnPopAboutFilterListener jobClaasSelectedListener) {
		this.mContext = context;
		this.mJobsSelectedListener = jobClaasSelectedListener;
		this.mSorePos = mPos;
		initViews(mContext);
		initData(mContext);
	}

	/**
	 * These setters only store the index; the visible list is not redrawn until the matching tab
	 * is clicked again.
	 */
	public void setSore(int mPos) {
		this.mSorePos = mPos;
	}

	public void setSex(int mPos) {
		this.mSexPos = mPos;
	}

	public void setAge(int mPos) {
		this.mAgePos = mPos;
	}

	public void setHeigh(int mPos) {
		this.mHeightPos = mPos;
	}

	public void initViews(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		view = inflater.inflate(R.layout.pop_what_about_filter, null);

		view.findViewById(R.id.pop_view_out).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isShowing()) {
					dismiss();
                }
			}
		});

		mListView = (ExpandListView) view.findViewById(R.id.listview_about);
		mListView.setOnItemClickListener(this);

		mSort = view.findViewById(R.id.ll_filter_about_sort);
		mSort.setOnClickListener(this);

		mSex = view.findViewById(R.id.ll_filter_about_sex);
		mSex.setOnClickListener(this);

		mAge = view.findViewById(R.id.ll_filter_about_age);
		mAge.setOnClickListener(this);

		mHeight = view.findViewById(R.id.ll_filter_about_height);
		mHeight.setOnClickListener(this);

		view.findViewById(R.id.ll_filter_about_ok).setOnClickListener(this);
		setContentView(view);

		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

		this.setFocusable(true);
		ColorDrawable dw = new ColorDrawable(0x80000000);
		this.setBackgroundDrawable(dw);
	}

	private void initData(Context context) {
		// The adapter is given mList itself, so listAdd can refill it in place and the adapter
		// sees the change.
		mAboutAdapter = new PopAboutAdapter(context, mList, mSorePos);
		mListView.setAdapter(mAboutAdapter);
		// Simulated click on the sort tab, so the popup opens with the sort options loaded and
		// that tab selected.
		mSort.performClick();
	}

	/**
	 * Leaves only v selected among the four tabs.
	 */
	private void setButtons(View v) {
		mSort.setSelected(false);
		mSex.setSelected(false);
		mAge.setSelected(false);
		mHeight.setSelected(false);
		v.setSelected(true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.ll_filter_about_sort: {
			setButtons(v);
			listAdd(mSortList, mSorePos);
			type = "sore";
			break;
		}
		case R.id.ll_filter_about_sex: {
			setButtons(v);
			listAdd(mSexList, mSexPos);
			type = "sex";
			break;
		}
		case R.id.ll_filter_about_age: {
			setButtons(v);
			listAdd(mAgeList, mAgePos);
			type = "age";
			break;
		}
		case R.id.ll_filter_about_height: {
			setButtons(v);
			listAdd(mHeightList, mHeightPos);
			type = "height";
			break;
		}
		case R.id.ll_filter_about_ok: {
			// Reports the stored indices as they are, so any filter the user never touched comes
			// through as its last stored value (0 unless set).
			mJobsSelectedListener.onSelected(mSorePos, mSexPos, mAgePos, mHeightPos);
			if (isShowing()) {
				dismiss();
            }
			break;
		}

		default:
			break;
		}
	}

	/**
	 * Refills the shared list from the given array and marks pos. The isgone view is hidden when
	 * there are more than three options: sort and sex (3 each) keep it visible, age (8) and height
	 * (10) hide it.
	 */
	private void listAdd(String[] list, int pos) {
		mAboutAdapter.setPos(pos);
		mList.clear();
		for (int i = 0; i < list.length; i++) {
			mList.add(i, list[i]);
		}
		if (mList.size() > 3) {
			view.findViewById(R.id.isgone).setVisibility(View.GONE);
		} else {
			view.findViewById(R.id.isgone).setVisibility(View.VISIBLE);
		}
		mAboutAdapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the array currently shown; e.g. on the age tab, position 2 stores
        // mAgePos = 2, which is "20~25".
        if ("sore".equals(type))
            mSorePos = position;
        if ("sex".equals(type))
            mSexPos = position;
        if ("age".equals(type))
            mAgePos = position;
        if ("height".equals(type))
            mHeightPos = position;
			
		mAboutAdapter.setPos(position);
		mAboutAdapter.notifyDataSetChanged();
	}
}
