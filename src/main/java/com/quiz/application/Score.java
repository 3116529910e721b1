/*
 * Shows a high-score table of up to ten rows from the shared arrays in UtilityClass, or a single
 * no-score message when the first stored score is zero. onCreate sizes the views from the screen
 * width, fills each row's text, then posts one delayed message per row to mHandler. Each message
 * makes that row's name slide in from the right and its score slide in from the left, so rows
 * appear one after another. The field animation is shared and replaced for each row. A banner ad
 * is added on the first resume and is paused, resumed and destroyed along with the activity.
 */
package com.quiz.application;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class Score extends Activity {
	/**
	 * Row k of the table is name_k beside score_k; all twenty start hidden and each gets the
	 * column width held in width.
	 */
	private TextView name_1,name_2,name_3,name_4,name_5,name_6,name_7,name_8,name_9,name_10;
	private TextView score_1,score_2,score_3,score_4,score_5,score_6,score_7,score_8,score_9,score_10;
	/**
	 * Message shown in place of the table when no score is stored; it is given 80% of the screen
	 * width.
	 */
	private TextView no_high;
	/**
	 * Shared and reassigned for each row, so each view keeps the TranslateAnimation object it held
	 * when setAnimation ran; the one built in onCreate serves only name_1 or is replaced by the
	 * no-score slide.
	 */
	private Animation animation;
	private ScrollView scroll;
	/**
	 * After getDisplayMetrics, 48% of the screen width in pixels; used both as the column width
	 * and as the slide distance.
	 */
	private int width;
	boolean isGetCorrectAns = false;
	/**
	 * Slide length in milliseconds; rows are started 100 ms less than this apart, so consecutive
	 * slides overlap by 100 ms.
	 */
	protected final long animationTime = 500;
	private AdView adView;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.score);
		no_high = (TextView)findViewById(R.id.no_high);
		scroll = (ScrollView)findViewById(R.id.scroll);
		// Needs no_high already found, and must run before the animation below and
		// initializeUIComponents read width.
		getDisplayMetrics();
		// Starts one column width to the right and ends in place; case 0 of mHandler uses it for
		// name_1.
		animation = new TranslateAnimation(width, 0, 0, 0);
		initializeUIComponents();
	}
	
	/**
	 * Called from the first onResume; later ones only resume the banner.
	 */
	private void displayAd(){
		adView = new AdView(this);
		adView.setAdUnitId(UtilityClass.getInstance().getAdUnitId());
		adView.setAdSize(AdSize.BANNER);

		LinearLayout layout = (LinearLayout)findViewById(R.id.mainLayout);
		layout.addView(adView);
		
		// Marks the emulator as a test device for this request.
		AdRequest request = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
		adView.loadAd(request);
		// Kept GONE so the layout gives the banner no space until onAdLoaded reveals it.
		adView.setVisibility(View.GONE);
		adView.setAdListener(new AdListener(){

			@Override
			public void onAdLoaded() {
				adView.setVisibility(View.VISIBLE);
			}
			
		});
	}
	
	@Override
	 protected void onResume() {
		super.onResume();
		
		// adView is null only before the first displayAd, so the banner is built once per activity
		// instance.
		if(adView!=null)
			adView.resume();
		else
			displayAd();
	}
	
	@Override
	protected void onPause() {
		
		if(adView!=null)
			adView.pause();
		
		super.onPause();
	}
	@Override
	protected void onDestroy() {
		
		// adView is still null if the activity is destroyed before its first onResume.
		if(adView!=null)
			adView.destroy();
		
		super.onDestroy();
	}
	
	private void getDisplayMetrics(){
		DisplayMetrics dm = getResources().getDisplayMetrics();
		width = dm.widthPixels;
		
		no_high.setWidth((width * 8)/10);
		no_high.setBackgroundColor(Color.rgb(0, 0, 0));
		
		// Example: a 1080-pixel-wide screen gives no_high 864 px above, and here width =
		// (int)(5184.0 / 10) = 518 px.
		width = (int)((width * 4.8)/10);
	}
	
	private void initializeUIComponents()
	{
		name_1 = (TextView)findViewById(R.id.name_1);
		name_2 = (TextView)findViewById(R.id.name_2);
		name_3 = (TextView)findViewById(R.id.name_3);
		name_4 = (TextView)findViewById(R.id.name_4);
		name_5 = (TextView)findViewById(R.id.name_5);
		name_6 = (TextView)findViewById(R.id.name_6);
		name_7 = (TextView)findViewById(R.id.name_7);
		name_8 = (TextView)findViewById(R.id.name_8);
		name_9 = (TextView)findViewById(R.id.name_9);
		name_10 = (TextView)findViewById(R.id.name_10);
		
		name_1.setBackgroundColor(Color.rgb(0, 0, 0));
		name_2.setBackgroundColor(Color.rgb(0, 0, 0));
		name_3.setBackgroundColor(Color.rgb(0, 0, 0));
		name_4.setBackgroundColor(Color.rgb(0, 0, 0));
		name_5.setBackgroundColor(Color.rgb(0, 0, 0));
		name_6.setBackgroundColor(Color.rgb(0, 0, 0));
		name_7.setBackgroundColor(Color.rgb(0, 0, 0));
		name_8.setBackgroundColor(Color.rgb(0, 0, 0));
		name_9.setBackgroundColor(Color.rgb(0, 0, 0));
		name_10.setBackgroundColor(Color.rgb(0, 0, 0));
		
		// Name and score columns each take 48%, so a full row spans 96% of the screen.
		name_1.setWidth(width);
		name_2.setWidth(width);
		name_3.setWidth(width);
		name_4.setWidth(width);
		name_5.setWidth(width);
		name_6.setWidth(width);
		name_7.setWidth(width);
		name_8.setWidth(width);
		name_9.setWidth(width);
		name_10.setWidth(width);
		
		score_1 = (TextView)findViewById(R.id.score_1);
		score_2 = (TextView)findViewById(R.id.score_2);
		score_3 = (TextView)findViewById(R.id.score_3);
		score_4 = (TextView)findViewById(R.id.score_4);
		score_5 = (TextView)findViewById(R.id.score_5);
		score_6 = (TextView)findViewById(R.id.score_6);
		score_7 = (TextView)findViewById(R.id.score_7);
		score_8 = (TextView)findViewById(R.id.score_8);
		score_9 = (TextView)findViewById(R.id.score_9);
		score_10 = (TextView)findViewById(R.id.score_10);
		
		score_1.setBackgroundColor(Color.rgb(0, 0, 0));
		score_2.setBackgroundColor(Color.rgb(0, 0, 0));
		score_3.setBackgroundColor(Color.rgb(0, 0, 0));
		score_4.setBackgroundColor(Color.rgb(0, 0, 0));
		score_5.setBackgroundColor(Color.rgb(0, 0, 0));
		score_6.setBackgroundColor(Color.rgb(0, 0, 0));
		score_7.setBackgroundColor(Color.rgb(0, 0, 0));
		score_8.setBackgroundColor(Color.rgb(0, 0, 0));
		score_9.setBackgroundColor(Color.rgb(0, 0, 0));
		score_10.setBackgroundColor(Color.rgb(0, 0, 0));
		
		score_1.setWidth(width);
		score_2.setWidth(width);
		score_3.setWidth(width);
		score_4.setWidth(width);
		score_5.setWidth(width);
		score_6.setWidth(width);
		score_7.setWidth(width);
		score_8.setWidth(width);
		score_9.setWidth(width);
		score_10.setWidth(width);
		
		// Must run after all twenty views above are found, since setValues touches every one.
		setValues();
	}
	
	private void setValues()
	{
		// Every row starts hidden; only rows reached by a message to mHandler become visible.
		name_1.setVisibility(View.GONE);
		name_2.setVisibility(View.GONE);
		name_3.setVisibility(View.GONE);
		name_4.setVisibility(View.GONE);
		name_5.setVisibility(View.GONE);
		name_6.setVisibility(View.GONE);
		name_7.setVisibility(View.GONE);
		name_8.setVisibility(View.GONE);
		name_9.setVisibility(View.GONE);
		name_10.setVisibility(View.GONE);
		
		score_1.setVisibility(View.GONE);
		score_2.setVisibility(View.GONE);
		score_3.setVisibility(View.GONE);
		score_4.setVisibility(View.GONE);
		score_5.setVisibility(View.GONE);
		score_6.setVisibility(View.GONE);
		score_7.setVisibility(View.GONE);
		score_8.setVisibility(View.GONE);
		score_9.setVisibility(View.GONE);
		score_10.setVisibility(View.GONE);
		
		// playerArray has 11 slots, but the switch has cases only for indexes 0 to 9, so slot 10
		// is never shown.
		int length = UtilityClass.playerArray.length;
		// A zero first score means an empty table, and the else branch shows no_high instead.
		if(UtilityClass.scoreArray[0]!=0){
			scroll.setVisibility(View.VISIBLE);
		for(int i = 0; i < length; i++){
			int value = UtilityClass.scoreArray[i];			
			// The first zero score ends the table: later slots stay hidden even if they hold
			// nonzero scores.
			if(value == 0){
				return;
			}
			switch(i){
				case 0:
					name_1.setText(UtilityClass.playerArray[i]);
					score_1.setText(value+"");
					// Row i is scheduled at (animationTime - 100) * i ms, 400 ms apart, with row 0
					// at 1 ms. Example: index 3 (name_4) starts at 1200 ms and its slide ends at
					// 1700 ms.
					mHandler.sendEmptyMessageDelayed(0, 1);
					break;	
				case 1:
					name_2.setText(UtilityClass.playerArray[i]);
					score_2.setText(value+"");
					mHandler.sendEmptyMessageDelayed(1, (animationTime - 100));
					break;	
				case 2:
					name_3.setText(UtilityClass.playerArray[i]);
					score_3.setText(value+"");
					mHandler.sendEmptyMessageDelayed(2, (animationTime - 100) * 2);
					break;
				case 3:
					name_4.setText(UtilityClass.playerArray[i]);
					score_4.setText(value+"");
					mHandler.sendEmptyMessageDelayed(3, (animationTime - 100) * 3);
					break;
				case 4:
					name_5.setText(UtilityClass.playerArray[i]);
					score_5.setText(value+"");
					mHandler.sendEmptyMessageDelayed(4, (animationTime - 100) * 4);
					break;
				case 5:
					name_6.setText(UtilityClass.playerArray[i]);
					score_6.setText(value+"");
					mHandler.sendEmptyMessageDelayed(5, (animationTime - 100) * 5);
					break;	
				case 6:
					name_7.setText(UtilityClass.playerArray[i]);
					score_7.setText(value+"");
					mHandler.sendEmptyMessageDelayed(6, (animationTime - 100) * 6);
					break;	
				case 7:
					name_8.setText(UtilityClass.playerArray[i]);
					score_8.setText(value+"");
					mHandler.sendEmptyMessageDelayed(7, (animationTime - 100) * 7);
					break;
				case 8:
					name_9.setText(UtilityClass.playerArray[i]);
					score_9.setText(value+"");
					mHandler.sendEmptyMessageDelayed(8, (animationTime - 100) * 8);
					break;
				case 9:
					name_10.setText(UtilityClass.playerArray[i]);
					score_10.setText(value+"");
					mHandler.sendEmptyMessageDelayed(9, (animationTime - 100) * 9);
					break;
			}
		}
	}
	else{
		// Slides in from two column widths to the left over 700 ms; this also replaces the shared
		// animation.
		animation = new TranslateAnimation(-width *2, 0, 0, 0);
		animation.setDuration(animationTime + 200);
		no_high.setAnimation(animation);
		no_high.setVisibility(View.VISIBLE);
	}
	}
	/**
	 * msg.what is the row index 0 to 9 posted by setValues; the Handler is bound to the looper of
	 * the thread that builds the activity.
	 */
	private Handler mHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			case 0:
				// Case 0 reuses the animation built in onCreate, which already slides from the
				// right; cases 1 to 9 build their own.
				name_1.setVisibility(View.VISIBLE);
				animation.setDuration(animationTime);
				name_1.setAnimation(animation);
				
				// Each score slides in from the left while its name comes from the right, so the
				// two meet across the row.
				animation = new TranslateAnimation(-width, 0, 0, 0);
				score_1.setVisibility(View.VISIBLE);
				animation.setDuration(animationTime);
				score_1.setAnimation(animation);
				
				break;
			case 1:
				
				animation = new TranslateAnimation(width, 0, 0, 0);
				name_2.setVisibility(View.VISIBLE);
				animation.setDuration(animationTime);
				name_2.setAnimation(animation);
				
				animation = new TranslateAnimation(-width, 0, 0, 0);
				score_2.setVisibility(View.VISIBLE);
				animation.setDuration(animationTime);
				score_2.setAnimation(animation);
				
				break;
			case 2:
				animation = new TranslateAnimation(width, 0, 0, 0);
				name_3.setVisibility(View.VISIBLE);
				animation.setDuration(animationTime);
				name_3.setAnimation(animation);

				animation = new TranslateAnimation(-width, 0, 0, 0);
				score_3.setVisibility(View.VISIBLE);
				animation.setDuration(animationTime);
				score_3.setAnimation(animation);
				
				break;
			case 3:
				animation = new TranslateAnimation(width, 0, 0, 0);
				animation.setDuration(animationTime);
				name_4.setAnimation(animation);
				name_4.setVisibility(View.VISIBLE);
				
				animation = new TranslateAnimation(-width, 0, 0, 0);
				animation.setDuration(animationTime);
				score_4.setAnimation(animation);
				score_4.setVisibility(View.VISIBLE);
				
				break;
			case 4:
				animation = new TranslateAnimation(width, 0, 0, 0);
				name_5.setVisibility(View.VISIBLE);
				animation.setDuration(animationTime);
				name_5.setAnimation(animation);

				animation = new TranslateAnimation(-width, 0, 0, 0);
				score_5.setVisibility(View.VISIBLE);
				animation.setDuration(animationTime);
				score_5.setAnimation(animation);
				
				break;
			case 5:
				animation = new TranslateAnimation(width, 0, 0, 0);
				name_6.setVisibility(View.VISIBLE);
				animation.setDuration(animationTime);
				name_6.setAnimation(animation);

				animation = new TranslateAnimation(-width, 0, 0, 0);
				score_6.setVisibility(View.VISIBLE);
				animation.setDuration(animationTime);
				score_6.setAnimation(animation);
				
				break;
			case 6:
				animation = new TranslateAnimation(width, 0, 0, 0);
				name_7.setVisibility(View.VISIBLE);
				animation.setDuration(animationTime);
				name_7.setAnimation(animation);

				animation = new TranslateAnimation(-width, 0, 0, 0);
				score_7.setVisibility(View.VISIBLE);
				animation.setDuration(animationTime);
				score_7.setAnimation(animation);
				
				break;
			case 7:
				animation = new TranslateAnimation(width, 0, 0, 0);
				animation.setDuration(animationTime);
				name_8.setAnimation(animation);
				name_8.setVisibility(View.VISIBLE);
				
				animation = new TranslateAnimation(-width, 0, 0, 0);
				animation.setDuration(animationTime);
				score_8.setAnimation(animation);
				score_8.setVisibility(View.VISIBLE);
				
				break;
			case 8:
				animation = new TranslateAnimation(width, 0, 0, 0);
				name_9.setVisibility(View.VISIBLE);
				animation.setDuration(animationTime);
				name_9.setAnimation(animation);

				animation = new TranslateAnimation(-width, 0, 0, 0);
				score_9.setVisibility(View.VISIBLE);
				animation.setDuration(animationTime);
				score_9.setAnimation(animation);
				
				break;
			case 9:
				animation = new TranslateAnimation(width, 0, 0, 0);
				name_10.setVisibility(View.VISIBLE);
				animation.setDuration(animationTime);
				name_10.setAnimation(animation);

				animation = new TranslateAnimation(-width, 0, 0, 0);
				score_10.setVisibility(View.VISIBLE);
				animation.setDuration(animationTime);
				score_10.setAnimation(animation);
				
				break;
			}
		}
	};
}
