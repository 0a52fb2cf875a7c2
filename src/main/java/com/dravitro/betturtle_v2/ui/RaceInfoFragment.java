/*
 * Fills one pager page with a race's details and a list of its picked runners. It reads "time_no"
 * and "race_name" from its arguments, finds the course by name in GlobalConst.mListCourses and
 * takes the race at that index. It then writes the race fields into text views and loads the
 * weather image from the race's weather string through Universal Image Loader. Last, setListView
 * builds the runner list.
 */
package com.dravitro.betturtle_v2.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dravitro.betturtle_v2.R;
import com.dravitro.betturtle_v2.common.GlobalConst;
import com.dravitro.betturtle_v2.model.Course;
import com.dravitro.betturtle_v2.model.Horse;
import com.dravitro.betturtle_v2.model.Race;
import com.dravitro.betturtle_v2.ui.utils.RaceInfoListAdapter;

import java.util.ArrayList;
import java.util.List;

public class RaceInfoFragment extends Fragment {
	
	ListView mListView;
	RaceInfoListAdapter mAdapter;
	
	List<Horse> mListData = new ArrayList<Horse>();	
	Race mRaceData;
	Course mCourseData = null;
	int mSelNo = -1;
	
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
    	
        View rootView = inflater.inflate(R.layout.fragment_race_info, container, false);
        
        // Bundle.getInt yields 0 when the key is absent, so a missing index opens the first race
        // rather than -1.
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
        
        mListView = (ListView) rootView.findViewById(R.id.list_view);
        
        ((TextView) rootView.findViewById(R.id.txt_name)).setText(courseName);
        ((TextView) rootView.findViewById(R.id.txt_time)).setText(mRaceData.raceTime);
        ((TextView) rootView.findViewById(R.id.txt_state)).setText(mRaceData.status);
        
        // A leading "?" is dropped from the prize, so "?5000" shows as "5000"; any other text
        // shows unchanged.
        if(mRaceData.prize.startsWith("?"))
        	((TextView) rootView.findViewById(R.id.txt_prize)).setText(mRaceData.prize.substring(1));
        else
        	((TextView) rootView.findViewById(R.id.txt_prize)).setText(mRaceData.prize);
        
        ((TextView) rootView.findViewById(R.id.txt_distance)).setText(mRaceData.distance);
        ((TextView) rootView.findViewById(R.id.txt_going)).setText(mRaceData.going);
        ((TextView) rootView.findViewById(R.id.txt_runners)).setText(String.valueOf(mRaceData.runners));
        ((TextView) rootView.findViewById(R.id.txt_class)).setText(mRaceData.classNo);
        ((TextView) rootView.findViewById(R.id.txt_tv)).setText(mRaceData.tv);
        ((TextView) rootView.findViewById(R.id.txt_race_title)).setText(mRaceData.title);
        
        ImageLoader imageLoader = ImageLoader.getInstance();
        ImageView imgWeather = (ImageView) rootView.findViewById(R.id.img_weather);
        imageLoader.displayImage(mRaceData.weather, imgWeather);	
        
        setListView();
        return rootView;
    }
    
    @Override
    public void onDestroy() {
    	super.onDestroy();
    }
    
    /**
     * Keeps only runners with a positive pick, ordered by ascending pick through insertion: each
     * horse goes before the first entry with a larger pick, or at the end. Equal picks keep their
     * source order. For example, picks 2, 0, 1, 2 give [1, 2, 2], and the 0 is left out.
     */
    private void setListView() {    	
    	// mListData is a field that outlives the view, so without clearing, a second onCreateView
    	// on the same fragment would list every runner twice.
    	mListData.clear();
    	for(int i  = 0 ; i < mRaceData.listHorse.size(); i++) {
    		Horse data = mRaceData.listHorse.get(i);
    		boolean isAdded = false;
    		if(data.pick > 0) {
		    	for(int j = 0 ; j < mListData.size(); j++) {
		    		Horse prevData = mListData.get(j);
		    		if(data.pick < prevData.pick) {
		    			mListData.add(j, data);
		    			isAdded = true;
		    			break;
		    		}
		    	}
		    	if(!isAdded)
		    		mListData.add(data);
    		}
    	}
    	
        // A new adapter is bound each time because onCreateView inflates a new ListView.
        mAdapter = new RaceInfoListAdapter(getActivity(), mListData);
        mListView.setAdapter(mAdapter);
    }
}
