/*
 * Does the same job as the first auto-close screen on the same auto_close layout, but sends
 * command numbers 5 for the opening time and 6 for the closing time. Day checkboxes feed the
 * selection list through selectItem, and that list is kept across recreation via the instance
 * state. Both send buttons read the list, the access code and the recipient number set in
 * onCreate. Each button turns its field's time into an access-code-prefixed '#'-separated SMS body
 * and opens the SMS app with it.
 */
package com.solvivex.cellcompro;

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

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

public class AutoClose2 extends AppCompatActivity {

	EditText etopen, etclose;
	Button btnso, btnsc;
	/**
	 * Ordered day tokens; a repeated add would store a duplicate, and each remove deletes only the
	 * earliest copy.
	 */
	ArrayList<String> selection = new ArrayList<String>();
	CheckBox cb9, cb10, cb11, cb12, cb13, cb14, cb15;
	ImageView ivBack;
	
    /**
     * Both values are fixed in onCreate and reused by every click until the activity is recreated.
     */
    String accessCode, number;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// On recreation the saved list replaces the fresh empty one, so earlier ticks still reach
		// the message text.
		if (savedInstanceState != null) {
			selection = savedInstanceState.getStringArrayList("selection");
		}
		setContentView(R.layout.auto_close);
		
		// get prefs
		SharedPreferences prefs;
		prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		
		etopen = (EditText)findViewById(R.id.edit_open_time);
		etclose = (EditText)findViewById(R.id.edit_close_time);
		btnso = (Button)findViewById(R.id.btn_save_open);
		btnsc = (Button)findViewById(R.id.btn_save_close);
		
		cb9 = (CheckBox)findViewById(R.id.checkBox30);
		cb10 = (CheckBox)findViewById(R.id.checkBox31);
		cb11 = (CheckBox)findViewById(R.id.checkBox32);
		cb12 = (CheckBox)findViewById(R.id.checkBox33);
		cb13 = (CheckBox)findViewById(R.id.checkBox34);
		cb14 = (CheckBox)findViewById(R.id.checkBox35);
		cb15 = (CheckBox)findViewById(R.id.checkBox36);
		
		etopen.addTextChangedListener(mWatcher);
		etclose.addTextChangedListener(mWatcher);
		
		ivBack = (ImageView)findViewById(R.id.ivBackground);
		
		// The first check must follow the findViewById calls for both fields and buttons; it
		// disables each button whose field starts with fewer than four non-blank characters.
		checkFieldsForEmptyValues();
		
		accessCode = prefs.getString("NEW_ACCESS", "1234");
		
		// Intercom settings
		if (prefs.getBoolean("INTERCOM", false)) {
			number = prefs.getString("NUMBER2", "");
			ivBack.setImageResource(prefs.getInt("colorKey", R.drawable.gradient));
		} else {
			number = prefs.getString("NUMBER", "");
			ivBack.setImageResource(prefs.getInt("", R.drawable.gradient));
		}
		
		//-------- Open Ti II ----------------------
		btnso.setOnClickListener(new View.OnClickListener() {         
		@Override
		public void onClick(View v) {
					
		String st_o = etopen.getText().toString();
		// The list text loses its brackets and spaces: [tue, fri] becomes tue,fri, and with code
		// 1234 and time 0730 the body reads 1234#5#tue,fri#0730#.
		String st_item = selection.toString().replaceAll("\\[|\\]", "").replaceAll("\\s", "");
		
		// A failure to find an SMS app, or any other exception in this block, skips the success
		// toast and shows sms_fail instead.
		try {
		Uri smsUri = Uri.parse("smsto:" + number);
		Intent smsIntent = new Intent(android.content.Intent.ACTION_SENDTO, smsUri);
		smsIntent.putExtra("sms_body", accessCode + "#5#" + st_item + "#" + st_o + "#");
		smsIntent.putExtra("exit_on_sent", true);
		// The result of this request is not awaited; the open button leaves this screen open, so
		// the close time can be sent from it next.
		startActivityForResult(smsIntent, 0);
		Toast toast = (Toast.makeText(getApplicationContext(), getText(R.string.ti_set), Toast.LENGTH_LONG));
		// The text is enlarged only where the platform gives the toast a view.
		LinearLayout toastLayout = (LinearLayout) toast.getView();
		if (toastLayout != null) {
			TextView toastTV = (TextView) toastLayout.getChildAt(0);
			toastTV.setTextSize(18);
		}
		toast.setMargin(0,-1);
		toast.show();
	    }
		catch (Exception e) {
			Toast.makeText(getApplicationContext(), getText(R.string.sms_fail), Toast.LENGTH_SHORT).show();
			e.printStackTrace();
			
			}
			}
			});
		
