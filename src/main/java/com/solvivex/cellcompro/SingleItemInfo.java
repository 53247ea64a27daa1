/*
 * Shows one stored entry, looked up by the id passed in the launching intent, and on a confirmed
 * delete sends an SMS command and removes the entry. onCreate loads the entry with
 * DataBaseHelper.getContact and fills the text views. The delete button opens a yes/no dialog
 * whose positive branch opens the SMS composer, deletes the entry and closes the screen.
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class SingleItemInfo extends AppCompatActivity {
	
	Button btnUpdate, btnDelete, btnUpload;
	TextView name, TagID, eng, txtid, acc, phn_num;
	boolean isToggleButtonChecked;
	String phoneNumber;
	
	String strId = "";
	String strName = "";
	String strTagID = "";
	String strEng = "";
	String strAcc = "";
	/**
	 * The helper is created during field initialisation, before onCreate, with this activity as
	 * its context.
	 */
	DataBaseHelper db = new DataBaseHelper(this);
			
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.single_item);
		
		// The launching intent must carry a numeric string under "id". With no extras at all,
		// getExtras() returns null; with extras but no id, the "" default makes Integer.parseInt
		// throw.
		strId = getIntent().getExtras().getString("id", "");
		
		int contactId = Integer.parseInt(strId);
		
		// Getting single contact
		Contact contact = db.getContact(contactId);


		strName = contact.getName(); 
		// strTagID takes the entry's phone-number field.
		strTagID = contact.getPhoneNumber();
		strEng= contact.getEngCode();
		strAcc = contact.getAccCode();
		
		name = (TextView) findViewById(R.id.name);
		TagID = (TextView) findViewById(R.id.phone);
		txtid = (TextView) findViewById(R.id.txtid);//used to label the contact ID
		eng = (TextView) findViewById(R.id.eng);
		
        btnDelete = (Button) findViewById(R.id.btn_delete);
        phn_num = (TextView) findViewById(R.id.single_item_num);

		txtid.setText(strId);
		name.setText(strName);
		TagID.setText(strTagID);
		eng.setText(strEng);

		btnDelete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

                alertMessage();

			}
		});

	}

			
	private void alertMessage() {
		final SharedPreferences getPrefs = PreferenceManager
				.getDefaultSharedPreferences(getBaseContext());

		DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case DialogInterface.BUTTON_POSITIVE:
					        strName = name.getText().toString();
					        strTagID = TagID.getText().toString();
					        final String unitNumber = eng.getText().toString();
			            	// The SMS prefix comes from NEW_PASS, or a built-in default when that
			            	// key is unset.
			            	final String password = getPrefs.getString("NEW_PASS", "9999");
					        
					        	try {
								Uri smsUri = Uri.parse("smsto:" + unitNumber);

								Intent smsIntent = new Intent(Intent.ACTION_SENDTO, smsUri);
								// For example, a stored password 5555 gives the body "5555#64*#",
								// addressed to the number shown in the eng view.
								smsIntent.putExtra("sms_body", password + "#64*#");
								smsIntent.putExtra("exit_on_sent", true);
								startActivityForResult(smsIntent, 0);

						} catch (Exception e) {
							Toast.makeText(
									getApplicationContext(),
									R.string.sms_fail,
									Toast.LENGTH_SHORT).show();
							e.printStackTrace();
						}

					        
							// Delete contact
			            	db.deleteContact(new Contact( Integer.parseInt(strId), strName,strTagID, strEng, strAcc));
			            	Toast.makeText(getBaseContext(), getText(R.string.suc_del), Toast.LENGTH_SHORT).show();
					        
			        finish();
					
					break;

				// Cancelling only shows a toast and leaves the entry stored.
				case DialogInterface.BUTTON_NEGATIVE:
					Toast.makeText(SingleItemInfo.this, R.string.del_info_can,
							Toast.LENGTH_LONG).show();
					// No button clicked
					break;
				}
			}
			};

			AlertDialog.Builder builder = new AlertDialog.Builder(
					SingleItemInfo.this);
			builder.setMessage(R.string.con_del_id)
					.setPositiveButton(R.string.yes, dialogClickListener)
					.setNegativeButton(R.string.no, dialogClickListener).show();
	}


}
