/*
 * A menu screen of six tappable rows. initViews inflates the layout, sets the title bar and
 * registers the activity as the click listener for every row. onClick then switches on the clicked
 * view's id: five rows each start another activity, and the collect row only shows a toast.
 */
package com.dorviria.www.me.my.work;

import android.content.Intent;
import android.view.View;

import com.dorviria.www.R;
import com.dorviria.www.basis.BasisActivity;
import com.dorviria.www.me.myevaluate.MyEvaluateActivity;
import com.dorviria.www.me.myjob.MyWorkActivity;
import com.dorviria.www.me.mywallet.MyWalletActivity;
import com.dorviria.www.me.order.MyOrderActivity;
import com.dorviria.www.me.reward.RewardBaseActivity;

public class MeMyWorkActivity extends BasisActivity
		implements View.OnClickListener {

	@Override
	public void initViews() {
		setContentView(R.layout.me_my_work);
		
		setTitle("我的工作");
		setTitleLeftButton(null);
		setTitleBg(R.color.black);
		
		// Only the ids registered here ever reach onClick, so a row added to the layout also needs
		// a line here and a matching case below.
		findViewById(R.id.me_my_work_work).setOnClickListener(this);
		findViewById(R.id.me_my_work_order).setOnClickListener(this);
		findViewById(R.id.me_my_work_collect).setOnClickListener(this);
		findViewById(R.id.me_my_work_sx).setOnClickListener(this);
		findViewById(R.id.me_my_work_wallect).setOnClickListener(this);
		findViewById(R.id.me_my_work_evaluate).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.me_my_work_work:
			intent = new Intent(mContext, MyWorkActivity.class);
			startActivity(intent);
			break;
		case R.id.me_my_work_order:
			intent = new Intent(mContext, MyOrderActivity.class);
			startActivity(intent);
			break;
		// This row opens no screen; it only shows a short toast message.
		case R.id.me_my_work_collect:
			showToast("待出现");
			break;
		case R.id.me_my_work_sx:
			intent = new Intent(mContext, RewardBaseActivity.class);
			startActivity(intent);
			break;
		case R.id.me_my_work_wallect:
			intent = new Intent(mContext, MyWalletActivity.class);
			startActivity(intent);
			break;
		case R.id.me_my_work_evaluate:
			intent = new Intent(mContext, MyEvaluateActivity.class);
			startActivity(intent);
			break;
		// Any other id, including views not registered above, is ignored.
		default:
			break;
		}
	}

}
