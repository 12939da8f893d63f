/*
 * Runs SplashActivity under Robolectric to check three things: its styled views, its copying of ad
 * ids from the database into default preferences, and its timed hand-off to LevelsActivity. Each
 * test builds a fresh activity that has only been created. Nothing further runs until the test
 * advances the shared main looper, either through simulated time or through idleUntil's polling.
 */
package com.bratedor.veggiesandfruitstrivia;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.animation.*;
import com.firebase.client.Firebase;
import java.security.Permission;
import java.time.Duration;
import java.util.*;
import java.util.function.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
	SplashActivity splash;
	/**
	 * idleFor advances simulated time, so the three-second delay passes without real waiting.
	 */
	ShadowLooper looper = shadowOf(Looper.getMainLooper());

	@Before
	public void create() {
		// Else any idle reaches the hand-off.
		ShadowChoreographer.setPaused(true);
		splash = Robolectric.buildActivity(SplashActivity.class).create().get();
	}

	@Test
	public void showsTitleInItsFontBlinkingLogoAndRotatingBackground() {
		ShadowTypeface font = Shadow.extract(splash.title.getTypeface());
		assertEquals("fonts/NeoSans.ttf", font.getFontDescription().getFamilyName());
		assertTrue(splash.imageView.getAnimation() instanceof AlphaAnimation);
		assertTrue(splash.animatedBackground.getAnimation() instanceof RotateAnimation);
		assertEquals(Animation.INFINITE, splash.animatedBackground.getAnimation().getRepeatCount());
	}

	@Test
	public void storesTheAdIdsAndRemovesOnesMissingFromTheDatabase() throws InterruptedException {
		var prefs = PreferenceManager.getDefaultSharedPreferences(splash);
		String[] children = {"Gapp", "Iapp", "ban", "ban1", "int", "int1", "rew"};
		String[] keys = {MainActivity.GappId, MainActivity.UappId, MainActivity.BannerId,
				MainActivity.BannerId1, MainActivity.intId, MainActivity.intId1, MainActivity.rewId};
		Map<String, Object> ads = new HashMap<>();
		// Each child's value is its key's own name, so child ban1 must give BannerId1 the value
		// BannerId1.
		for (int i = 0; i < keys.length; i++) ads.put(children[i], keys[i]);
		Firebase root = new Firebase(splash.getString(R.string.firebase_database_url));
		root.setValue(Map.of("ads", ads));
		idleUntil(() -> prefs.contains(MainActivity.rewId));
		for (String key : keys) assertEquals(key, prefs.getString(key, null));

		// Rewriting the ads node without ban1 must delete BannerId1, not keep its old value.
		ads.remove("ban1");
		root.setValue(Map.of("ads", ads));
		idleUntil(() -> !prefs.contains(MainActivity.BannerId1));
	}

	@Test
	public void handsOffToTheLevelsAfterThreeSeconds() {
		// Every permission but exit is allowed, so a System.exit during the hand-off throws
		// instead of ending the test JVM.
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(Permission permission) {}
			public void checkExit(int status) { throw new SecurityException("exit " + status); }
		});
		try {
			// Idling 2999 ms and then 1 ms pins the delay at exactly 3000 ms.
			looper.idleFor(Duration.ofMillis(2999));
			assertNull(shadowOf(splash).getNextStartedActivity());
			looper.idleFor(Duration.ofMillis(1));
		} finally {
			System.setSecurityManager(null);
		}
		Intent started = shadowOf(splash).getNextStartedActivity();
		assertEquals(LevelsActivity.class.getName(), started.getComponent().getClassName());
		// Exact equality also fails if any extra flag is set.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, started.getFlags());
		assertTrue(splash.isFinishing());
	}

	/**
	 * Polls up to 200 times, 25 ms apart (about 5 s), so the database client can deliver and the
	 * main looper can run what it posted. The final assert fails on timeout.
	 */
	private void idleUntil(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			Thread.sleep(25);
			looper.idle();
		}
		assertTrue(done.getAsBoolean());
	}
}
