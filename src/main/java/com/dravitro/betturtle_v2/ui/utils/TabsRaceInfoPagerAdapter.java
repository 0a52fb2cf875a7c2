/*
 * Gives a view pager one RaceInfoFragment per race. Each fragment gets the race index as "time_no"
 * and the course name as "race_name" instead of the Race object.
 */
package com.dravitro.betturtle_v2.ui.utils;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dravitro.betturtle_v2.model.Race;
import com.dravitro.betturtle_v2.ui.RaceInfoFragment;

import java.util.List;

public class TabsRaceInfoPagerAdapter extends FragmentPagerAdapter {
	
	List<Race> mListData;
	String mCourseName;

	public TabsRaceInfoPagerAdapter(FragmentManager fm, List<Race> listData, String courseName) {
		super(fm);
		mListData = listData;
		mCourseName = courseName;
	}

	@Override
	public Fragment getItem(int index) {

		// A new fragment is built only when FragmentPagerAdapter has none for this index. The Race
		// itself is not passed, only its position in the list.
		RaceInfoFragment frag = new RaceInfoFragment();
    	Bundle bundle = new Bundle();
	    bundle.putInt("time_no", index);
	    bundle.putString("race_name", mCourseName);
	    frag.setArguments(bundle);
	    return frag;
	}

	@Override
	public int getCount() {
		return mListData.size();
	}

}
