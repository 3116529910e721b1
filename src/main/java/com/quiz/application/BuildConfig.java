package com.quiz.application;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
