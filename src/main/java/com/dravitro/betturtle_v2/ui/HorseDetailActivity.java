/*
 * Shows the runners of one race as swipeable pages through a ViewPager and TabsHorsePagerAdapter.
 * The intent supplies a course name, a race index and a start page. The course is looked up in the
 * shared GlobalConst.mListCourses, so that list must already be filled. Horses are copied into a
 * new list sorted by saddle number before the adapter gets it, so the start page index refers to
 * that sorted order.
 */
package com.dravitro.betturtle_v2.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.dravitro.betturtle_v2.R;
import com.dravitro.betturtle_v2.common.GlobalConst;
import com.dravitro.betturtle_v2.model.Course;
import com.dravitro.betturtle_v2.model.Horse;
import com.dravitro.betturtle_v2.model.Race;
import com.dravitro.betturtle_v2.ui.utils.TabsHorsePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class HorseDetailActivity extends AppCompatActivity implements View.OnClickListener {
    private ViewPager mViewPager;
    /**
     * Start page index; it is -1 until onCreate reads the sel_no extra, which defaults to 0.
     */
    public int mSelNo=-1;
    private Course mCourseData;
    public Race mRaceData;
    List<Horse> mListData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_horse_detail);
        getSupportActionBar().hide();

        findViewById(R.id.txt_close).setOnClickListener(this);

        mSelNo = getIntent().getIntExtra("sel_no", 0);
        int timeNo = getIntent().getIntExtra("time_no", -1);
        String courseName = getIntent().getStringExtra("race_name");

        // The first course whose name equals race_name is used; the extra is the receiver of
        // equals, so it must be non-null.
        for (int i = 0; i < GlobalConst.mListCourses.size(); i++) {
            if (courseName.equals(GlobalConst.mListCourses.get(i).courseName)) {
                mCourseData = GlobalConst.mListCourses.get(i);
                break;
            }
        }

        // With no matching course the screen closes; finish() does not return early, which is why
        // the rest sits in the else.
        if (mCourseData == null) finish();
        else {
            // time_no indexes listRaces directly and must be within its bounds.
            mRaceData = mCourseData.listRaces.get(timeNo);

            // Insert horses ordered by saddle number
            mListData.clear();
            // Insertion sort: each horse goes before the first already-placed horse with a larger
            // saddle, or else at the end. Saddles 3,1,2 give [3], then [1,3], then [1,2,3]; equal
            // saddles keep their input order because the test is strict.
            for(int i=0;i < mRaceData.listHorse.size();i++){
                Horse newHorse = mRaceData.listHorse.get(i);
                boolean isAdded = false;
                for(int j=0;j<mListData.size();j++){
                    Horse oldHorse = mListData.get(j);
                    if(newHorse.saddle < oldHorse.saddle){
                        mListData.add(j, newHorse);
                        isAdded=true;
                        break;
                    }
                }

                if(!isAdded) mListData.add(newHorse);
            }

            mViewPager = (ViewPager) findViewById(R.id.pager);
            TabsHorsePagerAdapter mAdapter = new TabsHorsePagerAdapter(getSupportFragmentManager(), mListData);

            mViewPager.setAdapter(mAdapter);
            // sel_no is applied to the sorted list, so page N is the Nth horse by saddle number.
            mViewPager.setCurrentItem(mSelNo);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onClick(View v) {
        // The close label is the only view wired to this listener; it ends the screen.
        if(v.getId() == R.id.txt_close){
            finish();
        }
    }
}
