/*
 * Sends a mode 1 weekday schedule command by SMS in the access#mode#days#time# format, then closes
 * itself. The save button stays disabled until the time field holds at least four characters after
 * trimming, checked on start and after each edit through a TextWatcher. Checked weekdays collect
 * in selections through selectItem and survive recreation through the saved-instance bundle. The
 * target number follows the INTERCOM preference read in onCreate, while the access code is read
 * again on every tap.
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

public class AutoTrig1 extends AppCompatActivity {

    Button btns;
    CheckBox cb1, cb2, cb3, cb4, cb5, cb6, cb7;
    /**
     * Weekday codes in checking order, restored under "selections". That key must match the one in
     * onSaveInstanceState.
     */
    ArrayList<String> selections = new ArrayList<String>();
    EditText etti;
    ImageView ivBack;
    String phoneNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            selections = savedInstanceState.getStringArrayList("selections");
        }

        setContentView(R.layout.auto_trig);
        final SharedPreferences getPrefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());

        etti = (EditText) findViewById(R.id.editText_time_start);

        btns = (Button) findViewById(R.id.button_save);

        cb1 = (CheckBox) findViewById(R.id.checkBox1);
        cb2 = (CheckBox) findViewById(R.id.checkBox2);
        cb3 = (CheckBox) findViewById(R.id.checkBox3);
        cb4 = (CheckBox) findViewById(R.id.checkBox4);
        cb5 = (CheckBox) findViewById(R.id.checkBox5);
        cb6 = (CheckBox) findViewById(R.id.checkBox6);
        cb7 = (CheckBox) findViewById(R.id.checkBox7);

        // mWatcher is a field initializer, so it already exists when onCreate runs. Attaching it
        // keeps the button state in step with each edit, and the check that follows needs etti and
        // btns to be looked up first.
        etti.addTextChangedListener(mWatcher);

        // check if the fields are empty
        checkFieldsForEmptyValues();

        ivBack = (ImageView) findViewById(R.id.ivBackground);

        //Check if 2nd number selected and set phone number accordingly
        if (getPrefs.getBoolean("INTERCOM", false)) { //false value is default meaning primary number is used and not updated.

            // INTERCOM true means the second number is texted. If NUMBER2 is missing the URI
            // becomes "smsto:".
            phoneNumber = getPrefs.getString("NUMBER2", "");
            int resId = getPrefs.getInt("colorKey", R.drawable.gradient);
            ivBack.setImageResource(resId);   //if 2nd number is selected then set color choice.

        } else {
            phoneNumber = getPrefs.getString("NUMBER", "");
            int resId = getPrefs.getInt("", R.drawable.gradient);
            ivBack.setImageResource(resId); //else use gradient background.

        }

        btns.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Read at tap time, so an access code changed in preferences is picked up.
                // phoneNumber, in contrast, is fixed in onCreate.
                String access = getPrefs.getString("NEW_ACCESS", "1234");
                String time = etti.getText().toString();
                String daysSelected = selections.toString();
                // "[mon, fri]" becomes "mon,fri", and no checked days gives "".
                daysSelected = daysSelected.replaceAll("\\[|\\]", "").replaceAll("\\s", "");

                try {

                    Uri smsUri = Uri.parse("smsto:" + phoneNumber);
                    Intent sendIntent = new Intent(Intent.ACTION_SENDTO, smsUri);
                    // With access "1234", days "mon,fri" and time "0730" the body is
                    // "1234#1#mon,fri#0730#".
                    sendIntent.putExtra("sms_body", access + "#" + "1" + "#" +
                            daysSelected + "#" + time + "#");
                    sendIntent.putExtra("exit_on_sent", true);
                    startActivityForResult(sendIntent, 0);
                    Toast toast = Toast.makeText(getApplicationContext(), getText(R.string.ti_set),
                            Toast.LENGTH_LONG);
                    // getView can return null for text toasts on newer Android versions, so the
                    // size change applies only when the default layout is returned. Its first
                    // child is assumed to be the message TextView.
                    LinearLayout linearLayout = (LinearLayout) toast.getView();
                    if (linearLayout != null) {
                        View child = linearLayout.getChildAt(0);
                        TextView messageTextView = (TextView) child;
                        messageTextView.setTextSize(18);
                    }
                    toast.setMargin(0, -1);
                    toast.show();

                    // The screen closes right after the composer is launched. If the launch
                    // throws, the catch runs instead and the screen stays open.
                    finish();

                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), getText(R.string.sms_fail),
                            Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Only afterTextChanged acts. The other two callbacks are required by TextWatcher and stay
     * empty.
     */
    private TextWatcher mWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        // check Fields For Empty Values
            checkFieldsForEmptyValues();
        }
    };

    /**
     * Length is the only test. "830" or " 83 " keep save disabled, while "0830" enables it, and so
     * would any four other characters.
     */
    void checkFieldsForEmptyValues() {

        if (etti.getText().toString().trim().length() < 4) {
            btns.setEnabled(false);
        } else {
            btns.setEnabled(true);
        }
    }


    /**
     * Checking a box adds its weekday code, and unchecking removes the first matching entry. Ids
     * outside the seven boxes are ignored.
     */
    public void selectItem(View view) {
        boolean checked = ((CheckBox) view).isChecked();
        switch (view.getId()) {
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
        // Saves the weekday list so onCreate can restore it after rotation or other recreation.
        outState.putStringArrayList("selections", selections);
    }
}
