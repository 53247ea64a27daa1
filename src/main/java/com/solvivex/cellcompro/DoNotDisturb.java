/*
 * Controls a device's do-not-disturb feature over SMS. A toggle sends an on/off command, and a
 * save button sends a schedule made of weekdays and a time window. The chosen weekdays live in the
 * selection list, which selectItem fills from clicked checkboxes and which survives recreation
 * through the saved instance state. The save button is enabled only while the finish-time field
 * holds at least four characters, as checked by a text watcher. The toggle state and status label
 * are written to the default preferences in onStop and restored in onStart, which overrides the
 * checked state set in onCreate.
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

public class DoNotDisturb extends AppCompatActivity {
  Button btns;
  /**
   * accessCode starts the toggle's on/off messages and password starts the schedule message; both
   * are read once in onCreate, with defaults "1234" and "9999".
   */
  String password, accessCode, phoneNumber;
  EditText ets, etf;
  CheckBox cb1, cb2, cb3, cb4, cb5, cb6, cb7;
  TextView tv1, tv2;

  ToggleButton sw1;
  /**
   * Decides which pair of preference keys onStart and onStop use for the toggle state and the
   * label.
   */
  boolean isToggleButtonChecked;

  ImageView ivBack;

  /**
   * Holds the day tokens in click order, not weekday order, and the save button sends them in that
   * order.
   */
  ArrayList<String> selection = new ArrayList<>();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The saved list replaces the empty one created with the field, so days checked before a
    // rotation still count.
    if (savedInstanceState != null) {
      selection = savedInstanceState.getStringArrayList("selection");
    }
    setContentView(R.layout.do_not_disturb);
    SharedPreferences getPrefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());

    btns = (Button) findViewById(R.id.button_save);
    tv1 = (TextView) findViewById(R.id.textView_do_not);
    tv2 = (TextView) findViewById(R.id.textView_et);
    ets = (EditText) findViewById(R.id.editText_time_start);
    etf = (EditText) findViewById(R.id.editText_time_finish);

    sw1 = (ToggleButton) findViewById(R.id.a_de);
    // Checked is only the starting state; onStart then replaces it with the stored value, which
    // defaults to true.
    sw1.setChecked(true);

    // Only the finish field is watched, so the start time never affects whether saving is allowed.
    etf.addTextChangedListener(mWatcher);

    // check the empty fields at startup
    checkFieldsForEmptyValues();

    cb1 = (CheckBox) findViewById(R.id.checkBox1);
    cb2 = (CheckBox) findViewById(R.id.checkBox2);
    cb3 = (CheckBox) findViewById(R.id.checkBox3);
    cb4 = (CheckBox) findViewById(R.id.checkBox4);
    cb5 = (CheckBox) findViewById(R.id.checkBox5);
    cb6 = (CheckBox) findViewById(R.id.checkBox6);
    cb7 = (CheckBox) findViewById(R.id.checkBox7);

    accessCode = getPrefs.getString("NEW_ACCESS", "1234");
    password = getPrefs.getString("NEW_PASS", "9999");

    ivBack = (ImageView) findViewById(R.id.ivBackground);

    Boolean phoneNumberConfig = getPrefs.getBoolean("INTERCOM", false);

    if(phoneNumberConfig) {
      phoneNumber = getPrefs.getString("NUMBER2", "");
      ivBack.setImageResource(getPrefs.getInt("colorKey", R.drawable.gradient));
    }else {
      phoneNumber = getPrefs.getString("NUMBER", "");
      ivBack.setImageResource(getPrefs.getInt("", R.drawable.gradient));
    }

    sw1.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The click has already flipped the toggle, so checked here means the user just switched
        // it on, which sends OFF and hides the time hint; with access code "1234" the body is
        // "1234#21#OFF#".
        if (sw1.isChecked()) {
          tv1.setText(R.string.do_not_dis_on_off);
          tv2.setVisibility(View.INVISIBLE);
          try {
            Uri smsUri = Uri.parse("smsto:" + phoneNumber);
            Intent smsIntent = new Intent(Intent.ACTION_SENDTO, smsUri);
            smsIntent.putExtra("sms_body", accessCode + "#21#OFF#");
            smsIntent.putExtra("exit_on_sent", true);
            startActivityForResult(smsIntent, 0);

            Toast toast = Toast.makeText(getApplicationContext(), getText(R.string.do_not_dis_func_off), Toast.LENGTH_SHORT);
            if (toast.getView() != null) {
              TextView v1 = (TextView) ((LinearLayout) toast.getView()).getChildAt(0);
              v1.setTextSize(18);
            }
            toast.setMargin(0.0f,-1.0f);
            toast.show();
          } catch (Exception e) {
            Toast.makeText(getApplicationContext(), getText(R.string.sms_fail), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
          }
        } else {
          tv1.setText(R.string.do_not_dis_time);
          tv2.setVisibility(View.VISIBLE);
          try {
            Uri smsUri = Uri.parse("smsto:" + phoneNumber);
            Intent smsIntent = new Intent(Intent.ACTION_SENDTO, smsUri);
            // Unchecked sends ON, for example "1234#21#ON#", and shows the time hint tv2.
            smsIntent.putExtra("sms_body", accessCode + "#21#ON#");
            smsIntent.putExtra("exit_on_sent", true);
            startActivityForResult(smsIntent, 0);

            Toast toast = Toast.makeText(getApplicationContext(), getText(R.string.do_not_dis_func), Toast.LENGTH_SHORT);
            if (toast.getView() != null) {
              TextView v1 = (TextView) ((LinearLayout) toast.getView()).getChildAt(0);
              v1.setTextSize(18);
            }
            toast.setMargin(0.0f,-1.0f);
            toast.show();
          } catch (Exception e) {
            Toast.makeText(getApplicationContext(), getText(R.string.sms_fail), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
          }
        }
      }
    });
    /*
     * password#21#days#hhmm,hhmm#
     * onClick button_save: sends the checked days and the time window for do not disturb.
     */

    btns.setOnClickListener(new Button.OnClickListener() {
      @Override
      public void onClick(View v) {
        // With "mon" then "wed" checked, toString gives "[mon, wed]", the bracket regex leaves
        // "mon, wed" and the whitespace regex leaves "mon,wed".
        String days = selection.toString();
        String startTime = ets.getText().toString();
        String finishTime = etf.getText().toString();

        days = days.replaceAll("\\[|\\]", "");
        days = days.replaceAll("\\s", "");

        try {
          Uri smsUri = Uri.parse("smsto:" + phoneNumber);
          Intent smsIntent = new Intent(Intent.ACTION_SENDTO, smsUri);
          // With password "9999", start "0800" and finish "1700" the body is
          // "9999#21#mon,wed#0800,1700#"; with no days selected it is "9999#21##0800,1700#", and
          // the times are sent as typed.
          smsIntent.putExtra("sms_body", password + "#21#" + days + "#" + startTime + "," + finishTime + "#");
          smsIntent.putExtra("exit_on_sent", true);
          startActivityForResult(smsIntent, 0);

          Toast toast = Toast.makeText(getApplicationContext(), getText(R.string.do_not_time), Toast.LENGTH_LONG);
          if (toast.getView() != null) {
            TextView v1 = (TextView) ((LinearLayout) toast.getView()).getChildAt(0);
            v1.setTextSize(20);
          }
          toast.setMargin(0.0f,-1.0f);
          toast.show();

          // The screen closes only after the SMS app has launched; on failure it stays open with
          // its inputs intact.
          finish();
        } catch (Exception e) {
          Toast.makeText(getApplicationContext(), getText(R.string.sms_fail), Toast.LENGTH_SHORT).show();
          e.printStackTrace();
        }
      }
    });
  }

  // restores the toggle state and label saved in onStop
  @Override
  public void onStart() {
    super.onStart();
    final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
    // Each branch reads the keys its counterpart in onStop writes; the label falls back to "" when
    // none has been saved.
    if (isToggleButtonChecked == true) {
      sw1.setChecked(getDefaults("etatToggle2", this));
      String label = prefs.getString("text2", "");
      tv1.setText(label);
      tv2.setVisibility(View.INVISIBLE);
    } else {
      sw1.setChecked(getDefaults("etatToggle", this));
      String label = prefs.getString("text", "");
      tv1.setText(label);
      // Hides the time hint when checked and shows it otherwise, matching the toggle handler.
      tv2.setVisibility(sw1.isChecked() ? View.INVISIBLE : View.VISIBLE);
    }
  }

  @Override
  public void onStop() {
    super.onStop();
    if (isToggleButtonChecked == true) {
      setDefaults("etatToggle2", sw1.isChecked(), this);
      savePrefs("text2", tv1.getText().toString());
    } else {
      setDefaults("etatToggle", sw1.isChecked(), this);
      savePrefs("text", tv1.getText().toString());
    }
  }

  /**
   * apply saves in the background, so onStop is not blocked by the write.
   */
  public static void setDefaults(String key, Boolean value, Context c) {
    SharedPreferences.Editor prefsEditor = PreferenceManager.getDefaultSharedPreferences(c).edit();
    prefsEditor.putBoolean(key, value).apply();
  }

  public static Boolean getDefaults(String key, Context c) {
    // The default of true makes a first visit show the toggle checked, as onCreate does.
    boolean value = PreferenceManager.getDefaultSharedPreferences(c).getBoolean(key, true);
    return value;
  }

  private void savePrefs(String key, String values) {
    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
    editor.putString(key, values).apply();
  }

  private TextWatcher mWatcher = new TextWatcher() {
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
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

  void checkFieldsForEmptyValues() {
    String finishTime = etf.getText().toString();
    // After trimming, "0800" or "8:00" enables saving and "800" does not; the content itself is
    // not checked.
    if (finishTime.trim().length() >= 4) {
      btns.setEnabled(true);
    } else {
      btns.setEnabled(false);
    }
  }

  /**
   * Receives the clicked checkbox; each box maps to one three-letter day token, added when checked
   * and removed when unchecked. remove drops only the first matching token, and an id not listed
   * changes nothing.
   */
  public void selectItem(View v) {
    boolean state = ((CheckBox) v).isChecked();

    switch (v.getId()) {
      case R.id.checkBox1:
        if (state) {
          selection.add("mon");
        } else {
          selection.remove("mon");
        }
        break;

      case R.id.checkBox2:
        if (state) {
          selection.add("tue");
        } else {
          selection.remove("tue");
        }
        break;

      case R.id.checkBox3:
        if (state) {
          selection.add("wed");
        } else {
          selection.remove("wed");
        }
        break;

      case R.id.checkBox4:
        if (state) {
          selection.add("thu");
        } else {
          selection.remove("thu");
        }
        break;

      case R.id.checkBox5:
        if (state) {
          selection.add("fri");
        } else {
          selection.remove("fri");
        }
        break;

      case R.id.checkBox6:
        if (state) {
          selection.add("sat");
        } else {
          selection.remove("sat");
        }
        break;

      case R.id.checkBox7:
        if (state) {
          selection.add("sun");
        } else {
          selection.remove("sun");
        }
        break;
    }
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Pairs with the restore at the top of onCreate, which uses the same key.
    outState.putStringArrayList("selection", selection);
  }
}
