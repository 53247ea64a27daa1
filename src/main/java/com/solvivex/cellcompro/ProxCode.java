package com.solvivex.cellcompro;

import android.content.Context;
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

import java.util.ArrayList;
import java.util.HashMap;

/**
 * This class extends AppCompatActivity and implements the OnClickListener interface,
 * allowing it to respond to user interactions with the UI.
 */
public class ProxCode extends AppCompatActivity implements View.OnClickListener {

    // Declaration of UI elements
    EditText etnc, etname, etsr, etrt; // Editable text fields for various inputs
    ImageView ivBack; // ImageView for the background
    Button btns; // Button that sends the Prox code
    TextView fg, fg_text, prox_phn_num; // TextViews for displaying various types of text
    String strName = "", strPhone = "", strEng = "", strAcc = "", phoneNumber; // Contact data strings and the target phone number
    boolean switchState, isToggleButtonChecked;

    ArrayList<HashMap<String, String>> arrListitems;

    DataBaseHelper db = new DataBaseHelper(this); // An instance of a database helper class for handling database operations

    /**
     * Called when the activity is starting
     * @param savedInstanceState If the activity is being re-initialized after previously being shut down then this Bundle contains the data it most recently supplied in onSaveInstanceState(Bundle). Note: Otherwise it is null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.prox_code); // Set the content view to our layout file

        // Retrieve shared preferences, which is often used for storing small amounts of data persistently
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());

        // Finding UI elements by ID
        etnc = findViewById(R.id.editText_new_prox_code); // EditText for a new Prox code
        etsr = findViewById(R.id.editText_relay); // EditText for the relay
        etrt = findViewById(R.id.editText_active_time); // EditText for the active time
        etname = findViewById(R.id.editText_prox_id_name); // EditText for entering a name

        btns = findViewById(R.id.button_save); // Button to trigger an action

        fg = findViewById(R.id.textView_4g_name); // TextView shown only in 4G mode
        fg_text = findViewById(R.id.textView_4g); // TextView for additional 4G related text

        btns.setOnClickListener(this); // Set this class as the click listener for the button

        prox_phn_num = findViewById(R.id.prox_phn_num); // TextView for displaying a phone number

        etnc.addTextChangedListener(mWatcher); // Add a text change listener to the EditText for the new Prox code

        // Only needs etnc and btns, which are already found, so it can run before the number and
        // background setup below.
        checkFieldsForEmptyValues(); // Call a method to check if any required fields are empty

        ivBack = findViewById(R.id.ivBackground); // ImageView for the background

        // Check if the app is in intercom mode and set the appropriate phone number
        if (sharedPrefs.getBoolean("INTERCOM", false)) {
            // INTERCOM picks both the recipient and the number shown. An unsaved number leaves
            // phoneNumber empty and the URI without a recipient.
            phoneNumber = sharedPrefs.getString("NUMBER2", ""); // Get the second phone number if in intercom mode
            ivBack.setImageResource(sharedPrefs.getInt("colorKey", R.drawable.gradient)); // Set the background image based on the stored color preference
            prox_phn_num.setText(sharedPrefs.getString("NUMBER2", "")); // Display the second phone number
        } else {
            phoneNumber = sharedPrefs.getString("NUMBER", ""); // Get the first phone number
            ivBack.setImageResource(sharedPrefs.getInt("", R.drawable.gradient)); // Set the background image based on a different stored color preference
            prox_phn_num.setText(sharedPrefs.getString("NUMBER", "")); // Display the first phone number
        }

        // Check the SharedPreferences file with the empty name
        SharedPreferences prefs = this.getSharedPreferences("", Context.MODE_PRIVATE);

        // If the "4G" switch is on, show the 4G related UI elements; otherwise, hide them
        if (prefs.getBoolean("4G", false)) {
            // INVISIBLE rather than GONE keeps the space in the layout, so nearby views do not
            // shift between modes. While hidden, etname stays empty and the SMS carries no name
            // part.
            fg.setVisibility(View.VISIBLE);
            fg_text.setVisibility(View.VISIBLE);
            etname.setVisibility(View.VISIBLE);
        } else {
            fg.setVisibility(View.INVISIBLE);
            fg_text.setVisibility(View.INVISIBLE);
            etname.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Checks if the Prox code EditText field is too short and disables the save button if it is.
     * Otherwise, enables the save button.
     */
    void checkFieldsForEmptyValues() {

        String ncTemp = etnc.getText().toString(); // Get the text from etnc EditText

        // Check if the Prox code is less than 10 characters, disable the save button if it is
        if (ncTemp.trim().length() < 10) {
            // Needs 10 or more characters after trim. Only etnc gates the button, so empty relay
            // or time values are sent as empty strings.
            btns.setEnabled(false);
        } else {
            // Enable the save button if the Prox code is 10 or more characters long
            btns.setEnabled(true);
        }
    }

