/*
 * A two-tab screen that shows either received comments (type 1) or sent comments (type 2) in one
 * content area. is_mode_received records the active tab. onClick flips it only when the other tab
 * is tapped, then calls setView. setView restyles both tab buttons and builds a new
 * CommentListFragment for the chosen type. It then replaces the content area with that fragment,
 * so each switch loads the list from the start.
 */
package com.dorviria.www.me.myevaluate;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dorviria.www.R;
import com.dorviria.www.basis.BasisActivity;
import com.dorviria.www.basis.BasisFragment;

public class MyEvaluateActivity extends BasisActivity implements View.OnClickListener {

	BasisFragment currentFragment;
	
	/**
	 * Each field holds the most recent instance built for its tab; setView overwrites it on every
	 * switch instead of reusing it.
	 */
	CommentListFragment fragmentReceived;
	CommentListFragment fragmentSend;

	private View mReceivedevaluate;
	private View mSendevaluate;
	private TextView mReceivedevaluate_text;
	private TextView mSendevaluate_text;
	/**
	 * Starts true, so the first screen shown is the received tab.
	 */
	boolean is_mode_received = true;

	@Override
	public void initViews() {
		setContentView(R.layout.me_myevaluate_activity);
		setTitle(R.string.me_evaluate);
		setTitleLeftButton(null);
		
		mReceivedevaluate = findViewById(R.id.me_myevaluate_receivedevaluate);
		mReceivedevaluate.setOnClickListener(this);
		mReceivedevaluate_text = (TextView) findViewById(R.id.me_myevaluate_receivedevaluate_tv);
		mSendevaluate = findViewById(R.id.me_myevaluate_sendevaluate);
		mSendevaluate.setOnClickListener(this);
		mSendevaluate_text = (TextView) findViewById(R.id.me_myevaluate_sendevaluate_tv);
		
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		super.initData(savedInstanceState);
		setView();
	}

	void setView(){
		// Both tabs are deselected first, so exactly one is selected after the branch below.
		findViewById(R.id.me_myevaluate_receivedevaluate).setSelected(false);
		findViewById(R.id.me_myevaluate_sendevaluate).setSelected(false);
		if (is_mode_received) {
			findViewById(R.id.me_myevaluate_receivedevaluate).setSelected(true);
			
			// A new fragment is built on every call, so its list starts empty and loads again.
			fragmentReceived = CommentListFragment.newInstance(mContext, 1);
			currentFragment = fragmentReceived;
			
			mReceivedevaluate_text.setTextColor(getResources().getColor(R.color.base_bg_yellow));
			mSendevaluate_text.setTextColor(getResources().getColor(R.color.base_text_black_light));
			mReceivedevaluate.setBackgroundResource(R.drawable.left_radius_black_shape);
			mSendevaluate.setBackgroundResource(R.drawable.right_radius_while_shape);
		} else {
			findViewById(R.id.me_myevaluate_sendevaluate).setSelected(true);
			
			fragmentSend = CommentListFragment.newInstance(mContext, 2);
			currentFragment = fragmentSend;
			
			mReceivedevaluate_text.setTextColor(getResources().getColor(R.color.base_text_black_light));
			mSendevaluate_text.setTextColor(getResources().getColor(R.color.base_bg_yellow));
			mReceivedevaluate.setBackgroundResource(R.drawable.left_radius_while_shape);
			mSendevaluate.setBackgroundResource(R.drawable.right_radius_black_shape);
		}
		replaceFragment(R.id.me_myevaluate_content_zone, currentFragment);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.me_myevaluate_receivedevaluate:
			// Tapping the tab that is already active does nothing, which avoids rebuilding and
			// reloading the same list.
			if (!is_mode_received) {
				is_mode_received = true;
				setView();
			}
			break;
		case R.id.me_myevaluate_sendevaluate:
			if (is_mode_received) {
				is_mode_received = false;
				setView();
			}
			break;
		default:
			break;
		}
	}


}
