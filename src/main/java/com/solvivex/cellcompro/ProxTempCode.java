/*
 * Collects a temporary ID and an active time, stores the ID as NEW_ID for the delete screen, and
 * sends pp#62#<time>#<id># through the SMS app. The save button stays disabled until the trimmed
 * ID field holds at least ten characters, and the watcher rechecks this after every edit. The
 * activity closes after the save button is pressed, whether or not the send succeeded.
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

public class ProxTempCode extends AppCompatActivity implements
		View.OnClickListener {

	EditText etat, ettc;
	Button btns;
	String n;
	ImageView ivBack;
	boolean isToggleButtonChecked;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.prox_temp_code);

		final SharedPreferences getPrefs = PreferenceManager
				.getDefaultSharedPreferences(getBaseContext());

		ettc = findViewById(R.id.editText_temp_id);
		etat = findViewById(R.id.editText_active_time);
		btns = findViewById(R.id.button_save);

		btns.setOnClickListener(this);
		ettc.addTextChangedListener(mWatcher);
		// Run once before any edit so the button starts disabled on an empty field.
		checkFieldsForEmptyValues();

		ivBack = findViewById(R.id.ivBackground);

        if (getPrefs.getBoolean("INTERCOM", false)) {
				n = getPrefs.getString("NUMBER2", "");
        		ivBack.setImageResource(getPrefs.getInt("colorKey", R.drawable.gradient));
        } else {
				n = getPrefs.getString("NUMBER", "");
        		ivBack.setImageResource(getPrefs.getInt("", R.drawable.gradient));
        }
	}

	private TextWatcher mWatcher = new TextWatcher() {
		@Override
		public void afterTextChanged(Editable s) {
			checkFieldsForEmptyValues();

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}
	};

	void checkFieldsForEmptyValues() {
		String s1 = ettc.getText().toString().trim();
		// Trimming means edge spaces do not count: " 123456789 " has nine characters and keeps the
		// button disabled.
		if (s1.length() >= 10) {
			btns.setEnabled(true);

		} else {
			btns.setEnabled(false);
		}
	}

	private void savePrefs(String key, String value) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(key, value);
		editor.apply();
	}

	@Override
	public void onClick(View v) {
		// NEW_ID is written before the send is attempted, so it stays saved even if starting the
		// SMS app fails.
		savePrefs("NEW_ID", ettc.getText().toString());
		final SharedPreferences getPrefs = PreferenceManager
				.getDefaultSharedPreferences(getBaseContext());
        // The password is read at click time, so the current NEW_PASS is used.
        String pp = getPrefs.getString("NEW_PASS", "9999");
		String d = ettc.getText().toString();
		String t = etat.getText().toString();
		Intent smsApplication = null;
		try {
			Uri smsUri = Uri.parse("smsto:" + n);
			smsApplication = new Intent(Intent.ACTION_SENDTO, smsUri);
			// With password "9999", time "30" and ID "0123456789", the body is
			// "9999#62#30#0123456789#"; an empty time field gives "9999#62##0123456789#".
			smsApplication.putExtra("sms_body", pp + "#62#"+ t +"#"+ d +"#");
			smsApplication.putExtra("exit_on_sent", true);
			
			startActivityForResult(smsApplication, 0);
			
			Toast toast = Toast.makeText(getApplicationContext(),
				getText(R.string.prox_add_success), Toast.LENGTH_LONG);

			LinearLayout toastLayout = (LinearLayout) toast.getView();
			if (toastLayout != null) {
				TextView toastTV = (TextView) toastLayout.getChildAt(0);
				toastTV.setTextSize(18);
			}
			toast.setMargin(0, -1);
			toast.show();
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(),
				getText(R.string.sms_fail), Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}finish();
	}
}
