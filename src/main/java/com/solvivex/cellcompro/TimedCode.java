/*
 * Schedules a timed access code for chosen weekdays and a start and end time, and sends it to the
 * stored number by SMS. Day check boxes add or remove abbreviations in selection through
 * selectItem, and the list is carried across recreation in the instance-state bundle. A watcher
 * keeps the save button disabled until the trimmed code has at least four characters. On save, the
 * code is stored under TIMED_CODE and the body is built from NEW_PASS, the days, the time window
 * and the code.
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

public class TimedCode extends AppCompatActivity {

	/**
	 * Looked up in onCreate. selectItem works from the clicked view's id, not from these fields.
	 */
	CheckBox checkBox1, checkBox2, checkBox3, checkBox4, checkBox5, checkBox6,
			checkBox7;
	EditText codeField, startField, endField;
	ImageView ivBack;
	Button saveButton;
	String phoneNumber;
	boolean isToggleButtonChecked;

	/**
	 * Holds day abbreviations in the order they were ticked. This order, not weekday order, is the
	 * order sent in the message.
	 */
	ArrayList<String> selection = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// On recreation, the saved list replaces the freshly created empty one so it matches the
		// restored boxes.
		if (savedInstanceState != null) {
			selection = savedInstanceState.getStringArrayList("selection");
		}
		setContentView(R.layout.timed_code);

		final SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(getBaseContext());

		checkBox1 = (CheckBox) findViewById(R.id.checkBox1);
		checkBox2 = (CheckBox) findViewById(R.id.checkBox2);
		checkBox3 = (CheckBox) findViewById(R.id.checkBox3);
		checkBox4 = (CheckBox) findViewById(R.id.checkBox4);
		checkBox5 = (CheckBox) findViewById(R.id.checkBox5);
		checkBox6 = (CheckBox) findViewById(R.id.checkBox6);
		checkBox7 = (CheckBox) findViewById(R.id.checkBox7);
		codeField = (EditText) findViewById(R.id.editText_code);
		startField = (EditText) findViewById(R.id.editText_time_start);
		endField = (EditText) findViewById(R.id.editText_time_end);
		saveButton = (Button) findViewById(R.id.button_save);

		// define listeners
		codeField.addTextChangedListener(mWatcher);

		// Runs after saveButton is found, so the button starts disabled until the code has four
		// characters.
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

		saveButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The code is stored before sending, so it stays saved even if starting the SMS
				// throws.
				savePrefs("TIMED_CODE", codeField.getText().toString());
				final String password = prefs.getString("NEW_PASS", "9999");
				final String code = codeField.getText().toString();
				// Ticking fri then mon gives "[fri, mon]".
				final String selectedDays = selection.toString();
				final String start = startField.getText().toString();
				final String end = endField.getText().toString();

				// regex for removing the list brackets and spaces
				final String finalDays = selectedDays.replaceAll("\\[|\\]", "")
						.replaceAll("\\s", "");
				try {
					Uri uri = Uri.parse("smsto:" + phoneNumber);
					Intent i = new Intent(Intent.ACTION_SENDTO, uri);
					// With the default password, days "fri,mon", start "09:00", end "18:00" and
					// code "4321", the body is "9999#83#fri,mon#09:00,18:00#4321#".
					i.putExtra("sms_body", password + "#83#" + finalDays + "#"
							+ start + "," + end + "#" + code + "#");
					i.putExtra("exit_on_sent", true);
					startActivityForResult(i, 0);

					Toast toast = Toast.makeText(getApplicationContext(),
							getText(R.string.timed_code_set), Toast.LENGTH_LONG);
					LinearLayout toastLayout = (LinearLayout) toast.getView();
					if (toastLayout != null) {
						TextView toastTV = (TextView) toastLayout.getChildAt(0);
						toastTV.setTextSize(22);
					}
					toast.setMargin(0, -1);
					toast.show();
					// Reached only when the intent started. On failure, the catch keeps the screen
					// open.
					finish();
				} catch (Exception e) {
					Toast.makeText(TimedCode.this.getApplicationContext(),
							getText(R.string.sms_fail), Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}
			}
		});

	}

	private TextWatcher mWatcher = new TextWatcher() {

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		// Fires after every edit to the code field. Start and end fields have no watcher, so they
		// never affect the button.
		public void afterTextChanged(Editable s) {
			// check Fields For Empty Values
			checkFieldsForEmptyValues();
		}
	};

	void checkFieldsForEmptyValues() {

		// Trimmed length must reach 4. "  123 " gives 3 and keeps the button disabled, while
		// "1234" enables it.
		String s1 = codeField.getText().toString();

		// fewer than 4 characters keeps the button disabled.

		if (s1.trim().length() < 4) {

			saveButton.setEnabled(false);
		} else {
			saveButton.setEnabled(true);
		}

	}

	/**
	 * Casts the view to CheckBox, so it must only receive the seven day boxes. Any other id leaves
	 * the list unchanged.
	 */
	public void selectItem(View v) {

		boolean checked = ((CheckBox) v).isChecked();

		switch (v.getId()) {
		case R.id.checkBox1:
			if (checked) {
				selection.add("mon");
			} else {
				// Removes the first match, or does nothing when the day is absent. Since the box
				// toggles, each day is held at most once.
				selection.remove("mon");
			}
			break;

		case R.id.checkBox2:
			if (checked) {
				selection.add("tue");
			} else {
				selection.remove("tue");
			}
			break;

		case R.id.checkBox3:
			if (checked) {
				selection.add("wed");
			} else {
				selection.remove("wed");
			}
			break;

		case R.id.checkBox4:
			if (checked) {
				selection.add("thu");
			} else {
				selection.remove("thu");
			}
			break;

		case R.id.checkBox5:
			if (checked) {
				selection.add("fri");
			} else {
				selection.remove("fri");
			}
			break;

		case R.id.checkBox6:

			if (checked) {
				selection.add("sat");
			} else {
				selection.remove("sat");
			}
			break;

		case R.id.checkBox7:
			if (checked) {
				selection.add("sun");
			} else {
				selection.remove("sun");
			}
			break;

		}

	}

	// save a string preference.
	private void savePrefs(String key, String value) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(key, value);
		// apply() updates the in-memory preferences at once and writes to disk in the background.
		editor.apply();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saved under "selection", the key onCreate reads back on recreation.
		outState.putStringArrayList("selection", selection);
	}
}
