/*
 * Shows one course's races in a swipeable pager, opened with an intent that carries a race index
 * ("time_no") and a course name ("race_name"). It looks the course up by name in the shared
 * GlobalConst.mListCourses list and finishes at once if nothing matches. Otherwise it hands the
 * whole race list to TabsRaceInfoPagerAdapter and jumps to the requested page.
 */
package com.dravitro.betturtle_v2.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.dravitro.betturtle_v2.R;
import com.dravitro.betturtle_v2.common.GlobalConst;
import com.dravitro.betturtle_v2.model.Course;
import com.dravitro.betturtle_v2.model.Race;
import com.dravitro.betturtle_v2.ui.utils.TabsRaceInfoPagerAdapter;

public class RaceInfoActivity extends AppCompatActivity implements View.OnClickListener{
	
	Race mRaceData;
	Course mCourseData = null;
	int mSelNo = -1;
	
	private ViewPager mViewPager;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_race_info);
        getSupportActionBar().hide(); 
        
        // If the extra is missing this stays -1, and listRaces.get(-1) below would then throw
        // IndexOutOfBoundsException.
        mSelNo = getIntent().getIntExtra("time_no", -1);
        String courseName = getIntent().getStringExtra("race_name");
        
        // Linear search by exact, case-sensitive name; if names repeat, the first match wins.
        for(int i =0 ; i < GlobalConst.mListCourses.size(); i++) {
        	Course item = GlobalConst.mListCourses.get(i);
        	if(courseName.equals(item.courseName)) {
        		mCourseData = item;
        		break;
        	}
        }
        if(mCourseData == null) {
        	finish();
        } else {
	        mRaceData = mCourseData.listRaces.get(mSelNo);
	                
	        findViewById(R.id.txt_close).setOnClickListener(this);
	        
	        mViewPager = (ViewPager) findViewById(R.id.pager);

	        TabsRaceInfoPagerAdapter mAdapter = new TabsRaceInfoPagerAdapter(getSupportFragmentManager(), mCourseData.listRaces, courseName);
	        mViewPager.setAdapter(mAdapter);
	        // Pager pages line up with listRaces indexes because the adapter gets that same list,
	        // so time_no 2 opens the third race.
	        mViewPager.setCurrentItem(mSelNo);
        }
    }
	
	@Override
    public void onDestroy() {
   	 super.onDestroy();
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The close text finishes the activity; other views are not routed here.
		case R.id.txt_close :
			finish();
			break;
		}
	}
	
	
}
