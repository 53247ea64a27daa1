package com.solvivex.cellcompro;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Saves the device numbers NUMBER and NUMBER2. The SMS screens pick one of these by the INTERCOM
 * setting.
 */
public class PhoneNumber extends Activity{


public static TextView num2;

	 EditText etNum,etNum2;
	Button btns,btns2;
	Toast mToast;
    TextView
            last,
            last2,
            last_num2,
            num;

	ImageView ivBack;


	@SuppressWarnings("static-access")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
		setContentView(R.layout.phone_number); // Phone numbers layout

        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());



		etNum = (EditText) findViewById(R.id.editText_num); // Phone number editText
		etNum2 = (EditText) findViewById(R.id.editText_num2); // Phone number editText

		btns = (Button) findViewById(R.id.button_save); // Save Button
		btns2 = (Button) findViewById(R.id.button_save2); // Save Button

        last = (TextView) findViewById(R.id.text_last); // Last inserted phone Number
        last2 = (TextView) findViewById(R.id.text_last2); // Last inserted second phone Number
        last_num2 = (TextView) findViewById(R.id.textView_last_num2); // Last inserted second phone Number label
		 num = (TextView) findViewById(R.id.textView_num); //  phone Number
		num2 = (TextView) findViewById(R.id.textView_num2); //  phone Number

		ivBack = (ImageView) findViewById(R.id.ivBackground); // Background image
		if (sharedPrefs.getBoolean("INTERCOM", false)) {
			ivBack.setImageResource(sharedPrefs.getInt("colorKey", R.drawable.gradient));
		} else {
			ivBack.setImageResource(sharedPrefs.getInt("", R.drawable.gradient));
		}
		mToast = Toast.makeText(this, "", Toast.LENGTH_SHORT);


		// Saves the raw field text. The button is only enabled once the field has 10 or more
		// non-space characters.
		btns.setOnClickListener(new View.OnClickListener() { // if save clicked Save the number in shared preferences and show toast message

			@Override
			public void onClick(View v) {
				// Save the phone Number from the etNum edittext in shared preferences
				savePrefs("NUMBER", etNum.getText().toString());

				// show the message number saved
				mToast.setText(R.string.ph_set); // show toast message event
				mToast.show();
			}
		});


        btns2.setOnClickListener(new View.OnClickListener() { // if save clicked Save the 2 number in shared preferences and show toast message

            @Override
            public void onClick(View v) {
                // Save the phone Number from the etNum2 edittext in shared preferences
                savePrefs("NUMBER2", etNum2.getText().toString());

                // show the message number saved
                mToast.setText(R.string.ph_set); // show toast message event
                mToast.show();
            }
        });

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(PhoneNumber.this);
        // This must run before checkFieldsForEmptyValues, which reads num2's text to decide whether
        // the second-number controls are shown. Nothing here changes num2 afterwards, so that choice
        // stays fixed while the screen is open.
        num2.setText(prefs.getString("intercom2", ""));


        // Listen for text changes in both number fields
		etNum.addTextChangedListener(mWatcher);
        etNum2.addTextChangedListener(mWatcher);

        checkFieldsForEmptyValues(); // check if edit text is emty


		// Retrieve the number string values from shared preferences
        SharedPreferences numberPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Read once at creation. Saving does not refresh these labels until the screen is created
        // again.
        String number = numberPrefs.getString("NUMBER", "");
        String number2 = numberPrefs.getString("NUMBER2", "");
		// Set The text
        last.setText(number);
        last2.setText(number2);
	}

    private TextWatcher mWatcher = new TextWatcher() {

        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {
        }


        public void onTextChanged(CharSequence s, int start,
                                  int before, int count) {

        }

        public void afterTextChanged(Editable s) {

// check Fields For Empty Values
            checkFieldsForEmptyValues();
        }
    };

    // check for empty fields
    void checkFieldsForEmptyValues(){


        String n1Temp = etNum.getText().toString();
        String n2Temp = etNum2.getText().toString();
        String n2Text = num2.getText().toString();


        // Needs at least 10 characters after trim, so a 9-digit entry keeps save disabled. Each
        // field gates only its own button.
        if(n1Temp.trim().length()<10){ // Phone number not exists
            btns.setEnabled(false);
        }else{      // Phone number exist
            // enabled

            btns.setEnabled(true);
        }
        if(n2Temp.trim().length()<10){ // Phone number not exists
            btns2.setEnabled(false);
        }else{      // Phone number exist
            // enabled
            btns2.setEnabled(true);
        }



        // When hidden, etNum2 keeps its watcher but cannot be typed into. The num label is only
        // relabeled on this branch.
        if(n2Text.trim().length() < 1){ // Second Phone number doesnt exist
            num2.setVisibility(View.GONE);
            etNum2.setVisibility(View.GONE);
            num.setText(R.string.phone_number);
            last_num2.setVisibility(View.GONE);
            last2.setVisibility(View.GONE);
            btns2.setVisibility(View.GONE);
        }else{      // Second phone number exist
            num2.setVisibility(View.VISIBLE);
            etNum2.setVisibility(View.VISIBLE);
            last_num2.setVisibility(View.VISIBLE);
            last2.setVisibility(View.VISIBLE);
            btns2.setVisibility(View.VISIBLE);
        }

}




	private void savePrefs(String key, String value) {

		SharedPreferences sharedPref = PreferenceManager
				.getDefaultSharedPreferences(this);
		SharedPreferences.Editor edit = sharedPref.edit();
		edit.putString(key, value);
		edit.apply();
	}
}
