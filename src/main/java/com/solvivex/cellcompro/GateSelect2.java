/*
 * Reads the default shared preferences once in onCreate to choose the target number and the
 * background, then wires three buttons. Two of the buttons only start other activities. The delete
 * button goes through a yes/no dialog, and on yes it hands a prefilled SMS to the messaging app,
 * where the user still has to send it. The INTERCOM flag is the only switch: every message
 * composed here goes to NUMBER2 when it is true and to NUMBER otherwise.
 */
package com.solvivex.cellcompro;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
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

/**
 * Menu screen that opens the auto-close and step-by-step screens and deletes the program. The phone number
 * it reads is used only by alertMessage.
 */
public class GateSelect2 extends Activity {
    Button btn_auto, btn_step, btn_del_prog;
    ImageView ivBack;
    /**
     * Set once in onCreate and read later when the dialog's yes button fires, so a number changed
     * while this screen is open is not seen until the activity is recreated.
     */
    String phoneNumber;
    boolean isToggleButtonChecked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.gate_select);
        final SharedPreferences getPrefs = PreferenceManager
                .getDefaultSharedPreferences(getBaseContext());


        btn_auto = (Button) findViewById(R.id.btn_auto_close);
        btn_step = (Button) findViewById(R.id.btn_step_by_step);
        btn_del_prog = (Button) findViewById(R.id.btn_del_prog);
        ivBack = (ImageView) findViewById(R.id.ivBackground);

        // With INTERCOM set, both the number and the background drawable id come from the second
        // set of keys (NUMBER2, colorKey). In either branch R.drawable.gradient is the fallback
        // when no int is stored.
        if (getPrefs.getBoolean("INTERCOM",false)){
            phoneNumber = getPrefs.getString("NUMBER2", "");
            ivBack.setImageResource(getPrefs.getInt("colorKey",R.drawable.gradient));
        } else {
            phoneNumber = getPrefs.getString("NUMBER", "");
            ivBack.setImageResource(getPrefs.getInt("",R.drawable.gradient));
        }
        // Delete asks for confirmation in alertMessage; the other two buttons only open screens.
        btn_del_prog.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {

                alertMessage();
            }

        });
        btn_auto.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {

                Intent myintent = new Intent(v.getContext(), AutoClose2.class);
                startActivity(myintent);
            }

        });
        btn_step.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {

                Intent myintent = new Intent(v.getContext(), AutoTrig2.class);
                startActivity(myintent);
            }

        });

    }

    /**
     * Both dialog buttons share one listener that switches on the button id. Closing the dialog
     * without pressing a button reaches neither case, so nothing is composed and no toast appears.
     */
    private void alertMessage() {
        final SharedPreferences getPrefs = PreferenceManager
                .getDefaultSharedPreferences(getBaseContext());

        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:

                        // The access code is read when yes is pressed, not when the dialog opens,
                        // and falls back to 1234; with that default the body is 1234*#.
                        String accessCode = getPrefs.getString("NEW_ACCESS", "1234");
                        try {
                            Uri deleteUri = Uri.parse("smsto:" + phoneNumber);
                            Intent sendM = new Intent(Intent.ACTION_SENDTO, deleteUri);
                            sendM.putExtra("sms_body", accessCode + "*#");
                            sendM.putExtra("exit_on_sent", true);
                            // The toast below appears as soon as the messaging app is started,
                            // before the user sends, so it confirms the hand-off rather than
                            // delivery.
                            startActivityForResult(sendM, 0);

                            int time = Toast.LENGTH_LONG;

                            Toast toast = Toast.makeText(getApplicationContext(), getText(R.string.del_auto_trig_set), time);
                            // Where the platform gives the toast a view, it is a LinearLayout
                            // whose first child is the text.
                            LinearLayout lay = (LinearLayout) toast.getView();
                            if (lay != null) {
                                TextView tv = (TextView) lay.getChildAt(0);
                                tv.setTextSize(18);
                            }
                            toast.setMargin(0, -1);
                            toast.show();
                        } catch (Exception e) {
                            Toast.makeText(getApplicationContext(),
                                    R.string.sms_fail,
                                    Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                        break;

                    // Cancel only reports that nothing was done; no message is composed.
                    case DialogInterface.BUTTON_NEGATIVE:

                        Toast.makeText(GateSelect2.this,
                                R.string.del_time_cancelled,
                                Toast.LENGTH_LONG).show();
                        break;
                }
            }
        };
        new AlertDialog.Builder(this)
                .setMessage(R.string.con_del_time)
                .setPositiveButton(R.string.yes, dialogClickListener)
                .setNegativeButton(R.string.no, dialogClickListener).show();
    }
}
