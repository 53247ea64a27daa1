/*
 * Lets the user enter up to four ID entries and hands them to the device's messaging app as a
 * pre-filled SMS to a stored phone number. The INTERCOM flag in the default SharedPreferences,
 * read once in onCreate, chooses which stored number receives the message and which background is
 * shown. On save, the message body is built from a stored password followed by one "72<entry>#"
 * segment per non-blank field, in field order. A toast then confirms the save, or reports a
 * failure if the messaging screen could not be opened.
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
 *
 * The screen to keep the Intercom Caller ID keys
 *   e.g., to keep the buddy's ID keys
 *
 * */
public class UnlimitedAccess extends AppCompatActivity {

    /**
     * The four keypad fields; their order, et1 to et4, fixes the order of the ID segments in the
     * message.
     */
    EditText et1, et2, et3, et4;
    ImageView ivBack;

    TextView num;     // for whom the ID will be registered - buddy
    Button save;      // Save Button

    // number the SMS is sent to
    String recipient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.unlimited_access);

        // Read once at creation, so the recipient stays fixed while this screen is open even if
        // the stored numbers change.
        final SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getBaseContext());

        num = findViewById(R.id.textView_num);
        save = findViewById(R.id.btn_save_call_id);

        et1 = findViewById(R.id.et_id_num_1);
        et2 = findViewById(R.id.et_id_num_2);
        et3 = findViewById(R.id.et_id_num_3);
        et4 = findViewById(R.id.et_id_num_4);
        ivBack = findViewById(R.id.ivBackground);

        // pick the recipient and background depending on the intercom mode
        if (pref.getBoolean("INTERCOM",false)) {
            recipient= pref.getString("NUMBER2", "");
            // colorKey holds a drawable resource id; R.drawable.gradient is used when none is
            // stored.
            int colorKey = pref.getInt("colorKey", R.drawable.gradient);
            ivBack.setImageResource(colorKey);
        } else {
            recipient= pref.getString("NUMBER", "");
            int colorKey = pref.getInt("", R.drawable.gradient);
            ivBack.setImageResource(colorKey);
        }

        // focus on the first keypad entry when open
        et1.requestFocus();

        save.setOnClickListener(new View.OnClickListener()  {

            @Override
            public void onClick(View v) {

                // Read again on each click, so a password changed on another screen is used
                // without reopening this one.
                final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
                final String numberPass = prefs.getString("NEW_PASS", "9999");

                // A field that is empty or only whitespace adds nothing, e.g. "123" gives "72123#"
                // while "  " gives "".
                String id1 = "72"+et1.getText()+"#";
                id1 = et1.getText().toString().trim().length()==0?"":id1;

                String id2 = "72"+et2.getText()+"#";
                id2 = et2.getText().toString().trim().length()==0?"":id2;

                String id3 = "72"+et3.getText()+"#";
                id3 = et3.getText().toString().trim().length()==0?"":id3;

                String id4 = "72"+et4.getText()+"#";
                id4 = et4.getText().toString().trim().length()==0?"":id4;

                try {

                    // ACTION_SENDTO with an smsto URI only opens a messaging app addressed to the
                    // recipient; the user still sends the message there.
                    Uri uri = Uri.parse("smsto:"+recipient);

                    Intent intent = new Intent(Intent.ACTION_SENDTO, uri);

                    // no message just password and ID
                    intent.putExtra("sms_body", numberPass+"#"+id1+id2+id3+id4);
                    intent.putExtra("exit_on_sent", true);
                    // Example: password "9999" with entries "12", blank, "34" and blank gives the
                    // body "9999#7212#7234#".
                    startActivityForResult(intent, 0);

                    // The toast appears as soon as the messaging app is launched, whether or not
                    // the message is later sent.
                    Toast toast = Toast.makeText(getApplicationContext(), getText(R.string.id_save), Toast.LENGTH_LONG);

                    // getView can return null for text toasts on newer Android versions, so the
                    // text size is changed only when a layout is returned.
                    LinearLayout toastLayout = (LinearLayout) toast.getView();
                    if (toastLayout != null) {
                        TextView toastTV = (TextView) toastLayout.getChildAt(0);
                        toastTV.setTextSize(16);
                    }
                    toast.setMargin(0, -1);
                    toast.show();

                } catch (Exception e) {
                    // Reached, for example, when no installed app can handle the SMS intent.
                    Toast.makeText(getApplicationContext(), getText(R.string.sms_fail), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        });

        
    }
}
