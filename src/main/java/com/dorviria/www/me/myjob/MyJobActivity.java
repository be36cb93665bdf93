package com.dorviria.www.me.myjob;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.dorviria.www.R;
import com.dorviria.www.basis.BasisActivity;
import com.dorviria.www.basis.BasisFragment;

public class MyJobActivity extends BasisActivity implements OnClickListener{
	int currentType = -1;
	
	BasisFragment currentFragment,fragmentSinged;
	MyJobHiredListFragment fragmentEmplay;
	MyJobOrderListFragment fragmentOrder;
	@Override
	public void initViews() {
		setContentView(R.layout.me_job_activity);
		setTitle(R.string.me_job);
		setTitleLeftButton(null);
		findViewById(R.id.me_job_signed).setOnClickListener(this);
		findViewById(R.id.me_job_order).setOnClickListener(this);
		findViewById(R.id.me_job_emplay).setOnClickListener(this);
	}
	@Override
	public void initData(Bundle savedInstanceState) {
		super.initData(savedInstanceState);
		// Clicking the signed tab goes through onClick, so the first tab is selected and its
		// fragment shown exactly as a user tap would do it.
		findViewById(R.id.me_job_signed).performClick();
	}
	void setView(int type){
		// Repeat taps on the tab already shown do nothing; currentType starts at -1 so the first
		// call always switches.
		if(currentType!=type){
			findViewById(R.id.me_job_signed).setSelected(false);
			findViewById(R.id.me_job_order).setSelected(false);
			findViewById(R.id.me_job_emplay).setSelected(false);
			currentType = type;
			switch (type) {
			case 0:
				findViewById(R.id.me_job_signed).setSelected(true);
				if(fragmentSinged==null)fragmentSinged = MyJobSignedListFragment.newInstance();
				currentFragment = fragmentSinged;
				break;
			case 1:
				findViewById(R.id.me_job_emplay).setSelected(true);
				// Each tab fragment is created once and reused, so switching back keeps its loaded
				// list.
				if(fragmentEmplay==null)fragmentEmplay = MyJobHiredListFragment.newInstance(1);
				currentFragment = fragmentEmplay;
				break;
			case 2:
				findViewById(R.id.me_job_order).setSelected(true);
				if(fragmentOrder==null)fragmentOrder = MyJobOrderListFragment.newInstance(2);
				currentFragment = fragmentOrder;
				break;
			default:
				break;
			}
			// The tab index is the fragment tag, for example "0" for the signed tab.
			changeFragment(R.id.me_job_content_zone, currentFragment, currentType+"");
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.me_job_signed:
			setView(0);
			break;
		case R.id.me_job_emplay:
			setView(1);
			break;
		case R.id.me_job_order:
			setView(2);
			break;

		default:
			break;
		}
		
	}

}
