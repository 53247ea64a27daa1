/*
 * Composes one SMS command from three fields, hands it to the messaging app, then closes. onCreate
 * picks the target number by the INTERCOM flag. It also disables the save button until the
 * new-code field holds at least four non-space characters. The activity itself is that button's
 * click listener. The stored password is read at click time, so a value changed while this screen
 * is open is still used.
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

public class KeyCode extends AppCompatActivity implements View.OnClickListener {
    EditText etnc, etsr, etrt;
    Button btns;
    ImageView ivBack;

    String phoneNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.key_code);
        SharedPreferences getPrefs = PreferenceManager
                .getDefaultSharedPreferences(getBaseContext());

        etnc = (EditText) findViewById(R.id.editText_new_code);
        etsr = (EditText) findViewById(R.id.editText_relay);
        etrt = (EditText) findViewById(R.id.editText_active_time);
        btns = (Button) findViewById(R.id.button_save);
        // Only the save button is registered with this listener, so onClick does not check which
        // view was clicked.
        btns.setOnClickListener(this);
        etnc.addTextChangedListener(mWatcher);
        // Must follow the lookup of btns; it sets the enabled state before any typing.
        checkFieldsForEmptyValues();
        ivBack = (ImageView) findViewById(R.id.ivBackground);


        if (getPrefs.getBoolean("INTERCOM",false)){
            phoneNumber = getPrefs.getString("NUMBER2", "");
            ivBack.setImageResource(getPrefs.getInt("colorKey",R.drawable.gradient));
        } else {
            phoneNumber = getPrefs.getString("NUMBER", "");
            ivBack.setImageResource(getPrefs.getInt("",R.drawable.gradient));
        }

    }

    void checkFieldsForEmptyValues() {
        String etnc1 = etnc.getText().toString();

        // For example, "12 " trims to 2 and disables the button, while "1234" enables it. The
        // relay and time fields are not checked.
        if (etnc1.trim().length() < 4) {
            btns.setEnabled(false);
        } else {
            btns.setEnabled(true);

        }
    }

    @Override
    public void onClick(View v) {
        SharedPreferences getPrefs = PreferenceManager
                .getDefaultSharedPreferences(getBaseContext());

        // Falls back to 9999 when NEW_PASS has never been stored.
        String password = getPrefs.getString("NEW_PASS", "9999");

        String newCode = etnc.getText().toString();
        String relay = etsr.getText().toString();
        String activeTime = etrt.getText().toString();


        try {

            Uri smsUri = Uri.parse("smsto:" + phoneNumber);
            Intent sendM = new Intent(Intent.ACTION_SENDTO, smsUri);
            // Relay and new code are joined without a separator: password 9999, relay 1, code 4321
            // and time 5 give 9999#8114321#5#.
            sendM.putExtra("sms_body", password + "#81" + relay + newCode + "#" + activeTime + "#");
            sendM.putExtra("exit_on_sent", true);
            startActivityForResult(sendM, 0);

            int time = Toast.LENGTH_LONG;

            Toast toast = Toast.makeText(getApplicationContext(), getText(R.string.new_key_code), time);
            LinearLayout lay = (LinearLayout) toast.getView();
            if (lay != null) {
                TextView tv = (TextView) lay.getChildAt(0);
                tv.setTextSize(18);
            }
            toast.setMargin(0, -1);
            toast.show();
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(),
                    getText(R.string.sms_fail),
                    Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }

        // Outside the try, so the screen closes whether or not the messaging app started.
        finish();
    }

    private TextWatcher mWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s,
                                      int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            checkFieldsForEmptyValues();
        }
    };
}
