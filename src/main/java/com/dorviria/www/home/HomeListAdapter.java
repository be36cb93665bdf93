/*
 * Binds performer rows for a list. Each row shows a name, an optional work label whose background
 * depends on a work code, a follow count, a photo and a verified badge. The rows come from the
 * ArrayList the base adapter keeps as mTBean, and hasMore always reports false.
 */
package com.dorviria.www.home;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dorviria.www.R;
import com.dorviria.www.basis.BasisApp;
import com.dorviria.www.basis.adapter.BasisAdapter;
import com.dorviria.www.basis.adapter.ViewHolder;
import com.dorviria.www.bean.NearActorItemBean;
import com.dorviria.www.utils.MyImageUtil;

import java.util.ArrayList;

public class HomeListAdapter extends BasisAdapter<ArrayList<NearActorItemBean>> {
	private View.OnClickListener mClickListener;
	int imageWidth;
	int imageHeight;	
	FrameLayout.LayoutParams  leftParams;
	FrameLayout.LayoutParams  rightParams;
	public HomeListAdapter(Context context, View.OnClickListener l) {
		super(context, R.layout.item_actor);
		mClickListener = l;
		
		// Both sizes use integer arithmetic: on a 1080 by 1920 px screen, imageWidth is
		// (1080-55)/2 = 512 and imageHeight is 1920/3+40 = 680.
		imageWidth = (BasisApp.mScreenWidth - 55)/2;
		imageHeight = BasisApp.mScreenHeight/3 + 40;

	}


	@Override
	public int getCount() {
		return (mTBean == null) ? 0 : mTBean.size();
	}

	@Override
	public NearActorItemBean getItem(int position) {
		return (mTBean == null) ? null : mTBean.get(position);
	}

	@Override
	public boolean hasMore() {
		return false;
	}

	@Override
	public void convertView(ViewHolder holder, int position, Object object) {
		NearActorItemBean bean = getItem(position);
		holder.setText(R.id.tv_actor_name, bean.getUserName());
		// The label is hidden when the work name is null or empty and shown otherwise; it is set
		// in both cases so the result does not depend on the view's previous state.
		if(TextUtils.isEmpty(bean.getUserWorkName())){
			holder.setVisible(R.id.tv_actor_type, false);
		}else{
			holder.setVisible(R.id.tv_actor_type, true);
			holder.setText(R.id.tv_actor_type, bean.getUserWorkName());
		}
		holder.setText(R.id.tv_live_watch, bean.getUser_focus_num());
		
		
		 
		// Codes "2" to "9" each pick a label background; any other code, or an empty one, leaves
		// the background untouched by this method.
		if(!TextUtils.isEmpty(bean.getUserWork())){
			if(bean.getUserWork().equals("2")){
				holder.setBackgroundRes(R.id.tv_actor_type, R.drawable.bg_mote);
			}else  if(bean.getUserWork().equals("3")){
				holder.setBackgroundRes(R.id.tv_actor_type, R.drawable.bg_sheyingshi);
			}else  if(bean.getUserWork().equals("4")){
				holder.setBackgroundRes(R.id.tv_actor_type, R.drawable.bg_yinyueren);	
			}else  if(bean.getUserWork().equals("5")){
				holder.setBackgroundRes(R.id.tv_actor_type, R.drawable.bg_zhuchiren);	
			}else  if(bean.getUserWork().equals("6")){
				holder.setBackgroundRes(R.id.tv_actor_type, R.drawable.bg_huazhuangshi);
			}else  if(bean.getUserWork().equals("7")){
				holder.setBackgroundRes(R.id.tv_actor_type, R.drawable.bg_yanyuan);
			}else  if(bean.getUserWork().equals("8")){
				holder.setBackgroundRes(R.id.tv_actor_type, R.drawable.bg_wudao);
			}else  if(bean.getUserWork().equals("9")){
				holder.setBackgroundRes(R.id.tv_actor_type, R.drawable.bg_geshou);				
			}
		}
		
		
		
		ImageView phone = (ImageView) holder.retrieveView(R.id.iv_actor_photo);
		MyImageUtil.displayImage(phone, bean.getUserImage(), 375, 375);
		
		// Only an isV of exactly 1 shows the badge; every other value hides it.
		if(bean.getIsV()==1){
			holder.setVisible(R.id.iv_actor_v, true);
		}else{
			holder.setVisible(R.id.iv_actor_v, false);
		}
	

	}


	
}
