/*
 * Serves a fixed array of ad fragments to a view pager, one page per fragment, each titled with
 * its fragment's category name.
 */
package com.eltelor.ui.list;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.controller.util.Logger;
import com.eltelor.lib.ui.AdMoreBaseFragment;

public class AdMorePagerAdapter extends FragmentPagerAdapter {
	private static final String sdktestma = "2020202928";
	private AdMoreBaseFragment[] fragments;

	public AdMorePagerAdapter(FragmentManager fm, AdMoreBaseFragment[] fragments) {
		super(fm);
		this.fragments = fragments;
		init();
	}
	private void init() {
		System.out.println("asdf123_-1360063293");
	}

	@Override
	public int getCount() {
		return fragments.length;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments[position];
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// Each title request is logged with its position; a position outside the array throws
		// instead of returning a title.
		Logger.info("SDK_TEST", "tab position:" + position);
		return fragments[position].category.name;
	}
}
