/*
 * A menu that opens four sub-screens and can request a code list by SMS. onCreate chooses the
 * target number by the INTERCOM flag. It reads the password from NEW_ACCESS with default 1234,
 * unlike KeyCode, which prefixes its messages with NEW_PASS. The four sub-screens are started for
 * a result with request code 0, and this menu stays underneath them.
 */
package com.solvivex.cellcompro;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class KeyPadCodes extends Activity {
    Button btn_code, btn_temp, btn_time, btn_delete, btn_code_list;
    ImageView ivBack;
    /**
     * Both are set once in onCreate and used only by the code-list button.
     */
    String phoneNumber, password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.key_pad_codes);
        SharedPreferences getPrefs = PreferenceManager
                .getDefaultSharedPreferences(getBaseContext());


        btn_code = (Button) findViewById(R.id.button_keycode);
        btn_temp = (Button) findViewById(R.id.button_temp);
        btn_time = (Button) findViewById(R.id.button_clock);
        btn_delete = (Button) findViewById(R.id.button_delete);
        btn_code_list = (Button) findViewById(R.id.button_code_list);
        ivBack = (ImageView) findViewById(R.id.ivBackground);

        if (getPrefs.getBoolean("INTERCOM", false)) {
            phoneNumber = getPrefs.getString("NUMBER2", "");
            ivBack.setImageResource(getPrefs.getInt("colorKey", R.drawable.gradient));
        } else {
            phoneNumber = getPrefs.getString("NUMBER", "");
            ivBack.setImageResource(getPrefs.getInt("", R.drawable.gradient));
        }

        password = getPrefs.getString("NEW_ACCESS", "1234");

        // Each of the first four buttons starts its screen with startActivityForResult and request
        // code 0; no result is read back in this class.
        btn_code.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent myintent = new Intent(v.getContext(), KeyCode.class);
                startActivityForResult(myintent, 0);
            }

        });
        btn_temp.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {

                Intent myintent = new Intent(v.getContext(), TempCode.class);
                startActivityForResult(myintent, 0);
            }

        });
        btn_time.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent myintent = new Intent(v.getContext(), TimedCode.class);
                startActivityForResult(myintent, 0);
            }

        });
        btn_delete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent myintent = new Intent(v.getContext(), DeleteCode.class);
                startActivityForResult(myintent, 0);
            }

        });
        btn_code_list.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                try {

                    Uri deleteUri = Uri.parse("smsto:" + phoneNumber);
                    Intent sendM = new Intent(Intent.ACTION_SENDTO, deleteUri);
                    // The body is the password followed by #25#; with the default password it is
                    // 1234#25#.
                    sendM.putExtra("sms_body", password + "#25#");
                    sendM.putExtra("exit_on_sent", true);
                    startActivityForResult(sendM, 0);

                    int time = Toast.LENGTH_SHORT;

                    // The toast appears as soon as the messaging app is launched, before the user
                    // sends.
                    Toast toast = Toast.makeText(getApplicationContext(), getText(R.string.chk_mess), time);
                    LinearLayout lay = (LinearLayout) toast.getView();
                    if (lay != null) {
                        TextView tv = (TextView) lay.getChildAt(0);
                        tv.setTextSize(18);
                    }
                    toast.setMargin(0, -1);
                    toast.show();

                    // finish is inside the try, so the menu closes only when the messaging app
                    // started; on failure it stays open after the sms_fail toast.
                    finish();
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(),
                            getText(R.string.sms_fail),
                            Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }


        });
    }
}
