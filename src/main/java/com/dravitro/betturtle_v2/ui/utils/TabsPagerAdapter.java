/*
 * Gives a view pager one page per race of a course. It picks RaceResultFragment for races judged
 * finished and RaceDetailFragment for the others. Both kinds get the same "time_no" index and
 * "race_name" course name arguments, so they can look the race up themselves.
 */
package com.dravitro.betturtle_v2.ui.utils;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dravitro.betturtle_v2.model.Race;
import com.dravitro.betturtle_v2.ui.RaceDetailFragment;
import com.dravitro.betturtle_v2.ui.RaceResultFragment;

import java.util.List;

public class TabsPagerAdapter extends FragmentPagerAdapter {
	
	List<Race> mListData;
	String mCourseName;

	public TabsPagerAdapter(FragmentManager fm, List<Race> listData, String courseName) {
		super(fm);
		mListData = listData;
		mCourseName = courseName;
	}

	@Override
	public Fragment getItem(int index) {
		
		Race race = mListData.get(index);
        // A race counts as finished once weighed in or when a winner is known
        boolean is_finished = false;
        // A race is finished if its status is exactly "Weighed in" or if any horse has position
        // "1". This is the same test the race time grid uses for its mask.
        if(race.status.equals("Weighed in")){
        	is_finished = true;
        }else{
            for(int j=0; j<race.listHorse.size(); j++){
                if(race.listHorse.get(j).position.equals("1")){
                    is_finished = true;
                    break;
                }
            }
        }

		Fragment frag;
		// FragmentPagerAdapter keeps fragments it has created, so this choice is made once per
		// index. A race that finishes later keeps its detail page until that fragment is
		// recreated.
		if(!is_finished){
			frag = new RaceDetailFragment();
        	Bundle bundle = new Bundle();
		    bundle.putInt("time_no", index);
		    bundle.putString("race_name", mCourseName);
		    frag.setArguments(bundle);
        }else{
        	frag = new RaceResultFragment();
        	Bundle bundle = new Bundle();
		    bundle.putInt("time_no", index);
		    bundle.putString("race_name", mCourseName);
		    frag.setArguments(bundle);
        }
        return frag;
	}

	@Override
	public int getCount() {
		return mListData.size();
	}

}
