/*
 * Runs one quiz game screen: a question, four shuffled answer options, three lifelines and a
 * running points total. onCreate sizes the views from the screen width, loads the current question
 * through setValues, and posts delayed messages to mHandler, which slide the options and lifeline
 * buttons in. onClick and clickLifeLine record the outcome in isAnswered, isGetCorrectAns and
 * isSecondChanceEnabled, then post message 10. Message 10 either loads the next question with 100
 * more points or ends the game. Game state (question_id, points, score arrays) is read and written
 * through static fields of UtilityClass, and a qualifying score is saved in messageDialog before
 * the Score activity opens.
 */
package com.quiz.application;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.quiz.db.DataBaseClass;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** 
 * this class is used display layout to play game
 */
public class NewGameActivity extends Activity implements View.OnClickListener {

	/**
	 * Kept so the dialog's Ok handler can dismiss it and then null it, which makes any further Ok
	 * tap do nothing.
	 */
	private AlertDialog alertDialog;

	/**
	 * Text of the correct option; answers are judged by exact string equality with the option
	 * labels, so it must match one of the four option strings.
	 */
	private String ans;

	private TextView txt_ques, opt_1, opt_2, opt_3, opt_4, total_points;
	private RelativeLayout top_layout;
	private ImageView btn_half_options, btn_tell_answer, btn_nextQuestion;
	private Animation animation;
	/**
	 * width is 75% of the screen width in pixels and serves as both the option width and the slide
	 * offset; originalWidth is the raw screen width, used only to pick text sizes.
	 */
	private int width, originalWidth;
	/**
	 * True while the high score dialog is up, so onBackPressed ignores Back.
	 */
	private boolean isDialog;
	protected final long animationTime = 500;
	
	private DataBaseClass dataBase;
	
	/**
	 * isAnswered starts true, so option taps are ignored until message 5 opens the question two
	 * seconds after onCreate; isGetCorrectAns tells message 10 whether to continue or end the
	 * game.
	 */
	boolean isGetCorrectAns = false, isAnswered=true;
	/**
	 * Set by the tell-answer lifeline; it grants one retry after a wrong pick and is cleared by
	 * the next answer either way.
	 */
	private boolean isSecondChanceEnabled;
	private AdView adView;
	
