/*
 * A full-screen popup that shows job items in a grid, where the user toggles items on and off and
 * then confirms. Tapping a cell flips the selected flag on that bean and redraws the adapter,
 * which shows the same list. The confirm button collects the flagged beans and warns if there are
 * none; otherwise it hands them to the listener and closes. The flags are set on the caller's own
 * bean objects, so they are still set after the popup closes.
 */
package com.dorviria.www.me.mynotice.jobspop;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.dorviria.www.R;
import com.dorviria.www.bean.ActorJobItemBean;

import java.util.ArrayList;

public class PopJobsChoose extends PopupWindow implements View.OnClickListener, AdapterView.OnItemClickListener {

	private GridView mGridView;
	private PopJobsGridAdapter mGridAdapter;

	private ArrayList<ActorJobItemBean> mJobsBean;
	private ArrayList<ActorJobItemBean> mSelectedBean;

	private Context mContext;
	private OnPopJobsSelectedListener mJobsSelectedListener;

	public interface OnPopJobsSelectedListener {
		public void onSelected(ArrayList<ActorJobItemBean> mLists);
	}

	/**
	 * initViews must run before initData, because initData attaches the adapter to the grid that
	 * initViews inflates.
	 */
	public PopJobsChoose(Context context, ArrayList<ActorJobItemBean> mJobsBean, OnPopJobsSelectedListener l) {
		this.mContext = context;
		this.mJobsBean = mJobsBean;
		this.mJobsSelectedListener = l;
		initViews(context);
		initData(context, mJobsBean);
	}

	public void initViews(Context context) {
		View view = LayoutInflater.from(context).inflate(R.layout.pop_job_list_choose, null);
		mGridView = (GridView) view.findViewById(R.id.gridview);
		mGridView.setOnItemClickListener(this);
		view.findViewById(R.id.tv_pop_job_define).setOnClickListener(this);
		setContentView(view);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.MATCH_PARENT);
		setFocusable(true);
		// The content fills the screen, so this half-transparent black fill (alpha 0x80) acts as a
		// dimmed backdrop behind the layout.
		ColorDrawable dw = new ColorDrawable(0x80000000);
		setBackgroundDrawable(dw);
	}

	private void initData(final Context context, final ArrayList<ActorJobItemBean> lists) {
		mSelectedBean = new ArrayList<ActorJobItemBean>();
		mGridAdapter = new PopJobsGridAdapter(context);
		mGridView.setAdapter(mGridAdapter);
		mGridAdapter.setTBean(lists);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_pop_job_define:
			// mSelectedBean is rebuilt on each confirm from the current selected flags.
			mSelectedBean = new ArrayList<ActorJobItemBean>();
			for (ActorJobItemBean bean : mJobsBean) {
				if (bean.isSelected()) {
					mSelectedBean.add(bean);
				}
			}
			// Nothing flagged means the popup stays open and shows a toast asking for at least one
			// item.
			if (mSelectedBean == null || mSelectedBean.size() == 0) {
				Toast.makeText(mContext, "请选中至少一项", Toast.LENGTH_SHORT).show();
			} else {
				// With no listener, the popup stays open even when the selection is valid.
				if (mJobsSelectedListener != null) {
					mJobsSelectedListener.onSelected(mSelectedBean);
					if (isShowing()) {
						dismiss();
					}
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The adapter was given this same list, so the grid position indexes straight into
		// mJobsBean.
		if (mJobsBean != null) {
			if (mJobsBean.get(position).isSelected()) {
				mJobsBean.get(position).setSelected(false);
			} else {
				mJobsBean.get(position).setSelected(true);
			}
			mGridAdapter.notifyDataSetChanged();
		}
	}

}