    /**
     * Handles click events for the button defined in the layout.
     * @param v The button that was clicked
     */
    @Override
    public void onClick(View v) {
        // Obtain the password from SharedPreferences to use in the SMS message
        String pass = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).getString("NEW_PASS", "9999");

        // Get the new Prox code from the EditText field
        String nc = etnc.getText().toString();

        // Get the active time from the EditText field
        String rt = etrt.getText().toString();

        // Get the relay value from the EditText field
        String rx = etsr.getText().toString();

        // The tag is stored under its name, with its ID as the phone and the unit number as eng
        strName = etname.getText().toString().trim();
        strPhone = nc;
        strEng = phoneNumber;

        // Get the Prox ID name from the EditText field and prepare it for the SMS message
        String index = etname.getText().toString() + "#";

        // If the Prox ID name field is empty, reset the index to an empty string
        if (etname.getText().toString().trim().length() == 0) {
            // A whitespace-only name counts as empty, so neither the name nor its trailing "#" is
            // added.
            index = "";
        }

        // NEW_PASS falls back to "9999", the same value PassCodes shows when no code was saved.
        try {
            // Prepare the SMS
            String smsText = index; // Initialize the SMS text with the index (Prox ID name)

            // Prepare the SMS message with the password, relay value, new Prox code, and active time
            Uri uri = Uri.parse("smsto:" + phoneNumber);
            // The body is pass, "#61", relay, code, "#", time, "#", then the optional name part.
            // With pass "9999", relay "1", code "1234567890", time "5" and name "Gate" it is
            // "9999#6111234567890#5#Gate#", and without a name it ends at "#5#". Relay and code
            // run together with no separator, and this line throws ActivityNotFoundException when
            // no app handles smsto.
            Intent sharedIntent = new Intent(android.content.Intent.ACTION_SENDTO, uri);

            // Construct the SMS message in the proper format
            sharedIntent.putExtra("sms_body", pass + "#61" + rx + nc + "#" + rt + "#" + smsText);

            // End the SMS application once the message is sent successfully
            sharedIntent.putExtra("exit_on_sent", true);

            // Start the activity for result to open the SMS application
            startActivityForResult(sharedIntent, 0);


            // Show a Toast message to inform the user that the Prox ID was added successfully
            Toast toast = Toast.makeText(getApplicationContext(), getText(R.string.prox_add_success), Toast.LENGTH_LONG);
            // This toast only confirms the SMS app was opened, not that the message was sent.
            LinearLayout toastLayout = (LinearLayout) toast.getView();
            if (toastLayout != null) {
                TextView toastTV = (TextView) toastLayout.getChildAt(0);
                toastTV.setTextSize(18);
            }
            toast.setMargin(0, -1);
            toast.show();

            // add the contact data to the database if the name and phone number are not empty
            if (!strName.equalsIgnoreCase("")) {
                if (!strPhone.equalsIgnoreCase("")) {
                    addData(strName, strPhone, strEng, strAcc);
                } else {
                    Toast.makeText(getBaseContext(), getText(R.string.ent_num), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getBaseContext(), getText(R.string.ent_a_name), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // Show a Toast message if the SMS could not be sent
            Toast.makeText(getApplicationContext(), getText(R.string.sms_fail), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
        // Runs on both the success and the failure path, so the entered values are dropped even
        // when the SMS could not be started.
        finish(); // Finish the activity after sending the SMS
    }

    private void addData(String name, String number, String strValueEng, String strValueAcc) {
        // Add a new contact entry to the database with the provided values
        db.addData(new Contact(name, number, strValueEng, strValueAcc));

        // Show a Toast message to inform the user that the contact was added
        Toast.makeText(getBaseContext(), getText(R.string.suc_in), Toast.LENGTH_SHORT).show();

        // Clear the Prox code field for future input
        etnc.setText("");
    }

    private TextWatcher mWatcher = new TextWatcher() {

        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start,
                                  int before, int count) {

        }

        // work when text change completed

        public void afterTextChanged(Editable s) {

// check Fields For Empty Values
            checkFieldsForEmptyValues();
        }
    };

}
