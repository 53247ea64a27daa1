/*
 * Sends a temporary key code with an active time to the stored number by SMS, after saving the
 * code locally. A text watcher on the code field keeps the save button disabled until the trimmed
 * code has at least four characters. On click, the code is stored under NEW_CODE and the body is
 * built from NEW_PASS, the time and the code. The screen closes whether or not the send started.
 */
package com.solvivex.cellcompro;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class TempCode extends AppCompatActivity implements View.OnClickListener {

	EditText tempCodeField, activeTimeField;
	ImageView ivBack;
	Button saveButton;
	String phoneNumber;
	boolean isToggleButtonChecked;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.temp_code);

		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());

		tempCodeField = (EditText) findViewById(R.id.editText_temp_code);
		activeTimeField = (EditText) findViewById(R.id.editText_active_time);
		// saveButton must be found before checkFieldsForEmptyValues runs below, because that call
		// enables or disables it.
		saveButton = (Button) findViewById(R.id.button_save);
		saveButton.setOnClickListener(this);

		// define listeners
		tempCodeField.addTextChangedListener(mWatcher);

		// disable the button while the code field is too short
		checkFieldsForEmptyValues();
		
		ivBack = (ImageView) findViewById(R.id.ivBackground);

        // The INTERCOM flag picks NUMBER2 and the colorKey background, otherwise NUMBER. When
        // either background key is absent, the gradient drawable is used.
        if (prefs.getBoolean("INTERCOM", false)){
            phoneNumber = prefs.getString("NUMBER2", "");
            ivBack.setImageResource(prefs.getInt("colorKey", R.drawable.gradient));
        } else {
            phoneNumber = prefs.getString("NUMBER", "");
            ivBack.setImageResource(prefs.getInt("", R.drawable.gradient));
		}
	}

	/**
	 * Only the code field has this watcher. An empty active time never blocks the button.
	 */
	private TextWatcher mWatcher = new TextWatcher() {

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		public void afterTextChanged(Editable s) {
			// check Fields For Empty Values
			checkFieldsForEmptyValues();
			
		}
	};

	/**
	 * Length is taken after trim, so inner spaces count. "  12 " gives 2 and stays disabled, while
	 * "12 34" gives 5 and enables the button.
	 */
	void checkFieldsForEmptyValues() {

		String s1 = tempCodeField.getText().toString();

		// fewer than 4 characters keeps the button disabled.

		if (s1.trim().length() < 4) {

			saveButton.setEnabled(false);
		} else {
			saveButton.setEnabled(true);}
		}

	// save new temp code preference.
	private void savePrefs(String key, String value) {
		SharedPreferences prefs =PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(key, value);
		editor.apply();
	}

	@Override
	public void onClick(View v) {
		// The code is stored before the message is built, so it is kept even when starting the SMS
		// fails.
		savePrefs("NEW_CODE", tempCodeField.getText().toString());

		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		final String password = prefs.getString("NEW_PASS", "9999");
		final String tempCode = tempCodeField.getText().toString();
		final String activeTime = activeTimeField.getText().toString();
		
		try {
			Uri uri = Uri.parse("smsto:" + phoneNumber);
			Intent i = new Intent(Intent.ACTION_SENDTO, uri);
			// With the default password, time "30" and code "5678", the body is
			// "9999#82#30#5678#". An empty time gives "9999#82##5678#".
			i.putExtra("sms_body", password + "#82#" + activeTime + "#" + tempCode + "#");
			i.putExtra("exit_on_sent", true);
			startActivityForResult(i, 0);

			Toast toast = Toast.makeText(getApplicationContext(), getText(R.string.new_key_code), Toast.LENGTH_LONG);
			LinearLayout toastLayout = (LinearLayout) toast.getView();
			if (toastLayout != null) {
				TextView toastTV = (TextView) toastLayout.getChildAt(0);
				toastTV.setTextSize(18);
			}
			toast.setMargin(0, -1);
			toast.show();
			
		} catch (Exception e) {
			Toast.makeText(TempCode.this.getApplicationContext(), getText(R.string.sms_fail), Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}

		// This call sits outside the try, so the screen closes after success and failure alike.
		// The other screens stay open on failure.
		finish();
	}
}
