/*
 * Main control screen: it turns button presses into SMS or dial intents aimed at a stored phone
 * number, and each SMS carries a stored access code. onCreate only sets the layout and calls
 * requestAppPermissions with an empty permission list. All setup happens in the
 * onPermissionsGranted override, which reads shared preferences, binds the views and installs
 * every listener. The relay toggle btnR swaps the listeners on the trigger, latch and unlatch
 * buttons between two command sets, and the intercom toggle int_sel chooses which stored number
 * phoneNumber holds. onResume and onPause use views bound in onPermissionsGranted, so they expect
 * it to have run.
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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

/**
 * Silences deprecation warnings, such as those for android.preference.PreferenceManager, which is
 * used throughout.
 */
@SuppressWarnings("deprecation")
public class RelayButtons extends AbsRuntimePermission implements CompoundButton.OnCheckedChangeListener,
		View.OnClickListener {

	/**
	 * btnR picks which command set the three action buttons send. int_sel switches phoneNumber
	 * between the NUMBER and NUMBER2 preferences.
	 */
	ToggleButton btnR, int_sel;
	/**
	 * btnT, btnL and btnU send commands, and the other buttons open further screens.
	 */
	ImageButton btnT, btnL, btnU, btnH, btnS, btnK, btnI, btnTag;
	/**
	 * The listeners read these fields when a click happens, not when they are registered. A later
	 * change to phoneNumber therefore takes effect without registering the listeners again.
	 */
	String phoneNumber, accessCode;
	/**
	 * The text of vis decides whether int_sel is shown, through checkFieldsForEmptyValues.
	 */
	TextView company, vis;
	ImageView ivBack;
	/**
	 * A single Toast is reused for status messages, so each message changes the text of the same
	 * toast instead of creating a new one.
	 */
	Toast mToast;

	/**
	 * Request code handed to requestAppPermissions and passed back as requestCode.
	 */
	private static final int REQUEST_PERMISSION = 10;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.relay_buttons);
		// No permissions are listed here; the rest of the setup lives in onPermissionsGranted.
		requestAppPermissions(new String[] {}, R.string.msg, REQUEST_PERMISSION);
	}

	@Override
	public void onPermissionsGranted(int requestCode) {

		final SharedPreferences getPrefs = PreferenceManager
				.getDefaultSharedPreferences(getBaseContext());

		phoneNumber = getPrefs.getString("NUMBER", "");
		// The access code comes from NEW_ACCESS, or a built-in default when that key is unset.
		accessCode = getPrefs.getString("NEW_ACCESS", "1234");
		btnR = findViewById(R.id.toggleButton_relay);
		btnT = findViewById(R.id.imageButton_trigger);
		btnL = findViewById(R.id.imageButton_latch);
		btnU = findViewById(R.id.imageButton_unlatch);
		btnH = findViewById(R.id.imageButton_home);
		btnS = findViewById(R.id.imageButton_settings);
		btnK = findViewById(R.id.imageButton_codes);
		btnI = findViewById(R.id.imageButton_info);
		btnTag = findViewById(R.id.imageButton_tags);
		company = findViewById(R.id.tv_company);
		vis = findViewById(R.id.txt_vis);
		ivBack = findViewById(R.id.ivBackground);
		int_sel = findViewById(R.id.toggleButton_intercom_select);
		// The text is set before the watcher is attached, so this initial value does not trigger
		// it; checkFieldsForEmptyValues is then called directly to apply the starting visibility.
		vis.setText(getPrefs.getString("visible", ""));
		vis.addTextChangedListener(mWatcher);
		checkFieldsForEmptyValues();
		// colorKey holds a drawable resource ID as an int; the gradient drawable is the fallback.
		ivBack.setImageResource(getPrefs.getInt("colorKey", R.drawable.gradient));
		// onCheckedChanged swaps the number and the background each time the toggle flips.
		int_sel.setOnCheckedChangeListener(this);
		int_sel.setOnClickListener(this);
		mToast = Toast.makeText(this, "", Toast.LENGTH_SHORT);

		// Applies the same choice as onCheckedChanged for the toggle's current state: checked uses
		// NUMBER2, unchecked uses NUMBER.
		if (int_sel.isChecked()) {
			phoneNumber = getPrefs.getString("NUMBER2", "");
			ivBack.setImageResource(getPrefs.getInt("colorKey", R.drawable.gradient));
		} else {
			phoneNumber = getPrefs.getString("NUMBER", "");
			ivBack.setImageResource(getPrefs.getInt("", R.drawable.gradient));
		}

		String companyName = getPrefs.getString("COMPANY", "");
		company.setText(companyName);

		// Each click re-registers the listeners of btnT, btnL and btnU, and a View keeps only its
		// latest OnClickListener. Checked mode sends the access code followed by #4#, #5# or #6#.
		// Unchecked mode dials with trigger and sends #2# or #3#, which matches the listeners
		// registered below. For example, with accessCode 5555 in checked mode, latch sends
		// "5555#5#".
		btnR.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				if (btnR.isChecked()) {
					mToast.setText(R.string.ent2);
					mToast.show();

					btnT.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							// -----------SHAKE Trigger Animation---------
							Animation shake = AnimationUtils.loadAnimation(RelayButtons.this,
									R.anim.shake);
							findViewById(R.id.imageButton_trigger).startAnimation(shake);

							try {

								Uri smsUri = Uri.parse("smsto:" + phoneNumber);

								Intent smsIntent = new Intent(Intent.ACTION_SENDTO, smsUri);
								// The body is the access code followed by the command, for example
								// "5555" plus "#4" plus "#" gives "5555#4#".
								smsIntent.putExtra("sms_body", accessCode + "#4" + "#");
								// exit_on_sent asks SMS apps that read this extra to return here
								// after the message is sent.
								smsIntent.putExtra("exit_on_sent", true);
								// This opens the SMS composer with the number and body filled in;
								// nothing is sent until the user sends it there.
								startActivityForResult(smsIntent, 0);
								mToast.setText(R.string.opening_gates);
								mToast.show();
							} catch (Exception e) {
								Toast.makeText(getApplicationContext(), getText(R.string.sms_fail),
										Toast.LENGTH_SHORT).show();
								e.printStackTrace();
							}

						}
					});
					btnL.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							try {

								Uri smsUri = Uri.parse("smsto:" + phoneNumber);

								Intent smsIntent = new Intent(Intent.ACTION_SENDTO, smsUri);
								smsIntent.putExtra("sms_body", accessCode + "#5" + "#");
								smsIntent.putExtra("exit_on_sent", true);
								startActivityForResult(smsIntent, 0);
								mToast.setText(R.string.gates_hold);
								mToast.show();
							} catch (Exception e) {
								Toast.makeText(getApplicationContext(), getText(R.string.sms_fail),
										Toast.LENGTH_SHORT).show();
								e.printStackTrace();
							}

						}
					});
					btnU.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {

							try {

								Uri smsUri = Uri.parse("smsto:" + phoneNumber);

								Intent smsIntent = new Intent(Intent.ACTION_SENDTO, smsUri);
								smsIntent.putExtra("sms_body", accessCode + "#6" + "#");
								smsIntent.putExtra("exit_on_sent", true);
								startActivityForResult(smsIntent, 0);
								mToast.setText(R.string.gates_unhold);
								mToast.show();
							} catch (Exception e) {
								Toast.makeText(getApplicationContext(), getText(R.string.sms_fail),
										Toast.LENGTH_SHORT).show();
								e.printStackTrace();
							}

						}
					});

				} else {
					mToast.setText(R.string.ent1);
					mToast.show();

					btnT.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							// In unchecked mode the trigger button dials the number instead of
							// texting it.
							call();
							mToast.setText(R.string.opening_gates);
							mToast.show();

							// -----------SHAKE Trigger Animation---------
							Animation shake = AnimationUtils.loadAnimation(RelayButtons.this,
									R.anim.shake);
							findViewById(R.id.imageButton_trigger).startAnimation(shake);

						}
					});

					btnL.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							try {

								Uri smsUri = Uri.parse("smsto:" + phoneNumber);

								Intent smsIntent = new Intent(Intent.ACTION_SENDTO, smsUri);
								smsIntent.putExtra("sms_body", accessCode + "#2" + "#");
								smsIntent.putExtra("exit_on_sent", true);
								startActivityForResult(smsIntent, 0);
								mToast.setText(R.string.gates_hold);
								mToast.show();
							} catch (Exception e) {
								Toast.makeText(getApplicationContext(), getText(R.string.sms_fail),
										Toast.LENGTH_SHORT).show();
								e.printStackTrace();
							}
						}
					});
					btnU.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							// The local copy still reads phoneNumber at click time, so it follows
							// the same rule as the other handlers.
							final String _PhoneNumber = phoneNumber;
							try {

								Uri smsUri = Uri.parse("smsto:" + _PhoneNumber);

								Intent smsIntent = new Intent(Intent.ACTION_SENDTO, smsUri);
								smsIntent.putExtra("sms_body", accessCode + "#3" + "#");
								smsIntent.putExtra("exit_on_sent", true);
								startActivityForResult(smsIntent, 0);
								mToast.setText(R.string.gates_unhold);
								mToast.show();
							} catch (Exception e) {
								Toast.makeText(getApplicationContext(), getText(R.string.sms_fail),
										Toast.LENGTH_SHORT).show();
								e.printStackTrace();
							}
						}
					});

				}
			}

		});

		// These listeners stay in effect until btnR is clicked for the first time, and they match
		// its unchecked set.
		btnT.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				call();
				mToast.setText(R.string.opening_gates);
				mToast.show();

				// -----------SHAKE Trigger Animation---------
				Animation shake = AnimationUtils.loadAnimation(RelayButtons.this, R.anim.shake);
				findViewById(R.id.imageButton_trigger).startAnimation(shake);

			}
		});

		btnL.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				try {

					Uri smsUri = Uri.parse("smsto:" + phoneNumber);

					Intent smsIntent = new Intent(Intent.ACTION_SENDTO, smsUri);
					smsIntent.putExtra("sms_body", accessCode + "#2" + "#");
					smsIntent.putExtra("exit_on_sent", true);
					startActivityForResult(smsIntent, 0);
					mToast.setText(R.string.gates_hold);
					mToast.show();
				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), getText(R.string.sms_fail),
							Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}
			}
		});

		btnU.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				try {

					Uri smsUri = Uri.parse("smsto:" + phoneNumber);

					Intent smsIntent = new Intent(Intent.ACTION_SENDTO, smsUri);
					smsIntent.putExtra("sms_body", accessCode + "#3" + "#");
					smsIntent.putExtra("exit_on_sent", true);
					startActivityForResult(smsIntent, 0);
					mToast.setText(R.string.gates_unhold);
					mToast.show();
				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), getText(R.string.sms_fail),
							Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}
			}
		});

		// When Settings closes, onResume re-reads the number, background, vis text and company
		// name.
		btnS.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent dialogIntent = new Intent(v.getContext(), Settings.class);
				startActivityForResult(dialogIntent, 0);
			}
		});

		btnK.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent dialogIntent1 = new Intent(v.getContext(), KeyPadCodes.class);
				startActivityForResult(dialogIntent1, 0);
			}
		});

		btnH.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent dialogIntent1 = new Intent(v.getContext(), HomeFeatures.class);
				startActivity(dialogIntent1);
			}
		});

		btnI.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent dialogIntent1 = new Intent(v.getContext(), Activities.class);
				startActivity(dialogIntent1);
			}
		});

		btnTag.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent dialogIntent1 = new Intent(v.getContext(), ProxTagCodes.class);
				startActivity(dialogIntent1);
			}
		});

	}

	/**
	 * ACTION_DIAL only opens the dialer with the number filled in; the user places the call, so no
	 * call permission is needed.
	 */
	private void call() {
		Intent i = new Intent(Intent.ACTION_DIAL);
		i.setData(Uri.parse("tel:" + phoneNumber));
		startActivity(i);
	}

	@Override
	public void onStop() {
		super.onStop(); // always first

	}

	@Override
	public void onPause() {
		super.onPause();
		// The toggle state is saved under INTERCOM on every pause, whichever way it is set.
		setDefaults("INTERCOM", int_sel.isChecked(), RelayButtons.this);
	}

	/**
	 * apply() updates the in-memory preferences at once and writes them to disk in the background.
	 */
	public static void setDefaults(String key, Boolean value, Context context) {
		SharedPreferences pref3 = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = pref3.edit();
		editor.putBoolean(key, value);
		editor.apply();
	}

	@Override
	public void onResume() {
		// The preferences are re-read each time the screen comes back to the foreground, so values
		// changed on other screens appear here.
		super.onResume();
		final SharedPreferences getPrefs = PreferenceManager
				.getDefaultSharedPreferences(getBaseContext());
		ivBack.setImageResource(getPrefs.getInt("colorKey", R.drawable.gradient));
		vis.setText(getPrefs.getString("visible", ""));

		if (int_sel.isChecked()) {
			phoneNumber = getPrefs.getString("NUMBER2", "");
			ivBack.setImageResource(getPrefs.getInt("colorKey", R.drawable.gradient));
		} else {
			phoneNumber = getPrefs.getString("NUMBER", "");
			ivBack.setImageResource(getPrefs.getInt("", R.drawable.gradient));
		}

		String companyName = getPrefs.getString("COMPANY", "");
		company.setText(companyName);

	}

	void checkFieldsForEmptyValues() {
		// The intercom selector is only shown when at least four characters are set
		if (vis.getText().toString().trim().length() < 4) {
			// INVISIBLE keeps the toggle's space in the layout. A hidden toggle keeps its checked
			// state, so the number it selected stays in use. For example, " ab " trims to length 2
			// and the toggle is hidden.
			int_sel.setVisibility(ToggleButton.INVISIBLE);
		} else {
			int_sel.setVisibility(ToggleButton.VISIBLE);
		}
	}

	/**
	 * Only afterTextChanged does any work; it re-applies the visibility rule whenever vis changes.
	 */
	private TextWatcher mWatcher = new TextWatcher() {
		@Override
		public void afterTextChanged(Editable s) {
			checkFieldsForEmptyValues();
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}
	};

	/**
	 * The method reads int_sel.isChecked() instead of the isChecked parameter; both agree because
	 * int_sel is the only view registered with this listener. Only the checked branch saves
	 * INTERCOM here; an unchecked state is saved by onPause.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		final SharedPreferences getPrefs = PreferenceManager
				.getDefaultSharedPreferences(getBaseContext());
		if (int_sel.isChecked()) {
			phoneNumber = getPrefs.getString("NUMBER2", "");
			ivBack.setImageResource(getPrefs.getInt("colorKey", R.drawable.gradient));
			SharedPreferences pref3 = getPrefs;
			SharedPreferences.Editor editor = pref3.edit();
			editor.putBoolean("INTERCOM", int_sel.isChecked());
			editor.apply();
		} else {
			phoneNumber = getPrefs.getString("NUMBER", "");
			ivBack.setImageResource(getPrefs.getInt("", R.drawable.gradient));
		}
	}

	/**
	 * Required by View.OnClickListener and registered on int_sel; toggle changes are handled in
	 * onCheckedChanged.
	 */
	@Override
	public void onClick(View v) {

	}

}
