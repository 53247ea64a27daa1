/*
 * Launches the AutoClose and AutoTrig1 screens and, after confirmation, sends a single SMS command
 * that clears timing settings. phoneNumber is resolved in onCreate and read later from inside the
 * dialog listener, so onCreate has always run before a message is built.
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
 * Menu for the gate timing screens; the delete button confirms in alertMessage. The number and
 * background follow the INTERCOM flag, as on the other screens.
 */
public class GateSelect extends Activity {
  Button btn_auto, btn_step, btn_del_prog;
  boolean isToggleButtonChecked;
  String phoneNumber;
  ImageView ivBack;
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.gate_select);
    SharedPreferences getPrefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());

    btn_auto = (Button) findViewById(R.id.btn_auto_close);
    btn_step = (Button) findViewById(R.id.btn_step_by_step);
    btn_del_prog = (Button) findViewById(R.id.btn_del_prog);
    ivBack = (ImageView) findViewById(R.id.ivBackground);

    Boolean phoneNumberConfig = getPrefs.getBoolean("INTERCOM", false);

    if(phoneNumberConfig) {
      phoneNumber = getPrefs.getString("NUMBER2", "");
      ivBack.setImageResource(getPrefs.getInt("colorKey", R.drawable.gradient));
    }else {
      phoneNumber = getPrefs.getString("NUMBER", "");
      ivBack.setImageResource(getPrefs.getInt("", R.drawable.gradient));
    }

    btn_del_prog.setOnClickListener(new Button.OnClickListener() {
      @Override
      public void onClick(View v) {
        alertMessage();
      }
    });

    btn_auto.setOnClickListener(new Button.OnClickListener() {
      @Override
      public void onClick(View v) {
        // v.getContext() is the activity that holds the button; nothing is passed to the next
        // screen.
        Intent intent = new Intent(v.getContext(), AutoClose.class);
        startActivity(intent);
      }
    });

    btn_step.setOnClickListener(new Button.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent(v.getContext(), AutoTrig1.class);
        startActivity(intent);
      }
    });
  }

  private void alertMessage() {
    // The handle is captured by the listener, so the preferences are read when a button is
    // pressed, not when the dialog is built.
    final SharedPreferences getPrefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
    DialogInterface.OnClickListener alertlistener = new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog, int option) {
        switch (option) {
          case DialogInterface.BUTTON_POSITIVE:
            // Read at the moment of confirmation, so the current stored access code is used,
            // falling back to "1234".
            String accessCode = getPrefs.getString("NEW_ACCESS", "1234");
            try {
              Uri smsUri = Uri.parse("smsto:" + phoneNumber);
              Intent smsIntent = new Intent(Intent.ACTION_SENDTO, smsUri);
              // With access code "1234" the body is "1234*#".
              smsIntent.putExtra("sms_body", accessCode + "*#");
              smsIntent.putExtra("exit_on_sent", true);
              startActivityForResult(smsIntent, 0);

              Toast toast = Toast.makeText(getApplicationContext(), getText(R.string.del_auto_trig_set), Toast.LENGTH_LONG);
              if (toast.getView() != null) {
                TextView v = (TextView) ((LinearLayout) toast.getView()).getChildAt(0);
                v.setTextSize(18);
              }
              toast.setMargin(0.0f, -1.0f);
              toast.show();
            } catch (Exception e) {
              Toast.makeText(getApplicationContext(), R.string.sms_fail, Toast.LENGTH_SHORT).show();
              e.printStackTrace();
            }
            break;
          case DialogInterface.BUTTON_NEGATIVE:
            // Declining sends nothing and only shows a notice.
            Toast.makeText(GateSelect.this, R.string.del_time_cancelled, Toast.LENGTH_LONG).show();
            break;
        }
      }
    };

    // The dialog is built on GateSelect.this because a dialog needs an activity window, not the
    // application context.
    AlertDialog.Builder builder = new AlertDialog.Builder(GateSelect.this);
    builder.setMessage(R.string.con_del_time).setPositiveButton(R.string.yes, alertlistener)
            .setNegativeButton(R.string.no, alertlistener).show();
  }
}
