/*
 * Menu screen that opens the add, temporary, timed and delete code screens and can send one
 * listing command by SMS. The target number is chosen by the INTERCOM flag, as on the other code
 * screens, and read once at creation. The listing command uses the NEW_ACCESS value rather than
 * NEW_PASS.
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

public class ProxTagCodes extends Activities{

	Button prox_add, prox_temp, prox_time, prox_del, prox_list;
	String n, p;
	ImageView ivBack;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.prox_tag_codes);

		final SharedPreferences getPrefs = PreferenceManager
			.getDefaultSharedPreferences(getBaseContext());

		prox_add = findViewById(R.id.btn_prox_code_add);
		prox_temp = findViewById(R.id.btn_prox_temp_code);
		prox_time = findViewById(R.id.btn_prox_timed_code);
		prox_del = findViewById(R.id.btn_prox_del_code);
		prox_list = findViewById(R.id.btn_prox_id_list);
		ivBack = findViewById(R.id.ivBackground);
		
		if (getPrefs.getBoolean("INTERCOM", false)) {
			n = getPrefs.getString("NUMBER2", "");
			ivBack.setImageResource(getPrefs.getInt("colorKey", R.drawable.gradient));
		} else {
			n = getPrefs.getString("NUMBER", "");
			ivBack.setImageResource(getPrefs.getInt("", R.drawable.gradient));
		}
			// With no NEW_ACCESS saved, the listing body is "1234#26#".
			p = getPrefs.getString("NEW_ACCESS", "1234");
		
		prox_add.setOnClickListener(
		new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			// Each navigation button starts its screen with request code 0 and leaves this menu on
			// the back stack underneath.
			Intent click = new Intent(v.getContext(),ProxCode.class);
			startActivityForResult(click,0);			
			}
		});
		
		prox_temp.setOnClickListener(
		new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			Intent click = new Intent(v.getContext(),ProxTempCode.class);
			startActivityForResult(click,0);			
			}
		});
		
		prox_time.setOnClickListener(
		new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			Intent click = new Intent(v.getContext(),ProxTimedCode.class);
			startActivityForResult(click,0);			
			}
		});
		
		prox_del.setOnClickListener(
		new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			Intent click = new Intent(v.getContext(),ProxDeleteCode.class);
			startActivityForResult(click,0);			
			}
		});
		
		prox_list.setOnClickListener(
		new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent smsApplication = null;
				try {
					// n is the number fixed in onCreate, so an INTERCOM change made while this
					// menu is open is not picked up.
					Uri smsUri = Uri.parse("smsto:" + n);
					smsApplication = new Intent(Intent.ACTION_SENDTO, smsUri);
					smsApplication.putExtra("sms_body", p + "#26#");
					smsApplication.putExtra("exit_on_sent", true);
					startActivityForResult(smsApplication, 0);
				
					Toast toast = Toast.makeText(getApplicationContext(),
						getText(R.string.chk_mess), Toast.LENGTH_SHORT);

					LinearLayout toastLayout = (LinearLayout) toast.getView();
					if (toastLayout != null) {
						TextView toastTV = (TextView) toastLayout.getChildAt(0);
						toastTV.setTextSize(18);
					}
					toast.setMargin(0, -1);
					toast.show();
					// The menu closes only after the intent has started; if an exception is
					// thrown, finish is skipped and the menu stays open.
					finish();
				} catch (Exception e) {
					Toast.makeText(getApplicationContext(),
						getText(R.string.sms_fail), Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}
			}
		});	
	}
}
