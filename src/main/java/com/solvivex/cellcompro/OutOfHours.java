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

/**
 * The OutOfHours activity sets up the Out of Hours feature of the
 * application. It reads the values entered by the user and sends them
 * to the device by SMS. The class extends AppCompatActivity.
 */
public class OutOfHours extends AppCompatActivity {
    String phoneNumber; // Stores the phone number retrieved from SharedPreferences.
    EditText etphn, etnum; // EditText fields for the out of hours values.
    Button btns; // Button to send the values.
    ImageView ivBack; // Background image view.
    
    boolean isToggleButtonChecked;

    /**
     * This method is called when the activity is first created. It sets up the
     * layout and initializes the UI components.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.out_of_hours);

        // Retrieve shared preferences for the app.
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        
        // Initialize EditText fields and button.
        etphn = findViewById(R.id.editText_ooh);
        etnum = findViewById(R.id.editText_btn);
        btns = findViewById(R.id.button_save);
        
        // Add a text change listener to the EditText field.
        etnum.addTextChangedListener(mWatcher);
        // Runs before any typing so the button starts disabled. Only etnum gates saving; etphn is
        // never checked and may be sent empty.
        checkFieldsForEmptyValues(); // Initial check for empty values.
        
        // Initialize the background image view.
        ivBack = findViewById(R.id.ivBackground);
        
        // Check if the intercom is enabled to determine which phone number to use.
        if (sharedPrefs.getBoolean("INTERCOM", false)) {
            // INTERCOM chooses which saved device number gets the SMS. If that number was never
            // saved, phoneNumber is empty and the smsto URI carries no recipient.
            phoneNumber = sharedPrefs.getString("NUMBER2", "");
            ivBack.setImageResource(sharedPrefs.getInt("colorKey", R.drawable.gradient));
        } else {
            phoneNumber = sharedPrefs.getString("NUMBER", "");
            ivBack.setImageResource(sharedPrefs.getInt("", R.drawable.gradient));
        }

        // Set a click listener for the save button.
        btns.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retrieve the password from shared preferences.
                String pass = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).getString("NEW_PASS", "9999");
                // The "9999" fallback matches the one PassCodes shows as the current code, so an
                // unset code sends the same value the user sees there.
                String ph = etphn.getText().toString();
                String num = etnum.getText().toString();
                
                try {
                    // Prepare and send the SMS message to set up the out of hours values.
                    Uri uri = Uri.parse("smsto:" + phoneNumber);
                    Intent sharedIntent = new Intent(Intent.ACTION_SENDTO, uri);
                    // With pass "9999", num "3" and ph "0800" the body is "9999#2310800#". The
                    // literal "1" always sits between the two values.
                    sharedIntent.putExtra("sms_body", pass + "#2" + num + "1" + ph + "#");
                    sharedIntent.putExtra("exit_on_sent", true);
                    // Throws ActivityNotFoundException if no app handles smsto; the catch below
                    // turns that into the sms_fail toast.
                    startActivityForResult(sharedIntent, 0);
                    
                    // Show a success message to the user.
                    Toast toast = Toast.makeText(getApplicationContext(), getText(R.string.out_of_set), Toast.LENGTH_LONG);
                    // This toast only means the SMS app was opened. Sending happens there, after
                    // this point.
                    LinearLayout toastLayout = (LinearLayout) toast.getView();
                    if (toastLayout != null) {
                        TextView toastTV = (TextView) toastLayout.getChildAt(0);
                        toastTV.setTextSize(18);
                    }
                    toast.setMargin(0, -1);
                    toast.show();
                    // Reached only on the success path. On failure the screen stays open with the
                    // entered values.
                    finish(); // Close the activity.
                } catch (Exception e) {
                    // Show an error message if the SMS sending fails.
                    Toast.makeText(getApplicationContext(), getText(R.string.sms_fail), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Method to check for empty values in the EditText field and enable the
     * button accordingly.
     */
    void checkFieldsForEmptyValues() {
        String pnTemp = etnum.getText().toString();
        // Whitespace-only input counts as empty, but the untrimmed text is what gets sent.
        if (pnTemp.trim().length() < 1) {
            btns.setEnabled(false);
        } else {
            btns.setEnabled(true);
        }
    }

    // TextWatcher to monitor changes in the EditText field and trigger the check
    // for empty values.
    private TextWatcher mWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}

        @Override
        public void afterTextChanged(Editable s) {
            checkFieldsForEmptyValues();
        }
    };
}
