/*
 * Builds SMS commands that tell the device at the stored number to delete access codes, and hands
 * each one to the SMS app through an ACTION_SENDTO intent. Three buttons delete the stored
 * temporary ID, the stored timed ID, or an ID typed into the field, each with the body
 * password#64<id>#. A fourth button asks for confirmation first and then sends password#64*#. The
 * screen shares state with the other code screens only through the default SharedPreferences: it
 * shows NEW_ID and TIMED_ID, and removes each key once its delete command has been handed off.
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

public class ProxDeleteCode extends AppCompatActivity{
	EditText etkwn;
	TextView tvtemp, tvtime;
	Button btndel1,btndel2, btndel3,btnall;
	String phoneNumber;
	String password;
	ImageView ivBack;
	boolean isToggleButtonChecked;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.prox_delete_code);
		
		tvtemp = findViewById(R.id.textView_temp);
		tvtime = findViewById(R.id.textView_timed);
		etkwn = findViewById(R.id.editText_known);
		btndel1 = findViewById(R.id.del_1);
		btndel2 = findViewById(R.id.del_2);
		btndel3 = findViewById(R.id.del_3);
		btnall = findViewById(R.id.del_all);
		
		// Both labels show the stored IDs as they are at creation; a missing key shows as an empty
		// label.
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		String temp_id = prefs.getString("NEW_ID","");
		String timed_id = prefs.getString("TIMED_ID","");
		tvtemp.setText(temp_id);
		tvtime.setText(timed_id);

        final SharedPreferences getPrefs = PreferenceManager
        		.getDefaultSharedPreferences(getBaseContext());

		ivBack = findViewById(R.id.ivBackground);

        // INTERCOM picks which stored number receives every command on this screen. phoneNumber and
        // password are read only once here, so later preference changes take effect only when the
        // activity is recreated.
        if (getPrefs.getBoolean("INTERCOM", false)) {
			phoneNumber = getPrefs.getString("NUMBER2", "");
        	ivBack.setImageResource(getPrefs.getInt("colorKey", R.drawable.gradient));
        } else {
			phoneNumber = getPrefs.getString("NUMBER", "");
        	ivBack.setImageResource(getPrefs.getInt("", R.drawable.gradient));
        }

		// Defaults to "9999" when no NEW_PASS is saved; this cached value is used by all three
		// single-delete buttons.
		password = getPrefs.getString("NEW_PASS", "9999");
        
        btndel1.setOnClickListener(
        		new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
        	// The ID is read from preferences at click time, not from the label; if NEW_ID is
        	// missing the body becomes password#64# with an empty ID.
        	String codeId = getPrefs.getString("NEW_ID", "");
			Intent smsApplication = null;
			try {
				Uri smsUri = Uri.parse("smsto:" + phoneNumber);
				smsApplication = new Intent(Intent.ACTION_SENDTO, smsUri);
				// With password "9999" and ID "0123456789" the body is "9999#640123456789#".
				smsApplication.putExtra("sms_body", password + "#64" + codeId + "#");
				smsApplication.putExtra("exit_on_sent", true);

				startActivityForResult(smsApplication, 0);

				Toast toast = Toast.makeText(getApplicationContext(),
					getText(R.string.del_temp_code), Toast.LENGTH_LONG);

				// On newer platform versions getView can return null for a text toast, hence the
				// check; when a view exists, its first child is taken as the message text and
				// enlarged to 18sp.
				LinearLayout toastLayout = (LinearLayout) toast.getView();
				if (toastLayout != null) {
					TextView toastTV = (TextView) toastLayout.getChildAt(0);
					toastTV.setTextSize(18);
				}
				toast.setMargin(0, -1);
				toast.show();
				// The key is removed only after startActivityForResult has returned without
				// throwing, so a failed send keeps the ID stored and visible.
				getPrefs.edit().remove("NEW_ID").apply();
				tvtemp.setText("");
			} catch (Exception e) {
				Toast.makeText(getApplicationContext(),
					R.string.sms_fail, Toast.LENGTH_SHORT).show();
				e.printStackTrace();
			}
            }
      	});
        
        btndel2.setOnClickListener(
        		new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
        	String codeId = getPrefs.getString("TIMED_ID", "");
			Intent smsApplication = null;
			try {
				Uri smsUri = Uri.parse("smsto:" + phoneNumber);
				smsApplication = new Intent(Intent.ACTION_SENDTO, smsUri);
				smsApplication.putExtra("sms_body", password + "#64" + codeId + "#");
				smsApplication.putExtra("exit_on_sent", true);
				startActivityForResult(smsApplication, 0);
				
				Toast toast = Toast.makeText(getApplicationContext(),
					getText(R.string.del_timed_code),Toast.LENGTH_LONG);

				LinearLayout toastLayout = (LinearLayout) toast.getView();
				if (toastLayout != null) {
					TextView toastTV = (TextView) toastLayout.getChildAt(0);
					toastTV.setTextSize(18);
				}
				toast.setMargin(0, -1);
				toast.show();
				getPrefs.edit().remove("TIMED_ID").apply();
				tvtime.setText("");
			} catch (Exception e) {
				Toast.makeText(getApplicationContext(),
					R.string.sms_fail, Toast.LENGTH_SHORT).show();
				e.printStackTrace();
			}
            }
      	});
        
        btndel3.setOnClickListener(
        		new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
        	// The typed text is sent exactly as entered, and no preference is removed because it
        	// need not match either stored ID.
        	String codeId = etkwn.getText().toString();
			Intent smsApplication = null;
			try {
				Uri smsUri = Uri.parse("smsto:" + phoneNumber);
				smsApplication = new Intent(Intent.ACTION_SENDTO, smsUri);
				smsApplication.putExtra("sms_body", password + "#64" + codeId + "#");
				smsApplication.putExtra("exit_on_sent", true);
				startActivityForResult(smsApplication, 0);
			
				Toast toast = Toast.makeText(getApplicationContext(),
					getText(R.string.del_code),Toast.LENGTH_LONG);

				LinearLayout toastLayout = (LinearLayout) toast.getView();
				if (toastLayout != null) {
					TextView toastTV = (TextView) toastLayout.getChildAt(0);
					toastTV.setTextSize(18);
				}
				toast.setMargin(0, -1);
				toast.show();
			} catch (Exception e) {
				Toast.makeText(getApplicationContext(),
					R.string.sms_fail, Toast.LENGTH_SHORT).show();
				e.printStackTrace();
			}
            }
      	});

		// Deleting every code always goes through the confirmation dialog rather than sending
		// directly.
		btnall.setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						alertMessage();
					}
				});
	}
	/**
	 * One listener serves both dialog buttons and switches on which button was pressed; the
	 * command is built only on the positive branch.
	 */
	private void alertMessage() {
		final SharedPreferences getPrefs = PreferenceManager
				.getDefaultSharedPreferences(getBaseContext());
		DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which){
					case DialogInterface.BUTTON_POSITIVE:
						// Read fresh here, unlike password, so the body uses the current NEW_PASS.
						String currentPassword = getPrefs.getString("NEW_PASS", "9999");
						Intent smsApplication = null;
						try {
							Uri smsUri = Uri.parse("smsto:" + phoneNumber);
							smsApplication = new Intent(Intent.ACTION_SENDTO, smsUri);
							smsApplication.putExtra("sms_body", currentPassword + "#64*#");
							smsApplication.putExtra("exit_on_sent", true);
							startActivityForResult(smsApplication, 0);

							Toast toast = Toast.makeText(getApplicationContext(),
									getText(R.string.del_all_code),Toast.LENGTH_LONG);

							LinearLayout toastLayout = (LinearLayout) toast.getView();
							if (toastLayout != null) {
								TextView toastTV = (TextView) toastLayout.getChildAt(0);
								toastTV.setTextSize(18);
							}
							toast.setMargin(0, -1);
							toast.show();
							// After the delete-all command both keys are removed and both labels
							// are blanked, so the screen matches preferences again.
							getPrefs.edit().remove("TIMED_ID").apply();
							tvtime.setText("");
							getPrefs.edit().remove("NEW_ID").apply();
							tvtemp.setText("");
						} catch (Exception e) {
							Toast.makeText(getApplicationContext(),
									R.string.sms_fail, Toast.LENGTH_SHORT).show();
							e.printStackTrace();
						}
						break;
					// Cancelling sends nothing and leaves both stored IDs untouched.
					case DialogInterface.BUTTON_NEGATIVE:
						Toast.makeText(ProxDeleteCode.this,
								R.string.del_code_cancelled, Toast.LENGTH_LONG).show();
						break;
				}
			}
		};

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// Dismissing the dialog in any other way runs neither case.
		builder.setMessage(R.string.con_del_code).setPositiveButton(R.string.yes, dialogClickListener)
				.setNegativeButton(R.string.no, dialogClickListener).show();
	}
}
