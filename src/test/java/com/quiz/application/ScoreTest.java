/*
 * Checks the score screen, the menu's profile and share buttons, the banners and the keeping of
 * scores across menu starts, through Robolectric. Scores and names are written straight into
 * UtilityClass's arrays before a screen opens, and the assertions read view text and visibility.
 * TestState.reset runs before each test because those fields are static and outlive a test.
 */
package com.quiz.application;

import static com.quiz.application.GameTest.idle;
import static com.quiz.application.GameTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ScoreTest {

	@Before
	public void resetUtilityClass() {
		TestState.reset();
	}

	/** Opens Score from the menu's Score button. */
	private static Score openScore() {
		// The menu is not idled here, so the Score button is clicked before the bank loads; the
		// score screen is then built from the recorded intent.
		Quiz quiz = Robolectric.buildActivity(Quiz.class).setup().get();
		quiz.findViewById(R.id.btn_score).performClick();
		Intent intent = shadowOf(quiz).getNextStartedActivity();
		return Robolectric.buildActivity(Score.class, intent).setup().get();
	}

	private static int visibility(Activity activity, int id) {
		return activity.findViewById(id).getVisibility();
	}

	@Test
	public void scoreListsRowsDownToTheFirstZero() {
		// Index 2 stays 0 while index 3 holds 100, so the list must stop at the first zero: Bob is
		// the last row and rows 3 and 4 stay gone.
		UtilityClass.scoreArray[0] = 300;
		UtilityClass.playerArray[0] = "Ann";
		UtilityClass.scoreArray[1] = 200;
		UtilityClass.playerArray[1] = "Bob";
		UtilityClass.scoreArray[3] = 100;
		Score score = openScore();
		// 4000 ms lets the score screen finish showing its rows.
		idle(4000);

		assertEquals(View.VISIBLE, visibility(score, R.id.scroll));
		assertEquals(View.GONE, visibility(score, R.id.no_high));
		assertEquals(View.VISIBLE, visibility(score, R.id.name_1));
		assertEquals("Ann", text(score, R.id.name_1));
		assertEquals("300", text(score, R.id.score_1));
		assertEquals("Bob", text(score, R.id.name_2));
		assertEquals(View.VISIBLE, visibility(score, R.id.score_2));
		assertEquals(View.GONE, visibility(score, R.id.name_3));
		assertEquals(View.GONE, visibility(score, R.id.name_4));
	}

	@Test
	public void emptyTableShowsNoHighScore() {
		Score score = openScore();
		idle(4000);

		// With every score zero, the no_high message replaces the scroll.
		assertEquals(View.VISIBLE, visibility(score, R.id.no_high));
		assertEquals(View.GONE, visibility(score, R.id.scroll));
		assertEquals(View.GONE, visibility(score, R.id.name_1));
	}

	@Test
	public void profileOkKeepsTheNameAndCancelDoesNot() {
		Quiz quiz = Robolectric.buildActivity(Quiz.class).setup().get();

		quiz.findViewById(R.id.btn_profile).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		EditText name = (EditText) dialog.findViewById(R.id.user_name);
		// The field starts from defaultName, "Player" after reset.
		assertEquals("Player", name.getText().toString());
		name.setText("Ann");
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle(10);
		// OK stores the edited name; the next open shows "Ann".
		assertEquals("Ann", UtilityClass.defaultName);

		quiz.findViewById(R.id.btn_profile).performClick();
		dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		name = (EditText) dialog.findViewById(R.id.user_name);
		assertEquals("Ann", name.getText().toString());
		name.setText("Bob");
		// Cancel discards "Bob", so defaultName stays "Ann".
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle(10);
		assertEquals("Ann", UtilityClass.defaultName);
	}

	private static int banners(Activity activity) {
		ViewGroup layout = (ViewGroup) activity.findViewById(R.id.mainLayout);
		int count = 0;
		// Counts only direct children of mainLayout that are AdView.
		for (int i = 0; i < layout.getChildCount(); i++) {
			count += layout.getChildAt(i) instanceof AdView ? 1 : 0;
		}
		return count;
	}

	@Test
	public void screensAddTheirBannerOnce() {
		Robolectric.buildActivity(Quiz.class).setup();
		idle(200);
		// A pause and resume must not add a second banner; the menu idled first so the bank is
		// loaded before the game screen is built.
		assertEquals(1, banners(Robolectric.buildActivity(Score.class).setup().pause().resume().get()));
		assertEquals(1, banners(Robolectric.buildActivity(NewGameActivity.class).setup().pause().resume().get()));
	}

	private static String shared(Quiz quiz) {
		quiz.findViewById(R.id.btn_share).performClick();
		// Share wraps an ACTION_SEND intent in a chooser; the message is the inner intent's
		// EXTRA_TEXT.
		Intent chooser = shadowOf(quiz).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		return send.getStringExtra(Intent.EXTRA_TEXT);
	}

	@Test
	public void shareNamesTheTopPlayerOrTheDefaultName() {
		Quiz quiz = Robolectric.buildActivity(Quiz.class).setup().get();
		// With an empty table the message names defaultName; with a top score it names
		// playerArray[0] and scoreArray[0].
		assertTrue(shared(quiz).startsWith("Player is playing"));

		UtilityClass.playerArray[0] = "Ann";
		UtilityClass.scoreArray[0] = 500;
		String text = shared(quiz);
		assertTrue(text.startsWith("Ann is playing"));
		assertTrue(text.contains("high score of 500."));
	}

	@Test
	public void menuKeepsScoresAndNameAcrossStarts() {
		UtilityClass.scoreArray[0] = 500;
		UtilityClass.playerArray[0] = "Ann";
		UtilityClass.scoreArray[1] = 400;
		UtilityClass.playerArray[1] = "Bob";
		UtilityClass.defaultName = "Cy";
		ActivityController<Quiz> first = Robolectric.buildActivity(Quiz.class).setup();
		// The first menu is paused before the statics are wiped, so what the second menu restores
		// comes from what it stored, not from memory.
		first.pause();

		TestState.reset();
		Robolectric.buildActivity(Quiz.class).setup();

		assertEquals(500, UtilityClass.scoreArray[0]);
		assertEquals("Ann", UtilityClass.playerArray[0]);
		assertEquals(400, UtilityClass.scoreArray[1]);
		assertEquals("Bob", UtilityClass.playerArray[1]);
		// Index 2 was never set and reads back as 0.
		assertEquals(0, UtilityClass.scoreArray[2]);
		assertEquals("Cy", UtilityClass.defaultName);
	}
}
