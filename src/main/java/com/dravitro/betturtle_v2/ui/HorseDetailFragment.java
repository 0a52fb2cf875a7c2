/*
 * Fills one pager page with a single horse's details. onCreateView inflates the layout, reads the
 * Horse from the argument Bundle under "horse" and calls showInfo. showInfo looks up each view in
 * rootView and writes the horse's fields into it. The silks image is loaded by Universal Image
 * Loader, and numbers and percentages are shown through String.valueOf, so a percent of 20 shows
 * as "20.0". The handicap view is hidden when there is no rating, and each comment string becomes
 * an inflated row appended to the comment container. A fresh view is built from the arguments each
 * time onCreateView runs.
 */
package com.dravitro.betturtle_v2.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dravitro.betturtle_v2.R;
import com.dravitro.betturtle_v2.model.Horse;

/**
 * rootView and mHorseData are set in onCreateView and read by showInfo.
 */
public class HorseDetailFragment extends Fragment{
    View rootView;
    Horse mHorseData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_horse_detail, container, false);

        // The arguments must hold a Serializable Horse under "horse"; getArguments() returns null
        // if no arguments were set.
        mHorseData = (Horse) getArguments().getSerializable("horse");

        // Must run after rootView and mHorseData are assigned, because showInfo reads both.
        showInfo();

        return rootView;
    }

    private void showInfo(){
        ImageView imgSilk = (ImageView)rootView.findViewById(R.id.img_silks);
        // getInstance() returns the shared singleton, which must be initialised with a
        // configuration before displayImage is called; the silks URI then loads asynchronously
        // into imgSilk.
        ImageLoader imageLoader = ImageLoader.getInstance();
        imageLoader.displayImage(mHorseData.silks, imgSilk);

        ((TextView)rootView.findViewById(R.id.txt_saddle)).setText(String.valueOf(mHorseData.saddle));
        ((TextView)rootView.findViewById(R.id.txt_name)).setText(mHorseData.horseName);
        ((TextView)rootView.findViewById(R.id.txt_age)).setText(mHorseData.age);
        ((TextView)rootView.findViewById(R.id.txt_weight)).setText(mHorseData.weight);
        ((TextView)rootView.findViewById(R.id.txt_odd)).setText(mHorseData.odds);
        ((TextView)rootView.findViewById(R.id.txt_runners)).setText(mHorseData.runningStyle);

        // A null or empty rating hides the view with GONE so it takes no space; any other value is
        // shown as text.
        if(mHorseData.handicapRating == null || mHorseData.handicapRating.equals("")){
            rootView.findViewById(R.id.txt_handicap).setVisibility(View.GONE);
            ((TextView)rootView.findViewById(R.id.txt_handicap)).setText(mHorseData.handicapRating);
        }
        else{
            ((TextView)rootView.findViewById(R.id.txt_handicap)).setText(mHorseData.handicapRating);
        }



        ((TextView)rootView.findViewById(R.id.txt_life_time_runs)).setText(String.valueOf(mHorseData.lifetimeRuns));
        ((TextView)rootView.findViewById(R.id.txt_life_time_wins)).setText(String.valueOf(mHorseData.lifetimeWins));
        ((TextView)rootView.findViewById(R.id.txt_life_time_winpercent)).setText(String.valueOf(mHorseData.lifetimePercent));

        ((TextView)rootView.findViewById(R.id.txt_course_runs)).setText(String.valueOf(mHorseData.courseRuns));
        ((TextView)rootView.findViewById(R.id.txt_course_wins)).setText(String.valueOf(mHorseData.courseWins));
        ((TextView)rootView.findViewById(R.id.txt_course_winpercent)).setText(String.valueOf(mHorseData.coursePercent));

        ((TextView)rootView.findViewById(R.id.txt_distance_runs)).setText(String.valueOf(mHorseData.distanceRuns));
        ((TextView)rootView.findViewById(R.id.txt_distance_wins)).setText(String.valueOf(mHorseData.distanceWins));
        ((TextView)rootView.findViewById(R.id.txt_distance_winpercent)).setText(String.valueOf(mHorseData.distancePercent));

        ((TextView)rootView.findViewById(R.id.txt_going_runs)).setText(String.valueOf(mHorseData.goingRuns));
        ((TextView)rootView.findViewById(R.id.txt_going_wins)).setText(String.valueOf(mHorseData.goingWins));
        ((TextView)rootView.findViewById(R.id.txt_going_winpercent)).setText(String.valueOf(mHorseData.goingPercent));

        ((TextView)rootView.findViewById(R.id.txt_season)).setText(mHorseData.season);

        ((TextView)rootView.findViewById(R.id.txt_jockey_name)).setText(mHorseData.jockey);
        ((TextView)rootView.findViewById(R.id.txt_jockey_runs)).setText(String.valueOf(mHorseData.jockeyRuns));
        ((TextView)rootView.findViewById(R.id.txt_jockey_wins)).setText(String.valueOf(mHorseData.jockeyWins));
        ((TextView)rootView.findViewById(R.id.txt_jockey_winper)).setText(String.valueOf(mHorseData.jockeyPercent));

        ((TextView)rootView.findViewById(R.id.txt_trainer_name)).setText(mHorseData.trainner);
        ((TextView)rootView.findViewById(R.id.txt_trainer_runs)).setText(String.valueOf(mHorseData.trainerRuns));
        ((TextView)rootView.findViewById(R.id.txt_trainer_wins)).setText(String.valueOf(mHorseData.trainerWins));
        ((TextView)rootView.findViewById(R.id.txt_trainer_winper)).setText(String.valueOf(mHorseData.trainerPercent));

        ((TextView)rootView.findViewById(R.id.txt_owner_name)).setText(mHorseData.owner);

        ((TextView)rootView.findViewById(R.id.txt_form_fingure)).setText(mHorseData.formFigures);

        // One row per comment string is appended to layout_comment in list order; an empty list
        // adds none.
        LinearLayout layoutComment = (LinearLayout)rootView.findViewById(R.id.layout_comment);
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        for(int i=0;i<mHorseData.listComments.size();i++){
            // Inflating with a null parent drops the row's root layout params, so addView gives
            // the row the LinearLayout's default params.
            View vi = inflater.inflate(R.layout.row_horse_comment, null);
            TextView txtComment = (TextView)vi.findViewById(R.id.txt_comment);
            txtComment.setText(mHorseData.listComments.get(i));
            layoutComment.addView(vi);
        }
    }

    /**
     * Only delegates to the superclass; the fragment holds nothing that needs releasing here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
