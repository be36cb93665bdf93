/*
 * Binds cells of live users, each showing a name, sign text and a square photo, plus a live marker
 * and a watch-count caption chosen by is_video.
 */
package com.dorviria.www.live;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dorviria.www.R;
import com.dorviria.www.basis.BasisApp;
import com.dorviria.www.basis.adapter.BasisAdapter;
import com.dorviria.www.basis.adapter.ViewHolder;
import com.dorviria.www.bean.NearActorItemBean;
import com.dorviria.www.utils.ImageUrlUtil;

import java.util.ArrayList;

public class NewsLiveAdapter extends BasisAdapter<ArrayList<NearActorItemBean>> {

	RelativeLayout.LayoutParams layoutParams;
	/**
	 * Half of the screen width less 30, fixed when the adapter is created: a width of 720 gives
	 * (720 - 30) / 2 = 345.
	 */
	int repWidth = (BasisApp.mScreenWidth - 30) / 2;

	public NewsLiveAdapter(Context context) {
		super(context, R.layout.item_news_live);
	}

	@Override
	public int getCount() {
		return mTBean == null ? 0 : mTBean.size();
	}

	@Override
	public NearActorItemBean getItem(int position) {
		return mTBean == null ? null : mTBean.get(position);
	}

	@Override
	public boolean hasMore() {
		return false;
	}

	@Override
	public void convertView(ViewHolder vH, int i, Object convertObject) {
		NearActorItemBean bean = getItem(i);
		vH.setText(R.id.home_news_live_nickname, bean.getUserName());
		vH.setText(R.id.home_news_live_a_sign, bean.getName());
		
		ImageView iv = vH.retrieveView(R.id.home_news_live_iv);
		// A new square LayoutParams on each bind sizes the photo to repWidth on both sides before
		// the image address is built from the view.
		layoutParams = new RelativeLayout.LayoutParams(repWidth, repWidth);
		iv.setLayoutParams(layoutParams);
		BasisApp.loadBitmap(iv, ImageUrlUtil.getImageUrl(iv, bean.getUserImage()));
		

		/*直播状态   0常规主播   1为正在进行直播中*/
		if(bean.getIs_video()==0){
			vH.setVisible(R.id.home_news_live_start,false);
			vH.setText(R.id.home_news_live_count_look, bean.getVideo_num());
			vH.setText(R.id.home_news_live_count_desc, "人看过");
		}else if(bean.getIs_video()==1){
			vH.setVisible(R.id.home_news_live_start,true);
			vH.setText(R.id.home_news_live_count_look, bean.getVideo_num());
			vH.setText(R.id.home_news_live_count_desc, "人正在观看");
		}
	}
}
