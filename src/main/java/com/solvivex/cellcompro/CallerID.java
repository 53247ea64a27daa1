/*
 * Menu screen that reads a recipient number and background from preferences and opens one of three
 * further screens, TimeRestrictedAccess, UnlimitedAccess or DeleteCallers, each started with
 * request code 0.
 */
package com.solvivex.cellcompro;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

public class CallerID extends Activity {

	Button limitedAccessButton;
	Button unlimitedAccessButton;
	Button deleteCallersButton;
	String phoneNumber;
	ImageView ivBack;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.caller_id);
		SharedPreferences getPrefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		limitedAccessButton = findViewById(R.id.btn_limited_access);
		unlimitedAccessButton = findViewById(R.id.btn_unlimited_acess);
		deleteCallersButton = findViewById(R.id.btn_del_caller);
		ivBack = findViewById(R.id.ivBackground);
		// NUMBER2 and the colorKey background when INTERCOM is set, NUMBER otherwise; with no
		// stored background the image falls back to R.drawable.gradient.
		if (getPrefs.getBoolean("INTERCOM", false)) {
			phoneNumber = getPrefs.getString("NUMBER2", "");
			ivBack.setImageResource(getPrefs.getInt("colorKey", R.drawable.gradient));
		} else {
			phoneNumber = getPrefs.getString("NUMBER", "");
			ivBack.setImageResource(getPrefs.getInt("", R.drawable.gradient));
		}

		limitedAccessButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Each button builds an explicit intent from the clicked view's context; this
				// class has no onActivityResult, so nothing is done with the result.
				Intent i = new Intent(v.getContext(), TimeRestrictedAccess.class);
				startActivityForResult(i, 0);
			}
		});
		unlimitedAccessButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(v.getContext(), UnlimitedAccess.class);
				startActivityForResult(i, 0);
			}
		});
		deleteCallersButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(v.getContext(), DeleteCallers.class);
				startActivityForResult(i, 0);
			}
		});
	}
}
