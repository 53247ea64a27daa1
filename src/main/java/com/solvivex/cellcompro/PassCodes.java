package com.solvivex.cellcompro;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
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
 * Shows the current key password and saves a new one under NEW_PASS. OutOfHours and ProxCode put
 * that value first in every SMS they build. Nothing is sent to the device from this screen.
 */
public class PassCodes extends Activity implements View.OnClickListener  {
    EditText etnew;
    // Old password TextView
    TextView tvoldp;

    //Save Button
    Button btns;
ImageView ivBack;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

 super.onCreate(savedInstanceState);

        setContentView(R.layout.pass_codes);


        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());


        etnew = (EditText) findViewById(R.id.editText_pass); // Enter new password


        btns = (Button) findViewById(R.id.button_save); // Save button

        tvoldp = (TextView) findViewById(R.id.textView_old_pass); // Old password TextView

btns.setOnClickListener(this);
        // One toast is created here and reused through setText, so a later message replaces the
        // shown one instead of queuing behind it.
        mToast = Toast.makeText(this, "", Toast.LENGTH_SHORT);


        //Retrieve shared preferences
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);

        // Get Key Password from shared preferences
        String password = sharedPref.getString("NEW_PASS", "9999");


        // The "9999" fallback must stay the same as the one in OutOfHours and ProxCode, or this
        // screen would show a code those screens do not send.
        tvoldp.setText(password);
        etnew.addTextChangedListener(mWatcher);

        // The button starts disabled until the field holds at least 4 non-space characters.
        checkFieldsForEmptyValues(); // Initial check of the button state



        ivBack = (ImageView) findViewById(R.id.ivBackground);


        if (sharedPrefs.getBoolean("INTERCOM", false)) {

            ivBack.setImageResource(sharedPrefs.getInt("colorKey", R.drawable.gradient));

        } else {

            ivBack.setImageResource(sharedPrefs.getInt("", R.drawable.gradient));

        }

 }






    // check for empty fields
    void checkFieldsForEmptyValues() {

        String pnewpass = etnew.getText().toString();

        // "123" or "  12  " keep the button disabled, and "1234" enables it.
        if (pnewpass.trim().length() < 4) { // Password length less than 4: button disabled
            btns.setEnabled(false);
        } else {                            // Password length 4 or more characters: button enabled

            btns.setEnabled(true);
        }


    }

    private TextWatcher mWatcher = new TextWatcher() {

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }


        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        public void afterTextChanged(Editable s) {

            // check Fields For Empty Values
            checkFieldsForEmptyValues();
        }
    };


    private void savePrefs(String key, String value) { // save user password to shared preferences

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor edit = sharedPref.edit();
        edit.putString(key, value);

        // apply() writes to disk in the background, but the new value is visible at once to other
        // readers of the default preferences.
        edit.apply();
    }




    Toast mToast; // Toast message

 @Override			// onClick , when save is pressed an alert dialog asks for confirmation
			public void onClick(View v) {

				  alertMessage();
			}

	private void alertMessage() {		// Alert dialog
			android.content.DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int which) {

					switch (which){

					case DialogInterface.BUTTON_POSITIVE:		// if yes is pressed
						// Save the user Key Password from the etnew edit text
						savePrefs("NEW_PASS", etnew.getText().toString());

						try {
							// Show message code changed
							mToast.setText(R.string.change_code_done);
							mToast.show();
						} catch (Exception e) {
							Toast.makeText(getApplicationContext(), R.string.sms_fail, Toast.LENGTH_SHORT).show();
							e.printStackTrace();
						}

						break;

					case DialogInterface.BUTTON_NEGATIVE:		// if no is pressed
						Toast.makeText(PassCodes.this, R.string.change_code_cancel, Toast.LENGTH_LONG).show();
						break;

					}

                    // Runs after either button, so the screen closes whether or not the code was
                    // saved. Dismissing the dialog without pressing a button reaches neither
                    // branch and leaves the screen open.
                    finish();
                }
			};

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(R.string.change_code)
			.setPositiveButton(R.string.yes, dialogClickListener) //  if yes. Save changes
					.setNegativeButton(R.string.no, dialogClickListener) // If no , exit
					.show();
		}



}
