/*
 * Shows the logged-in user's avatar and a level card driven by getVideo_money. Four ranges, split
 * at 500, 5000 and 20000, pick the badge background, the current and next level labels, and the
 * progress bar's maximum.
 */
package com.dorviria.www.me.live;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorviria.www.R;
import com.dorviria.www.basis.BasisActivity;
import com.dorviria.www.bean.LoginBean;
import com.dorviria.www.utils.MyImageUtil;
import com.dorviria.www.view.CircleImageView;
import com.umeng.socialize.utils.Log;

/**
 * 我的特权
 * @ClassName: MeMyLivePrivilege 
 *
 */
public class MeMyLivePrivilege extends BasisActivity{
	/**
	 * Views filled once in initViews from the cached login data; nothing refreshes them afterward.
	 */
	private ProgressBar probar_live_e;
	private TextView   tv_live_upgrade,tv_live_now_experience,tv_live_stay_upexperience,tv_now_rank;
private LinearLayout ll_vip_rank;
private ImageView iv_xx;
private LoginBean mLoginBean ;
@Override
public void initViews() {
	setContentView(R.layout.me_my_live_privilege);
	setTitle("我的特权");
	setTitleLeftButton(null);
	ll_vip_rank=(LinearLayout) findViewById(R.id.me_vip_rank);
	iv_xx=(ImageView) findViewById(R.id.me_now_rank_xx);
	tv_now_rank=(TextView) findViewById(R.id.me_now_rank);
	probar_live_e=(ProgressBar) findViewById(R.id.me_my_live_progressBar);
	tv_live_upgrade=(TextView) findViewById(R.id.me_my_live_upgrade);
	tv_live_now_experience=(TextView) findViewById(R.id.me_my_live_now_experience);
	tv_live_stay_upexperience=(TextView) findViewById(R.id.me_my_live_stay_upexperience);
	mLoginBean = LoginBean.getInstance();
	MyImageUtil.displayImage((CircleImageView) findViewById(R.id.me_head_portrait), mLoginBean.getUser_image(), getResources().getDimensionPixelSize(R.dimen.user_photo_height),
            getResources().getDimensionPixelSize(R.dimen.user_photo_height));
	// Below 500 no level name is shown, only the star icon, and progress runs toward 500 with
	// "VIP" as the next level.
	if(mLoginBean.getVideo_money() < 500)
	{
		tv_now_rank.setVisibility(View.GONE);
		iv_xx.setVisibility(View.VISIBLE);
		ll_vip_rank.setBackgroundResource(R.drawable.me_ptyh);
		tv_live_upgrade.setText("VIP");
		probar_live_e.setMax(500);
		probar_live_e.setProgress(mLoginBean.getVideo_money());
	    tv_live_now_experience.setText(String.valueOf(mLoginBean.getVideo_money()));
	    tv_live_stay_upexperience.setText("/500");
	}else if(mLoginBean.getVideo_money() >= 500 && mLoginBean.getVideo_money() < 5000)
	{
		iv_xx.setVisibility(View.GONE);
		tv_now_rank.setText("SVP");
		ll_vip_rank.setBackgroundResource(R.drawable.me_vip_primary);
		tv_live_upgrade.setText("MVP");
		probar_live_e.setMax(5000);
		probar_live_e.setProgress(mLoginBean.getVideo_money());
	    tv_live_now_experience.setText(String.valueOf(mLoginBean.getVideo_money()));
	    tv_live_stay_upexperience.setText("/5000");
	}else if(mLoginBean.getVideo_money() >= 5000 && mLoginBean.getVideo_money() < 20000)
	{
		iv_xx.setVisibility(View.GONE);
		tv_now_rank.setText("MVP");
		ll_vip_rank.setBackgroundResource(R.drawable.me_vip_intermediate);
		tv_live_upgrade.setText("MAX");
		probar_live_e.setMax(20000);
		probar_live_e.setProgress(mLoginBean.getVideo_money());
	    tv_live_now_experience.setText(String.valueOf(mLoginBean.getVideo_money()));
	    tv_live_stay_upexperience.setText("/20000");
	}else if(mLoginBean.getVideo_money() >= 20000)
	{
		iv_xx.setVisibility(View.GONE);
		tv_now_rank.setText("MVP");
		ll_vip_rank.setBackgroundResource(R.drawable.me_vip_advanced);
		tv_live_upgrade.setText("MAX");
		probar_live_e.setMax(20000);
		probar_live_e.setProgress(mLoginBean.getVideo_money());
	    tv_live_now_experience.setText(String.valueOf(mLoginBean.getVideo_money()));
	    tv_live_stay_upexperience.setText("/20000");
	}
	// Logs the raw value through the Umeng log utility under the "经验值：" tag.
	Log.e("经验值：", String.valueOf(mLoginBean.getVideo_money()));
	
}

}
