/*
 * Binds a list of Horse objects to rows of the row_race_result layout, showing saddle number, name
 * and odds as text, loading each horse's silks image through the shared image loader, and marking
 * finishing positions 1 to 3 with a rank badge and a ribbon. The constructor sets up the inflater
 * and the display options once. The list passed in is held without being copied here, and getCount
 * and getView read it on every call.
 */
package com.dravitro.betturtle_v2.ui.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dravitro.betturtle_v2.R;
import com.dravitro.betturtle_v2.model.Horse;

import java.util.List;

public class RaceResultListAdapter extends BaseAdapter
{
    private List<Horse> listdata;

    // Declare Variables
    Context mContext;
    private LayoutInflater inflater=null;

    ImageLoader imageLoader;
    DisplayImageOptions options;

    public RaceResultListAdapter(Context context, List<Horse> _listData)
    {
        this.listdata = _listData;
        mContext = context;
        inflater =
            (LayoutInflater) mContext.getSystemService( mContext.LAYOUT_INFLATER_SERVICE);
        imageLoader = ImageLoader.getInstance();

        options = new DisplayImageOptions.Builder()
                .cacheInMemory(false)
                .cacheOnDisc(true)
                .resetViewBeforeLoading(true)
                .showImageForEmptyUri(R.color.transparent)
                .showImageOnFail(R.color.transparent)
                .showImageOnLoading(R.color.white)
                .build();
    }

    public int getCount()
    {
        return listdata.size();
    }

    /**
     * Returns the position number itself rather than the Horse at that position.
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

        // Inflates only when no recycled row is given. All text and images are rewritten below, so
        // a reused row shows only this horse.
        if(vi==null)
            vi = inflater.inflate(R.layout.row_race_result, null);

        Horse data = listdata.get(position);

        TextView txt_no = (TextView)vi.findViewById(R.id.txt_saddle);
        txt_no.setText(String.valueOf(data.saddle));
        TextView txt_name = (TextView)vi.findViewById(R.id.txt_name);
        txt_name.setText(String.valueOf(data.horseName));
        TextView txt_odds = (TextView)vi.findViewById(R.id.txt_odd);
        txt_odds.setText(String.valueOf(data.odds));

        ImageView img_s = (ImageView)vi.findViewById(R.id.img_silks);
        ImageView img_r = (ImageView)vi.findViewById(R.id.img_rank);
        ImageView img_ri = (ImageView)vi.findViewById(R.id.img_ribbon);

        // The tag holds the Horse this view last loaded silks for. Because the comparison is by
        // reference, a recycled view bound to the same object again keeps its image without a new
        // request. Otherwise the old bitmap is cleared first so it cannot show under the new row.
        if(img_s.getTag() == null || img_s.getTag() != listdata.get(position)){
            img_s.setImageBitmap(null);
            img_s.setTag(listdata.get(position));
            imageLoader.displayImage(data.silks, img_s, options);
        }

        // position is compared as text, so only exactly "1", "2" or "3" earn a badge and ribbon. A
        // value such as "01" or "4" hides both images with INVISIBLE, which keeps the row's
        // spacing.
        if(data.position.equals("1")){
            img_r.setVisibility(View.VISIBLE);
            img_r.setImageResource(R.drawable.rank_1);
            img_ri.setVisibility(View.VISIBLE);
            img_ri.setImageResource(R.drawable.ribbon_gold);
        }else if(data.position.equals("2")){
            img_r.setVisibility(View.VISIBLE);
            img_r.setImageResource(R.drawable.rank_2);
            img_ri.setVisibility(View.VISIBLE);
            img_ri.setImageResource(R.drawable.ribbon_silver);
        }else if(data.position.equals("3")){
            img_r.setVisibility(View.VISIBLE);
            img_r.setImageResource(R.drawable.rank_3);
            img_ri.setVisibility(View.VISIBLE);
            img_ri.setImageResource(R.drawable.ribbon_bronze);
        }else{
            img_r.setVisibility(View.INVISIBLE);
            img_ri.setVisibility(View.INVISIBLE);
        }

        return vi;
    }
}
