/*
 * Drives the quiz screens through Robolectric and checks what the player sees and what lands in
 * UtilityClass's static fields. Each test resets that shared state, builds the menu, clicks New
 * Game and builds the game activity from the recorded intent. The expected question and answer are
 * read straight from the installed quiz.db by Item_ID, so the assertions follow the bank rather
 * than fixed text. Time on the paused main looper moves only through idle, so each click is
 * followed by a wait long enough for the screen's posted work to run.
 */
package com.quiz.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quiz.db.DataBaseClass;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
	/**
	 * The four option views, scanned in this order when looking for a right or wrong choice.
	 */
	private static final int[] OPTIONS = {R.id.opt_1, R.id.opt_2, R.id.opt_3, R.id.opt_4};

	@Before
	public void resetUtilityClass() {
		// UtilityClass's fields are static and outlive a test in the same JVM, so each test starts
		// from a fresh install's values.
		TestState.reset();
	}

	static void idle(long millis) {
		// Robolectric's paused main looper runs posted and delayed messages only when its clock is
		// advanced; this moves it by millis and runs everything that has come due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Opens the menu, lets it load the bank, and starts New Game from its button. */
	static NewGameActivity newGame() {
		Quiz quiz = Robolectric.buildActivity(Quiz.class).setup().get();
		// The 200 ms lets the menu load the bank (total_record and rolls) before New Game is
		// clicked.
		idle(200);
		quiz.findViewById(R.id.btn_newgame).performClick();
		// The click only records the intent; building the game from it gives the activity the same
		// extras the menu sent.
		Intent intent = shadowOf(quiz).getNextStartedActivity();
		NewGameActivity game = Robolectric.buildActivity(NewGameActivity.class, intent).setup().get();
		idle(2000);
		return game;
	}

	/** Item_question, the four options and Item_answer of one row, read from the app's database. */
	static String[] row(int id) {
		Context context = RuntimeEnvironment.getApplication();
		// Opened read-only so the helper never changes the bank it is checking against.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath("quiz.db").getPath(), null,
				SQLiteDatabase.OPEN_READONLY);
		Cursor c = db.rawQuery("select Item_question, Item_option_1, Item_option_2, Item_option_3, Item_option_4,"
				+ " Item_answer from quiz where Item_ID = ?", new String[] {String.valueOf(id)});
		// The id must exist; with no row, moveToFirst fails and the getString calls throw.
		c.moveToFirst();
		String[] row = new String[6];
		// Indexes follow the select list: 0 is the question, 1 to 4 the options, 5 the answer.
		for (int i = 0; i < 6; i++) {
			row[i] = c.getString(i);
		}
		c.close();
		db.close();
		return row;
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static View option(NewGameActivity game, boolean right) {
		// rolls maps the game's position, question_id, to the row's Item_ID, and index 5 is that
		// row's Item_answer.
		String answer = row(UtilityClass.rolls.get(UtilityClass.question_id))[5];
		for (int id : OPTIONS) {
			View view = game.findViewById(id);
			// Invisible options, such as those hidden by half options, are skipped, so a click
			// always lands on one the player can see; if none fits, null is returned.
			if (text(game, id).equals(answer) == right && view.getVisibility() == View.VISIBLE) {
				return view;
			}
		}
		return null;
	}

	@Test
	public void menuLoadsTheQuestionBank() {
		// As on a current platform, which refuses world-readable preferences.
		RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion = 34;
		Robolectric.buildActivity(Quiz.class).setup();
		idle(200);

		// Sorting the ten rolls and matching 1 to 10 proves each Item_ID appears exactly once,
		// whatever the shuffle.
		assertEquals(10, UtilityClass.total_record);
		List<Integer> sorted = new ArrayList<Integer>(UtilityClass.rolls);
		Collections.sort(sorted);
		assertEquals(Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8, 9, 10), sorted);
	}

	@Test
	public void rightAnswerScoresAndLoadsTheNextQuestion() {
		NewGameActivity game = newGame();
		String[] first = row(UtilityClass.rolls.get(0));
		assertEquals(first[0], text(game, R.id.txt_ques));
		HashSet<String> shown = new HashSet<String>();
		for (int id : OPTIONS) {
			shown.add(text(game, id));
		}
		// Compared as sets because the screen may show the options in a different order from the
		// columns.
		assertEquals(new HashSet<String>(Arrays.asList(first[1], first[2], first[3], first[4])), shown);

		option(game, true).performClick();
		idle(1500);

		// One right answer from zero points gives 100, and the next question shown is row
		// rolls[1].
		assertEquals("100 POINTS", text(game, R.id.total_points));
		assertEquals(row(UtilityClass.rolls.get(1))[0], text(game, R.id.txt_ques));
	}

	@Test
	public void wrongAnswerWithPointsRanksThePlayerAndOpensScore() {
		// The player already has 300 points and the table holds one entry of 300 by "Old".
		UtilityClass.points = 300;
		UtilityClass.scoreArray[0] = 300;
		UtilityClass.playerArray[0] = "Old";
		NewGameActivity game = newGame();

		option(game, false).performClick();
		idle(1500);

		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("300 POINTS", ((TextView) dialog.findViewById(R.id.score)).getText().toString());
		EditText name = (EditText) dialog.findViewById(R.id.user_name);
		assertEquals("Player", name.getText().toString());
		// Back is ignored while the name dialog is open, so the game keeps running.
		game.onBackPressed();
		assertFalse(game.isFinishing());

		name.setText("Ann");
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle(10);

		// The new 300 ties the old 300 and goes above it: Ann takes index 0 and Old moves to 1;
		// points go back to 0 once saved.
		assertEquals(300, UtilityClass.scoreArray[0]);
		assertEquals("Ann", UtilityClass.playerArray[0]);
		assertEquals(300, UtilityClass.scoreArray[1]);
		assertEquals("Old", UtilityClass.playerArray[1]);
		assertEquals(0, UtilityClass.points);
		assertEquals(Score.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
		assertTrue(game.isFinishing());
	}

	@Test
	public void wrongAnswerWithoutPointsClosesTheGame() {
		NewGameActivity game = newGame();

		option(game, false).performClick();
		idle(1500);

		// With zero points there is no score to save, so no dialog opens and the game just closes.
		assertNull(ShadowAlertDialog.getLatestDialog());
		assertTrue(game.isFinishing());
	}

	@Test
	public void halfOptionsAndSecondChance() {
		NewGameActivity game = newGame();

		game.findViewById(R.id.btn_half_options).performClick();
		int hidden = 0;
		for (int id : OPTIONS) {
			hidden += game.findViewById(id).getVisibility() == View.INVISIBLE ? 1 : 0;
		}
		// Exactly two of the four options are hidden, and the right one stays visible.
		assertEquals(2, hidden);
		assertTrue(option(game, true) != null);

		// Tell answer gives a second chance: the wrong click after it does not end the game, and
		// the right click then still scores 100.
		game.findViewById(R.id.btn_tell_answer).performClick();
		option(game, false).performClick();
		idle(1500);
		assertFalse(game.isFinishing());

		option(game, true).performClick();
		idle(1500);
		assertEquals("100 POINTS", text(game, R.id.total_points));
	}

	@Test
	public void skipCountsAsARightAnswer() {
		NewGameActivity game = newGame();

		// Skip scores like a right answer and moves on to rolls[1] after only 100 ms.
		game.findViewById(R.id.btn_nextQuestion).performClick();
		idle(100);

		assertEquals("100 POINTS", text(game, R.id.total_points));
		assertEquals(row(UtilityClass.rolls.get(1))[0], text(game, R.id.txt_ques));
	}

	@Test
	public void skipAfterAWrongAnswerDoesNotSaveTheGame() {
		NewGameActivity game = newGame();

		option(game, false).performClick();
		// Skip pressed after a wrong click adds nothing: points stay at 0 and the game still
		// closes.
		game.findViewById(R.id.btn_nextQuestion).performClick();
		idle(1500);

		assertEquals("0 POINTS", text(game, R.id.total_points));
		assertTrue(game.isFinishing());
	}

	@Test
	public void newerVersionCopiesTheBankAfresh() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// The test edits the package's version in place to control whether the bank counts as new.
		PackageInfo info = shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName());
		info.versionName = "1.9";
		info.versionCode = 9;
		DataBaseClass db = DataBaseClass.getInstance(context);
		// Repeated getInstance calls return the same object.
		assertSame(db, DataBaseClass.getInstance(context));
		String original = row(1)[0];

		ContentValues values = new ContentValues();
		values.put("Item_question", "Changed?");
		assertEquals(1, db.update(DataBaseClass.DATABASE_TABLE_QUIZ, values, "Item_ID = ?", new String[] {"1"}));
		// Another instance at the same version keeps the edited copy.
		new DataBaseClass(context);
		assertEquals("Changed?", row(1)[0]);

		// As strings "1.10" sorts below "1.9", yet versionCode 10 is above 9; the bank must be
		// copied afresh, bringing back the original question.
		info.versionName = "1.10";
		info.versionCode = 10;
		new DataBaseClass(context);
		assertEquals(original, row(1)[0]);
	}
}
