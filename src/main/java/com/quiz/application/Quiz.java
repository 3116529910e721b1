/*
 * Main menu screen of the quiz app. On create it restores saved player names and scores into
 * UtilityClass's shared static arrays, and it writes them back on pause and on destroy. Button
 * taps open a new game, the score screen, a name dialog or a share sheet. On each resume two
 * delayed handler messages run in order: the first builds the database helper, and the second
 * opens it, fills UtilityClass.rolls with a shuffled order of record numbers, and starts or
 * resumes the banner ad. saveData and readData use the same colon-separated strings in the
 * QUIZP_SHAREPREF preferences.
 */
package com.quiz.application;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.quiz.db.DataBaseClass;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;

public class Quiz extends Activity {
	SharedPreferences myPrefs;
	private SharedPreferences.Editor editor;
	private DataBaseClass dataBase;
	private AdView adView;
	Integer[] itemIds;
	private AlertDialog alertDialog;

	/**
	 * The handler is created on the thread that builds the activity, so both messages run on the
	 * main thread. Message 0 must be handled before message 1, because case 1 uses the dataBase
	 * object that case 0 creates.
	 */
	Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what){
			case 0 :
				try {
					dataBase = new DataBaseClass(Quiz.this);
				} catch (IOException e) {
					e.printStackTrace();
				}
				break;
			case 1 :
				dataBase.opendatabase();
				// itemIds is rebuilt on every resume, so the roll order is reshuffled each time
				// the screen comes back.
				itemIds = new Integer[UtilityClass.total_record];
				for(int i = 0; i < UtilityClass.total_record ; i++){
					// Record numbers start at 1, so with total_record 3 the array is {1, 2, 3}
					// before shuffling.
					itemIds[i] = i+1;
				}
				// Arrays.asList wraps the array, so shuffling the list also reorders itemIds; rolls
				// is a fixed-size list, so add or remove throws. It holds 1..total_record in
				// random order.
				UtilityClass.rolls = Arrays.asList(itemIds);
				Collections.shuffle(UtilityClass.rolls);
				// The banner is built only on the first resume; later resumes reuse it instead of
				// adding a second view to the layout.
				if (adView != null) {
					adView.resume();
				} else {
					displayAd();
				}
				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_quiz);
		// readData needs this field set first, and it reads the same preferences file that
		// saveData writes.
		myPrefs = getSharedPreferences("QUIZP_SHAREPREF", MODE_PRIVATE); 
		readData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The 110 ms gap between the two delays puts case 0 ahead of case 1 in the queue.
		mHandler.sendEmptyMessageDelayed(0, 10);
		mHandler.sendEmptyMessageDelayed(1, 120);
	}
	@Override
	protected void onPause() {
		// Saved here as well, since the system may end the process after a pause without
		// calling onDestroy.
		saveData();
		if (adView != null) {
			adView.pause();
		}
		super.onPause();
	}

	private void displayAd() {

		adView = new AdView(this);
		adView.setAdUnitId(UtilityClass.getInstance().getAdUnitId());
		adView.setAdSize(AdSize.BANNER);

		LinearLayout layout = (LinearLayout) findViewById(R.id.mainLayout);
		layout.addView(adView);

		AdRequest adRequest = new AdRequest.Builder().addTestDevice(
				AdRequest.DEVICE_ID_EMULATOR).build();

		adView.loadAd(adRequest);
		// The banner stays hidden and takes no space until the listener reports a loaded ad. The
		// emulator is registered as a test device, so it gets test ads.
		adView.setVisibility(View.GONE);
		adView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				adView.setVisibility(View.VISIBLE);
			}
		});
	}

	public void onBtnClick(View v) {
		switch (v.getId()) {
		case R.id.btn_newgame:
			startActivity(new Intent(Quiz.this, NewGameActivity.class));
			break;
		case R.id.btn_score:
			startActivity(new Intent(Quiz.this, Score.class));
			break;
		case R.id.btn_profile:
			defaultDialog();
			break;
		case R.id.btn_share:
			// Slot 0 of the player and score arrays is used as the top entry for the shared
			// message.
			String str = UtilityClass.playerArray[0]; 
			Toast.makeText(this,"str : "+str, Toast.LENGTH_SHORT).show();
				
			// A null or empty top player name falls back to the name set through the profile
			// dialog.
			if (str == null || str.equals(""))
				str = UtilityClass.defaultName;

			Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
			sharingIntent.setType("text/*");
			sharingIntent.putExtra(Intent.EXTRA_TEXT, str
					+ " is playing OSHO QuizTimes & is topping the charts with high score of "
					+ UtilityClass.scoreArray[0]+". You can also play OSHO quiz for free & share your high score with friends& family. Download OSHO Quiz times :"+"\n https://play.google.com/store/apps/details?id=com.quiz.application");
			startActivity(Intent.createChooser(sharingIntent, "Share via"));
			break;
		}
	}

	/**
	 * Joins entries position by position, e.g. scores {120, 80} with names {"Ann", "Bo"} become
	 * "120:80" and "Ann:Bo". A null name is written as the text "null" by string concatenation.
	 * Exceptions are logged, not thrown.
	 */
	private void saveData() {
		try { 
			myPrefs = getSharedPreferences("QUIZP_SHAREPREF", MODE_PRIVATE); 
			int j;
			int length = UtilityClass.scoreArray.length;
			
			String name = "";
			String score = "";
			for (int i = 0; i < length; i++) {
				j = UtilityClass.scoreArray[i];
				if (i == 0) {
					name += UtilityClass.playerArray[i];
					score += j;
				} else {
					name += ":" + UtilityClass.playerArray[i];
					score += ":" + j;
				}
			}
			editor = myPrefs.edit();
			editor.putString("playerName", name);
			editor.putString("defaultName", UtilityClass.defaultName);
			editor.putString("scoreValue", score);
			// commit writes synchronously, so the values are stored before onPause or onDestroy
			// continues.
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void readData() {
		try {
			// Nothing is restored if either key is missing or the score string is empty. The
			// static arrays and defaultName then keep their current values.
			if(myPrefs.getString("scoreValue", null) == null || myPrefs.getString("playerName", null) == null || 
						myPrefs.getString("scoreValue", null).equals(""))
				return;
		String str = myPrefs.getString("scoreValue", null);
		// String.split drops trailing empty fields, so the result can be shorter than the saved
		// count; e.g. "120::" yields {"120"}.
		String[] score = str.split(":");

		String name = myPrefs.getString("playerName", null);
		String[] playername = name.split(":");

		UtilityClass.defaultName = myPrefs.getString("defaultName","");

		Log.e("", "scoreValue.length:  "+score.length);
		Log.e("", "playername.length:  "+playername.length);
		
		// Both loops stop at the shorter of the stored list and the static array, so extra saved
		// entries are ignored and missing ones keep their current values. An empty score field is
		// skipped. A non-numeric one throws, and the catch logs it, so later scores and all names
		// stay unrestored.
		for (int i = 0; i < score.length && i < UtilityClass.scoreArray.length; i++) {
			if(!score[i].equals(""))
			UtilityClass.scoreArray[i] = Integer.parseInt(score[i]);
		}
		for (int i = 0; i < playername.length && i < UtilityClass.playerArray.length; i++) {
			UtilityClass.playerArray[i] = playername[i];
		}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void defaultDialog() {
		LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		try {
			// builder is final so the OK listener can reference it; the dialog itself is kept in
			// alertDialog.
			final AlertDialog.Builder builder = new AlertDialog.Builder(this);
			View view = inflater.inflate(R.layout.edit_layout, null);
			final EditText editText = (EditText) view.findViewById(R.id.user_name);
			editText.setText(UtilityClass.defaultName);
			builder.setView(view);
			// The back key and outside taps do not close the dialog; only its two buttons do.
			builder.setCancelable(false);
			builder.setPositiveButton("Ok",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							// Only the OK button saves the name. It checks the alertDialog
							// field, which onClick clears, so a repeat click does nothing.
							if (alertDialog != null && builder != null) { 
								alertDialog.dismiss();
								alertDialog = null;
								UtilityClass.defaultName = editText.getText().toString();
								Log.e("","defauld name : "+editText.getText().toString());
							}
						}
					}).setNegativeButton("Cancel",
							new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							//Do Nothing
						}
					});
			alertDialog = builder.create();
			if (!alertDialog.isShowing()) {
				alertDialog.show();
			}
		} catch (Exception e) {
			Log.e("Utility", "Exception displayDialog: " + e);
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		// Saves again before teardown, then frees the ad view.
		saveData();
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}
}
