/*
 * Fills the rows of a live-streaming user list from a list of NearActorItemBean held by the base
 * adapter. Each row shows the user's name and sign text and a photo requested at 375 by 375. A
 * verified mark appears when isV is 1. A work-type label takes a background picked by work code.
 * The watch count's caption depends on whether the user is streaming now.
 */
package com.dorviria.www.live;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dorviria.www.R;
import com.dorviria.www.basis.adapter.BasisAdapter;
import com.dorviria.www.basis.adapter.ViewHolder;
import com.dorviria.www.bean.NearActorItemBean;
import com.dorviria.www.utils.MyImageUtil;

import java.util.ArrayList;

public class LiveListAdapter extends BasisAdapter<ArrayList<NearActorItemBean>> {

	FrameLayout.LayoutParams layoutParams;
	private final long FETCH_ONLINE_PEOPLE_COUNTS_DELTA = 10000l;
	
	public LiveListAdapter(Context context) {
		super(context, R.layout.item_live);
	}

	@Override
	public int getCount() {
		// mTBean comes from the base adapter; while it is null the list has no rows.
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
		
		vH.setText(R.id.tv_live_name, bean.getUserName());
		vH.setText(R.id.tv_live_sign, bean.getName());
		
		// An empty work name hides the label; otherwise the label is shown and filled.
		if(TextUtils.isEmpty(bean.getUserWorkName())){
			vH.setVisible(R.id.tv_live_type, false);
		}else{
			vH.setVisible(R.id.tv_live_type, true);
			vH.setText(R.id.tv_live_type, bean.getUserWorkName());
		}
		
		// Each code from "2" to "9" selects its own label background; any other code, or an empty
		// one, leaves the background as it was.
		if(!TextUtils.isEmpty(bean.getUserWork())){
			if(bean.getUserWork().equals("2")){
				vH.setBackgroundRes(R.id.tv_live_type, R.drawable.bg_mote);
			} else if(bean.getUserWork().equals("3")){
				vH.setBackgroundRes(R.id.tv_live_type, R.drawable.bg_sheyingshi);
			} else if(bean.getUserWork().equals("4")){
				vH.setBackgroundRes(R.id.tv_live_type, R.drawable.bg_yinyueren);
			} else if(bean.getUserWork().equals("5")){
				vH.setBackgroundRes(R.id.tv_live_type, R.drawable.bg_zhuchiren);
			} else if(bean.getUserWork().equals("6")){
				vH.setBackgroundRes(R.id.tv_live_type, R.drawable.bg_huazhuangshi);
			} else if(bean.getUserWork().equals("7")){
				vH.setBackgroundRes(R.id.tv_live_type, R.drawable.bg_yanyuan);
			} else if(bean.getUserWork().equals("8")){
				vH.setBackgroundRes(R.id.tv_live_type, R.drawable.bg_wudao);
			} else if(bean.getUserWork().equals("9")){
				vH.setBackgroundRes(R.id.tv_live_type, R.drawable.bg_geshou);
			}
		}
		
		ImageView phone = vH.retrieveView(R.id.iv_live_photo);
		MyImageUtil.displayImage(phone, bean.getUserImage(), 375, 375);
		
		// An isV of 1 shows the verified mark; any other value hides it.
		if(bean.getIsV()==1){
			vH.setVisible(R.id.iv_live_v,true);
		}else{
			vH.setVisible(R.id.iv_live_v,false);
		}
		
		/*直播状态   0常规主播   1为正在进行直播中*/
		if(bean.getIs_video()==0){
			Log.e("1状态",bean.getIs_video()+"");
			vH.setVisible(R.id.home_live_start,false);
			vH.setText(R.id.tv_live_watch, bean.getVideo_num());
			vH.setText(R.id.tv_live_state, "人看过");
		}else if(bean.getIs_video()==1){
			Log.e("2状态",bean.getIs_video()+"");
			vH.setVisible(R.id.home_live_start,true);
			vH.setText(R.id.tv_live_watch, bean.getVideo_num());
			vH.setText(R.id.tv_live_state, "人正在观看");
		}
		

	}
}
