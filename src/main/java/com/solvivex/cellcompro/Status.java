/*
 * Lets the user send one of six preset status or query messages by SMS to a stored number, one
 * button per message. onCreate reads the target number, the access code and the background from
 * default shared preferences once, and each button's listener captures those values. Every
 * listener follows the same path: build an smsto: intent with a fixed body, pass it to the
 * messaging app, show a larger-text toast and close the screen. If any step throws, only a failure
 * toast is shown and the screen stays open.
 */
package com.solvivex.cellcompro;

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

import androidx.appcompat.app.AppCompatActivity;

public class Status extends AppCompatActivity {

	ImageView ivBack;
	Button buttonSig, buttonNum, buttonStat, buttonLog, buttonKeyCodes, prox_list;
	boolean isToggleButtonChecked;

	/**
	 * Both are filled once in onCreate and read by the click listeners; phoneNumber is the
	 * recipient of every message this screen composes.
	 */
	String phoneNumber, accessCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.staus);

		final SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(getBaseContext());

		buttonSig = (Button) findViewById(R.id.button_sig);
    	buttonNum = (Button) findViewById(R.id.button_num);
		buttonStat = (Button) findViewById(R.id.button_stat);
		buttonLog = (Button) findViewById(R.id.button_log);
		buttonKeyCodes = (Button) findViewById(R.id.button_key_codes);
		prox_list = (Button) findViewById(R.id.btn_prox_id_list2);
		ivBack = (ImageView) findViewById(R.id.ivBackground);
		
        // The INTERCOM flag chooses the recipient and the background. When it is set, the number
        // comes from NUMBER2 and the image resource id from colorKey. When either background key
        // is absent, the gradient drawable is used.
        if (prefs.getBoolean("INTERCOM", false)){
            phoneNumber = prefs.getString("NUMBER2", "");
            ivBack.setImageResource(prefs.getInt("colorKey", R.drawable.gradient));
        } else {
            phoneNumber = prefs.getString("NUMBER", "");
            ivBack.setImageResource(prefs.getInt("", R.drawable.gradient));
		}

        // Falls back to "1234" when nothing is stored. Of the listeners, only prox_list uses this
        // field; the key-codes button reads the preference again.
        accessCode = prefs.getString("NEW_ACCESS", "1234");

		// The first four buttons send fixed bodies with no access code: *20#, *21#, *22# and *23#.
		// They differ only in that body.
		buttonSig.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {	
				try {
					Uri uri = Uri.parse ( "smsto:" + phoneNumber );
					Intent i = new Intent( Intent.ACTION_SENDTO, uri );
					i.putExtra( "sms_body", "*20#");
					i.putExtra( "exit_on_sent", true );
					// Hands the pre-filled body to the messaging app. finish() runs right after,
					// so this screen closes while that app is in front.
					startActivityForResult( i, 0 );
					
					Toast toast= Toast.makeText(getApplicationContext(),
							getText(R.string.chk_mess), Toast.LENGTH_SHORT);
					LinearLayout toastLayout = (LinearLayout) toast.getView();
					if (toastLayout != null) {
						// Where the platform gives the toast a view, it is a LinearLayout whose
						// first child is its TextView.
						TextView toastTV = (TextView) toastLayout.getChildAt(0);
					    toastTV.setTextSize(18);
					}
					toast.setMargin(0, -1);
					toast.show();
					finish();
				} catch ( Exception e ) {
					Toast.makeText(Status.this.getApplicationContext(), getText(R.string.sms_fail), Toast.LENGTH_SHORT).show();
		            e.printStackTrace();
				}
			}	
		});

		buttonNum.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {	
				try {
					Uri uri = Uri.parse ( "smsto:" + phoneNumber );
					Intent i = new Intent( Intent.ACTION_SENDTO, uri );
					i.putExtra( "sms_body", "*21#");
					i.putExtra( "exit_on_sent", true );
					startActivityForResult( i, 0 );
					
					Toast toast= Toast.makeText(getApplicationContext(),
							getText(R.string.chk_mess), Toast.LENGTH_SHORT);
					LinearLayout toastLayout = (LinearLayout) toast.getView();
					if (toastLayout != null) {
						TextView toastTV = (TextView) toastLayout.getChildAt(0);
					    toastTV.setTextSize(18);
					}
					toast.setMargin(0, -1);
					toast.show();
					finish();
				} catch ( Exception e ) {
					Toast.makeText(Status.this.getApplicationContext(), getText(R.string.sms_fail), Toast.LENGTH_SHORT).show();
		            e.printStackTrace();
				}
			}
		});
		
		buttonStat.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {	
				try {
					Uri uri = Uri.parse ( "smsto:" + phoneNumber );
					Intent i = new Intent( Intent.ACTION_SENDTO, uri );
					i.putExtra( "sms_body", "*22#");
					i.putExtra( "exit_on_sent", true );
					startActivityForResult( i, 0 );
					
					Toast toast= Toast.makeText(getApplicationContext(),
							getText(R.string.chk_mess), Toast.LENGTH_SHORT);
					LinearLayout toastLayout = (LinearLayout) toast.getView();
					if (toastLayout != null) {
						TextView toastTV = (TextView) toastLayout.getChildAt(0);
					    toastTV.setTextSize(18);
					}
					toast.setMargin(0, -1);
					toast.show();
					finish();
				} catch ( Exception e ) {
					Toast.makeText(Status.this.getApplicationContext(), getText(R.string.sms_fail), Toast.LENGTH_SHORT).show();
		            e.printStackTrace();
				}
			}
		});

		buttonLog.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {	
				try {
					Uri uri = Uri.parse ( "smsto:" + phoneNumber );
					Intent i = new Intent( Intent.ACTION_SENDTO, uri );
					i.putExtra( "sms_body", "*23#");
					i.putExtra( "exit_on_sent", true );
					startActivityForResult( i, 0 );
					
					Toast toast= Toast.makeText(getApplicationContext(),
							getText(R.string.chk_mess), Toast.LENGTH_SHORT);
					LinearLayout toastLayout = (LinearLayout) toast.getView();
					if (toastLayout != null) {
						TextView toastTV = (TextView) toastLayout.getChildAt(0);
					    toastTV.setTextSize(18);
					}
					toast.setMargin(0, -1);
					toast.show();
					finish();
				} catch ( Exception e ) {
					Toast.makeText(Status.this.getApplicationContext(), getText(R.string.sms_fail), Toast.LENGTH_SHORT).show();
		            e.printStackTrace();
				}
			}
		});

		buttonKeyCodes.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {	
		    	// Rereads NEW_ACCESS on each click and shadows the field, so a code saved after
		    	// this screen opened is picked up. With nothing stored, the body is "1234#25#".
		    	final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		    	final String accessCode = prefs.getString("NEW_ACCESS", "1234");
				try {
					Uri uri = Uri.parse ( "smsto:" + phoneNumber );
					Intent i = new Intent( Intent.ACTION_SENDTO, uri );
					i.putExtra( "sms_body", accessCode + "#25#");
					i.putExtra( "exit_on_sent", true );
					startActivityForResult( i, 0 );
					
					Toast toast= Toast.makeText(getApplicationContext(),
							getText(R.string.chk_mess), Toast.LENGTH_SHORT);
					LinearLayout toastLayout = (LinearLayout) toast.getView();
					if (toastLayout != null) {
						TextView toastTV = (TextView) toastLayout.getChildAt(0);
					    toastTV.setTextSize(18);
					}
					toast.setMargin(0, -1);
					toast.show();
					finish();
				} catch ( Exception e ) {
					Toast.makeText(Status.this.getApplicationContext(), getText(R.string.sms_fail), Toast.LENGTH_SHORT).show();
		            e.printStackTrace();
				}
			}
		});

		prox_list.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				try {
					Uri uri = Uri.parse ( "smsto:" + phoneNumber );
					Intent i = new Intent( Intent.ACTION_SENDTO, uri );
					// Uses the accessCode field read in onCreate, so a code saved after the screen
					// opened is not seen. With the default, the body is "1234#26#".
					i.putExtra( "sms_body", accessCode + "#26#");
					i.putExtra( "exit_on_sent", true );
					startActivityForResult( i, 0 );

					Toast toast= Toast.makeText(getApplicationContext(),
							getText(R.string.chk_mess), Toast.LENGTH_SHORT);
					LinearLayout toastLayout = (LinearLayout) toast.getView();
					if (toastLayout != null) {
						TextView toastTV = (TextView) toastLayout.getChildAt(0);
						toastTV.setTextSize(18);
					}
					toast.setMargin(0, -1);
					toast.show();
					finish();
				} catch ( Exception e ) {
					Toast.makeText(Status.this.getApplicationContext(), getText(R.string.sms_fail), Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}
			}
		});

	}
}
