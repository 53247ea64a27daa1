/*
 * Sends delete commands for stored codes to a device by opening the SMS app with a prepared
 * message to a number taken from the default preferences. Each message is the password, "#84", a
 * code and "#". The code comes from the stored NEW_CODE or TIMED_CODE entry, from the typed field,
 * or is "*" for all codes. onCreate reads the preferences once and wires four buttons. A stored
 * code and its label are cleared right after its message is handed to the SMS app, while the
 * all-codes path first asks for confirmation in alertMessage.
 */
package com.solvivex.cellcompro;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class DeleteCode extends AppCompatActivity {
  Button btnall, btndel1, btndel2, btndel3;
  EditText etkwn;
  TextView tvtemp, tvtime;
  /**
   * password and phoneNumber are set once in onCreate and read by every click handler and by
   * alertMessage, so a password or number changed while this screen is open is not picked up.
   */
  String password, phoneNumber;
  ImageView ivBack;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.delete_code);
    final SharedPreferences getPrefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());

    tvtemp = (TextView) findViewById(R.id.textView_temp);
    tvtime = (TextView) findViewById(R.id.textView_timed);

    etkwn = (EditText) findViewById(R.id.editText_known);

    btndel1 = (Button) findViewById(R.id.del_1);
    btndel2 = (Button) findViewById(R.id.del_2);
    btndel3 = (Button) findViewById(R.id.del_3);

    btnall = (Button) findViewById(R.id.del_all);

    // Both handles open the same default preferences file; the values read here only fill the two
    // labels at start, and the click handlers read the keys again when pressed.
    final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
    final String newCode = preferences.getString("NEW_CODE", "");
    final String timedCode = preferences.getString("TIMED_CODE", "");

    tvtemp.setText(newCode);
    tvtime.setText(timedCode);

    // "9999" is used when no password has been saved.
    password = getPrefs.getString("NEW_PASS", "9999");

    ivBack = (ImageView) findViewById(R.id.ivBackground);

    Boolean phoneNumberConfig = getPrefs.getBoolean("INTERCOM", false);

    // The INTERCOM flag picks which stored number receives every message from this screen, NUMBER2
    // when true and NUMBER otherwise, and also which background image is shown.
    if(phoneNumberConfig) {
      phoneNumber = getPrefs.getString("NUMBER2", "");
      ivBack.setImageResource(getPrefs.getInt("colorKey", R.drawable.gradient));
    }else {
      phoneNumber = getPrefs.getString("NUMBER", "");
      ivBack.setImageResource(getPrefs.getInt("", R.drawable.gradient));
    }

    btndel1.setOnClickListener(new Button.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The key is read at click time, so an absent key yields "" and, with the default
        // password, the body becomes "9999#84#".
        String code = getPrefs.getString("NEW_CODE", "");
        try {
          // If no app can take the smsto intent, launching throws; the catch then shows sms_fail
          // and skips the removal below, so the stored code is kept.
          Uri smsUri = Uri.parse("smsto:" + phoneNumber);
          Intent smsIntent = new Intent(Intent.ACTION_SENDTO, smsUri);
          // With password "9999" and code "4521" the body is "9999#84" + "4521" + "#", that is
          // "9999#844521#".
          smsIntent.putExtra("sms_body", password + "#84" + code + "#");
          smsIntent.putExtra("exit_on_sent", true);
          startActivityForResult(smsIntent, 0);

          Toast toast = Toast.makeText(getApplicationContext(), getText(R.string.del_temp_code), Toast.LENGTH_LONG);
          // Casts the toast view, where the platform gives one, to a LinearLayout whose first
          // child is the text.
          if (toast.getView() != null) {
            TextView v1 = (TextView) ((LinearLayout) toast.getView()).getChildAt(0);
            v1.setTextSize(18);
          }
          toast.setMargin(0.0f,-1.0f);
          toast.show();
          // add to wipe list codes
          getPrefs.edit().remove("NEW_CODE").apply();

          tvtemp.setText("");
        } catch (Exception e) {
          Toast.makeText(getApplicationContext(), R.string.sms_fail, Toast.LENGTH_SHORT).show();
          e.printStackTrace();
        }
      }
    });

    btndel2.setOnClickListener(new Button.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Same flow as the first button, but for TIMED_CODE and its label tvtime.
        String code = getPrefs.getString("TIMED_CODE", "");
        try {
          Uri smsUri = Uri.parse("smsto:" + phoneNumber);
          Intent smsIntent = new Intent(Intent.ACTION_SENDTO, smsUri);
          smsIntent.putExtra("sms_body", password + "#84" + code + "#");
          smsIntent.putExtra("exit_on_sent", true);
          startActivityForResult(smsIntent, 0);

          Toast toast = Toast.makeText(getApplicationContext(), getText(R.string.del_timed_code), Toast.LENGTH_LONG);
          if (toast.getView() != null) {
            TextView v1 = (TextView) ((LinearLayout) toast.getView()).getChildAt(0);
            v1.setTextSize(22);
          }
          toast.setMargin(0.0f,-1.0f);
          toast.show();
          // add to wipe list codes
          getPrefs.edit().remove("TIMED_CODE").apply();

          tvtime.setText("");
        } catch (Exception e) {
          Toast.makeText(getApplicationContext(), R.string.sms_fail, Toast.LENGTH_SHORT).show();
          e.printStackTrace();
        }
      }
    });

    btndel3.setOnClickListener(new Button.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The typed text is sent as it stands, untrimmed; an empty field gives "9999#84#" with the
        // default password.
        String code = etkwn.getText().toString();
        try {
          Uri smsUri = Uri.parse("smsto:" + phoneNumber);
          Intent smsIntent = new Intent(Intent.ACTION_SENDTO, smsUri);
          smsIntent.putExtra("sms_body", password + "#84" + code + "#");
          smsIntent.putExtra("exit_on_sent", true);
          startActivityForResult(smsIntent, 0);

          Toast toast = Toast.makeText(getApplicationContext(), getText(R.string.del_code), Toast.LENGTH_LONG);
          if (toast.getView() != null) {
            TextView v1 = (TextView) ((LinearLayout) toast.getView()).getChildAt(0);
            v1.setTextSize(22);
          }
          toast.setMargin(0.0f,-1.0f);
          toast.show();
          // Clears a stored code and its label only when it is the code typed.
          if (code.equals(getPrefs.getString("NEW_CODE", ""))) {
            // add to wipe list codes
            getPrefs.edit().remove("NEW_CODE").apply();
            tvtemp.setText("");
          }
          // Each stored key is checked on its own, so a typed code equal to both entries clears
          // both; an empty entry matches an absent key, and removing an absent key changes
          // nothing.
          if (code.equals(getPrefs.getString("TIMED_CODE", ""))) {
            // add to wipe list codes
            getPrefs.edit().remove("TIMED_CODE").apply();
            tvtime.setText("");
          }
        } catch (Exception e) {
          Toast.makeText(getApplicationContext(), R.string.sms_fail, Toast.LENGTH_SHORT).show();
          e.printStackTrace();
        }
      }
    });

    btnall.setOnClickListener(new Button.OnClickListener() {
      @Override
      public void onClick(View v) {
        // No message is built here; it is only sent once the dialog's positive button is pressed.
        alertMessage();
      }
    });
  }

  /**
   * Shows a yes/no dialog whose two buttons share one listener, which switches on the button that
   * was pressed.
   */
  private void alertMessage() {
    DialogInterface.OnClickListener alertlistener = new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog, int option) {
        switch (option) {
          case DialogInterface.BUTTON_POSITIVE:
            try {
              Uri smsUri = Uri.parse("smsto:" + phoneNumber);
              Intent smsIntent = new Intent(Intent.ACTION_SENDTO, smsUri);
              // "*" takes the place of a code, giving "9999#84*#" with the default password;
              // unlike the single-code buttons, this path leaves NEW_CODE, TIMED_CODE and both
              // labels unchanged.
              smsIntent.putExtra("sms_body", password + "#84*#");
              smsIntent.putExtra("exit_on_sent", true);
              startActivityForResult(smsIntent, 0);

              Toast toast = Toast.makeText(getApplicationContext(), getText(R.string.del_all_code), Toast.LENGTH_LONG);
              if (toast.getView() != null) {
                TextView v1 = (TextView) ((LinearLayout) toast.getView()).getChildAt(0);
                v1.setTextSize(22);
              }
              toast.setMargin(0.0f,-1.0f);
              toast.show();
            } catch (Exception e) {
              Toast.makeText(getApplicationContext(), R.string.sms_fail, Toast.LENGTH_SHORT).show();
              e.printStackTrace();
            }
            break;
          case DialogInterface.BUTTON_NEGATIVE:
            // Declining sends nothing and only shows a notice.
            Toast.makeText(DeleteCode.this, R.string.del_code_cancelled, Toast.LENGTH_LONG).show();
            break;
        }
      }
    };

    AlertDialog.Builder builder = new AlertDialog.Builder(DeleteCode.this);
    builder.setMessage(R.string.con_del_code).setPositiveButton(R.string.yes, alertlistener)
            .setNegativeButton(R.string.no, alertlistener).show();
  }
}
