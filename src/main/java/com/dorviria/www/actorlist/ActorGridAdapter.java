/*
 * Binds a list of NearActorItemBean entries into grid cells built from actor_list_item, giving
 * each photo a fixed box worked out once from the screen size. Each cell then loads the photo and
 * shows a job line and a name-plus-keys line. The list comes through the BasisAdapter field
 * mTBean, and no further pages are ever offered.
 */
package com.dorviria.www.actorlist;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dorviria.www.R;
import com.dorviria.www.basis.BasisApp;
import com.dorviria.www.basis.adapter.BasisAdapter;
import com.dorviria.www.basis.adapter.ViewHolder;
import com.dorviria.www.bean.NearActorItemBean;
import com.dorviria.www.find.near.NearListAdapter;
import com.dorviria.www.utils.ImageUrlUtil;

import java.util.ArrayList;

public class ActorGridAdapter extends BasisAdapter<ArrayList<NearActorItemBean>> {
	
	FrameLayout.LayoutParams layoutParams;
	/**
	 * Two columns with 40 pixels of total spacing, so a 1080-wide screen gives (1080-40)/2 = 520.
	 * BasisApp's static sizes are read when the adapter is built.
	 */
	int imageWidth = (BasisApp.mScreenWidth-40)/2;
	/**
	 * A third of the screen height plus 40, so a 1920-high screen gives 640+40 = 680.
	 */
	int imageHeight = BasisApp.mScreenHeight/3+40;

	public ActorGridAdapter(Context context) {
		super(context, R.layout.actor_list_item);
	}

	@Override
	public int getCount() {
		return mTBean==null ? 0 : mTBean.size();
	}

	@Override
	public NearActorItemBean getItem(int position) {
		return mTBean==null ? null : mTBean.get(position);
	}

	@Override
	public boolean hasMore() {
		return false;
	}

	@Override
	public void convertView(ViewHolder holder, int position, Object object) {
		NearActorItemBean bean = getItem(position);
		FrameLayout rl = holder.retrieveView(R.id.ll_actor_list_item);
		ImageView itemPhoto = holder.retrieveView(R.id.actor_item_photo);
		
		// Each bind sets the size again, so a recycled cell always gets the same box; the field
		// only keeps the last params made.
		layoutParams = new FrameLayout.LayoutParams(imageWidth, imageHeight);
		itemPhoto.setLayoutParams(layoutParams);
		BasisApp.loadBitmap(itemPhoto, ImageUrlUtil.getImageUrl(itemPhoto, bean.getUserImage()));
		holder.setText(R.id.actor_item_job, bean.getUserWorkName());
		// Name, one space, then the keys text that NearListAdapter derives from the display value.
		holder.setText(R.id.actor_item_keys, bean.getUserName() + " " + NearListAdapter.getKeysByWorks(bean.getDisplay()));		
	}
	
}
