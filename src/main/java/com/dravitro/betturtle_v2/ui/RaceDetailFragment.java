/*
 * Shows one race's runners as a list sorted by saddle number. It finds the race in
 * GlobalConst.mListCourses from the "race_name" and "time_no" arguments, and fills the header with
 * the course name and race time. The sorted horses go to RaceDetailListAdapter along with a cell
 * width for five columns. The information icon opens RaceInfoActivity with the same course name
 * and race index.
 */
package com.dravitro.betturtle_v2.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dravitro.betturtle_v2.R;
import com.dravitro.betturtle_v2.common.GlobalConst;
import com.dravitro.betturtle_v2.common.GlobalFunc;
import com.dravitro.betturtle_v2.model.Course;
import com.dravitro.betturtle_v2.model.Horse;
import com.dravitro.betturtle_v2.model.Race;
import com.dravitro.betturtle_v2.ui.utils.RaceDetailListAdapter;

import java.util.ArrayList;
import java.util.List;

public class RaceDetailFragment extends Fragment {

    ListView mListView;
    RaceDetailListAdapter mAdapter;
    Race mRaceData;
    boolean mIsFinish = false;
    List<Horse> mListData = new ArrayList<>();
    Course mCourseData = null;
    int mSelNo = -1;
    String mCourseName;

    //---------------------------------------------------------------
    //
    //  life cycle
    //
    //---------------------------------------------------------------

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.fragment_race_detail, container, false);
        mListView = (ListView) rootView.findViewById(R.id.list_view);
        mIsFinish = false;

        // Bundle.getInt returns 0 when the key is absent, so a missing argument selects the first
        // race.
        mSelNo = getArguments().getInt("time_no");
        mCourseName = getArguments().getString("race_name");
        for (int i = 0; i < GlobalConst.mListCourses.size(); i++)
        {
            if (mCourseName.equals(GlobalConst.mListCourses.get(i).courseName))
            {
                mCourseData = GlobalConst.mListCourses.get(i);
                break;
            }
        }

        // Assumes a course matched the name and that mSelNo is a valid index into its races.
        mRaceData = mCourseData.listRaces.get(mSelNo);

        TextView txtCourseName = (TextView) rootView.findViewById(R.id.txt_course_name);
        txtCourseName.setText(mCourseData.courseName);

        TextView txtRaceTime = (TextView) rootView.findViewById(R.id.txt_race_time);
        txtRaceTime.setText(mCourseData.listRaces.get(mSelNo).raceTime);

        rootView.findViewById(R.id.img_information).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), RaceInfoActivity.class);
                intent.putExtra("time_no", mSelNo);
                intent.putExtra("race_name", mCourseName);
                startActivity(intent);
            }
        });

        setListView();
        return rootView;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        mIsFinish = true;
    }

    private void setListView()
    {
        // Cleared first so that when the view is created again, the horses are not added twice.
        mListData.clear();

        // insert each horse in ascending saddle order
        for (int i = 0; i < mRaceData.listHorse.size(); i++)
        {
            Horse data = mRaceData.listHorse.get(i);
            boolean isAdded = false;
            for (int j = 0; j < mListData.size(); j++)
            {
                Horse subData = mListData.get(j);
                if (data.saddle < subData.saddle)
                {
                    mListData.add(j, data);
                    isAdded = true;
                    break;
                }
            }

            if (!isAdded) {
                mListData.add(data);
            }
        }

        int screenWidth = GlobalFunc.getDisplayWidth(getActivity());
        float space = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());

        // Five columns with two 10dp margins. Example: 1080px at density 3 gives (1080 - 60) / 5 =
        // 204px.
        float imgWidth = (screenWidth - space * 2) / 5;

        mAdapter = new RaceDetailListAdapter(getActivity(), mListData, imgWidth);
        mAdapter.mCourseName = mCourseName;
        mAdapter.mSelNo = mSelNo;
        mListView.setAdapter(mAdapter);
    }
}
