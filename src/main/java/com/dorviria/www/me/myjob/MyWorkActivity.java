/*
 * Keeps MyJobActivity's screen and, once its views are built, adds a right title action that opens
 * NoticeCollectionActivity.
 */
package com.dorviria.www.me.myjob;

import android.content.Intent;
import android.view.View;

import com.dorviria.www.me.collection.NoticeCollectionActivity;

/**
 * 我的工作 > 工作：报名、被雇佣、预约三个页签，即MyJobActivity；标题栏右侧进入收藏的通告
 */
public class MyWorkActivity extends MyJobActivity {

	@Override
	public void initViews() {
		super.initViews();
		setTitleRightText("收藏", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MyWorkActivity.this, NoticeCollectionActivity.class));
			}
		});
	}
}
