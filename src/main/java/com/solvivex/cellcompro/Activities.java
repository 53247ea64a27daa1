/*
 * Menu screen with three buttons, each starting a different activity (Info, DoNotDisturb,
 * OutOfHours) through an explicit intent built from the clicked view's context. None of them
 * passes extras or waits for a result. The background image is chosen from shared preferences in
 * onCreate, before the listeners are attached.
 */
package com.solvivex.cellcompro;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

public class Activities extends AppCompatActivity {
	
	Button notifi, do_not_dis, out_of_hours;
	ImageView ivBack;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activities);

		final SharedPreferences prefs;
		prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		
		notifi = (Button)findViewById(R.id.btn_notifi);
		do_not_dis = (Button)findViewById(R.id.btn_do_not_dis);
		out_of_hours = (Button)findViewById(R.id.btn_out_of_hours);
		ivBack = (ImageView)findViewById(R.id.ivBackground);
		
		
	    // With INTERCOM set, the background drawable id is read from colorKey, falling back to the
	    // gradient when that key is missing.
	    if (prefs.getBoolean("INTERCOM", false)) {
			ivBack.setImageResource(prefs.getInt("colorKey", R.drawable.gradient));
        }
		else {
			ivBack.setImageResource(prefs.getInt("", R.drawable.gradient));
		}
		
		// Each click starts the new activity on top of this one, which stays in the back stack.
		notifi.setOnClickListener(new View.OnClickListener(){
        @Override
		 public void onClick(View v) {
		 Intent myIntent = new Intent(v.getContext(), Info.class);
		 startActivity(myIntent); 
		 }
		});
		
		do_not_dis.setOnClickListener(new View.OnClickListener(){
        @Override
		 public void onClick(View v) {
		 Intent myIntent = new Intent(v.getContext(), DoNotDisturb.class);
		 startActivity(myIntent); 
		 }
		});
		
		out_of_hours.setOnClickListener(new View.OnClickListener(){
        @Override
		 public void onClick(View v) {
		 Intent myIntent = new Intent(v.getContext(), OutOfHours.class);
		 startActivity(myIntent); 
		 }
		});
		
	}

}