		//-------- Cls Ti II --------------------------------
		btnsc.setOnClickListener(new View.OnClickListener() {         
		@Override
		public void onClick(View v) {
			
		String st_c = etclose.getText().toString();
		String st_item = selection.toString().replaceAll("\\[|\\]", "").replaceAll("\\s", "");
		
		try {
		Uri smsUri = Uri.parse("smsto:" + number);
		Intent smsIntent = new Intent(android.content.Intent.ACTION_SENDTO, smsUri);
		// Command 6 carries the close time with the same day list, for example 1234#6#sat#2200#.
		smsIntent.putExtra("sms_body", accessCode + "#6#" + st_item + "#" + st_c + "#");
		smsIntent.putExtra("exit_on_sent", true);
		startActivityForResult(smsIntent, 0);
		Toast toast = (Toast.makeText(getApplicationContext(), getText(R.string.ti_set), Toast.LENGTH_LONG));
		LinearLayout toastLayout = (LinearLayout) toast.getView();
		if (toastLayout != null) {
			TextView toastTV = (TextView) toastLayout.getChildAt(0);
			toastTV.setTextSize(18);
		}
		toast.setMargin(0,-1);
		toast.show();
		// Ends the screen once the close message is handed off; a later visit starts with an empty
		// day list.
		finish();
	    }
		catch (Exception e) {
			Toast.makeText(getApplicationContext(), getText(R.string.sms_fail), Toast.LENGTH_SHORT).show();
			e.printStackTrace();
			}
			}
			});
	}
	
	// Use TextWatcher to attach a listener 
    private TextWatcher mWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        	 checkFieldsForEmptyValues();
        }
   };
   
   /**
    * Buttons are judged separately by trimmed length: "  0900 " trims to length 4 and enables its
    * button, while a blank field keeps it disabled.
    */
   void checkFieldsForEmptyValues() {

	   String s1 = etopen.getText().toString();
	   String s2 = etclose.getText().toString();
		   
	    	if (s1.trim().length() < 4) {
				btnso.setEnabled(false);
			} else {
				btnso.setEnabled(true);
			}
	    	if (s2.trim().length() < 4) {
				btnsc.setEnabled(false);
			} else {
				btnsc.setEnabled(true);
			}
	}
   
   /**
    * Casts the view to CheckBox, so it needs one of the seven day checkboxes. A tick appends that
    * day's token and a clear removes it, so message order follows the order of ticking.
    */
   public void selectItem(View view) {
	    // Is the view checked?
	    boolean checked = ((CheckBox) view).isChecked();
	    // Check which day was selected
	    switch(view.getId()) {
	        case R.id.checkBox30:
	            if (checked)
	            {
	            	selection.add("mon");
	            }
	            else
	            	selection.remove("mon");
	            break;
	        case R.id.checkBox31:
	            if (checked)
	            	selection.add("tue");
	            else
	            	selection.remove("tue");
	            break;
	        case R.id.checkBox32:
	            if (checked)
	            	selection.add("wed");
	            else
	            	selection.remove("wed");
	            break;
	        case R.id.checkBox33:
	            if (checked)
	              	selection.add("thu");
	            else
	            	selection.remove("thu");
	            break;
	        case R.id.checkBox34:
	            if (checked)
	               	selection.add("fri");
	            else
	            	selection.remove("fri");
	            break;
	        case R.id.checkBox35:
	            if (checked)
	               	selection.add("sat");
	            else
	            	selection.remove("sat");
	            break;
	        case R.id.checkBox36:
	            if (checked)
	             	selection.add("sun");
	            else
	            	selection.remove("sun");
	            break;        
	    }
	}

	/**
	 * Stores the day list under the same key that onCreate reads back.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putStringArrayList("selection", selection);
	}
}
