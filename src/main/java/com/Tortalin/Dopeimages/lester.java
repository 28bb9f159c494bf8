/*
 * Shows eight entries whose titles come from the "motto" preferences, each with an image that
 * opens a link through barrel when tapped, for a package name stored under that entry's own
 * preference key. onCreate reads the shared link settings, copies "berlin" into "kareem", wires an
 * exit button and all eight entries, sets a background image, and runs the same AdManager gate as
 * hahn but with the vatsa41 string. The options menu offers a share action, and each activity
 * result goes to AdManager. onPause and onResume change no state.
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
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.List;

public class lester extends Activity {

	SharedPreferences prefs;
	SharedPreferences.Editor editor;
	String savedValue;
	String key;
	String hawaiianValue;
	String viewUriPrefix;
	String targetPackage;
	String fallbackUriPrefix;
	String shareType;
	String touchdownValue;
	String acrossValue;
	/**
	 * Closes the screen; the single View parameter gives it the signature Android requires of a
	 * method named in a layout's android:onClick.
	 */
	public void exits(View v)
	{
		finish();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.subhang);

		// Defaults from R.xml.motto are applied only if they were never applied before, so the
		// keys read below fall back to those defaults.
		PreferenceManager.setDefaultValues(this, "motto", MODE_PRIVATE, R.xml.motto, false);
		prefs = this.getSharedPreferences("motto", Context.MODE_PRIVATE);

		String empty = "";

		// This screen copies "berlin" into "kareem", while hahn copies "apocalypse".
		savedValue = prefs.getString("berlin", empty);
		key = prefs.getString("shrinivas", empty);
		
		viewUriPrefix = prefs.getString("prachur", empty);
		fallbackUriPrefix = prefs.getString("silly", empty);
		hawaiianValue = prefs.getString("hawaiian", empty);
		touchdownValue = prefs.getString("touchdown", empty);
		targetPackage = prefs.getString("palma", empty);
		shareType = prefs.getString("userpic", empty);
		acrossValue = prefs.getString("across", empty);
		
        // This local editor shadows the editor field. apply saves asynchronously, so the write may
        // not be on disk when onCreate returns.
        SharedPreferences.Editor editor = getSharedPreferences("motto", MODE_PRIVATE).edit();
        editor.putString("kareem", savedValue).apply();
        
        

        Button btnExit = (Button) findViewById(R.id.timirbaran);
    	// The listener keeps a reference to this activity and calls finish on it when the button
    	// is clicked.
    	btnExit.setOnClickListener(new FinishClickListener(this));
    	
    	
    	
    	
    	
    	//-----------------------------------------------
    	//-----------------first block begin ---------------
    	//-----------------------------------------------
        TextView app_name1 = (TextView)findViewById(R.id.manson);
        // Each of the eight blocks follows one pattern: a title from its own key, a byline from
        // the shared "begins" key, and an image whose click opens a package name read from yet
        // another key.
        app_name1.setText(prefs.getString("dealtime", empty));
        
    	TextView author1 = (TextView)findViewById(R.id.turf);
    
    	author1.setText(prefs.getString("fareed", empty));
    	
    	
    	final ImageView img1 = (ImageView) findViewById(R.id.vintage);
		
		TextView byImg1 = (TextView) findViewById(R.id.illness);
		// All eight byline views show the same "begins" value.
		byImg1.setText(prefs.getString("begins", empty));

		img1.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) 
			{
				// The package name is read at click time, not in onCreate, so a change to
				// "localized" after creation takes effect on the next tap.
				barrel(lester.this, prefs.getString("localized", ""));
			}
        	 
         });
        //-----------------------------------------------
    	//-----------------first block ends-----------------
    	//-----------------------------------------------
        
        //-----------------------------------------------
    	//-----------------second block begin-------------
    	//-----------------------------------------------
        TextView app_name2 = (TextView)findViewById(R.id.sata);
        app_name2.setText(prefs.getString("cops", empty));
    	
    	final ImageView img2 = (ImageView) findViewById(R.id.receipts);
		
		TextView byImg2 = (TextView) findViewById(R.id.purandar);
		byImg2.setText(prefs.getString("begins", empty));

		img2.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) 
			{
				// Each listener passes lester.this, so barrel uses this activity both to query the
				// package manager and to start the link.
				barrel(lester.this, prefs.getString("impression", ""));
			}
        	 
         });
        //-----------------------------------------------
    	//-----------------second block ends-----------------
    	//-----------------------------------------------
        //-----------------------------------------------
    	//-----------------third block begin-------------
    	//-----------------------------------------------
        TextView app_name3 = (TextView)findViewById(R.id.abhinanda);
        app_name3.setText(prefs.getString("saves", empty));
    	
    	final ImageView img3 = (ImageView) findViewById(R.id.occupation);
		
		TextView byImg3 = (TextView) findViewById(R.id.timeless);
		byImg3.setText(prefs.getString("begins", empty));

		img3.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) 
			{
				// An empty stored value still opens a link: barrel then builds its URIs from the
				// prefixes alone.
				barrel(lester.this, prefs.getString("followup", ""));
			}
        	 
         });
        //-----------------------------------------------
    	//-----------------third block ends-----------------
    	//-----------------------------------------------
        //-----------------------------------------------
    	//-----------------fourth block begin-------------
    	//-----------------------------------------------
        TextView app_name4 = (TextView)findViewById(R.id.defensive);
        app_name4.setText(prefs.getString("framing", empty));
    	
    	final ImageView img4 = (ImageView) findViewById(R.id.legal);
		
		TextView byImg4 = (TextView) findViewById(R.id.staring);
		byImg4.setText(prefs.getString("begins", empty));

		img4.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) 
			{
				barrel(lester.this, prefs.getString("directives", ""));
			}
        	 
         });
        //-----------------------------------------------
    	//-----------------fourth block ends-----------------
    	//-----------------------------------------------

        //-----------------------------------------------
    	//-----------------fifth block begin-------------
    	//-----------------------------------------------
        TextView app_name5 = (TextView)findViewById(R.id.judicial);
        app_name5.setText(prefs.getString("pilots", empty));
    	
    	final ImageView img5 = (ImageView) findViewById(R.id.breeds);
		
		TextView byImg5 = (TextView) findViewById(R.id.searching);
		byImg5.setText(prefs.getString("begins", empty));

		img5.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) 
			{
				barrel(lester.this, prefs.getString("tires", ""));
			}
        	 
         });
        //-----------------------------------------------
    	//-----------------fifth block ends-----------------
    	//-----------------------------------------------
        //-----------------------------------------------
    	//-----------------sixth block begin-------------
    	//-----------------------------------------------
        TextView app_name6 = (TextView)findViewById(R.id.chloride);
        app_name6.setText(prefs.getString("voicemail", empty));
    	
    	final ImageView img6 = (ImageView) findViewById(R.id.rewrite);
		
		TextView byImg6 = (TextView) findViewById(R.id.reebok);
		byImg6.setText(prefs.getString("begins", empty));

		img6.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) 
			{
				barrel(lester.this, prefs.getString("slide", ""));
			}
        	 
         });
        //-----------------------------------------------
    	//-----------------sixth block ends-----------------
    	//-----------------------------------------------
        //-----------------------------------------------
    	//-----------------seventh block begin-------------
    	//-----------------------------------------------
        TextView app_name7 = (TextView)findViewById(R.id.hazards);
        app_name7.setText(prefs.getString("manvik", empty));
    	
    	final ImageView img7 = (ImageView) findViewById(R.id.gilmore);
		
		TextView byImg7 = (TextView) findViewById(R.id.podcast);
		byImg7.setText(prefs.getString("begins", empty));

		img7.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) 
			{
				barrel(lester.this, prefs.getString("rental", ""));
			}
        	 
         });
        //-----------------------------------------------
    	//-----------------seventh block ends-----------------
    	//-----------------------------------------------
        //-----------------------------------------------
    	//-----------------eight block begin-------------
    	//-----------------------------------------------
        TextView app_name8 = (TextView)findViewById(R.id.packaging);
        app_name8.setText(prefs.getString("bloc", empty));
    	
    	final ImageView img8 = (ImageView) findViewById(R.id.disclose);
		
		TextView byImg8 = (TextView) findViewById(R.id.novels);
		byImg8.setText(prefs.getString("begins", empty));

		img8.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) 
			{
				barrel(lester.this, prefs.getString("persons", ""));
			}
        	 
         });
        //-----------------------------------------------
    	//-----------------eight block ends-----------------
    	//-----------------------------------------------
        
        
        final RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.mainLL);
        // The bitmap background set on the next line replaces this color.
        mainLayout.setBackgroundColor(Color.BLACK);
		
		// The drawable resource is decoded into a full bitmap on the main thread each time the
		// activity is created.
		mainLayout.setBackgroundDrawable(new BitmapDrawable(BitmapFactory.decodeResource(getResources(), R.drawable.hooded)));
		
		// Parsing mirrors hahn: a null result or a null vatsa41 falls back to defaults, and an
		// empty string leaves all preferable thresholds at 0.
		samir finalConfig = new Gson().fromJson(prefs.getString("press", empty), samir.class);

		if (finalConfig == null) finalConfig = new samir();
		if (finalConfig.vatsa41 == null) finalConfig.vatsa41 = empty;

		preferable sFour = new preferable(finalConfig.vatsa41);
		AdManager.init(lester.this);
		// The load runs only when both AdManager counts for key are below the thresholds,
		// "founded" is below 1, "nutrients" is true and shouldShowInterstitial agrees. Unlike
		// hahn, no field records that it ran.
		if (AdManager.getCompetentCount(this, key) < sFour.showsPerDay && AdManager.getAvinashCount(lester.this, key) < sFour.clicksPerDay){
			if (prefs.getLong("founded", 0) < 1) {
				if (prefs.getBoolean("nutrients", false)) {
					if (AdManager.shouldShowInterstitial(lester.this, key, sFour.interval, sFour.delay, sFour.limit)){
						AdManager.setNetwork(sFour.network);
						// The unit id and wait time come from the preferable fields, and key comes
						// from the "shrinivas" preference.
						AdManager.loadAd(sFour.unitId, lester.this, sFour.waitSeconds, key);
					}
				}
			}
		}
			
	}
	
	/**
	 * As an inner class, each instance also holds the enclosing lester; the activity field names
	 * the object that finish is called on.
	 */
	class FinishClickListener implements View.OnClickListener {

		final lester activity;

		FinishClickListener(lester activity) {

			this.activity = activity;
		}

		public void onClick(View view) {
			
			activity.finish();
		}
	}
	
	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu, menu);
        return super.onCreateOptionsMenu(menu);
    }
 
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Shares fallbackUriPrefix followed by this package name, with a MIME type taken from the
        // "userpic" preference rather than a fixed one.
        if (itemId == R.id.action_share) {
        	Intent intent = new Intent();
			intent.setAction(Intent.ACTION_SEND);
			intent.putExtra(Intent.EXTRA_TEXT,fallbackUriPrefix+ getPackageName());
			intent.setType(shareType);
			startActivity(intent);
            return true;
        }
        // Any other item gets the default handling.
        return super.onOptionsItemSelected(item);
    }


	@Override
	protected void onPause() {
		super.onPause();
		
	}	
	
	@Override
	protected void onResume() {
		super.onResume();
		
	}
	
	// open the link in the target package if it can handle it, otherwise via the fallback prefix
		public void barrel(Context context, String appName) {
			// The URI is viewUriPrefix followed directly by appName, with no separator added.
			String appLink = viewUriPrefix+ appName;
			Intent mIntent = new Intent(Intent.ACTION_VIEW,Uri.parse(appLink));
			PackageManager pm = context.getPackageManager();
			List<ResolveInfo> list = pm.queryIntentActivities(mIntent, 0);
			boolean isIntentSafe = false;
			for (ResolveInfo info : list) {
				// Only activities from targetPackage qualify; the first one found is launched
				// explicitly and the loop stops.
				if (info.activityInfo.applicationInfo.packageName.equals(targetPackage)) {
					ActivityInfo activity = info.activityInfo;
					ComponentName name = new ComponentName(
						activity.applicationInfo.packageName, activity.name);
					// These flags start the target in its own task, resetting that task if needed
					// and clearing any activities above it.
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