	/**
	 * Message codes: 0 to 3 slide the options in from the right, 4 to 6 slide the lifeline buttons
	 * in from the left, 7 to 9 slide a used lifeline out, and 10 advances or ends the game. Most
	 * cases replace the shared animation field before using it.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {

			// Reuses the animation built in setValues instead of making its own, so setValues must
			// run before this message arrives.
			case 0:
				opt_1.setVisibility(View.VISIBLE);
				animation.setDuration(animationTime);
				opt_1.setAnimation(animation);
				break;
			case 1:
				animation = new TranslateAnimation(width, 0, 0, 0);
				opt_2.setVisibility(View.VISIBLE);
				animation.setDuration(animationTime);
				opt_2.setAnimation(animation);
				break;
			case 2:
				animation = new TranslateAnimation(width, 0, 0, 0);
				opt_3.setVisibility(View.VISIBLE);
				animation.setDuration(animationTime);
				opt_3.setAnimation(animation);
				break;
			case 3:
				animation = new TranslateAnimation(width, 0, 0, 0);
				animation.setDuration(animationTime);
				opt_4.setAnimation(animation);
				opt_4.setVisibility(View.VISIBLE);
				break;
				
				// lifeline animations
			case 4:
				// The offset is a quarter of width: a 800 px screen gives width 600, so the button
				// starts 150 px to the left.
				animation = new TranslateAnimation(-((width/8)*2), 0, 0, 0);
				animation.setDuration(400);
				btn_half_options.setAnimation(animation);
				btn_half_options.setVisibility(View.VISIBLE);
				break;
			case 5:
				// Together with message 10 and the second-chance retry, this is where answers
				// start being accepted.
				isAnswered=false;
				animation = new TranslateAnimation(-((width/8)*2), 0, 0, 0);
				animation.setDuration(400);
				btn_tell_answer.setAnimation(animation);
				btn_tell_answer.setVisibility(View.VISIBLE);
				break;
			case 6:
				animation = new TranslateAnimation(-((width/8)*2), 0, 0, 0);
				animation.setDuration(400);
				btn_nextQuestion.setAnimation(animation);
				btn_nextQuestion.setVisibility(View.VISIBLE);
				break;

			case 7:
				// The used lifeline turns green, slides out and stays invisible; only onCreate
				// posts messages 4 to 6, so each lifeline works once per game.
				btn_half_options.setBackgroundColor(Color.rgb(0, 76, 0));
				animation = new TranslateAnimation(0, -((width/8)*2), 0, 0);
				animation.setDuration(animationTime);
				btn_half_options.setAnimation(animation);
				btn_half_options.setVisibility(View.INVISIBLE);
				break;
				
			case 8:
				btn_tell_answer.setBackgroundColor(Color.rgb(0, 76, 0));
				animation = new TranslateAnimation(0, -((width/8)*2), 0, 0);
				animation.setDuration(animationTime);
				animation.setRepeatMode(Animation.RESTART);
				btn_tell_answer.setAnimation(animation);
				btn_tell_answer.setVisibility(View.INVISIBLE);
				// Recolours all options light blue; a wrong pick during the retry is then painted
				// red over this.
				opt_1.setBackgroundColor(Color.rgb(67, 180, 245));
				opt_2.setBackgroundColor(Color.rgb(67, 180, 245));
				opt_3.setBackgroundColor(Color.rgb(67, 180, 245));
				opt_4.setBackgroundColor(Color.rgb(67, 180, 245));
				
				break;
				
			case 9:
				btn_nextQuestion.setBackgroundColor(Color.rgb(0, 76, 0));
				animation = new TranslateAnimation(0, -((width/8)*2), 0, 0);
				animation.setDuration(animationTime);
				btn_nextQuestion.setAnimation(animation);
				btn_nextQuestion.setVisibility(View.INVISIBLE);
				break;
				
			case 10:
				
				// The index wraps to 0 once it reaches total_record; with 20 records, 19 becomes
				// 20 and is reset to 0.
				++UtilityClass.question_id;
				
				if(UtilityClass.total_record <= UtilityClass.question_id)
					UtilityClass.question_id = 0;
				
						// A correct answer and a skip both arrive here with the flag set, and both
						// add 100 points.
						if(isGetCorrectAns){
						isGetCorrectAns = false;		//complete the screen and move to next question
						UtilityClass.points += 100;
						Log.e("NewGame : ", "points: "+UtilityClass.points);
						total_points.setText(UtilityClass.points+" POINTS");
						
						initializeUIComponents();
						try
						{
							// A new DataBaseClass is created and opened before setValues, in the
							// same order as in onCreate.
							dataBase = new DataBaseClass(NewGameActivity.this);
							dataBase.opendatabase();
						} catch (IOException e1)
						{
							e1.printStackTrace();
						}
						setValues();
						isAnswered = false;
					} else {			// show the dailog and store high score
						
							// The dialog opens when points are nonzero and the high score list is
							// empty, has at most ten entries, or its last entry is not above the
							// score; otherwise points reset and the screen closes with nothing
							// saved.
							int length = UtilityClass.highScores.size();
							if(UtilityClass.points != 0 && (length == 0 || UtilityClass.points >= UtilityClass.highScores.get(length-1) || length <= 10))
								messageDialog();
							else {
								UtilityClass.points = 0;
								finish();
							}
						}
				}
		}
	};

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newgame_layout);
		
		// Each game starts from the first question; points are not reset here but when a game
		// ends.
		UtilityClass.question_id = 0;

		// Must run before initializeUIComponents and setValues, which read width.
		getDisplayMetrics();

		total_points = (TextView) findViewById(R.id.total_points);
		total_points.setText(UtilityClass.points + " POINTS");
		initializeUIComponents();

		try {
			dataBase = new DataBaseClass(this);
			dataBase.opendatabase();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		setValues();
		
		// The lifeline buttons start hidden and slide in after two seconds through messages 4 to
		// 6.
		btn_half_options = (ImageView)findViewById(R.id.btn_half_options);
		btn_tell_answer = (ImageView)findViewById(R.id.btn_tell_answer);
		btn_nextQuestion = (ImageView)findViewById(R.id.btn_nextQuestion);
		btn_half_options.setVisibility(View.INVISIBLE);
		btn_tell_answer.setVisibility(View.INVISIBLE);
		btn_nextQuestion.setVisibility(View.INVISIBLE);
		
		mHandler.sendEmptyMessageDelayed(4, 2000);
		mHandler.sendEmptyMessageDelayed(5, 2000);
		mHandler.sendEmptyMessageDelayed(6, 2000);
	}
	
	private void displayAd() {
		
		// The banner is added to mainLayout and kept GONE until onAdLoaded makes it visible, so no
		// empty space shows while it loads.
		adView = new AdView(this);
		adView.setAdUnitId(UtilityClass.getInstance().getAdUnitId());
		adView.setAdSize(AdSize.SMART_BANNER);
		
		LinearLayout local_layout = (LinearLayout) findViewById(R.id.mainLayout);
		local_layout.addView(adView);
		
		AdRequest adRequest = null;
		// Debug builds request test ads for the emulator.
		if(BuildConfig.DEBUG)
			adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
																		.build();
		else // Production
			adRequest = new AdRequest.Builder().build();
		
		adView.loadAd(adRequest);
		adView.setVisibility(View.GONE);
		
		adView.setAdListener(new AdListener() {

			@Override
			public void onAdLoaded() {
				adView.setVisibility(View.VISIBLE);
			}
		});
	}
	
	@Override
	protected void onPause()
	{
		if (adView != null) {
			adView.pause();
		}
		super.onPause();
	}
	
	@Override
	protected void onDestroy() {
		// adView stays null until the first onResume builds it.
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// Back is swallowed while the score dialog is open, so the game ends only through the
		// dialog's Ok.
		if(!isDialog)
		super.onBackPressed();
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		// The banner is built once and only resumed after that.
		if (adView != null)
			adView.resume();
		else
			displayAd();
	}

	private void getDisplayMetrics() {

		DisplayMetrics metrics = this.getResources().getDisplayMetrics();
		width = metrics.widthPixels;
		originalWidth = width;
		// For example, a 720 px wide screen gives width 540.
		width = (int) ((width * 7.5) / 10);

	}

	private void initializeUIComponents() {

		top_layout = (RelativeLayout) findViewById(R.id.top_layout);
		// LayoutParams sizes are in pixels, so 80 is a fixed pixel height whatever the screen
		// density.
		top_layout.getLayoutParams().height = 80;
		top_layout.getLayoutParams().width = width;

		txt_ques = (TextView) findViewById(R.id.txt_ques);
		// Text sizes change only for the exact raw widths 500 and 520; every other width gets the
		// smaller size.
		txt_ques.setTextSize(originalWidth == 500 ? 21 : 19);

		opt_1 = (TextView) findViewById(R.id.opt_1);
		opt_2 = (TextView) findViewById(R.id.opt_2);
		opt_3 = (TextView) findViewById(R.id.opt_3);
		opt_4 = (TextView) findViewById(R.id.opt_4);
		opt_1.setBackgroundColor(Color.rgb(0, 0, 0));
		opt_2.setBackgroundColor(Color.rgb(0, 0, 0));
		opt_3.setBackgroundColor(Color.rgb(0, 0, 0));
		opt_4.setBackgroundColor(Color.rgb(0, 0, 0));
		
		opt_1.setWidth(width);
		opt_2.setWidth(width);
		opt_3.setWidth(width);
		opt_4.setWidth(width);

		opt_1.setTextSize(originalWidth == 520 ? 18 : 17);
		opt_2.setTextSize(originalWidth == 520 ? 18 : 17);
		opt_3.setTextSize(originalWidth == 520 ? 18 : 17);
		opt_4.setTextSize(originalWidth == 520 ? 18 : 17);

		// All four options are handled by this activity's onClick.
		opt_1.setOnClickListener(this);
		opt_2.setOnClickListener(this);
		opt_3.setOnClickListener(this);
		opt_4.setOnClickListener(this);

	}

	private void setValues() {
		
		// The shuffled list maps slots to option fields: with [3,1,4,2], opt_1 shows option 3,
		// opt_2 option 1, opt_3 option 4 and opt_4 option 2.
		List<Integer> list = Arrays.asList(1,2,3,4);
		Collections.shuffle(list);
		
		txt_ques.setText(UtilityClass.question.trim());
	
					// Only the first entry of optionsArray is read, and the question comes from
					// UtilityClass.question; question_id is not used here.
					String value[] = {UtilityClass.optionsArray.get(0).getOption_1(), UtilityClass.optionsArray.get(0).getOption_2(),
									UtilityClass.optionsArray.get(0).getOption_3(), UtilityClass.optionsArray.get(0).getOption_4()}; 
					
					opt_1.setText(value[list.get(0)-1]);
					// The options start invisible and appear in turn at 1, 600, 1200 and 1800 ms.
					opt_1.setVisibility(View.INVISIBLE);
					opt_2.setText(value[list.get(1)-1]);
					opt_2.setVisibility(View.INVISIBLE);
					opt_3.setText(value[list.get(2)-1]);
					opt_3.setVisibility(View.INVISIBLE);
					opt_4.setText(value[list.get(3)-1]);
					opt_4.setVisibility(View.INVISIBLE);
					
					animation = new TranslateAnimation(width, 0, 0, 0);
					mHandler.sendEmptyMessageDelayed(0, 1);
					mHandler.sendEmptyMessageDelayed(1, 600);
					mHandler.sendEmptyMessageDelayed(2, 1200);
					mHandler.sendEmptyMessageDelayed(3, 1800);
		
		ans = UtilityClass.optionsArray.get(0).getAnswer();
	}

	@Override
	public void onClick(View v) {
		final Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
		// Ignores taps before message 5 and after the question is decided; setting the flag first
		// blocks double taps.
		if(!isAnswered)
		{
			isAnswered = true;
			switch (v.getId()) {
			case R.id.opt_1:
				if (opt_1.getText().toString().equals(ans)) {
					opt_1.setBackgroundColor(Color.rgb(0, 76, 0));
					isGetCorrectAns = true;
					opt_1.startAnimation(shake);
				} else {
					opt_1.setBackgroundColor(Color.rgb(124, 4, 20));
				}
			
				break;
			case R.id.opt_2:
				if (opt_2.getText().toString().equals(ans)) {
					opt_2.setBackgroundColor(Color.rgb(0, 76, 0));
					opt_2.startAnimation(shake);
					isGetCorrectAns = true;
				} else {
					opt_2.setBackgroundColor(Color.rgb(124, 4, 20));
				}
				break;
			case R.id.opt_3:
				if (opt_3.getText().toString().equals(ans)) {
					opt_3.setBackgroundColor(Color.rgb(0, 76, 0));
					opt_3.startAnimation(shake);
					isGetCorrectAns = true;
				} else {
					opt_3.setBackgroundColor(Color.rgb(124, 4, 20));
				}
				break;
			case R.id.opt_4:
				if (opt_4.getText().toString().equals(ans)) {
					opt_4.setBackgroundColor(Color.rgb(0, 76, 0));
					opt_4.startAnimation(shake);
					isGetCorrectAns = true;
				} else {
					opt_4.setBackgroundColor(Color.rgb(124, 4, 20));
				}
				break;
			default:
				break;
			}
			
			// On a wrong pick with no second chance, the correct option is also shown in green.
			if(!isGetCorrectAns && !isSecondChanceEnabled){
				if (opt_1.getText().toString().equals(ans)) {
					opt_1.setBackgroundColor(Color.rgb(0, 76, 0));
					opt_1.startAnimation(shake);
				}
				else if (opt_2.getText().toString().equals(ans)) {
					opt_2.setBackgroundColor(Color.rgb(0, 76, 0));
					opt_2.startAnimation(shake);
				}
				else if (opt_3.getText().toString().equals(ans)) {
					opt_3.setBackgroundColor(Color.rgb(0, 76, 0));
					opt_3.startAnimation(shake);
				}
				else if (opt_4.getText().toString().equals(ans)) {
					opt_4.setBackgroundColor(Color.rgb(0, 76, 0));
					opt_4.startAnimation(shake);
				}
			}
			
			 // A correct pick, or any pick without a second chance, ends the question after 1.5 s;
			 // a wrong pick with a second chance reopens the question once and uses up the chance.
			 if(!isSecondChanceEnabled || isGetCorrectAns){
				 isSecondChanceEnabled = false;				
				 mHandler.sendEmptyMessageDelayed(10, 1500);
			 }
			 else {
				 isAnswered = false;
				 isSecondChanceEnabled = false;
			 }
		}
	}
	
	public void clickLifeLine(View view)
	{
		switch (view.getId())
		{
		case R.id.btn_half_options:
			// Example: with the answer in opt_2, opt_1 and opt_3 are hidden and opt_4 stays,
			// leaving two options.
			int hiddenCount = 0;
			// Hides the first two wrong options in slot order and keeps the correct one and one
			// wrong one; hiddenCount stops after two are hidden.
			mHandler.sendEmptyMessageDelayed(7, 10);
			if(!opt_1.getText().toString().equals(ans))
			{
				opt_1.setVisibility(View.INVISIBLE);
				hiddenCount++;
			}
			if(!opt_2.getText().toString().equals(ans))
			{
				opt_2.setVisibility(View.INVISIBLE);
				hiddenCount++;
			}
			if(hiddenCount != 2){
				if(!opt_3.getText().toString().equals(ans))
				{
					opt_3.setVisibility(View.INVISIBLE);
					hiddenCount++;
				}
				if(hiddenCount != 2){
					if(!opt_4.getText().toString().equals(ans))
					{
						opt_4.setVisibility(View.INVISIBLE);
						hiddenCount++;
					}
				}
				
			}
			break;
		case R.id.btn_tell_answer:
			
			// Message 8 resets the option colours; the flag changes how onClick treats the next
			// wrong pick.
			mHandler.sendEmptyMessageDelayed(8, 10);
			isSecondChanceEnabled = true;
			break;
		case R.id.btn_nextQuestion:
			// Like an option, skipping is taken only while the question is still open.
			if(isAnswered)
				break;
			isAnswered = true;
			mHandler.sendEmptyMessageDelayed(9, 10);
			// Marked as correct so message 10 moves on and adds 100 points instead of ending the
			// game.
			isGetCorrectAns = true;
			mHandler.sendEmptyMessageDelayed(10, 100);
			break;

		default:
			break;
		}
	}

	public void messageDialog() {
		// Blocks Back until Ok is pressed; the dialog is also built as not cancelable.
		isDialog = true;

		final LayoutInflater layoutInflater = (LayoutInflater) NewGameActivity.this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		try {

			final AlertDialog.Builder builder = new AlertDialog.Builder(NewGameActivity.this);
			View nameEntryView = layoutInflater.inflate(R.layout.edit_layout, null);
			final EditText editText = (EditText) nameEntryView.findViewById(R.id.user_name);
			editText.setText(UtilityClass.defaultName);
			TextView txt_score = (TextView) nameEntryView.findViewById(R.id.score);
			txt_score.setText(UtilityClass.points + " POINTS");

			builder.setView(nameEntryView);
			builder.setCancelable(false);
			builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					
					// alertDialog is nulled after the first Ok, so later taps fall through.
					if (alertDialog != null && builder != null)
					{
						//for Score
						isDialog = false;
						int i = 0, temp, temp1;
						String strTemp, strTemp1;
						// The score goes into scoreArray and playerArray, which are read as 11
						// slots sorted from highest. It takes the first slot whose score is not
						// above the points, so it lands above equal scores: with scores 500, 300,
						// 200, a 300-point game goes to index 1.
						while(i < 11){	
							if(UtilityClass.scoreArray[i] <= UtilityClass.points)
							{

									temp = UtilityClass.scoreArray[i];
									UtilityClass.scoreArray[i] = UtilityClass.points;
									Log.e("", "ii::: "+i);
									strTemp = UtilityClass.playerArray[i];
									UtilityClass.playerArray[i] = editText.getText().toString();
									// shift the lower entries down by one place
									while(i < 10){
										
										 temp1 = UtilityClass.scoreArray[++i];
										 UtilityClass.scoreArray[i] = temp;
										 temp = temp1;

										 strTemp1 = UtilityClass.playerArray[i];
										 UtilityClass.playerArray[i] = strTemp;
										 strTemp = strTemp1;
										
									}

								break;
								
							}
							i++;
						}
						// Points are reset before Score opens, so the next game starts at zero.
						UtilityClass.points = 0;
						alertDialog.dismiss();
						alertDialog = null;
						
						Log.e("", "Player name: "+editText.getText().toString());
						Log.e("", "highScores size: "+UtilityClass.highScores.size());
						startActivity(new Intent(NewGameActivity.this,Score.class));
						finish();
						
						}

				}// onClick

			});// setPositiveButton

			//show the dialog box
			alertDialog = builder.create();
			// The dialog was just created, so this check always passes and the dialog is shown.
			if (!alertDialog.isShowing())
				alertDialog.show();
			}
		 catch (Exception e) {
			Log.e("Utility", "Exception displayDialog: " + e);
			e.printStackTrace();
		}
	}
}
