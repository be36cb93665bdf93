/*
 * Binds collected notices from the inherited mTBean list to plain rows, using the same display
 * rules as the swipe adapter but without a delete action. A notice with an empty name shows a
 * deleted title with no time, and the badge shows only a nonzero count.
 */
package com.dorviria.www.me.collection;

import android.content.Context;
import android.text.TextUtils;

import com.dorviria.www.R;
import com.dorviria.www.basis.adapter.BasisAdapter;
import com.dorviria.www.basis.adapter.ViewHolder;
import com.dorviria.www.bean.NoticeItemBean;

import java.util.ArrayList;

/**=========================================================
 * Description: 收藏通告列表适配器
 * ==========================================================
 */
public class NoticeCollectionListAdapter extends BasisAdapter<ArrayList<NoticeItemBean>> {
	
	private Context mContext;

	public NoticeCollectionListAdapter(Context context) {
		super(context, R.layout.item_notice_collection_list);
		mContext = context;
	}

	@Override
	public int getCount() {
		// Reads mTBean, held by BasisAdapter; a null list gives 0 rows and null items.
		return mTBean == null ? 0 : mTBean.size();
	}

	@Override
	public NoticeItemBean getItem(int position) {
		return mTBean == null ? null : mTBean.get(position);
	}

	@Override
	public boolean hasMore() {
		// Always reports no further pages.
		return false;
	}

	@Override
	public void convertView(ViewHolder holder, int position, Object object) {
		NoticeItemBean bean = getItem(position);
		
		if (!TextUtils.isEmpty(bean.getNoticeName())) {
			holder.setText(R.id.tv_notice_coll_title, bean.getNoticeName());
			holder.setText(R.id.tv_notice_coll_time, bean.getTime());
		}else {
			holder.setText(R.id.tv_notice_coll_title, "通告已被删除");
			holder.setText(R.id.tv_notice_coll_time, "");
		}
		
		// The badge's invisible flag is false for a nonzero count, which is then written as text,
		// and true for zero.
		if (bean.getNoticeNum()!=0) {
			holder.setInVisible(R.id.tv_notice_coll_badge,false);
			holder.setText(R.id.tv_notice_coll_badge, bean.getNoticeNum()+"");
		}else {
			holder.setInVisible(R.id.tv_notice_coll_badge,true);
		}
		
	}
}
