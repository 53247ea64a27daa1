/*
 * Reads the saved password and the unit's number when the screen opens, then builds the
 * delete-caller SMS on each tap from them and the typed number. The message is handed to whatever
 * app handles ACTION_SENDTO, which composes it. When INTERCOM is set, the second unit's NUMBER2 is
 * used instead of NUMBER, and the background uses the stored colorKey drawable.
 */
package com.solvivex.cellcompro;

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

/**
 * Screen for deleting a caller from the remote unit by SMS: the password, "#74", the caller's
 * number and "#"; with the default password and number 0123 the body is "9999#740123#".
 */
public class DeleteCallers extends AppCompatActivity {
  Button btndel;
  EditText etnum;
  String password, phoneNumber;
  ImageView ivBack;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.delete_callers);
    final SharedPreferences getPrefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());

    etnum = (EditText) findViewById(R.id.editText_caller_num);
    btndel = (Button) findViewById(R.id.btn_delete);
    ivBack = (ImageView) findViewById(R.id.ivBackground);

    // Falls back to "9999" when no password has been saved.
    password = getPrefs.getString("NEW_PASS", "9999");

    // These values are read once in onCreate, so a change to INTERCOM or the numbers only takes
    // effect when the screen is opened again.
    if (getPrefs.getBoolean("INTERCOM", false)) {
      // This is empty when no number was saved, which gives a bare smsto: address.
      phoneNumber = getPrefs.getString("NUMBER2", "");
      ivBack.setImageResource(getPrefs.getInt("colorKey", R.drawable.gradient));
    } else {
      phoneNumber = getPrefs.getString("NUMBER", "");
      ivBack.setImageResource(getPrefs.getInt("", R.drawable.gradient));
    }

    btndel.setOnClickListener(new Button.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Sends whatever was typed, as typed.
        String number = etnum.getText().toString();
        try {
          Uri smsUri = Uri.parse("smsto:" + phoneNumber);
          Intent smsIntent = new Intent(Intent.ACTION_SENDTO, smsUri);
          smsIntent.putExtra("sms_body", password + "#74" + number + "#");
          smsIntent.putExtra("exit_on_sent", true);
          // If starting the intent fails, for example when no app handles it, the catch below
          // shows the failure toast instead.
          startActivityForResult(smsIntent, 0);

          Toast toast = Toast.makeText(getApplicationContext(), getText(R.string.del_caller), Toast.LENGTH_LONG);
          // getView can return null, so the text is enlarged to size 22 only when a view exists.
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
      }
    });
  }
}
