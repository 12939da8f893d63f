/*
 * Shows a splash screen for three seconds, then opens LevelsActivity in a fresh task. Meanwhile it
 * subscribes to a Firebase database and copies the string values under its "ads" node into default
 * shared preferences, keyed by constants from MainActivity. A blinking image, an endlessly
 * spinning background and a custom title font make up the visuals. The Firebase listener and the
 * delayed launch run independently, so preference writes are not ordered against the move to
 * LevelsActivity.
 */
package com.bratedor.veggiesandfruitstrivia;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;

public class SplashActivity extends Activity{
	ImageView imageView,animatedBackground;
	TextView title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		// The Android context must be set before the Firebase reference below is created.
		Firebase.setAndroidContext(this);

		SharedPreferences sharedPrefsads = PreferenceManager.getDefaultSharedPreferences(this);
		Firebase ads = new Firebase(getString(R.string.firebase_database_url));
		// A value listener fires with the current data and again on every later change while it
		// stays registered, rewriting all seven preferences each time.
		ads.addValueEventListener(new ValueEventListener() {
			@Override
			public void onDataChange(com.firebase.client.DataSnapshot dataSnapshot) {

				DataSnapshot adSnapshot = dataSnapshot.child("ads");
				String appid=adSnapshot.child("Gapp").getValue(String.class);
				String uappid=adSnapshot.child("Iapp").getValue(String.class);
				String bannerId = adSnapshot.child("ban").getValue(String.class);
				String bannerId1 = adSnapshot.child("ban1").getValue(String.class);
				String interstitialId = adSnapshot.child("int").getValue(String.class);
				String interstitialId1 = adSnapshot.child("int1").getValue(String.class);
				String rewardedId = adSnapshot.child("rew").getValue(String.class);

				// Each call opens and applies its own editor; apply writes to disk asynchronously.
				sharedPrefsads.edit().putString(MainActivity.GappId, appid).apply();
				sharedPrefsads.edit().putString(MainActivity.UappId, uappid).apply();
				sharedPrefsads.edit().putString(MainActivity.BannerId, bannerId).apply();
				sharedPrefsads.edit().putString(MainActivity.BannerId1, bannerId1).apply();
				sharedPrefsads.edit().putString(MainActivity.intId, interstitialId).apply();
				sharedPrefsads.edit().putString(MainActivity.intId1, interstitialId1).apply();
				sharedPrefsads.edit().putString(MainActivity.rewId, rewardedId).apply();
			}
			@Override
			public void onCancelled(FirebaseError firebaseError) {
			}
		});
		imageView = findViewById(R.id.imageView);
		animatedBackground=findViewById(R.id.animated_background);
		title = findViewById(R.id.title);
		Animation blink = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blink);
		imageView.startAnimation(blink);
		// Four full turns (1440 degrees) around the view's centre per 5000 ms cycle, which is 288
		// degrees per second at constant speed.
		RotateAnimation anim = new RotateAnimation(0f, 1440f,
				Animation.RELATIVE_TO_SELF, .5f,
				Animation.RELATIVE_TO_SELF, .5f);
		anim.setInterpolator(new LinearInterpolator());
		anim.setDuration(5000);
		anim.setRepeatCount(Animation.INFINITE);
		anim.setRepeatMode(Animation.RESTART);
		anim.setFillEnabled(true);
		anim.setFillAfter(true);

// Start animating the image
		animatedBackground.startAnimation(anim);
		Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/NeoSans.ttf");
		title.setTypeface(tf);
		// The no-argument Handler posts to the calling thread's looper, the main thread here, so
		// navigation runs on the UI thread after 3000 ms.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				Intent intent = new Intent(SplashActivity.this, LevelsActivity.class);
				// Clearing the task drops this splash from the back stack, so pressing Back in
				// LevelsActivity does not return here.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(intent);
				// Must come right after startActivity to replace the default transition.
				overridePendingTransition(R.anim.goup, R.anim.godown);
						finish();
			}
		}, 3000);
	}
}
