/*
 * Covers the settings screens that change stored values: phone numbers, access code, password,
 * background colour, and the network and unit-count choices. Each test opens a screen from
 * Settings, types or clicks, then checks preferences through prefs(), dialog answers through
 * answer(), and the latest toast. Screens read what others wrote, so the order of steps matters.
 * For example, choosing Double writes intercom2, which is what shows the second phone-number row.
 */
package com.solvivex.cellcompro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;

import org.junit.Test;

public class SetUpTest extends AppTest {

    private static Settings settings() {
        return fromMain(R.id.imageButton_settings, Settings.class);
    }

    @Test
    public void phoneNumbersSavedAndSecondRowOnlyForTwoUnits() {
        put("NUMBER", "0820000000");
        PhoneNumber screen = open(settings(), R.id.btn_phone_number, PhoneNumber.class);
        // text_last shows the stored NUMBER before anything is typed. After number 2 is saved it
        // still shows NUMBER, not NUMBER2.
        assertEquals("0820000000", text(screen, R.id.text_last));
        assertEquals(View.GONE, screen.findViewById(R.id.editText_num2).getVisibility());
        type(screen, R.id.editText_num, "0831234567");
        click(screen, R.id.button_save);
        assertEquals("0831234567", prefs().getString("NUMBER", ""));
        assertEquals("Number saved", toast());

        // Setting intercom2 to Phone number 2 is enough to make the second number row visible.
        put("intercom2", "Phone number 2");
        screen = open(settings(), R.id.btn_phone_number, PhoneNumber.class);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.editText_num2).getVisibility());
        type(screen, R.id.editText_num2, "0847654321");
        click(screen, R.id.button_save2);
        assertEquals("0847654321", prefs().getString("NUMBER2", ""));
        assertEquals("0831234567", text(screen, R.id.text_last));
    }

    @Test
    public void accessCodeSavedOnYesAndKeptOnNo() {
        AccessCodes screen = open(settings(), R.id.btn_access_codes, AccessCodes.class);
        assertEquals("1234", text(screen, R.id.textView_old_access));
        type(screen, R.id.editText_access, "5678");
        click(screen, R.id.button_save);
        // Declining still finishes the screen but leaves NEW_ACCESS unset, so the old code stays
        // at the 1234 shown.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("Code change cancelled", toast());
        assertNull(prefs().getString("NEW_ACCESS", null));
        assertTrue(screen.isFinishing());

        screen = open(settings(), R.id.btn_access_codes, AccessCodes.class);
        type(screen, R.id.editText_access, "5678");
        click(screen, R.id.button_save);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Code changed", toast());
        assertEquals("5678", prefs().getString("NEW_ACCESS", ""));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void passwordSavedOnYes() {
        PassCodes screen = open(settings(), R.id.btn_pass_codes, PassCodes.class);
        // With no stored password the old value shows as 9999.
        assertEquals("9999", text(screen, R.id.textView_old_pass));
        type(screen, R.id.editText_pass, "2468");
        click(screen, R.id.button_save);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("2468", prefs().getString("NEW_PASS", ""));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void coloursSavedAndDefaultClearsThem() {
        ColourPicker screen = open(settings(), R.id.btn_colour_picker, ColourPicker.class);
        click(screen, R.id.rb_double);
        assertEquals("Double", toast());
        // A gradient button stores a drawable id under colorKey and a solid-colour button stores a
        // colour id, both as ints. The default button removes the key.
        click(screen, R.id.button_grad_c);
        assertEquals(R.drawable.gradient_c, prefs().getInt("colorKey", 0));
        assertTrue(screen.isFinishing());

        screen = open(settings(), R.id.btn_colour_picker, ColourPicker.class);
        click(screen, R.id.button_d_r);
        assertEquals(R.color.IndianRed, prefs().getInt("colorKey", 0));

        screen = open(settings(), R.id.btn_colour_picker, ColourPicker.class);
        click(screen, R.id.background_def);
        assertFalse(prefs().contains("colorKey"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void networkSwitchAndSingleOrDoubleChoice() {
        ColourPicker screen = open(settings(), R.id.btn_colour_picker, ColourPicker.class);
        assertEquals(View.GONE, screen.findViewById(R.id.button_l_b).getVisibility());
        click(screen, R.id.switch_int);
        assertEquals("4G", text(screen, R.id.switch_int));
        // The 4G flag is read from the preferences named by the empty string. Switching it off
        // removes the key rather than storing false.
        assertTrue(screen.getSharedPreferences("", 0).getBoolean("4G", false));

        // Double writes visible and intercom2 and shows button_l_b; Single removes both keys and
        // hides the button again.
        click(screen, R.id.rb_double);
        assertEquals("Double", prefs().getString("visible", ""));
        assertEquals("Phone number 2", prefs().getString("intercom2", ""));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.button_l_b).getVisibility());

        screen = open(settings(), R.id.btn_colour_picker, ColourPicker.class);
        // On reopening, the switch and the extra colour button are restored from the stored
        // values.
        assertTrue(((android.widget.Switch) screen.findViewById(R.id.switch_int)).isChecked());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.button_l_b).getVisibility());
        click(screen, R.id.switch_int);
        assertEquals("2G/3G", text(screen, R.id.switch_int));
        assertFalse(screen.getSharedPreferences("", 0).contains("4G"));
        click(screen, R.id.rb_single);
        assertFalse(prefs().contains("visible"));
        assertFalse(prefs().contains("intercom2"));
        assertEquals(View.GONE, screen.findViewById(R.id.button_l_b).getVisibility());
    }
}
