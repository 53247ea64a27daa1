/*
 * Lets the user pick weekdays and type a time, then hands an SMS containing both to the messaging
 * app. Checkbox clicks go through selectItem, which keeps day tokens in selections in click order.
 * A TextWatcher keeps Save disabled until the time field holds at least four non-blank characters.
 * On Save the days and time are joined into one body addressed to the stored number, and the
 * screen closes.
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

public class AutoTrig2 extends AppCompatActivity {

	Button saveButton;
	CheckBox checkMonday;
	CheckBox checkTuesday;
	CheckBox checkWednesday;
	CheckBox checkThursday;
	CheckBox checkFriday;
	CheckBox checkSaturday;
	CheckBox checkSunday;
	EditText etti;
	/**
	 * Day tokens in the order their boxes were checked; saved to and restored from the instance
	 * state so a recreated screen keeps them.
	 */
	ArrayList<String> selections = new ArrayList<>();
	String phoneNumber;
	ImageView ivBack;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			selections = savedInstanceState.getStringArrayList("selections");
		}
		setContentView(R.layout.auto_trig);
		final SharedPreferences getPrefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		etti = findViewById(R.id.editText_time_start);
		saveButton = findViewById(R.id.button_save);
		checkMonday = findViewById(R.id.checkBox1);
		checkTuesday = findViewById(R.id.checkBox2);
		checkWednesday = findViewById(R.id.checkBox3);
		checkThursday = findViewById(R.id.checkBox4);
		checkFriday = findViewById(R.id.checkBox5);
		checkSaturday = findViewById(R.id.checkBox6);
		checkSunday = findViewById(R.id.checkBox7);
		etti.addTextChangedListener(mWatcher);
		// Runs once after etti and saveButton are bound, so Save starts disabled while the field
		// is empty; the watcher keeps it in step afterwards.
		checkFieldsForEmptyValues();
		ivBack = findViewById(R.id.ivBackground);
		// The INTERCOM flag picks which stored number receives the SMS and which background is
		// shown, with R.drawable.gradient as the fallback image.
		if (getPrefs.getBoolean("INTERCOM", false)) {
			phoneNumber = getPrefs.getString("NUMBER2", "");
			ivBack.setImageResource(getPrefs.getInt("colorKey", R.drawable.gradient));
		} else {
			phoneNumber = getPrefs.getString("NUMBER", "");
			ivBack.setImageResource(getPrefs.getInt("", R.drawable.gradient));
		}
		saveButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				final String myDefinedAccessCode = getPrefs.getString("NEW_ACCESS", "1234");
				String time = etti.getText().toString();
				// Example: selections [mon, wed] prints as "[mon, wed]", the two replaces strip
				// brackets then spaces to give "mon,wed", and with code 1234 and time 0730 the
				// body is "1234#4#mon,wed#0730#"; with no days checked it is "1234#4##0730#".
				String result = selections.toString();
				result = result.replaceAll("\\[|\\]", "");
				result = result.replaceAll("\\s", "");
				try {
					Uri sendUri = Uri.parse("smsto:" + phoneNumber);
					Intent sendIntent = new Intent(Intent.ACTION_SENDTO, sendUri);
					sendIntent.putExtra("sms_body", myDefinedAccessCode + "#4#" + result + "#" + time + "#");
					sendIntent.putExtra("exit_on_sent", true);
					// The activity finishes right after handing off, so the toast confirms the
					// hand-off, not delivery.
					startActivityForResult(sendIntent, 0);
					Toast toast = Toast.makeText(getApplicationContext(), getText(R.string.ti_set), Toast.LENGTH_LONG);
					if (toast.getView() != null) {
						((TextView) ((LinearLayout) toast.getView()).getChildAt(0)).setTextSize(18f);
					}
					toast.setMargin(0, -1);
					toast.show();
					finish();
				} catch (Exception e) {
					// Any exception, such as no app accepting the smsto intent, keeps the screen
					// open so the user can retry.
					Toast.makeText(getApplicationContext(), getText(R.string.sms_fail), Toast.LENGTH_SHORT).show(); // handle failure
					e.printStackTrace();
				}
			}
		});
	}

	private TextWatcher mWatcher = new TextWatcher() { //text watcher
		@Override
		public void afterTextChanged(Editable s) {
			checkFieldsForEmptyValues();
		}

		@Override
		public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
		}

		@Override
		public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
		}
	};

	void checkFieldsForEmptyValues() {
		// Length is measured after trimming, so "0730" enables Save while "  12 " does not; the
		// format is not checked.
		String s1 = etti.getText().toString().trim();  // enable saving only with at least 4 characters
		if (s1.length() < 4 )
			saveButton.setEnabled(false);
		else
			saveButton.setEnabled(true);

	}
	/**
	 * Shared handler for the seven day boxes: a checked box appends its token even if present, an
	 * unchecked one removes a single occurrence.
	 */
	public void selectItem(View view) {
		// Is the view now checked?
		boolean checked = ((CheckBox) view).isChecked();
		int id = view.getId();
		// Check which checkbox was clicked
		switch(id) {
			case R.id.checkBox1:
				if (checked)
					selections.add("mon");
				else
					selections.remove("mon");
				break;
			case R.id.checkBox2:
				if (checked)
					selections.add("tue");
				else
					selections.remove("tue");
				break;

			case R.id.checkBox3:
				if (checked)
					selections.add("wed");
				else
					selections.remove("wed");
				break;
			case R.id.checkBox4:
				if (checked)
					selections.add("thu");
				else
					selections.remove("thu");
				break;
			case R.id.checkBox5:
				if (checked)
					selections.add("fri");
				else
					selections.remove("fri");
				break;
			case R.id.checkBox6:
				if (checked)
					selections.add("sat");
				else
					selections.remove("sat");
				break;
			case R.id.checkBox7:
				if (checked)
					selections.add("sun");
				else
					selections.remove("sun");
				break;
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putStringArrayList("selections", selections);
	}
}
