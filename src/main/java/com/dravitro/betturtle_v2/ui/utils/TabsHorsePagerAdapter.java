/*
 * Supplies one HorseDetailFragment per horse to a view pager, passing the Horse as a serializable
 * "horse" argument. The page count follows the size of the list held by reference.
 */
package com.dravitro.betturtle_v2.ui.utils;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dravitro.betturtle_v2.model.Horse;
import com.dravitro.betturtle_v2.ui.HorseDetailFragment;

import java.util.List;

public class TabsHorsePagerAdapter extends FragmentPagerAdapter {
	
	List<Horse> mListData;

	public TabsHorsePagerAdapter(FragmentManager fm, List<Horse> listData) {
		super(fm);
		mListData = listData;
	}

	@Override
	public Fragment getItem(int index) {

		// FragmentPagerAdapter calls this only when no fragment exists yet for the index. The
		// horse is therefore captured when the page is first created.
		HorseDetailFragment frag = new HorseDetailFragment();
    	Bundle bundle = new Bundle();
	    bundle.putSerializable("horse", mListData.get(index));
	    frag.setArguments(bundle);
	    return frag;
	}

	@Override
	public int getCount() {
		return mListData.size();
	}

}
