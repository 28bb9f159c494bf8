/*
 * Shows a three-button screen whose labels, links and ad settings all come from the "motto"
 * preferences. One button closes the screen, one shares a store link to this package, and one
 * opens a link through barrel. onCreate loads the preference values into fields, copies
 * "apocalypse" into "kareem", parses the JSON in "press" into a samir and turns its vatsa11 string
 * into a preferable that gates an AdManager ad load. onResume then uses resumeCount and
 * pendingTarget to decide whether to close the screen when the user comes back to it, and each
 * activity result is forwarded to AdManager.
 */
package com.Tortalin.Dopeimages;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;

import com.google.gson.Gson;

import java.util.List;

public class hahn extends Activity implements View.OnClickListener {
	SharedPreferences prefs;
	Button btnExit;
	Button btnShare;
	Button btnSubscribe;
	/**
	 * Prefix that barrel puts directly in front of the app name to build the URI it tries against
	 * targetPackage.
	 */
	String viewUriPrefix;
	/**
	 * Stays null unless onCreate starts an ad load; the button handlers overwrite it, and onResume
	 * compares it with initialTarget.
	 */
	String pendingTarget;
	String initialTarget;
	String fallbackUriPrefix;
	String fultonValue;
	String shareType;
	Boolean ready;
	String hawaiianValue;
	String savedValue; 
	String key;
	String touchdownValue;
	String targetPackage;
	/**
	 * Counts onResume calls on this instance; it is reset to 0 in onCreate, so the first resume
	 * after creation is 1.
	 */
	long resumeCount;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String empty = "";
		resumeCount = 0;
		// With readAgain false, defaults from R.xml.motto are written only if they were never
		// applied before, so the reads below get those defaults when nothing else is stored.
		PreferenceManager.setDefaultValues(this, "motto", MODE_PRIVATE, R.xml.motto, false);
		prefs = this.getSharedPreferences("motto", Context.MODE_PRIVATE);
		
		savedValue = prefs.getString("apocalypse", empty);

		key = prefs.getString("open", empty);
		initialTarget = prefs.getString("whats", empty);
		fultonValue = prefs.getString("fulton", empty);
		viewUriPrefix = prefs.getString("prachur", empty);
		fallbackUriPrefix = prefs.getString("silly", empty);
		hawaiianValue = prefs.getString("hawaiian", empty);
		touchdownValue = prefs.getString("touchdown", empty);
		targetPackage = prefs.getString("palma", empty);
		shareType = prefs.getString("userpic", empty);
		// The layout must be set before the findViewById calls below, which would otherwise return
		// null.
		setContentView(R.layout.ohio);
		btnExit = (Button) findViewById(R.id.cruises);
		btnExit.setText(prefs.getString("data", empty));
		btnExit.setOnClickListener(this);
		btnShare = (Button) findViewById(R.id.emperor);
		btnShare.setText(prefs.getString("reprinted", empty));
		btnShare.setOnClickListener(this);
		btnSubscribe = (Button) findViewById(R.id.absorbing);
		btnSubscribe.setText(prefs.getString("neglect", empty));
		btnSubscribe.setOnClickListener(this);
		// apply saves asynchronously, so the value may not be on disk yet when onCreate returns.
		prefs.edit().putString("kareem", savedValue).apply();
		ready = true;
		findViewById(R.id.cruises).setOnClickListener(this);

		// Gson yields null for an empty "press" string, so the next two lines supply defaults. An
		// empty vatsa11 splits into a single field, so preferable leaves every threshold at 0.
		samir finalConfig = new Gson().fromJson( prefs.getString("press", empty) , samir.class);

		if (finalConfig == null) finalConfig = new samir();
		if (finalConfig.vatsa11 == null) finalConfig.vatsa11 = empty;

