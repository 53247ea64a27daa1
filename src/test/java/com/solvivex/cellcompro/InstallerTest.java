/*
 * Checks the installer path. A long press on the colour picker's default background opens
 * Installer, which saves a company name shown on the main screen and a logo picked from the
 * gallery. The gallery is replaced by the Gallery provider registered under the media authority,
 * so the pick result resolves to a real PNG in a temporary folder. The test then checks the stored
 * path and that both Installer and the splash screen decoded the 7-pixel-wide image.
 */
package com.solvivex.cellcompro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import java.awt.image.BufferedImage;
import java.io.File;
import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;

public class InstallerTest extends AppTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Stands in for the gallery's media provider: it answers the DATA column with the picked file. */
    public static class Gallery extends ContentProvider {
        /**
         * This field is static because Robolectric creates the provider instance itself; the test
         * sets it before registering the provider.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Builds the cursor from whatever projection the screen asks for and adds one value.
            // The query must therefore ask for exactly one column, since MatrixCursor rejects a
            // row whose length differs from the column count.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[] {path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static void touch(View view, int action) {
        // Uses down time 0, event time now, point 0,0 and no meta state, so calls differ only in
        // the action and the moment.
        view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 0, 0, 0));
    }

    private static int logoWidth(Activity screen, int id) {
        return ((BitmapDrawable) ((ImageView) screen.findViewById(id)).getDrawable()).getBitmap().getWidth();
    }

    @Test
    public void longPressOpensInstallerThatSavesCompanyAndLogo() throws Exception {
        ColourPicker picker = open(fromMain(R.id.imageButton_settings, Settings.class),
                R.id.btn_colour_picker, ColourPicker.class);
        click(picker, R.id.rb_double);
        View byDefault = picker.findViewById(R.id.background_def);
        touch(byDefault, MotionEvent.ACTION_DOWN);
        // Holds the press for 4100 ms of real time between down and up; the test expects this hold
        // to start Installer and finish the picker.
        Thread.sleep(4100);
        touch(byDefault, MotionEvent.ACTION_UP);
        Intent next = shadowOf(picker).getNextStartedActivity();
        assertEquals(Installer.class.getName(), next.getComponent().getClassName());
        assertTrue(picker.isFinishing());
        Installer installer = Robolectric.buildActivity(Installer.class, next).setup().get();

        type(installer, R.id.et_company, "Acme Gates");
        click(installer, R.id.save_company);
        assertEquals("Company saved", toast());
        assertEquals("Acme Gates", text(start(RelayButtons.class), R.id.tv_company));

        File logo = folder.newFile("logo.png");
        // The image is 7 by 5 pixels, so a width of 7 later shows that the picked file itself was
        // decoded.
        ImageIO.write(new BufferedImage(7, 5, BufferedImage.TYPE_INT_RGB), "png", logo);
        Gallery.path = logo.getPath();
        // Registered under media, the authority of the result URI below, so the screen's query
        // reaches Gallery.
        Robolectric.setupContentProvider(Gallery.class, "media");
        click(installer, R.id.btn_logo);
        Intent pick = shadowOf(installer).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
        // Feeds the pick result back as the gallery would; Gallery ignores the URI's path and
        // always answers with the file.
        shadowOf(installer).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));

        assertEquals(logo.getPath(), prefs().getString("picturePath", ""));
        assertEquals(7, logoWidth(installer, R.id.iv_splash));
        assertEquals(7, logoWidth(start(SplashscreenNew.class), R.id.splash));
    }
}
