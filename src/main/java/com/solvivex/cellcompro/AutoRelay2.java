/*
 * Composes a schedule command for the device at the stored phone number and starts the SMS app
 * with it. The body is the access code, a mode digit from 4 to 6, the checked weekdays as a comma
 * list and the typed time, each followed by '#'. The number and background depend on the INTERCOM
 * preference read once in onCreate. The save button first sends mode 4, and every segment change
 * swaps in a listener that sends 4, 5 or 6 for the checked segment. selectItem keeps the weekday
 * list that both save handlers read, and the list is kept across recreation through the
 * saved-instance bundle.
 */
package com.solvivex.cellcompro;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

public class AutoRelay2 extends AppCompatActivity implements RadioGroup.OnCheckedChangeListener {

    String phoneNumber, accessCode, programCode;
    EditText time;
    Button save, del;
    Toast mToast;
    /**
     * Checked weekday codes in checking order, shared by selectItem and the save handlers.
     * Checking "fri" and then "tue" yields "fri,tue".
     */
    ArrayList<String> selection = new ArrayList<String>();
    ImageView ivBack;
    SegmentedRadioGroup segmentText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Replaces the empty list with the one saved under "selection". This key must stay
            // equal to the one used in onSaveInstanceState.
            selection = savedInstanceState.getStringArrayList("selection");
        }

        setContentView(R.layout.auto_relay_2);
        // Number and access code are fixed at creation, so edits to these preferences while the
        // screen is open take effect only on the next start.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        phoneNumber = prefs.getString("NUMBER", "");
        accessCode = prefs.getString("NEW_ACCESS", "1234");
        programCode = prefs.getString("PROGRAM", "9999");
        time = (EditText) findViewById(R.id.et_trig_time);

        segmentText = (SegmentedRadioGroup) findViewById(R.id.segment_text);
        // Makes onCheckedChanged run on every segment change, and that method rebinds the save
        // button.
        segmentText.setOnCheckedChangeListener(this);

        mToast = Toast.makeText(this, "", Toast.LENGTH_SHORT);

        ivBack = (ImageView) findViewById(R.id.ivBackground);

        //Check if 2nd number selected and set phone number accordingly
        if (prefs.getBoolean("INTERCOM", false)) { //false value is default meaning primary number is used and not updated.

            // INTERCOM set means NUMBER2 overrides the NUMBER value read above. An absent NUMBER2
            // yields the bare URI "smsto:".
            phoneNumber = prefs.getString("NUMBER2", "");
            int resId = prefs.getInt("colorKey", R.drawable.gradient);
            ivBack.setImageResource(resId);   //if 2nd number is selected then set color choice.

        } else {
            phoneNumber = prefs.getString("NUMBER", "");
            int resId = prefs.getInt("", R.drawable.gradient);
            ivBack.setImageResource(resId); //else use gradient background.

        }

        save = (Button) findViewById(R.id.btn_save_trig);
        // This handler is active until a segment is first checked. It sends mode 4, the same as
        // button_one.
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String daysSelected = selection.toString();
                String timeHour = time.getText().toString();

                // "[tue, fri]" from toString loses its brackets and then its spaces, becoming
                // "tue,fri". An empty list becomes "".
                daysSelected = daysSelected.replaceAll("\\[|\\]", "").replaceAll("\\s",
                        "");
                try {

                    Uri smsUri = Uri.parse("smsto:" + phoneNumber);
                    Intent sendIntent = new Intent(Intent.ACTION_SENDTO, smsUri);
                    // With access "1234", days "tue,fri" and time "1800" the body is
                    // "1234#4#tue,fri#1800#". The time is not validated here.
                    sendIntent.putExtra("sms_body", accessCode + "#" + 4 + "#" + daysSelected
                            + "#" + timeHour + "#");
                    // Messaging apps that honour this extra come back once the SMS is sent.
                    sendIntent.putExtra("exit_on_sent", true);
                    // If no activity handles smsto, the thrown exception is caught and sms_fail is
                    // shown. The success toast follows the composer launch, not the actual send.
                    startActivityForResult(sendIntent, 0);
                    mToast.setText(R.string.trigg_time_set);
                    mToast.show();

                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), getText(R.string.sms_fail),
                            Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Every segment change replaces the save listener, including the one from onCreate. The
        // captured checkedId fixes the mode, while days and time are read at tap time.
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String daysSelected = selection.toString();
                String timeHour = time.getText().toString();

                daysSelected = daysSelected.replaceAll("\\[|\\]", "").replaceAll("\\s",
                        "");
                // Only the segmented group's ids are matched. Any other id leaves the tap without
                // effect.
                if (group == segmentText) {
                    switch (checkedId) {
                        case R.id.button_one: {
                            try {
                                Uri smsUri = Uri.parse("smsto:" + phoneNumber);
                                Intent sendIntent = new Intent(Intent.ACTION_SENDTO, smsUri);
                                sendIntent.putExtra("sms_body", accessCode + "#" + 4 + "#" + daysSelected
                                        + "#" + timeHour + "#");
                                sendIntent.putExtra("exit_on_sent", true);
                                startActivityForResult(sendIntent, 0);
                                mToast.setText(R.string.trigg_time_set);
                                mToast.show();

                            } catch (Exception e) {
                                Toast.makeText(getApplicationContext(), getText(R.string.sms_fail),
                                        Toast.LENGTH_SHORT).show();
                                e.printStackTrace();
                            }
                            break;
                        }
                        case R.id.button_two: {
                            try {

                                Uri smsUri = Uri.parse("smsto:" + phoneNumber);
                                Intent sendIntent = new Intent(Intent.ACTION_SENDTO, smsUri);
                                // Mode 5 uses the same fields, for example "1234#5#tue,fri#1800#".
                                sendIntent.putExtra("sms_body", accessCode + "#" + 5 + "#" + daysSelected
                                        + "#" + timeHour + "#");
                                sendIntent.putExtra("exit_on_sent", true);
                                startActivityForResult(sendIntent, 0);
                                mToast.setText(R.string.lat_time_set);
                                mToast.show();

                            } catch (Exception e) {
                                Toast.makeText(getApplicationContext(), getText(R.string.sms_fail),
                                        Toast.LENGTH_SHORT).show();
                                e.printStackTrace();
                            }
                            break;
                        }
                        case R.id.button_three: {
                            try {

                                Uri smsUri = Uri.parse("smsto:" + phoneNumber);
                                Intent sendIntent = new Intent(Intent.ACTION_SENDTO, smsUri);
                                // Mode 6, for example "1234#6#tue,fri#1800#".
                                sendIntent.putExtra("sms_body", accessCode + "#" + 6 + "#" + daysSelected
                                        + "#" + timeHour + "#");
                                sendIntent.putExtra("exit_on_sent", true);
                                startActivityForResult(sendIntent, 0);
                                mToast.setText(R.string.unlat_time_set);
                                mToast.show();
                                // Unlike modes 4 and 5, this mode closes the screen after starting
                                // the composer. A launch failure skips this call through the
                                // catch.
                                finish();

                            } catch (Exception e) {
                                Toast.makeText(getApplicationContext(), getText(R.string.sms_fail),
                                        Toast.LENGTH_SHORT).show();
                                e.printStackTrace();
                            }
                            break;
                        }
                    }
                }
            }
        });
    }

    /**
     * Called with the toggled CheckBox. A check adds its weekday code and an uncheck removes the
     * first matching entry, doing nothing if it is absent. Because ArrayList allows duplicates,
     * two check events without an uncheck would repeat the day in the command. Unknown ids fall
     * through.
     */
    public void selectItem(View view) {
        boolean checked = ((CheckBox) view).isChecked();

        switch (view.getId()) {
            case R.id.chkMon:
                if (checked)
                    selection.add("mon");
                else
                    selection.remove("mon");
                break;
            case R.id.chkTue:
                if (checked)
                    selection.add("tue");
                else
                    selection.remove("tue");
                break;
            case R.id.chkWed:
                if (checked)
                    selection.add("wed");
                else
                    selection.remove("wed");
                break;
            case R.id.chkThu:
                if (checked)
                    selection.add("thu");
                else
                    selection.remove("thu");
                break;
            case R.id.chkFri:
                if (checked)
                    selection.add("fri");
                else
                    selection.remove("fri");
                break;
            case R.id.chkSat:
                if (checked)
                    selection.add("sat");
                else
                    selection.remove("sat");
                break;
            case R.id.chkSun:
                if (checked)
                    selection.add("sun");
                else
                    selection.remove("sun");
                break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the weekday list so onCreate can restore it after recreation.
        outState.putStringArrayList("selection", selection);
    }
}
