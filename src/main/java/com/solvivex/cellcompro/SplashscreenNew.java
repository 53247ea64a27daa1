/*
 * Splash screen that shows a user-chosen image or a bundled one, fades it in, then starts
 * RelayButtons and closes itself. The wait runs on a background thread, and pressing Back
 * interrupts that thread, which skips the launch.
 */
package com.solvivex.cellcompro;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class SplashscreenNew extends Activity {
	ImageView imageView;
	Thread splashTread;

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		Window window = getWindow();
		// Requests a 32-bit RGBA window format for drawing the splash.
		window.setFormat(PixelFormat.RGBA_8888);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splashscreen_2);
		imageView = findViewById(R.id.splash);
		
		final SharedPreferences getPrefs = PreferenceManager.getDefaultSharedPreferences(SplashscreenNew.this);
		String picturePath = getPrefs.getString("picturePath", "");
		// An empty path means no image was chosen. If a stored path cannot be decoded, decodeFile
		// returns null and no image is shown.
		if(!picturePath.equals("")){
			imageView.setImageBitmap(BitmapFactory.decodeFile(picturePath));
		}else{
			imageView.setImageResource(R.drawable.splash_img);
		}
		StartAnimations();
	}

	private void StartAnimations() {
		Animation anim = AnimationUtils.loadAnimation(this, R.anim.alpha);
		anim.reset();
		LinearLayout l = findViewById(R.id.lin_lay);
		l.clearAnimation();
		l.startAnimation(anim);

		anim = AnimationUtils.loadAnimation(this, R.anim.fadein);
		anim.reset();
		ImageView iv = findViewById(R.id.splash);
		iv.clearAnimation();
		iv.startAnimation(anim);

		splashTread = new Thread() {
			@Override
			public void run() {
				try {
					int waited = 0;
					// The wait runs in 200 ms steps until 3500 is reached: 17 steps reach 3400, so
					// an 18th step is needed, about 3600 ms in total.
					while (waited < 3500) {
						sleep(200);
						waited += 200;
					}
					Intent intent = new Intent(SplashscreenNew.this,
							RelayButtons.class);
					// Starts RelayButtons without a transition animation.
					intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					startActivity(intent);
				} catch (InterruptedException e) {
					// do nothing
				} finally {
					// The splash finishes both after a normal launch and after an interrupt.
					SplashscreenNew.this.finish();
				}
			}
		};
		splashTread.start();

	}

	@Override
	public void onBackPressed() {
		// Left with Back before the wait ends: the interrupted thread starts no RelayButtons.
		splashTread.interrupt();
		super.onBackPressed();
	}
}
