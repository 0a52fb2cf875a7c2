/*
 * Binds a list of Horse objects to rows of the row_race_result layout, showing saddle number, name
 * and odds as text, loading each horse's silks image through the shared image loader, and marking
 * picks 1 to 3 with a rank badge and a ribbon. The constructor sets up the inflater and the
 * display options once. The list passed in is held without being copied here, and getCount and
 * getView read it on every call.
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

public class RaceInfoListAdapter extends BaseAdapter
{
    /**
     * Backing list, indexed directly by the position the list view passes to getView.
     */
    private List<Horse> listdata;

    // Declare Variables
    Context mContext;
    private LayoutInflater inflater=null;

    ImageLoader imageLoader;
    DisplayImageOptions options;

    public RaceInfoListAdapter(Context context, List<Horse> _listData)
    {
        this.listdata = _listData;
        mContext = context;
        inflater =
            (LayoutInflater) mContext.getSystemService( mContext.LAYOUT_INFLATER_SERVICE);
        imageLoader = ImageLoader.getInstance();

        // Silks are cached on disc only, the view is cleared before each load, and it shows white
        // while loading and transparent when the URI is empty or the load fails.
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
     * Hands back the position index itself, not the Horse stored at that position.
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

        // A new row is inflated only when the list view offers no recycled one. Every field below
        // is set on each call, so a reused row never keeps another horse's values.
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

        // The tag holds the Horse object this row last requested silks for. The reference
        // comparison skips the reload when a recycled view is bound to that same object again.
        // Otherwise it clears the old bitmap and starts an asynchronous load.
        if(img_s.getTag() == null || img_s.getTag() != listdata.get(position)){
            img_s.setImageBitmap(null);
            img_s.setTag(listdata.get(position));
            imageLoader.displayImage(data.silks, img_s, options);
        }

        // pick 1, 2 and 3 give rank_1 with gold, rank_2 with silver and rank_3 with bronze. Any
        // other value hides both images with INVISIBLE, so the row keeps its layout space.
        if(data.pick == 1){
            img_r.setVisibility(View.VISIBLE);
            img_r.setImageResource(R.drawable.rank_1);
            img_ri.setVisibility(View.VISIBLE);
            img_ri.setImageResource(R.drawable.ribbon_gold);
        }else if(data.pick == 2){
            img_r.setVisibility(View.VISIBLE);
            img_r.setImageResource(R.drawable.rank_2);
            img_ri.setVisibility(View.VISIBLE);
            img_ri.setImageResource(R.drawable.ribbon_silver);
        }else if(data.pick == 3){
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
