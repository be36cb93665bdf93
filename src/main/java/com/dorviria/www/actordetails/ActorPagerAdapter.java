/*
 * Feeds a ViewPager one page per fragment, in the order of the list passed to the constructor,
 * which the adapter keeps as given.
 */
package com.dorviria.www.actordetails;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dorviria.www.basis.BasisFragment;

import java.util.List;

/**
 * 艺人详情页的ViewPager适配器：页面顺序即传入的Fragment顺序（相簿、个人资料、作品、动态）
 */
public class ActorPagerAdapter extends FragmentPagerAdapter {

	private List<BasisFragment> mFragments;

	public ActorPagerAdapter(FragmentManager fm, List<BasisFragment> fragments) {
		super(fm);
		this.mFragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return mFragments.get(position);
	}

	@Override
	public int getCount() {
		// A null list gives zero pages, so getItem is asked for no position.
		return mFragments == null ? 0 : mFragments.size();
	}
}
