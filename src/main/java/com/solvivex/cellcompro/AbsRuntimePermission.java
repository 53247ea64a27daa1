/*
 * Gates a subclass's work behind Android runtime permissions. requestAppPermissions checks each
 * permission and asks the system for the whole array if any one is missing. The answer comes back
 * through onRequestPermissionsResult, which calls onPermissionsGranted with the same request code
 * or shows the refusal message. That message id is kept in a field between the two calls, so a
 * later request replaces it.
 */
package com.solvivex.cellcompro;

import android.content.pm.PackageManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Base screen that asks for runtime permissions and calls onPermissionsGranted once all of them are
 * granted. Permissions already held need no request, so an empty list calls it at once.
 */
public abstract class AbsRuntimePermission extends AppCompatActivity {

	private int messageId;

	public abstract void onPermissionsGranted(int requestCode);

	public void requestAppPermissions(String[] permissions, int messageId, int requestCode) {
		this.messageId = messageId;
		for (String permission : permissions) {
			if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
				// Asks for the whole array, not only the missing permission, and returns so that
				// onPermissionsGranted waits for the result callback.
				ActivityCompat.requestPermissions(this, permissions, requestCode);
				return;
			}
		}
		onPermissionsGranted(requestCode);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
			@NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// An empty result means the request was cancelled, which counts as refused.
		boolean granted = grantResults.length > 0;
		for (int result : grantResults) {
			granted &= result == PackageManager.PERMISSION_GRANTED;
		}
		if (granted) {
			onPermissionsGranted(requestCode);
		} else {
			Toast.makeText(this, messageId, Toast.LENGTH_LONG).show();
		}
	}
}
