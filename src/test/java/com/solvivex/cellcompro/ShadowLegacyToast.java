/*
 * Replaces Toast.makeText under Robolectric, so that code reading a text toast's view gets one
 * only when the app targets below SDK R. The resource-id overload resolves its text and hands it
 * to the CharSequence overload. That overload builds the toast through ShadowToast, then attaches
 * the framework text view when the target check passes.
 */
package com.solvivex.cellcompro;

import android.content.Context;
import android.os.Build;
import android.widget.Toast;
import android.widget.ToastPresenter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * Host-side stand-in for the device's text toast. On a device, an app that targets SDK 29 or lower
 * gets from makeText a toast whose view is the framework's transient_notification layout, its text
 * in android.R.id.message; Robolectric gives no view at any target. This shadow gives that view
 * under the same condition and nothing otherwise.
 */
@Implements(Toast.class)
public class ShadowLegacyToast extends ShadowToast {

    @Implementation
    protected static Toast makeText(Context context, int resId, int duration) {
        // Resolving the text here puts both overloads on one path, so the target check covers
        // either.
        return makeText(context, context.getResources().getText(resId), duration);
    }

    @Implementation
    protected static Toast makeText(Context context, CharSequence text, int duration) {
        Toast toast = ShadowToast.makeText(context, text, duration);
        // targetSdkVersion is read on every call, so a test that lowers or raises it, as RulesTest
        // raises it to R, changes whether the toast gets a view.
        if (context.getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.R) {
            toast.setView(ToastPresenter.getTextToastView(context, text));
        }
        return toast;
    }
}
