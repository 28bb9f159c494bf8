package com.Tortalin.Dopeimages;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

/**
 * Wait screen that AdManager opens for a result before an ad: shows the "ritz" text and, after
 * "cleaning" seconds, finishes with RESULT_OK. Leaving it sooner keeps RESULT_CANCELED.
 */
public class pages extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setText(getIntent().getStringExtra("ritz"));
		setContentView(text);
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				setResult(RESULT_OK);
				finish();
			}
		}, getIntent().getLongExtra("cleaning", 0) * 1000);
	}
}
