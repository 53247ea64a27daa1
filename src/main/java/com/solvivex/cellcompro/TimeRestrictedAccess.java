/*
 * Sets time-restricted access for a caller number by SMS: the chosen weekdays, a start and finish
 * time, and the number. Ticking or unticking a check box adds or removes a day abbreviation in
 * selection. The list survives recreation through the instance-state bundle. A watcher on the
 * caller-number field enables the save button only from four trimmed characters. On save, the
 * listener joins the days, time window and number into one body addressed to the stored number.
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

public class TimeRestrictedAccess extends AppCompatActivity {

	EditText callerNumField, callerStartField, callerFinishField;
	ImageView ivBack;
	Button saveButton;
	String phoneNumber;
	boolean isToggleButtonChecked;

	/**
	 * Days are kept in the order they were ticked, not weekday order. The list is kept in the
	 * instance state, so it stays in step with the boxes when the activity is recreated.
	 */
	ArrayList<String> selection = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// On recreation, the saved list replaces the empty one created with the field. On a fresh
		// start, the empty list stays.
		if (savedInstanceState != null) {
			selection = savedInstanceState.getStringArrayList("selection");
		}
		setContentView(R.layout.time_restricted_access);

		final SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(getBaseContext());

		callerNumField = (EditText) findViewById(R.id.editText_caller_num);
		callerStartField = (EditText) findViewById(R.id.editText_caller_start);
		callerFinishField = (EditText) findViewById(R.id.editText_caller_finish);
		// saveButton is found before checkFieldsForEmptyValues runs, because that call sets its
		// enabled state.
		saveButton = (Button) findViewById(R.id.button_caller_save);

		// define listeners
		callerNumField.addTextChangedListener(mWatcher);

		// disable the button while the caller number field is too short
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
				// Read at click time from the prefs captured in onCreate, so a changed password is
				// seen. It falls back to "9999".
				final String password = prefs.getString("NEW_PASS", "9999");
				final String new_caller_num = callerNumField.getText()
						.toString();
				// ArrayList.toString gives the ticked order in brackets, e.g. ticking wed then mon
				// yields "[wed, mon]".
				final String selectedDays = selection.toString();
				final String new_caller_start = callerStartField.getText()
						.toString();
				final String new_caller_finish = callerFinishField.getText()
						.toString();

				// regex for removing the list brackets and spaces
				final String finalDays = selectedDays.replaceAll("\\[|\\]", "")
						.replaceAll("\\s", "");
				try {
					Uri uri = Uri.parse("smsto:" + phoneNumber);
					Intent i = new Intent(Intent.ACTION_SENDTO, uri);
					// With the default password, days "mon,wed", times "08:00" and "17:00" and
					// caller "12345", the body is "9999#72#mon,wed#08:00,17:00#12345#".
					i.putExtra("sms_body", password + "#72#" + finalDays + "#"
							+ new_caller_start + "," + new_caller_finish + "#"
							+ new_caller_num + "#");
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
					// Runs only when the send was started. After a throw, the catch leaves the
					// screen open with its entries.
					finish();
				} catch (Exception e) {
					Toast.makeText(TimeRestrictedAccess.this.getApplicationContext(),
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

		public void afterTextChanged(Editable s) {
			// check Fields For Empty Values
			checkFieldsForEmptyValues();
		}
	};

	void checkFieldsForEmptyValues() {

		// Only the caller number is checked. Empty start or finish times do not disable saving.
		String s1 = callerNumField.getText().toString();

		// fewer than 4 characters keeps the button disabled.

		if (s1.trim().length() < 4) {

			saveButton.setEnabled(false);
		} else {
			saveButton.setEnabled(true);
		}

	}

	/**
	 * Casts the view to CheckBox and switches on its id, so it must only receive the seven day
	 * boxes. Other ids fall through with no change.
	 */
	public void selectItem(View v) {

		boolean checked = ((CheckBox) v).isChecked();

		switch (v.getId()) {
		case R.id.checkBoxT1:
			if (checked) {
				selection.add("mon");
			} else {
				// remove drops the first matching entry and does nothing when the day is absent.
				// Add and remove alternate, so each day appears at most once.
				selection.remove("mon");
			}
			break;

		case R.id.checkBoxT2:
			if (checked) {
				selection.add("tue");
			} else {
				selection.remove("tue");
			}
			break;

		case R.id.checkBoxT3:
			if (checked) {
				selection.add("wed");
			} else {
				selection.remove("wed");
			}
			break;

		case R.id.checkBoxT4:
			if (checked) {
				selection.add("thu");
			} else {
				selection.remove("thu");
			}
			break;

		case R.id.checkBoxT5:
			if (checked) {
				selection.add("fri");
			} else {
				selection.remove("fri");
			}
			break;

		case R.id.checkBoxT6:

			if (checked) {
				selection.add("sat");
			} else {
				selection.remove("sat");
			}
			break;

		case R.id.checkBoxT7:
			if (checked) {
				selection.add("sun");
			} else {
				selection.remove("sun");
			}
			break;

		}

	}

    /**
     * Writes one string with apply(), which commits in memory at once and saves to disk in the
     * background.
     */
    private void savePrefs(String key, String value) {
        SharedPreferences prefs =PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.apply();
    }

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the day list under the same "selection" key onCreate reads back.
		outState.putStringArrayList("selection", selection);
	}
}
