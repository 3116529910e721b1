package com.quiz.application;

import java.util.ArrayList;
import java.util.Arrays;

/** UtilityClass's static fields outlive one test: each test starts from a fresh install's values. */
final class TestState {
	/**
	 * scoreArray gets 11 slots, and playerArray is cleared in place, keeping its length.
	 */
	static void reset() {
		UtilityClass.points = 0;
		UtilityClass.rolls = null;
		UtilityClass.question = null;
		UtilityClass.optionsArray = new ArrayList<optionsClass>();
		UtilityClass.total_record = 0;
		UtilityClass.question_id = 0;
		UtilityClass.scoreArray = new int[11];
		Arrays.fill(UtilityClass.playerArray, "");
		UtilityClass.defaultName = "Player";
	}
}
