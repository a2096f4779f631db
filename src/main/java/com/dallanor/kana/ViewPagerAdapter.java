package com.dallanor.kana;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * The three learn pages, in the order of Kana's page: 0 LayoutOne (basic kana), 1 LayoutTwo
 * (dakuten/handakuten) and 2 LayoutThree (youon).
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {
	private Context _context;

	public ViewPagerAdapter(Context context, FragmentManager fm) {
		super(fm);
		_context = context;
	}

	@Override
	public Fragment getItem(int position) {
		switch (position) {
		case 1:
			return LayoutTwo.newInstance(_context);
		case 2:
			return LayoutThree.newInstance(_context);
		default:
			return LayoutOne.newInstance(_context);
		}
	}

	@Override
	public int getCount() {
		return 3;
	}
}
