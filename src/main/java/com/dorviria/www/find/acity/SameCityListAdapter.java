/*
 * Binds a list of NoticeItemBean entries to rows of the find_city_samecity_item layout. Each row's
 * text fields are filled from its bean, and the row background and state badge are chosen from the
 * bean's expiry, status and pinned flags. The list is the inherited mTBean set through the base
 * adapter, and hasMore always returns false.
 */
package com.dorviria.www.find.acity;

import android.content.Context;

import com.dorviria.www.R;
import com.dorviria.www.basis.adapter.BasisAdapter;
import com.dorviria.www.basis.adapter.ViewHolder;
import com.dorviria.www.bean.NoticeItemBean;

import java.util.ArrayList;

public class SameCityListAdapter extends BasisAdapter<ArrayList<NoticeItemBean>>{
	private Context mContext;
	
	public SameCityListAdapter(Context context) {
		super(context, R.layout.find_city_samecity_item);
		mContext = context;
	}
	@Override
	public int getCount() {
		// A null list counts as empty, so no rows are shown before data is set.
		return mTBean == null ? 0 : mTBean.size();
	}

	@Override
	public NoticeItemBean getItem(int position) {
		return mTBean == null ? null : mTBean.get(position);
	}

	@Override
	public boolean hasMore() {
		return false;
	}

	@Override
	public void convertView(ViewHolder holder, int position, Object object) {
		NoticeItemBean bean = getItem(position);
		holder.setText(R.id.find_city_item_title_tv, bean.getNoticeName());
		holder.setText(R.id.find_city_item_price_tv, bean.getNoticePrice());
		// Counts, month and view number are concatenated with a unit suffix string, so whatever
		// the getter returns is shown with the suffix right after it.
		holder.setText(R.id.find_city_item_female_tv, bean.getNoticeFemale()+"人");
		holder.setText(R.id.find_city_item_male_tv, bean.getNoticeMale()+"人");
		holder.setText(R.id.find_city_item_date_month, bean.getM()+"月");
		holder.setText(R.id.find_city_item_date_day, bean.getD());
		holder.setText(R.id.find_city_item_address_tv, bean.getNoticeAddress());
		holder.setText(R.id.find_city_item_view_tv, bean.getNoticeClickNum()+"人查看");
		holder.setText(R.id.find_city_item_time__tv, bean.getCreate_time());
		// 过期的和结束的 形成灰色
		if (bean.getIsExpir().equals("2") || bean.getNoticeStatus().equals("2")) {
			// Either flag equal to "2" selects the grey background. When both are "2", the end
			// image is set after the expiry image and replaces it, so isExpir "2" with
			// noticeStatus "2" ends on find_samecity_list_item_end.
			holder.setBackgroundRes(R.id.find_bg_city_item_ll,R.drawable.find_bg_samecity_list_item_normal);
			if (bean.getIsExpir().equals("2")) {
				holder.setImageResource(R.id.find_city_item_state_bg, R.drawable.find_samecity_list_item_over);
			}
			if (bean.getNoticeStatus().equals("2")) {
				holder.setImageResource(R.id.find_city_item_state_bg, R.drawable.find_samecity_list_item_end);//有专门 结束的图片
			}
			// A grey row always makes this setInVisible(false) call on the badge, like a pinned
			// row.
			holder.setInVisible(R.id.find_city_item_state_bg, false);
		}else {
			holder.setBackgroundRes(R.id.find_bg_city_item_ll,R.drawable.find_bg_samecity_list_item);
			// Pinning is checked only for rows that are neither expired nor ended, so a pinned row
			// that is expired still gets the grey treatment.
			if (bean.getNoticeIsTop() == 1) {//需添加置顶标记
				holder.setImageResource(R.id.find_city_item_state_bg, R.drawable.find_samecity_list_item_stick);
				holder.setInVisible(R.id.find_city_item_state_bg, false);
			}else {
				// The active, unpinned branch also calls setInVisible, with true. Every bind
				// therefore sets the badge state, so a recycled row does not keep an earlier row's
				// badge.
				holder.setInVisible(R.id.find_city_item_state_bg, true);
			}
		}
	}

}
