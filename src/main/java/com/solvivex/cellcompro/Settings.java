/*
 * Opens each set-up screen from its own button. onCreate sets the background from saved
 * preferences and registers this activity as the listener for every id in BUTTONS. onClick then
 * maps the tapped id to the screen class at the same index in SCREENS.
 */
package com.solvivex.cellcompro;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Menu screen that opens the set-up screens; it sends nothing itself.
 */
public class Settings extends AppCompatActivity implements View.OnClickListener {
    ImageView ivBack;

    /**
     * Parallel to SCREENS: the button at index i opens SCREENS[i], so any entry added or reordered
     * must change in both arrays at once.
     */
    private static final int[] BUTTONS = {R.id.btn_phone_number, R.id.btn_access_codes,
            R.id.btn_pass_codes, R.id.btn_colour_picker, R.id.btn_caller_id, R.id.btn_gate_select,
            R.id.btn_gate_select2, R.id.btn_view_list};
    private static final Class<?>[] SCREENS = {PhoneNumber.class, AccessCodes.class,
            PassCodes.class, ColourPicker.class, CallerID.class, GateSelect.class,
            GateSelect2.class, ViewListContents.class};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.settings);
        SharedPreferences getPrefs = PreferenceManager
                .getDefaultSharedPreferences(getBaseContext());

        ivBack = (ImageView) findViewById(R.id.ivBackground);

        // Same background rule as the other screens.
        if (getPrefs.getBoolean("INTERCOM", false)) {
            ivBack.setImageResource(getPrefs.getInt("colorKey", R.drawable.gradient));
        } else {
            ivBack.setImageResource(getPrefs.getInt("", R.drawable.gradient));
        }

        for (int id : BUTTONS) {
            findViewById(id).setOnClickListener(this);
        }
    }

    // Each button only starts its screen. This activity stays underneath, so back returns here.
    @Override
    public void onClick(View v) {
        // There is no break after a match, but the ids are distinct, so at most one screen starts
        // per tap.
        for (int i = 0; i < BUTTONS.length; i++) {
            if (v.getId() == BUTTONS[i]) {
                startActivity(new Intent(v.getContext(), SCREENS[i]));
            }
        }
    }
}
