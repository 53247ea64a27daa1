/*
 * Collects a timed ID, a set of weekdays from seven checkboxes, and start and end times, then
 * stores the ID as TIMED_ID and sends pp#63#<days>#<start>,<end>#<id># through the SMS app. The
 * chosen days live in selection, which only selectItem changes and which is carried across
 * recreation through the saved instance state. As on the temporary code screen, the save button is
 * enabled only when the trimmed ID has at least ten characters.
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

public class ProxTimedCode extends AppCompatActivity{

	EditText ts, tf, tc;
	Button bs;
	CheckBox cb1, cb2, cb3, cb4, cb5, cb6, cb7;
    /**
     * Days are kept in the order they were checked, not in weekday order: checking fri and then
     * mon gives [fri, mon].
     */
    ArrayList<String> selection = new ArrayList<>();
	String n;
	ImageView ivBack;
	boolean isToggleButtonChecked;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			// Replaces the fresh empty list with the days written by onSaveInstanceState, so the
			// selection survives recreation such as rotation.
			selection = savedInstanceState.getStringArrayList("selection");
		}
		setContentView(R.layout.prox_timed_code);
	
		final SharedPreferences getPrefs = PreferenceManager
				.getDefaultSharedPreferences(getBaseContext());

		cb1 = findViewById(R.id.checkBox1);
		cb2 = findViewById(R.id.checkBox2);
		cb3 = findViewById(R.id.checkBox3);
		cb4 = findViewById(R.id.checkBox4);
		cb5 = findViewById(R.id.checkBox5);
		cb6 = findViewById(R.id.checkBox6);
		cb7 = findViewById(R.id.checkBox7);
		tc = findViewById(R.id.et_prox_id);
		ts = findViewById(R.id.editText_time_start);
		tf = findViewById(R.id.editText_time_end);
		bs = findViewById(R.id.button_save);

		tc.addTextChangedListener(mWatcher);
		// Run once so the button starts disabled before any text is typed.
		checkFieldsForEmptyValues();

		ivBack = findViewById(R.id.ivBackground);

        if (getPrefs.getBoolean("INTERCOM", false)) {
				n = getPrefs.getString("NUMBER2", "");
        		ivBack.setImageResource(getPrefs.getInt("colorKey", R.drawable.gradient));
        } else {
				n = getPrefs.getString("NUMBER", "");
        		ivBack.setImageResource(getPrefs.getInt("", R.drawable.gradient));
        }
		
		bs.setOnClickListener(
		new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// TIMED_ID is written before the send is attempted, so it stays saved even if the
				// SMS app cannot be started.
				savePrefs("TIMED_ID", tc.getText().toString());
				String pp = getPrefs.getString("NEW_PASS", "9999");
				String d = tc.getText().toString();
				String t = selection.toString();
				String t2 = ts.getText().toString();
				String t3 = tf.getText().toString();
				// ArrayList.toString gives "[mon, wed]"; stripping the brackets leaves "mon, wed",
				// and stripping whitespace leaves "mon,wed". An empty selection gives "".
				String t4 = t.replaceAll("\\[|\\]","").replaceAll("\\s","");
				Intent smsApplication = null;
				try {
					Uri smsUri = Uri.parse("smsto:" + n);
					smsApplication = new Intent(Intent.ACTION_SENDTO, smsUri);
					// With password "9999", days mon and wed, times "08:00" and "17:00" and ID
					// "0123456789", the body is "9999#63#mon,wed#08:00,17:00#0123456789#"; the
					// times are sent as typed.
					smsApplication.putExtra("sms_body", pp + "#63#"+ t4 +"#" + 
					   t2 +","+ t3 +"#"+ d +"#");
					smsApplication.putExtra("exit_on_sent", true);
				
					startActivityForResult(smsApplication, 0);
					
					Toast toast = Toast.makeText(getApplicationContext(),
						getText(R.string.timed_code_set), Toast.LENGTH_LONG);

					LinearLayout toastLayout = (LinearLayout) toast.getView();
					if (toastLayout != null) {
						TextView toastTV = (TextView) toastLayout.getChildAt(0);
						toastTV.setTextSize(18);
					}
					toast.setMargin(0, -1);
					toast.show();
					// The screen closes only on success; after an exception it stays open with the
					// entered values.
					finish();
				} catch (Exception e) {
					Toast.makeText(getApplicationContext(),
						getText(R.string.sms_fail), Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}
			}
		});
	}

	private TextWatcher mWatcher = new TextWatcher() {
		@Override
		public void afterTextChanged(Editable s) {
			checkFieldsForEmptyValues();

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {}
	};

	void checkFieldsForEmptyValues() {
		String s1 = tc.getText().toString().trim();
		// Same ten-character rule as the temporary code screen, applied to the trimmed ID.
		if (s1.length() >= 10) {
			bs.setEnabled(true);
		} else {
			bs.setEnabled(false);
		}
	}

	/**
	 * Adds the day when its box becomes checked and removes it when unchecked; remove drops only
	 * the first matching entry, and a view ID matching no case changes nothing.
	 */
	public void selectItem(View view) {
        boolean checked = ((CheckBox) view).isChecked();
        int id = view.getId();
        switch (id) {
            case R.id.checkBox1:
            if (checked) {
                selection.add("mon");
            }
            else {
                selection.remove("mon");
            }
            break;
            case R.id.checkBox2:
            if (checked) {
                selection.add("tue");
            }
            else {
                selection.remove("tue");
            }
            break;
            case R.id.checkBox3:
            if (checked) {
                selection.add("wed");
            }
            else {
                selection.remove("wed");
            }
            break;
            case R.id.checkBox4:
            if (checked) {
                selection.add("thu");
            }
            else {
                selection.remove("thu");
            }
            break;
            case R.id.checkBox5:
            if (checked) {
                selection.add("fri");
            }
            else {
                selection.remove("fri");
            }
            break;
            case R.id.checkBox6:
            if (checked) {
                selection.add("sat");
            }
            else {
                selection.remove("sat");
            }
            break;
            case R.id.checkBox7:
            if (checked) {
                selection.add("sun");
            }
            else {
                selection.remove("sun");
            }
            break;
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
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Writes the current list so onCreate can restore it when the activity is recreated.
		outState.putStringArrayList("selection", selection);
	}
}