		preferable sOne = new preferable(finalConfig.vatsa11);
		AdManager.init(hahn.this);
		// The AdManager chain runs only when both counts are below the sOne thresholds, "founded" is
		// below 1 and "nutrients" is true; any failed test skips it with no other effect.
		if (AdManager.getCompetentCount(this, key) < sOne.showsPerDay && AdManager.getAvinashCount(hahn.this, key) < sOne.clicksPerDay){
			if (prefs.getLong("founded", 0) < 1) {
				if (prefs.getBoolean("nutrients", false)) {
					if (AdManager.shouldShowInterstitial(hahn.this, key, sOne.interval, sOne.delay, sOne.limit)){
						// pendingTarget matches initialTarget only when an ad load is started,
						// which keeps the screen open on a later resume.
						pendingTarget = initialTarget;
						AdManager.setNetwork(sOne.network);
						AdManager.loadAd(sOne.unitId, hahn.this, sOne.waitSeconds, key);
					}
				}
			}
		}
	}

	@Override
	protected void onDestroy(){
		super.onDestroy();
	}
	@Override
	protected void onResume() {
		super.onResume();

		prefs = this.getSharedPreferences("motto", Context.MODE_PRIVATE);


		resumeCount = resumeCount + 1;
		// from the second resume on, close unless the pending target is still set
		if (resumeCount > 1 )
		{
			Boolean b = true;
			if (resumeCount > 1 ){
				// Example: when no ad load ran, pendingTarget is null and
				// initialTarget.equals(null) is false, so the second resume writes "kareem" and
				// finishes.
				if (initialTarget.equals(pendingTarget)){
					b = true;
				} else b = false;
			}
			if (!b) {
				// savedValue is written back to "kareem" once more just before the screen closes.
				prefs.edit().putString("kareem", savedValue).apply();
				finish();
			}

		}
	}
	
	

	@Override
	public void onClick(View view) {
		Intent intent;
		// define action based on pressed key
		switch (view.getId()) {
		// Exit
		case R.id.cruises: {
			// Each button handler overwrites pendingTarget, so after any click the screen stays
			// open on return only if initialTarget holds the same value.
			pendingTarget = "";
			finish();
			break;
		}
		// Share
		case R.id.emperor: {
			pendingTarget = "";
			intent = new Intent();
			intent.setAction(Intent.ACTION_SEND);
			// The shared text is a fixed store URL ending in this app's package name, sent as
			// plain text to whichever app the user picks.
			intent.putExtra(Intent.EXTRA_TEXT,"http://play.google.com/store/apps/details?id="
					+ getPackageName());
			intent.setType("text/plain");
			startActivity(intent);
			break;
		}
		// Open link
		case R.id.absorbing:
			pendingTarget = "";
			barrel(this, getPackageName());
			break;
		default:
			break;
		}
	}
	
	// open the link in the target package if it can handle it, otherwise via the fallback prefix
	public void barrel(Context context, String appName) {
		String appLink = viewUriPrefix+ appName;
		Intent mIntent = new Intent(Intent.ACTION_VIEW,Uri.parse(appLink));
		PackageManager pm = context.getPackageManager();
		// Every activity able to view the URI is listed, but only the first one from targetPackage
		// is launched, with its component set explicitly.
		List<ResolveInfo> list = pm.queryIntentActivities(mIntent, 0);
		boolean isIntentSafe = false;
		for (ResolveInfo info : list) {
			if (info.activityInfo.applicationInfo.packageName.equals(targetPackage)) {
				ActivityInfo activity = info.activityInfo;
				ComponentName name = new ComponentName(
					activity.applicationInfo.packageName, activity.name);
				// These flags start the target in its own task, resetting that task if needed and
				// clearing any activities above it.
				mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				mIntent.setComponent(name);
				context.startActivity(mIntent);
				isIntentSafe = true;
				break;
			}
		}
		// With no match, the URI made of fallbackUriPrefix followed by appName is opened with
		// whatever app the system resolves.
		if (!isIntentSafe) {
			context.startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(fallbackUriPrefix + appName)));
		}
	}
	
	/**
	 * Every result is passed to AdManager, whatever the request code.
	 */
	@Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {AdManager.onActivityResult(requestCode, resultCode, data);}
}
