/*
 * Sends one fixed-format SMS to the stored number and closes: a single button builds the body from
 * the saved passcode and the number itself, hands it to the messaging app and confirms with a
 * toast.
 */
package com.solvivex.cellcompro;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class ClockSet extends AppCompatActivity {

	Button btnset;
	String phoneNumber;
	ImageView ivBack;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.clock_set);
		final SharedPreferences getPrefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		ivBack = findViewById(R.id.ivBackground);
		// INTERCOM decides the recipient number and background, with R.drawable.gradient as the
		// fallback image.
		if (getPrefs.getBoolean("INTERCOM", false)) {
			phoneNumber = getPrefs.getString("NUMBER2", "");
			ivBack.setImageResource(getPrefs.getInt("colorKey", R.drawable.gradient));
		} else {
			phoneNumber = getPrefs.getString("NUMBER", "");
			ivBack.setImageResource(getPrefs.getInt("", R.drawable.gradient));
		}
		btnset = findViewById(R.id.button_set_cl);
		btnset.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				SharedPreferences getPrefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());

				// Reads NEW_PASS, not the NEW_ACCESS key used by the weekday screen, and defaults
				// to 9999.
				final String defaultAccessCode = getPrefs.getString("NEW_PASS", "9999");
				try {
					Uri sendUri = Uri.parse("smsto:" + phoneNumber);
					Intent sendIntent = new Intent(Intent.ACTION_SENDTO, sendUri);
					// The recipient number is also embedded in the body: with passcode 9999 and
					// number 5550100 the body is "9999#865550100#".
					sendIntent.putExtra("sms_body", defaultAccessCode + "#86" + phoneNumber + "#");
					sendIntent.putExtra("exit_on_sent", true);
					startActivityForResult(sendIntent, 0);
					Toast toast = Toast.makeText(getApplicationContext(), getText(R.string.internal_clock_set), Toast.LENGTH_LONG);
					// Skipped when the toast has no view, since getView may return null.
					if (toast.getView() != null) {
						((TextView) ((LinearLayout) toast.getView()).getChildAt(0)).setTextSize(18f);
					}
					toast.setMargin(0, -1);
					toast.show();
					finish();
				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), getText(R.string.sms_fail), Toast.LENGTH_SHORT).show(); // handle failure
					e.printStackTrace();
				}
			}
		});
	}
}
