package com.dravitro.betturtle_v2.ui.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravitro.betturtle_v2.R;
import com.dravitro.betturtle_v2.model.Course;

import java.util.List;

/**
 * Binds a list of courses to rows of R.layout.row_course, each with a background image and the
 * course name. The image height comes from the width given to the constructor at a 249:402 ratio.
 * Each row also gets the fade-and-slide animation from ListAnimUtil.listViewAnimation.
 */
public class CourseListAdapter extends BaseAdapter {

    private Context mContext;
    private List<Course> listdata;
    private LayoutInflater inflater=null;
    
    private float mImgWidth;

    public CourseListAdapter(Context context, List<Course> _listData, float imgWidth) {
        listdata = _listData;
        mContext = context;
        inflater = ( LayoutInflater )context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mImgWidth = imgWidth;
    }

    public int getCount() {
        return listdata.size();
    }

    public Object getItem(int position) {
        // Returns the position, not the Course, so callers must index their own list to get the
        // item.
        return position;
    }
 
    public long getItemId(int position) {
        return position;
    }
    
    public View getView(final int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        if (vi == null) {
            vi = inflater.inflate(R.layout.row_course, null);
            
            ImageView imgCourse = (ImageView) vi.findViewById(R.id.img_back);    		
    		LinearLayout.LayoutParams params = (android.widget.LinearLayout.LayoutParams) imgCourse.getLayoutParams();
    		// This runs only when a row is first inflated, because recycled rows keep their
    		// params. For example, a width of 402 gives a height of 249, and 804 gives 498.
    		params.height = (int) (mImgWidth * 249.f / 402.f);
    		imgCourse.setLayoutParams(params);    		
        }          
        
        final Course item = listdata.get(position);
        // An empty course name shows the localized "all" string instead of blank text.
        if(item.courseName.equals("")) {
        	((TextView) vi.findViewById(R.id.txt_course_name)).setText(R.string.all);
        } else {
        	((TextView) vi.findViewById(R.id.txt_course_name)).setText(item.courseName);
        }
        
        // A new animation set is attached on every bind, recycled rows included, so rows animate
        // again when they scroll back into view.
        vi.setAnimation(ListAnimUtil.listViewAnimation(mContext, true));
        
        return vi;
    }
}
