/*
 * Lists courses with their race times through RaceTimeListAdapter. It shows every course when the
 * "no" extra is absent or -1, and otherwise only the course at that index. A back button finishes
 * the activity, and a help button opens HelpActivity.
 */
package com.dravitro.betturtle_v2.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ListView;

import com.dravitro.betturtle_v2.R;
import com.dravitro.betturtle_v2.common.GlobalConst;
import com.dravitro.betturtle_v2.model.Course;
import com.dravitro.betturtle_v2.ui.utils.RaceTimeListAdapter;

import java.util.ArrayList;
import java.util.List;

public class RaceTimeListActivity extends AppCompatActivity implements View.OnClickListener{

	ListView mListView;
	boolean mIsFinish = false;
	RaceTimeListAdapter mAdapter;
	List<Course> mListData = new ArrayList<Course>();
	/**
	 * -1 means show every course; any other value is an index into GlobalConst.mListCourses.
	 */
	int mSelNo = -1;
	
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_race_time_list);
        getSupportActionBar().hide(); 
        
        mSelNo = getIntent().getIntExtra("no", -1);
        mIsFinish = false;        
        findViewById(R.id.txt_back).setOnClickListener(this);
        findViewById(R.id.txt_help).setOnClickListener(this);
        
        setListView();
    }
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		mIsFinish = true;
	}
	
	private void setListView() {
		// With -1, mListData becomes a reference to the shared GlobalConst.mListCourses list
		// itself, so the adapter reads that list directly. Otherwise one course is appended to
		// this activity's own list.
		if(mSelNo == -1)
			mListData = GlobalConst.mListCourses;
		else
			mListData.add(GlobalConst.mListCourses.get(mSelNo));
			
		mListView =  (ListView)findViewById(R.id.list_view);
    	mAdapter = new RaceTimeListAdapter(this, mListData);
    	mListView.setAdapter(mAdapter);
    }

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.txt_back) {
			finish();
		} else if(v.getId() == R.id.txt_help) {
			Intent intent = new Intent(this, HelpActivity.class);
			startActivity(intent);
		}
	}
}
