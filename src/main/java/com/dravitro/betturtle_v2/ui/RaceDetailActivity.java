/*
 * Opens a swipeable pager of one course's races. It finds the course in GlobalConst.mListCourses
 * by the "race_name" extra, builds a TabsPagerAdapter over that course's races, and starts on the
 * page given by the "time_no" extra. If no course name matches, the activity closes at once.
 */
package com.dravitro.betturtle_v2.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.dravitro.betturtle_v2.R;
import com.dravitro.betturtle_v2.common.GlobalConst;
import com.dravitro.betturtle_v2.model.Course;
import com.dravitro.betturtle_v2.ui.utils.TabsPagerAdapter;

public class RaceDetailActivity extends AppCompatActivity implements View.OnClickListener{

    public String mCourseName;
    public Course mCourseData = null;
    /**
     * Stays -1 when the "time_no" extra is absent.
     */
    public int mSelNo = -1;

    private ViewPager mViewPager;

    //---------------------------------------------------------------
    //
    //  life cycle
    //
    //---------------------------------------------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_race_detail);

        getSupportActionBar().hide();
        mSelNo = getIntent().getIntExtra("time_no", -1);
        mCourseName = getIntent().getStringExtra("race_name");

        // A linear search in which the first course with an equal name wins. The shared list is
        // filled by MeetingActivity's parsing.
        for (int i = 0; i < GlobalConst.mListCourses.size(); i++)
        {
            if (mCourseName.equals(GlobalConst.mListCourses.get(i).courseName))
            {
                mCourseData = GlobalConst.mListCourses.get(i);
                break;
            }
        }

        // Finishes when the name matches nothing, for example when the shared list is still empty.
        if (mCourseData == null)
            finish();
        else
        {
            findViewById(R.id.txt_back).setOnClickListener(this);
            findViewById(R.id.txt_help).setOnClickListener(this);

            mViewPager = (ViewPager) findViewById(R.id.pager);
            TabsPagerAdapter mAdapter = new TabsPagerAdapter(getSupportFragmentManager(), mCourseData.listRaces, mCourseName);
            mViewPager.setAdapter(mAdapter);
            // ViewPager clamps an out-of-range index, so -1 opens the first page.
            mViewPager.setCurrentItem(mSelNo);
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    //---------------------------------------------------------------
    //
    //  onclick listener
    //
    //---------------------------------------------------------------

    @Override
    public void onClick(View view)
    {
        if (view.getId() == R.id.txt_back)
            finish();
        else if (view.getId() == R.id.txt_help)
        {
            Intent intent = new Intent(this, HelpActivity.class);
            startActivity(intent);
        }
    }
}
