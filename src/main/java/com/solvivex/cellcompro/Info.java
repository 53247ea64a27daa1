/*
 * Composes SMS command messages and hands them to the phone's messaging app. Every body starts
 * with the stored password and goes to the number picked by the INTERCOM flag in onCreate. The
 * toggle's checked state and its label text are written to preferences in onStop and read back in
 * onStart. Because onStart runs after onCreate, the restored values replace the defaults set
 * there. The save button stays disabled until the message field holds at least five non-space
 * characters.
 */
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
import android.widget.ToggleButton;

import androidx.appcompat.app.AppCompatActivity;

public class Info extends AppCompatActivity {

    String password, phoneNumber;

    ToggleButton btnoo;
    Button btns;
    ImageView ivBack;

    TextView tv2;
    EditText etnum, etsms;
    boolean isToggleButtonChecked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.info);
        SharedPreferences getPrefs = PreferenceManager
                .getDefaultSharedPreferences(getBaseContext());


        btnoo = (ToggleButton) findViewById(R.id.on_off);
        tv2 = (TextView) findViewById(R.id.textView_notifi);
        etnum = (EditText) findViewById(R.id.editText_notifi);
        etsms = (EditText) findViewById(R.id.editText_sms);
        btns = (Button) findViewById(R.id.button_save);

        // This initial state is overwritten in onStart by the saved Toggle value, which defaults
        // to true on first run.
        btnoo.setChecked(true);
        etsms.addTextChangedListener(mWatcher);
        // Sets the save button's state for whatever text the field starts with, before any typing.
        // It must come after btns is looked up above, because it dereferences it.
        checkFieldsForEmptyValues();
        ivBack = (ImageView) findViewById(R.id.ivBackground);


        if (getPrefs.getBoolean("INTERCOM",false)){
            phoneNumber = getPrefs.getString("NUMBER2", "");
            ivBack.setImageResource(getPrefs.getInt("colorKey",R.drawable.gradient));
        } else {
            phoneNumber = getPrefs.getString("NUMBER", "");
            ivBack.setImageResource(getPrefs.getInt("",R.drawable.gradient));
        }
        // NEW_PASS, with default 9999, prefixes every body built on this screen, for example
        // 9999#801#.
        password = getPrefs.getString("NEW_PASS", "9999");


        btnoo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isChecked already reflects the new state when the click listener runs. Checking
                // sends the 801 command and unchecking sends 802, each with its own label and
                // toast.
                if (btnoo.isChecked()) {
                    tv2.setText(R.string.on_off_notifi);
                    try {
                        Uri smsUri = Uri.parse("smsto:" + phoneNumber);
                        Intent sendM = new Intent(Intent.ACTION_SENDTO, smsUri);
                        sendM.putExtra("sms_body", password + "#801#");
                        sendM.putExtra("exit_on_sent", true);
                        startActivityForResult(sendM, 0);

                        int time = Toast.LENGTH_SHORT;

                        Toast toast = Toast.makeText(getApplicationContext(), getText(R.string.off_notifi), time);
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
                } else {

                    try {

                        Uri smsUri = Uri.parse("smsto:" + phoneNumber);
                        Intent sendM = new Intent(Intent.ACTION_SENDTO, smsUri);
                        sendM.putExtra("sms_body", password + "#802#");
                        sendM.putExtra("exit_on_sent", true);
                        startActivityForResult(sendM, 0);

                        int time = Toast.LENGTH_SHORT;

                        Toast toast = Toast.makeText(getApplicationContext(), getText(R.string.on_notifi), time);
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
                    // Set after the try, so this label appears even when starting the messaging
                    // app failed.
                    tv2.setText(R.string.off_on_notifi);
                }
            }
        });

        btns.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the message field gates this button; the number field is used as typed.
                String num = etnum.getText().toString();
                String message = etsms.getText().toString();


                try {

                    Uri smsUri = Uri.parse("smsto:" + phoneNumber);
                    Intent sendM = new Intent(Intent.ACTION_SENDTO, smsUri);
                    // The body is the password, #78, the number, #79, the message and a closing #.
                    // With password 9999, number 12 and message Hello it becomes
                    // 9999#7812#79Hello#.
                    sendM.putExtra("sms_body", password + "#78" + num + "#79" + message + "#");
                    sendM.putExtra("exit_on_sent", true);
                    startActivityForResult(sendM, 0);

                    int time = Toast.LENGTH_SHORT;
                    Toast toast = Toast.makeText(getApplicationContext(), getText(R.string.ph_mess_set), time);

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

                // Outside the try, so the screen closes either way, and onStop then saves the
                // toggle state.
                finish();
            }
        });
    }

    /**
     * Runs on every return to the screen after onCreate; tv2 receives the label text stored under
     * on_off.
     */
    @Override
    public void onStart() {
        super.onStart();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        String label = prefs.getString("on_off", "");

        btnoo.setChecked(getDefaults("Toggle", this));
        tv2.setText(label);
    }

    /**
     * Saves the toggle and its current label so the next onStart shows the same state, including
     * after finish in the save handler.
     */
    @Override
    public void onStop() {
        super.onStop();

        Boolean switchState = btnoo.isChecked();
        String label = tv2.getText().toString();
        setDefaults("Toggle", switchState, this);
        savePrefs("on_off", label);
    }

    /**
     * apply updates the in-memory preferences at once and writes to disk in the background, so a
     * later getDefaults in the same process sees the new value.
     */
    public static void setDefaults(String key, Boolean value, Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    /**
     * Unset keys read as true, which is why the toggle shows as checked the first time the screen
     * opens.
     */
    public static Boolean getDefaults(String key, Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getBoolean(key, true);
    }

    private void savePrefs(String key, String value) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * Only afterTextChanged does work: each edit to the message field re-runs the length check. As
     * a field initializer it exists before onCreate registers it.
     */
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

    void checkFieldsForEmptyValues() {


        String etsms1 = etsms.getText().toString();


        // A trimmed length below 5 disables the button: "  hi  " trims to 2 and disables it, while
        // "hello" has 5 and enables it.
        if (etsms1.trim().length() < 5) {
            btns.setEnabled(false);
        } else {
            btns.setEnabled(true);
        }

    }
}
