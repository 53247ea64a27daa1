/*
 * Settings screen that stores a background choice, a network-mode flag and a radio selection in
 * preferences for other screens to read. Each colour button passes a drawable or colour resource
 * id under colorKey to Utils.savePreferences and closes; the default button removes colorKey
 * instead, and holding it over four seconds opens Installer. The radio group hides the colour
 * controls while rbs is checked, records intercom entries in the default preferences, and saves
 * the checked index in MY_SHARED_PREF, which LoadPreferences reads back at start.
 */
package com.solvivex.cellcompro;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class ColourPicker extends AppCompatActivity{

	Button gradientButtonA;
	Button gradientButtonB;
	Button gradientButtonC;
	Button gradientButtonD;
	Button gradientButtonE;
	Button gradientButtonF;
	Button gradientButtonG;
	Button gradientButtonH;
	Button de_fault;
	Button lightBlueButton;
	Button lightRedButton;
	Button lightGreyButton;
	Button orangeButton;
	Button darkBlueButton;
	Button darkRedButton;
	Button darkGreyButton;
	Button darkOrangeButton;
	/**
	 * Its on state is stored as the boolean 4G in a private preferences file separate from the
	 * default one.
	 */
	Switch networkSwitch;
	/**
	 * Static, so these references are shared by every instance and reassigned on each onCreate;
	 * the group listener reads rbd and rbs through them.
	 */
	public static RadioButton radioButton;
	public static RadioGroup radioGroup;
	public static RadioButton rbs;
	public static RadioButton rbd;
	TextView colourLabel;
	/**
	 * Key for the checked radio index inside MY_SHARED_PREF.
	 */
	final String KEY_SAVED_RADIO_BUTTON_INDEX = "SAVED_RADIO_BUTTON_INDEX";


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.colour_picker);
		PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		gradientButtonA = findViewById(R.id.button_grad_a);
		gradientButtonB = findViewById(R.id.button_grad_b);
		gradientButtonC = findViewById(R.id.button_grad_c);
		gradientButtonD = findViewById(R.id.button_grad_d);
		gradientButtonE = findViewById(R.id.button_grad_e);
		gradientButtonF = findViewById(R.id.button_grad_f);
		gradientButtonG = findViewById(R.id.button_grad_g);
		gradientButtonH = findViewById(R.id.button_grad_h);
		lightBlueButton = findViewById(R.id.button_l_b);
		lightRedButton = findViewById(R.id.button_l_r);
		lightGreyButton = findViewById(R.id.button_l_g);
		orangeButton = findViewById(R.id.button_o);
		darkBlueButton = findViewById(R.id.button_d_b);
		darkRedButton = findViewById(R.id.button_d_r);
		darkOrangeButton = findViewById(R.id.button_d_o);
		darkGreyButton = findViewById(R.id.button_d_g);
		networkSwitch = findViewById(R.id.switch_int);

		// The stored flag is read with the switch's layout state as default, so before any toggle
		// the switch keeps its layout state, though its text is rewritten.
		if (getSharedPreferences("",MODE_PRIVATE).getBoolean("4G",networkSwitch.isChecked())) {
			networkSwitch.setChecked(true);
			networkSwitch.setText("4G");
		}else{
			networkSwitch.setChecked(false);
			networkSwitch.setText("3G");
		}
		de_fault = findViewById(R.id.background_def);
		colourLabel = findViewById(R.id.tx_color_pick);
		rbs = findViewById(R.id.rb_single);
		rbd = findViewById(R.id.rb_double);
		radioGroup = findViewById(R.id.intercom_add);
		// Registered before LoadPreferences so that restoring the saved button, when it changes
		// the checked state, runs this listener and applies the matching visibility and preference
		// entries.
		radioGroup.setOnCheckedChangeListener(radioGroupOnCheckedChangeListener);

		LoadPreferences();

		// Attached after the initial setChecked above so start-up writes nothing; turning on
		// stores 4G as true, turning off removes the key, which then reads back as the layout's
		// initial state.
		networkSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(networkSwitch.isChecked()){
					networkSwitch.setText("4G");
					SharedPreferences.Editor preferences = getSharedPreferences("",MODE_PRIVATE).edit();
					preferences.putBoolean("4G", networkSwitch.isChecked());
					preferences.apply();

				} else {
					networkSwitch.setText("2G/3G");
					SharedPreferences.Editor preferences = getSharedPreferences("",MODE_PRIVATE).edit();
					preferences.remove("4G");
					preferences.apply();
				}
			}
		});

		gradientButtonA.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Each colour button stores its resource id as colorKey; screens reading colorKey
				// pass it to setImageResource for their background.
				Utils.savePreferences(ColourPicker.this, "colorKey", R.drawable.gradient_a);
				finish();
			}});
		gradientButtonB.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Utils.savePreferences(ColourPicker.this, "colorKey", R.drawable.gradient_b);
				finish();
			}});
		gradientButtonC.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Utils.savePreferences(ColourPicker.this, "colorKey", R.drawable.gradient_c);
				finish();
			}});
		gradientButtonD.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Utils.savePreferences(ColourPicker.this, "colorKey", R.drawable.gradient_d);
				finish();
			}});
		gradientButtonE.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Utils.savePreferences(ColourPicker.this, "colorKey", R.drawable.gradient_e);
				finish();
			}});
		gradientButtonF.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Utils.savePreferences(ColourPicker.this, "colorKey", R.drawable.gradient_f);
				finish();
			}});

		gradientButtonG.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Utils.savePreferences(ColourPicker.this, "colorKey", R.drawable.gradient_g);
				finish();
			}});
		gradientButtonH.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Utils.savePreferences(ColourPicker.this, "colorKey", R.drawable.gradient_h);
				finish();
			}});


		lightBlueButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Utils.savePreferences(ColourPicker.this, "colorKey", R.color.SkyBlue);
				finish();
			}});
		lightRedButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Utils.savePreferences(ColourPicker.this, "colorKey", R.color.DarkSalmon);
				finish();
			}});
		lightGreyButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Utils.savePreferences(ColourPicker.this, "colorKey", R.color.Silver);
				finish();
			}});
		orangeButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Utils.savePreferences(ColourPicker.this, "colorKey", R.color.Chocolate);
				finish();
			}});

		darkOrangeButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Utils.savePreferences(ColourPicker.this, "colorKey", R.color.Goldenrod);
				finish();
			}});
		darkGreyButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Utils.savePreferences(ColourPicker.this, "colorKey", R.color.DimGray);
				finish();
			}});
		darkRedButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Utils.savePreferences(ColourPicker.this, "colorKey", R.color.IndianRed);
				finish();
			}});
		darkBlueButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Utils.savePreferences(ColourPicker.this, "colorKey", R.color.CadetBlue);
				finish();
			}});

		de_fault.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// Removing colorKey makes screens that read it fall back to R.drawable.gradient.
				SharedPreferences.Editor preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
				preferences.remove("colorKey");
				preferences.apply();
				finish();
			}
		});
		// A press held for more than 4 seconds opens the installer screen
		de_fault.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {

				Long now;
				// Example: down at 10000 ms and up at 14500 ms gives 4500 > 4000 and opens
				// Installer; exactly 4000 ms does not. Returning true consumes the release so the
				// click listener does not also reset the colour; shorter presses return false and
				// click normally.
				if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
					then = System.currentTimeMillis();
				} else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
					now = System.currentTimeMillis();

					if (now - then > 4000) {
						Intent i = new Intent(getBaseContext(), Installer.class);
						startActivity(i);
						finish();
						return true;
					}
				}
				return false;
			}
		});

	}

	/**
	 * Writes ints to MY_SHARED_PREF, a different store from the default preferences used by
	 * savePrefs and the default button.
	 */
	private void SavePreferences(String key, int value) {
		SharedPreferences sharedPreferences = getSharedPreferences("MY_SHARED_PREF", MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putInt(key, value);
		editor.apply();		   }

	private void LoadPreferences() {
		SharedPreferences sharedPreferences = getSharedPreferences("MY_SHARED_PREF", MODE_PRIVATE);
		// Index 0 on first run checks the group's first child; the index counts every child of the
		// group, matching indexOfChild in the listener.
		int savedRadioIndex = sharedPreferences.getInt(KEY_SAVED_RADIO_BUTTON_INDEX, 0);
		RadioButton savedCheckedRadioButton = (RadioButton)radioGroup.getChildAt(savedRadioIndex);
		savedCheckedRadioButton.setChecked(true);
	}
	RadioGroup.OnCheckedChangeListener radioGroupOnCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {

			// With rbd checked, the default preferences get rbd's label under visible and the
			// phone_number_2 string under intercom2.
			if(ColourPicker.rbd.isChecked()){
				savePrefs("visible",ColourPicker.rbd.getText().toString());
			}
			if(ColourPicker.rbd.isChecked()){
				savePrefs("intercom2",getString(R.string.phone_number_2));
			}
			// Everything is shown first and hidden again only if rbs is the checked button, so
			// only the rbs case ends with the colour controls gone.
			gradientButtonA.setVisibility(View.VISIBLE);
			gradientButtonB.setVisibility(View.VISIBLE);
			gradientButtonC.setVisibility(View.VISIBLE);
			gradientButtonD.setVisibility(View.VISIBLE);
			gradientButtonE.setVisibility(View.VISIBLE);
			gradientButtonF.setVisibility(View.VISIBLE);
			gradientButtonG.setVisibility(View.VISIBLE);
			gradientButtonH.setVisibility(View.VISIBLE);
			lightBlueButton.setVisibility(View.VISIBLE);
			lightRedButton.setVisibility(View.VISIBLE);
			lightGreyButton.setVisibility(View.VISIBLE);
			orangeButton.setVisibility(View.VISIBLE);
			darkBlueButton.setVisibility(View.VISIBLE);
			darkRedButton.setVisibility(View.VISIBLE);
			darkGreyButton.setVisibility(View.VISIBLE);
			darkOrangeButton.setVisibility(View.VISIBLE);
			de_fault.setVisibility(View.VISIBLE);
			colourLabel.setVisibility(View.VISIBLE);

			if (rbs.isChecked()){

				// Picking rbs also clears visible, intercom2 and the saved colour, so screens
				// reading colorKey fall back to the default background.
				SharedPreferences.Editor prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
				prefs.remove("visible");
				prefs.remove("intercom2");
				prefs.remove("colorKey");
				prefs.apply();
				gradientButtonA.setVisibility(View.GONE);
				gradientButtonB.setVisibility(View.GONE);
				gradientButtonC.setVisibility(View.GONE);
				gradientButtonD.setVisibility(View.GONE);
				gradientButtonE.setVisibility(View.GONE);
				gradientButtonF.setVisibility(View.GONE);
				gradientButtonG.setVisibility(View.GONE);
				gradientButtonH.setVisibility(View.GONE);
				lightRedButton.setVisibility(View.GONE);
				lightBlueButton.setVisibility(View.GONE);
				lightGreyButton.setVisibility(View.GONE);
				orangeButton.setVisibility(View.GONE);
				darkRedButton.setVisibility(View.GONE);
				darkBlueButton.setVisibility(View.GONE);
				darkGreyButton.setVisibility(View.GONE);
				darkOrangeButton.setVisibility(View.GONE);
				de_fault.setVisibility(View.GONE);
				colourLabel.setVisibility(View.GONE);
			}


			// checkedId is a view id, not a position, so the button is looked up and turned into
			// its index before saving.
			RadioButton checkedRadioButton = (RadioButton)radioGroup.findViewById(checkedId);
			// Position of the checked button within the group
			int radioChecked = radioGroup.indexOfChild(checkedRadioButton);
			// Saves that position so it is restored next time
			SavePreferences(KEY_SAVED_RADIO_BUTTON_INDEX,radioChecked);
		}
	};

	/**
	 * Shows the label of the currently checked radio button as a short toast.
	 */
	public void checkButton(View v){
		radioButton = findViewById(radioGroup.getCheckedRadioButtonId());
		Toast.makeText(this,""+radioButton.getText(),Toast.LENGTH_SHORT).show();
	}

	/**
	 * String values go to the default preferences, where visible and intercom2 are also removed
	 * when rbs is picked.
	 */
	private void savePrefs(String key, String value) {

		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
		editor.putString(key, value);
		editor.apply();
	}

	/**
	 * Time in milliseconds of the last ACTION_DOWN on the default button; 0 until the first press.
	 */
	long then = 0;

}
