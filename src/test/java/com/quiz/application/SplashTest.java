/*
 * Checks that the launch screen waits three seconds, then starts the menu and finishes, and that
 * the start happens only once.
 */
package com.quiz.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

	@Test
	public void launchOpensTheMenuAfterThreeSeconds() {
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		ShadowActivity shadow = shadowOf(splash);

		// At 2900 ms nothing has started; the next 100 ms reaches 3000 and the menu starts.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
		assertNull(shadow.getNextStartedActivity());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		Intent next = shadow.getNextStartedActivity();
		assertEquals(Quiz.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());

		// Three more seconds start nothing, so the delayed start fires only once.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertNull(shadow.getNextStartedActivity());
	}
}
