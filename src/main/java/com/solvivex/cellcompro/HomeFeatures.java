/*
 * A hub screen whose three buttons each start another activity (ClockSet, AutoSelect, Status) with
 * no extras. The only preference it reads is the INTERCOM flag, which decides where the background
 * drawable id comes from.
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

public class HomeFeatures extends AppCompatActivity {
    Button btncl, btnat, btnstat;
    ImageView ivBack;

    @Override
    protected void onCreate ( Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        setContentView(R.layout.home_features);
        SharedPreferences getPrefs = PreferenceManager
                .getDefaultSharedPreferences(getBaseContext());


        btncl = (Button) findViewById(R.id.button_clock);
        btnat = (Button) findViewById(R.id.button_auto);
        btnstat = (Button) findViewById(R.id.button_status);
        ivBack = (ImageView) findViewById(R.id.ivBackground);

        // With INTERCOM set, the drawable id is taken from colorKey, and either branch falls back
        // to R.drawable.gradient when no int is stored. Unlike the other screens, no phone number
        // is loaded here.
        if (getPrefs.getBoolean("INTERCOM", false)) {

            ivBack.setImageResource(getPrefs.getInt("colorKey", R.drawable.gradient));
        } else {

            ivBack.setImageResource(getPrefs.getInt("", R.drawable.gradient));

        }


        // Each listener builds an explicit intent from the clicked view's context, which is this
        // activity, and uses startActivity because no result is expected.
        btncl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick( View v){
                Intent myintent = new Intent(v.getContext(), ClockSet.class);
                startActivity(myintent);

            }

        });
        btnat.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick( View v){
                Intent myintent = new Intent(v.getContext(), AutoSelect.class);
                startActivity(myintent);

            }

        });
        btnstat.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick( View v){
                Intent myintent = new Intent(v.getContext(), Status.class);
                startActivity(myintent);

            }

        });

    }
}
