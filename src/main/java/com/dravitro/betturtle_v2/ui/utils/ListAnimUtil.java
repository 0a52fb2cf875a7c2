package com.dravitro.betturtle_v2.ui.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

public class ListAnimUtil {
	public static float convertPixelsToDp(float px, Context c) {
	    final DisplayMetrics dm = c.getResources().getDisplayMetrics();
	    float dp = px / (dm.densityDpi / 160f);
		return dp;
	}
    
	public static int getListColumns(Context c, boolean landscapeification) {
		DisplayMetrics metrics = c.getResources().getDisplayMetrics();
		float widthDP = convertPixelsToDp(metrics.widthPixels, c);
		
		if(!isTablet(c)) {
			if(landscapeification) {
				return (int)Math.floor(widthDP / 150.0f);
			}
			else {
				return (int)Math.floor(widthDP / 245.0f);
			}
		} else {
			return (int)Math.floor(widthDP / 245.0f);
		}		
	}
	
	public static final boolean isTablet(Context c) {
	    return (c.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	public static AnimationSet listViewAnimation(Context context, boolean isAnimation) {
		  AnimationSet set = new AnimationSet(true);
	 
		  Animation animation = new AlphaAnimation(0.25f, 1.f);
		  animation.setDuration(600);
		  set.addAnimation(animation);
	 
		  animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
		      Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
		      0.5f, Animation.RELATIVE_TO_SELF, 0.0f);
		  animation.setDuration(600);
		  set.addAnimation(animation);
		 		 
		  return set;
	}

	/**
	* This method returns an evaluated height based on the width and aspect
	* ratio.
	* 
	* Aspect ratios are based on:
	* Portrait: 9:16
	* Landscape: 9:24
	* 
	* @param context
	*            - The application/activity context.
	* @return - An integer dimension in pixels.
	*/
	public static int heightAs169( Context context )
	{
		DisplayMetrics displaymetrics = context.getResources().getDisplayMetrics();
		if( isLandscape(context) )
		{
			return displaymetrics.widthPixels * 9 / 24;
		}   

		return displaymetrics.widthPixels * 9 / 16;
	}


	/**
	* This method determines a height based on a percentage.
	* 
	* @param context
	*            - The application/activity context.
	* @param percent
	*            - The percentage to use with the height.
	* @return - An integer dimension in pixels.
	*/
	public static int heightAsPercentage( Context context, int percent )
	{
		DisplayMetrics displaymetrics = context.getResources().getDisplayMetrics();
		if( isLandscape(context) )
		{
			return (int) (( displaymetrics.widthPixels / 100 ) * (0.75 * percent) );
		}   

		return (int) (( displaymetrics.heightPixels / 100 ) * percent);
	}


	/**
	* This method returns a boolean based on whether the device is in landscape
	* mode or not.
	* 
	* @param context
	*            - The application/activity context.
	* @return - True if the device is in landscape mode otherwise false.
	*/
	public static final boolean isLandscape( Context context )
	{
		return context.getResources( ).getConfiguration( ).orientation == Configuration.ORIENTATION_LANDSCAPE;
	}
}
