/*
 * Menu screen for the schedule commands. Two buttons open AutoRelay1 and AutoRelay2, and a third
 * asks for confirmation before composing an SMS that clears the scheduled times. The target number
 * and background follow the INTERCOM preference, read once in onCreate as in those screens.
 */
package com.solvivex.cellcompro;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class AutoSelect extends AppCompatActivity {

	String phoneNumber, accessCode;
	Button r1, r2, del;
	Toast mToast;
	ImageView ivBack;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.auto_select);
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		phoneNumber = prefs.getString("NUMBER", "");
		// Read once at creation, so the delete command carries the code stored at that moment, or
		// "1234" when none is stored.
		accessCode = prefs.getString("NEW_ACCESS", "1234");

		ivBack = (ImageView) findViewById(R.id.ivBackground);

		/** Toast setup */
		mToast = Toast.makeText(this, "", Toast.LENGTH_SHORT);

		ivBack = (ImageView) findViewById(R.id.ivBackground);

		//Check if 2nd number selected and set phone number accordingly
		if (prefs.getBoolean("INTERCOM", false)) { //false value is default meaning primary number is used and not updated.

			// When INTERCOM is set, NUMBER2 overrides the NUMBER value read above.
			phoneNumber = prefs.getString("NUMBER2", "");
			int resId = prefs.getInt("colorKey", R.drawable.gradient);
			ivBack.setImageResource(resId);   //if 2nd number is selected then set color choice.

		} else {
			phoneNumber = prefs.getString("NUMBER", "");
			int resId = prefs.getInt("", R.drawable.gradient);
			ivBack.setImageResource(resId); //else use gradient background.

		}

		r1 = (Button) findViewById(R.id.btn_r_sel_1);
		r1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Starts the screen without extras, because AutoRelay1 reads its number and code
				// from preferences itself.
				Intent intent = new Intent(view.getContext(), AutoRelay1.class);
				startActivity(intent);
			}
		});

		r2 = (Button) findViewById(R.id.btn_r_sel_2);
		r2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(view.getContext(), AutoRelay2.class);
				startActivity(intent);
			}
		});

		del = (Button) findViewById(R.id.btn_del_trig_times);
		del.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The delete command is composed only from the positive button. The negative
				// button only logs, and either choice closes the dialog.
				new AlertDialog.Builder(AutoSelect.this)
						.setTitle(R.string.del_trigg)
						.setMessage(R.string.r_u_sure)
						.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								Log.d("AlertDialog", "Positive");
								try {
									Uri smsUri = Uri.parse("smsto:" + phoneNumber);
									Intent sendIntent = new Intent(Intent.ACTION_SENDTO, smsUri);
									// The body is the access code followed by "*#", for example
									// "1234*#", with no mode, day or time fields.
									sendIntent.putExtra("sms_body", accessCode + "*#");
									sendIntent.putExtra("exit_on_sent", true);
									// If no SMS app is found the catch shows sms_fail. The success
									// toast only means the composer opened.
									startActivityForResult(sendIntent, 0);
									mToast.setText(R.string.del_auto_trig_set);
									mToast.show();
								} catch (Exception e) {

									Toast.makeText(getApplicationContext(), getText(R.string.sms_fail),
											Toast.LENGTH_SHORT).show();
									e.printStackTrace();
								}
							}
						})
						.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								Log.d("AlertDialog", "Negative");
							}
						})
						.show();
			}
		});
	}
}
