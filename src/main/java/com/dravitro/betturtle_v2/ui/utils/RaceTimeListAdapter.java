/*
 * Builds one list row per Course: the course name, then the course's race times laid out in a grid
 * of row_time_table strips holding six slots each. Each time is tapped to open RaceDetailActivity
 * with the race index and course name. Each time also gets a background chosen by the race's
 * classFromTitle, and a mask image that is shown once the race is judged finished.
 */
package com.dravitro.betturtle_v2.ui.utils;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravitro.betturtle_v2.R;
import com.dravitro.betturtle_v2.model.Course;
import com.dravitro.betturtle_v2.model.Race;
import com.dravitro.betturtle_v2.ui.RaceDetailActivity;

import java.util.List;

public class RaceTimeListAdapter extends BaseAdapter
{
    /**
     * Courses to display, read by position on every getView call.
     */
    private List<Course> listdata;

    // Declare Variables
    Context mContext;
    private LayoutInflater inflater=null;

    public RaceTimeListAdapter(Context context, List<Course> _listData)
    {
        this.listdata = _listData;
        mContext = context;
        inflater =
            (LayoutInflater) mContext.getSystemService( mContext.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount()
    {
        return listdata.size();
    }

    /**
     * Returns the position number, not the Course.
     */
    public Object getItem(int position)
    {
        return position;
    }

    public long getItemId(int position)
    {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent)
    {
        View vi = convertView;

        // A recycled row is reused, which is why the time strips are cleared just below.
        if(vi==null)
            vi = inflater.inflate(R.layout.row_race_time, null);

        LinearLayout layoutTimes = (LinearLayout)vi.findViewById(R.id.layout_times);
        // Without this, a recycled row would keep the previous course's time strips and add new
        // ones after them.
        layoutTimes.removeAllViews();

        final Course data = listdata.get(position);
        TextView txt_name = (TextView)vi.findViewById(R.id.txt_course_name);
        txt_name.setText(data.courseName);

        // Each row of the time table holds up to six race times
        View layout_row = null;
        int[] id_times = new int[] { R.id.txt_time1, R.id.txt_time2, R.id.txt_time3, R.id.txt_time4, R.id.txt_time5, R.id.txt_time6 };
        int[] id_mask = new int[] { R.id.img_mask1, R.id.img_mask2, R.id.img_mask3, R.id.img_mask4, R.id.img_mask5, R.id.img_mask6 };
        
        for(int i=0; i<data.listRaces.size(); i++){        
            Race race = data.listRaces.get(i);
            // A fresh six-slot strip starts at every multiple of six. For example, 8 races give a
            // strip at i=0 filling slots 0 to 5 and a strip at i=6 filling slots 0 and 1. The
            // unused slots keep whatever state the inflated layout gives them.
            if(i%6 == 0){
                layout_row = inflater.inflate(R.layout.row_time_table, null);
                layoutTimes.addView(layout_row);
            }
            final ImageView img_mask = (ImageView)layout_row.findViewById(id_mask[i%6]);
            final TextView txt_time = (TextView)layout_row.findViewById(id_times[i%6]);
            txt_time.setText(race.raceTime);
            txt_time.setVisibility(View.VISIBLE);
            // Copies the loop index into a final local so the click listener can capture it.
            final int timeNo = i;
            txt_time.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					// Passes the race's index within this course as time_no, together with the
					// course name, so the detail screen can look the race up by those two values.
					Intent intent = new Intent(mContext, RaceDetailActivity.class);
					
					intent.putExtra("time_no", timeNo);
					intent.putExtra("race_name", data.courseName);
					mContext.startActivity(intent);
				}
			});
            // classFromTitle 1 to 3 use the grade backgrounds, 4 uses the listed style and 5 the
            // handicap style. Any other value, including 0, falls to the other background.
            if(race.classFromTitle == 1){
                txt_time.setBackgroundResource(R.drawable.back_race_time_gradle1);
            }else if(race.classFromTitle == 2){
                txt_time.setBackgroundResource(R.drawable.back_race_time_gradle2);
            }else if(race.classFromTitle == 3){
                txt_time.setBackgroundResource(R.drawable.back_race_time_gradle3);
            }else if(race.classFromTitle == 4){
                txt_time.setBackgroundResource(R.drawable.back_race_time_list);
            }else if(race.classFromTitle == 5){
                txt_time.setBackgroundResource(R.drawable.back_race_time_handicap);
            }else
                txt_time.setBackgroundResource(R.drawable.back_race_time_other);
            
            // A race counts as finished once weighed in or when a winner is known
            boolean is_finished = false;
            // A race whose status is not "Weighed in" still counts as finished if any horse has
            // position "1". The loop stops at the first such horse.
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
            // INVISIBLE rather than GONE keeps the mask's space, so the time slots do not shift.
            if(is_finished)
                img_mask.setVisibility(View.VISIBLE);
            else
                img_mask.setVisibility(View.INVISIBLE);
        }

        return vi;
    }
}
