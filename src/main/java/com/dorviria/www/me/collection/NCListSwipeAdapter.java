/*
 * Binds collected notices to swipeable rows whose revealed menu deletes an entry. The owning
 * screen passes a delete callback to the constructor and the row data through setTBean; fillValues
 * fills each row and wires the menu click to close the swipe and report the row's position to that
 * callback. A notice with an empty name is drawn as a deleted placeholder, and the badge shows
 * only a nonzero count.
 */
package com.dorviria.www.me.collection;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorviria.www.R;
import com.dorviria.www.bean.NoticeItemBean;

import java.util.ArrayList;

import sw.daimajia.swipe.SwipeLayout;
import sw.daimajia.swipe.adapters.BaseSwipeAdapter;

/**=========================================================
 * Description: 收藏通告列表适配器【滑动删除】
 * ==========================================================
 */
public class NCListSwipeAdapter extends BaseSwipeAdapter{
	
	private Context mContext;
	
	private ArrayList<NoticeItemBean> mList;
	
	/**
	 * May be null, in which case a menu tap only closes the swipe.
	 */
	private OnCollDeleteListener mDleCollDeleteListener;
	
	public interface OnCollDeleteListener {
		
		/**
		 * Receives the index of the row whose delete menu was tapped, as bound in fillValues.
		 */
		public void onDelete(int pos);
		
	}
	
	
	public NCListSwipeAdapter(Context context,OnCollDeleteListener collDeleteListener) {
		mContext = context;
		mDleCollDeleteListener = collDeleteListener;
	}
	
	public void setTBean(ArrayList<NoticeItemBean> list) {
		// The list is kept by reference, so later edits by the caller appear after
		// notifyDataSetChanged.
		mList = list;
		notifyDataSetChanged();
	}
	
	@Override
	public int getSwipeLayoutResourceId(int position) {
		// Every row uses the same id; fillValues also uses it to find the row's SwipeLayout.
		return R.id.swipe_notice_coll;
	}
	
	@Override
	public View generateView(int position, ViewGroup parent) {
		View v = LayoutInflater.from(mContext).inflate(R.layout.item_notice_collection_swipe_list, parent, false);
		return v;
	}
	
	@Override
	public void fillValues(final int position, View convertView) {
		NoticeItemBean bean = getItem(position);
		TextView name = (TextView) convertView.findViewById(R.id.tv_notice_coll_title);
		TextView time = (TextView) convertView.findViewById(R.id.tv_notice_coll_time);
		TextView count = (TextView) convertView.findViewById(R.id.tv_notice_coll_badge);
		final SwipeLayout swipeLayout=(SwipeLayout)convertView.findViewById(getSwipeLayoutResourceId(position));
		LinearLayout llSwipeMenu = (LinearLayout) convertView.findViewById(R.id.ll_swipe_menu);
		
		llSwipeMenu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The swipe is closed before the callback so the row is not left open behind the
				// confirmation; the position reported is the one captured when the row was bound.
				swipeLayout.close();
				if (mDleCollDeleteListener != null) {
					System.out.println("position---->"+position);
					mDleCollDeleteListener.onDelete(position);
				}
			}
		});
		
		// An empty name marks a deleted notice: the placeholder title is shown and the time
		// cleared.
		if (!TextUtils.isEmpty(bean.getNoticeName())) {
			name.setText(bean.getNoticeName());
			time.setText(bean.getTime());
		}else {
			name.setText("该通告已被删除");
			time.setText("");
		}
		
		// The badge is hidden for a zero count and shows the number otherwise.
		if (bean.getNoticeNum() != 0) {
			count.setVisibility(View.VISIBLE);
			count.setText(bean.getNoticeNum()+"");
		}else {
			count.setVisibility(View.GONE);
		}
		
	}
	
	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public NoticeItemBean getItem(int position) {
		return mList == null ? null : mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

}
