/*
 * Binds a race's horses to rows of R.layout.row_race_detail. Each row shows saddle number, name
 * and odds as text, silks loaded from a URL through Universal Image Loader, and a rank badge for
 * picks 1 to 3 when the pick setting is on. Five horseshoe icons are chosen by the fitness,
 * ability, conditions, vibes and market scores. An information icon opens HorseDetailActivity with
 * the row position, mSelNo and mCourseName. The constructor leaves those two public fields at 0
 * and null, so the owner assigns them before rows are tapped.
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

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dravitro.betturtle_v2.R;
import com.dravitro.betturtle_v2.common.GlobalFunc;
import com.dravitro.betturtle_v2.model.Horse;
import com.dravitro.betturtle_v2.ui.HorseDetailActivity;

import java.util.List;

public class RaceDetailListAdapter extends BaseAdapter {
	private Context mContext;
	private List<Horse> listdata;
	private LayoutInflater inflater=null;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	public String mCourseName;
	public int mSelNo;
	/**
	 * Read once in the constructor, so a change to the pick setting applies only to a new adapter;
	 * only the value 1 shows rank badges.
	 */
	int mChkPick;

	float mImgDetailWidth = 0;
	/**
	 * Height-to-width factor for the five detail icons; a width of 200 gives (int) 150.5, which is
	 * 150.
	 */
	float IMG_DETAIL_RULE = 0.7525773f;

	public RaceDetailListAdapter(Context context, List<Horse> _listData, float imgDetailWidth) {
		listdata = _listData;
		mContext = context;		
		mImgDetailWidth = imgDetailWidth;
		inflater = ( LayoutInflater )context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		imageLoader = ImageLoader.getInstance();
		// Silks are cached on disk but not in memory, and the view is reset before each load. A
		// transparent color shows for an empty URI or a failed load, and white while loading.
		options = new DisplayImageOptions.Builder()
		.cacheInMemory(false)
		.cacheOnDisc(true)
		.resetViewBeforeLoading(true)
		.showImageForEmptyUri(R.color.transparent)
		.showImageOnFail(R.color.transparent)
		.showImageOnLoading(R.color.white)
		.build();
		
		mChkPick = GlobalFunc.getSettingPick(mContext);
	}

	public int getCount() {
		return listdata.size();
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		if (vi == null) {
			vi = inflater.inflate(R.layout.row_race_detail, null);
			
			ImageView imgDetail1 = (ImageView) vi.findViewById(R.id.img_detail1);
			ImageView imgDetail2 = (ImageView) vi.findViewById(R.id.img_detail2);
			ImageView imgDetail3 = (ImageView) vi.findViewById(R.id.img_detail3);
			ImageView imgDetail4 = (ImageView) vi.findViewById(R.id.img_detail4);
			ImageView imgDetail5 = (ImageView) vi.findViewById(R.id.img_detail5);
			
    		// Heights are set only when a row is inflated; recycled rows keep them, so every row
    		// uses the width passed at construction.
    		LinearLayout.LayoutParams params = (android.widget.LinearLayout.LayoutParams) imgDetail1.getLayoutParams();
    		params.height = (int)(mImgDetailWidth * IMG_DETAIL_RULE);
    		imgDetail1.setLayoutParams(params);
    		params = (android.widget.LinearLayout.LayoutParams) imgDetail2.getLayoutParams();
    		params.height = (int)(mImgDetailWidth * IMG_DETAIL_RULE);
    		imgDetail2.setLayoutParams(params);
    		params = (android.widget.LinearLayout.LayoutParams) imgDetail3.getLayoutParams();
    		params.height = (int)(mImgDetailWidth * IMG_DETAIL_RULE);
    		imgDetail3.setLayoutParams(params);
    		params = (android.widget.LinearLayout.LayoutParams) imgDetail4.getLayoutParams();
    		params.height = (int)(mImgDetailWidth * IMG_DETAIL_RULE);
    		imgDetail4.setLayoutParams(params);
    		params = (android.widget.LinearLayout.LayoutParams) imgDetail5.getLayoutParams();
    		params.height = (int)(mImgDetailWidth * IMG_DETAIL_RULE);
    		imgDetail5.setLayoutParams(params);
		}   

		final Horse item = listdata.get(position);
		((TextView) vi.findViewById(R.id.txt_saddle)).setText(String.valueOf(item.saddle));
		((TextView) vi.findViewById(R.id.txt_name)).setText(String.valueOf(item.horseName));
		((TextView) vi.findViewById(R.id.txt_odd)).setText(String.valueOf(item.odds));

		ImageView imgSilks = (ImageView) vi.findViewById(R.id.img_silks);
		
		ImageView imgInformation = (ImageView) vi.findViewById(R.id.img_information);
		ImageView imgRank = (ImageView) vi.findViewById(R.id.img_rank);
		
		ImageView imgDetail1 = (ImageView) vi.findViewById(R.id.img_detail1);
		ImageView imgDetail2 = (ImageView) vi.findViewById(R.id.img_detail2);
		ImageView imgDetail3 = (ImageView) vi.findViewById(R.id.img_detail3);
		ImageView imgDetail4 = (ImageView) vi.findViewById(R.id.img_detail4);
		ImageView imgDetail5 = (ImageView) vi.findViewById(R.id.img_detail5);
		
		// The tag holds the Horse last loaded into this view, compared by reference, so a recycled
		// row bound to the same object skips the reload. For any other horse, the old bitmap is
		// cleared first so it does not linger while the new image loads.
		if(imgSilks.getTag() == null || (imgSilks.getTag() != item) ) {		
			imgSilks.setImageBitmap(null);
			imgSilks.setTag(item);
			imageLoader.displayImage(item.silks, imgSilks, options);
		}

		// A new listener is set on every bind so it captures this row's position. That position is
		// the index in listdata and reaches HorseDetailActivity as "sel_no".
		imgInformation.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Intent intent = new Intent(mContext, HorseDetailActivity.class);
				intent.putExtra("sel_no", position);
				intent.putExtra("time_no", mSelNo);
				intent.putExtra("race_name", mCourseName);
				mContext.startActivity(intent);
			}
		});
		
		// A pick of 1, 2 or 3 shows the matching badge; any other pick, or the setting being off,
		// hides the badge but keeps its space.
		if(mChkPick == 1) {
			if(item.pick == 1) {
				imgRank.setVisibility(View.VISIBLE);
				imgRank.setImageResource(R.drawable.rank_1);
			} else if(item.pick == 2) {
				imgRank.setVisibility(View.VISIBLE);
				imgRank.setImageResource(R.drawable.rank_2);
			} else if(item.pick == 3) {
				imgRank.setVisibility(View.VISIBLE);
				imgRank.setImageResource(R.drawable.rank_3);
			} else {
				imgRank.setVisibility(View.INVISIBLE);
			}
		} else {
			imgRank.setVisibility(View.INVISIBLE);
		}
		
		// Array order pairs each score with its icon, from fitness on the first icon to market on
		// the fifth.
		int[] values = {item.fitness, item.ability, item.conditions, item.vibes, item.market};		
		ImageView[] imgViews = new ImageView[5];
		imgViews[0] = imgDetail1;
		imgViews[1] = imgDetail2;
		imgViews[2] = imgDetail3;
		imgViews[3] = imgDetail4;
		imgViews[4] = imgDetail5;
		
		for(int i = 0 ; i< values.length; i++) {
			// 0, 1, 2 and 3 select the grey, green, orange and red horseshoes.
			if(values[i] == 0) {
				imgViews[i].setImageResource(R.drawable.grey_horse_shoe);
			} else if(values[i] == 1) {
				imgViews[i].setImageResource(R.drawable.green_horse_shoe);
			} else if(values[i] == 2) {
				imgViews[i].setImageResource(R.drawable.orange_horse_shoe);
			} else if(values[i] == 3) {
				imgViews[i].setImageResource(R.drawable.red_horse_shoe);
			} else {
				// Any score outside 0 to 3, such as 4 or -1, leaves the icon empty.
				imgViews[i].setImageBitmap(null);
			}
		}
		
		return vi;
	}
}
