/*
 * Shows one race's runners ordered by finishing position. The page is found the same way as the
 * info page: the "time_no" and "race_name" arguments pick a course from GlobalConst.mListCourses
 * by name and a race by index. The course name and race time go to header text views, and
 * setListView fills the list through RaceResultListAdapter.
 */
package com.dravitro.betturtle_v2.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dravitro.betturtle_v2.R;
import com.dravitro.betturtle_v2.common.GlobalConst;
import com.dravitro.betturtle_v2.model.Course;
import com.dravitro.betturtle_v2.model.Horse;
import com.dravitro.betturtle_v2.model.Race;
import com.dravitro.betturtle_v2.ui.utils.RaceResultListAdapter;

import java.util.ArrayList;
import java.util.List;

public class RaceResultFragment extends Fragment {
	
	ListView mListView;
	boolean mIsFinish = false;
	RaceResultListAdapter mAdapter;
	List<Horse> mListData = new ArrayList<Horse>();
	
	Race mRaceData;
	Course mCourseData = null;
	int mSelNo = -1;
	
	
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
    	
        View rootView = inflater.inflate(R.layout.fragment_race_result, container, false);
        mListView = (ListView) rootView.findViewById(R.id.list_view);
        mIsFinish = false;        
        
        mSelNo = getArguments().getInt("time_no");
        String courseName = getArguments().getString("race_name");
        
        for(int i =0 ; i < GlobalConst.mListCourses.size(); i++) {
        	Course item = GlobalConst.mListCourses.get(i);
        	if(courseName.equals(item.courseName)) {
        		mCourseData = item;
        		break;
        	}
        }     
        
        mRaceData = mCourseData.listRaces.get(mSelNo);
        ((TextView) rootView.findViewById(R.id.txt_course_name)).setText(mCourseData.courseName);
        ((TextView) rootView.findViewById(R.id.txt_race_time)).setText(mCourseData.listRaces.get(mSelNo).raceTime);   
        setListView();
        
        return rootView;
    }
    
    @Override
    public void onDestroy() {
    	super.onDestroy();
    	mIsFinish = true;
    }
    
    private void setListView() {
    	// Cleared because this field survives a rebuilt view, and would otherwise gain every horse
    	// again.
    	mListData.clear();
    	
    	for(int i  = 0 ; i < mRaceData.listHorse.size(); i++) {
    		Horse data = mRaceData.listHorse.get(i);
    		
    		boolean isAdded = false;
	    	// Insertion by finishing position: a horse goes before the first listed horse with a
	    	// larger rank, so ties keep source order. Unlike the info page, every horse is kept.
	    	// For example, positions "2", "F", "1" give the order 1, 2, F.
	    	for(int j = 0 ; j < mListData.size(); j++) {
	    		Horse prevData = mListData.get(j);
	    		// 100 stays when parsing throws (non-numeric or null text), so unplaced runners
	    		// sort after any real place below 100. Both ranks are parsed again on every
	    		// comparison.
	    		int curRank = 100;
	    		int prevRank = 100;
	    		try {
	    			curRank = Integer.parseInt(data.position);
	    		} catch(Exception e) {
	    			
	    		}
	    		try {
	    			prevRank = Integer.parseInt(prevData.position);
	    		} catch(Exception e) {
	    			
	    		}	    		
	    		if(curRank < prevRank) {
	    			mListData.add(j, data);
	    			isAdded = true;
	    			break;
	    		}
	    	}
	    	if(!isAdded)
	    		mListData.add(data);
    	}
    		
        mAdapter = new RaceResultListAdapter(getActivity(), mListData);
        mListView.setAdapter(mAdapter);
    }
}
