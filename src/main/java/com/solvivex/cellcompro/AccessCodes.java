/*
 * Lets the user replace the stored access code. The current value of NEW_ACCESS is shown, with
 * 1234 when none is stored. The entry field enables Save only once it holds at least four
 * non-blank characters, and Save opens a yes/no dialog. Confirming writes the entered text to
 * NEW_ACCESS in the default shared preferences, where the SMS screens read it as the prefix of
 * every command they send. Either answer then closes the screen.
 */
package com.solvivex.cellcompro;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

public class AccessCodes extends Activity implements View.OnClickListener {
	
	EditText etnew;
	Button btns;
	TextView tvolda, tv1, tv2;
	ImageView ivBack;
	
	/**
	 * Single toast created in onCreate with empty text; the confirm handler sets its message
	 * before showing it, so it must exist before the dialog can be answered.
	 */
	Toast mToast;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.access_codes);
		
		final SharedPreferences prefs;
		prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		
		etnew = (EditText)findViewById(R.id.editText_access);
		etnew.setSelection(0);
		btns = (Button)findViewById(R.id.button_save);
		tvolda = (TextView)findViewById(R.id.textView_old_access);
		btns.setOnClickListener(this);
		tv1 = (TextView)findViewById(R.id.textView1);
		tv2 = (TextView)findViewById(R.id.textView2);
		ivBack = (ImageView)findViewById(R.id.ivBackground);
		mToast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
		
	    // When INTERCOM is set, the background drawable id is read from colorKey, and the gradient
	    // is used if that key is absent.
	    if (prefs.getBoolean("INTERCOM", false)) {
			ivBack.setImageResource(prefs.getInt("colorKey", R.drawable.gradient));
        }
		else {
			ivBack.setImageResource(prefs.getInt("", R.drawable.gradient));
		}
	    
	    // Get shared prefs
	    SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
	    String newAccess = sharedPrefs.getString("NEW_ACCESS", "1234");
	    
	    // The watcher makes every later edit re-run the check. The direct call that follows sets
	    // the Save state for whatever text the field starts with, since no edit has fired yet.
	    etnew.addTextChangedListener(mWatcher);
	    checkFieldsForEmptyValues();
	    tvolda.setText(newAccess);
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
    * Enables Save only when the trimmed text has at least four characters: "12 3" trims to itself
    * (length 4) and enables it, while "  12 " trims to "12" and disables it.
    */
   void checkFieldsForEmptyValues(){

	    String s = etnew.getText().toString();

	    if(s.trim().length() < 4){
	        btns.setEnabled(false);
	    } 
	    else{
	        btns.setEnabled(true);
	    }
	}
   
   /**
    * apply() updates the in-memory preferences at once and writes to disk in the background, so
    * screens opened afterward read the new value.
    */
   private void savePrefs(String key, String value) {
		SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = sharedPrefs.edit();
		editor.putString(key, value);
		editor.apply();
	}
	@Override
	public void onClick(View v) {

		alertMessage(); // change code
		
	}
	private void alertMessage() {
		
		//Ask the user to confirm the code change
		DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
		    @Override
		    public void onClick(DialogInterface dialog, int which) {
		        // Every button result reaches finish() below, so the screen closes after both yes
		        // and no. Dismissing the dialog without pressing a button does not call this
		        // listener and leaves the screen open.
		        switch (which){
		        case DialogInterface.BUTTON_POSITIVE:
		            //Yes button clicked
		        	savePrefs("NEW_ACCESS", etnew.getText().toString());
		        	try {
		        		mToast.setText(R.string.change_code_done);
		        		mToast.show();
		        	    }
		        		catch (Exception e) {
		        			// If showing the confirmation toast throws, a toast with the sms_fail
		        			// text is shown instead; the code has already been saved by then.
		        			Toast.makeText(getApplicationContext(), R.string.sms_fail, Toast.LENGTH_SHORT).show();
		        			e.printStackTrace();
		        		}
		            break;

		        case DialogInterface.BUTTON_NEGATIVE:
		            //No button clicked
		        	Toast.makeText(AccessCodes.this, R.string.change_code_cancel, Toast.LENGTH_LONG).show();
		            break;
		        }
		        finish(); // close this screen
		    }
		};
		//Show the dialog
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(R.string.change_code)
			.setPositiveButton(R.string.yes, dialogClickListener)
			.setNegativeButton(R.string.no, dialogClickListener)
			.show();
	}

}
