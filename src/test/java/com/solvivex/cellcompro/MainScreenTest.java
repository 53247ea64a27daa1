/*
 * Drives the main RelayButtons screen and the Settings menu under Robolectric, checking the
 * intent, SMS and toast each button produces. assertDials and assertTexts bundle the expectations
 * for a trigger press and for a latch and unlatch pair. The tests therefore only seed stored
 * values with put, start the screen, and switch relay or unit between helper calls. Each check
 * reads the next started activity and the latest toast, so it must come directly after the click
 * it belongs to.
 */
package com.solvivex.cellcompro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Test;

public class MainScreenTest extends AppTest {

    /**
     * On relay 1 the trigger places a call rather than sending an SMS: the intent is ACTION_DIAL
     * with a tel: URI such as tel:0821234567.
     */
    private static void assertDials(RelayButtons main, String number) {
        click(main, R.id.imageButton_trigger);
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + number, dial.getDataString());
        assertEquals("Opening gates", toast());
    }

    /**
     * Each SMS and toast is checked right after its own click, so every body is matched to the
     * button that produced it.
     */
    private static void assertTexts(RelayButtons main, String number, String latch, String unlatch) {
        click(main, R.id.imageButton_latch);
        assertSms(main, number, latch);
        assertEquals("Gates held open", toast());
        click(main, R.id.imageButton_unlatch);
        assertSms(main, number, unlatch);
        assertEquals("Gates released", toast());
    }

    @Test
    public void relayOneDialsAndLatchesAndRelayTwoTexts() {
        // With NEW_ACCESS set to 4321, every command body starts with that code, so relay 1 latch
        // and unlatch send 4321#2# and 4321#3#.
        put("NUMBER", "0821234567");
        put("NEW_ACCESS", "4321");
        RelayButtons main = start(RelayButtons.class);
        assertDials(main, "0821234567");
        assertTexts(main, "0821234567", "4321#2#", "4321#3#");

        // On relay 2 the trigger texts 4321#4# instead of dialling, and latch and unlatch move to
        // #5# and #6#. Toggling back restores relay 1's call and its #2# and #3#, so the toggle is
        // read at every press.
        click(main, R.id.toggleButton_relay);
        assertEquals("Relay 2", toast());
        click(main, R.id.imageButton_trigger);
        assertSms(main, "0821234567", "4321#4#");
        assertEquals("Opening gates", toast());
        assertTexts(main, "0821234567", "4321#5#", "4321#6#");

        click(main, R.id.toggleButton_relay);
        assertEquals("Relay 1", toast());
        assertDials(main, "0821234567");
        assertTexts(main, "0821234567", "4321#2#", "4321#3#");
    }

    @Test
    public void unitSelectorShownForTwoUnitsTargetsTheSecond() {
        put("NUMBER", "0821111111");
        put("NUMBER2", "0822222222");
        put("COMPANY", "Acme Gates");
        RelayButtons single = start(RelayButtons.class);
        // Two stored numbers alone leave the unit selector invisible; it shows only once visible
        // is Double.
        assertEquals(View.INVISIBLE, single.findViewById(R.id.toggleButton_intercom_select).getVisibility());
        assertEquals("Acme Gates", text(single, R.id.tv_company));

        put("visible", "Double");
        RelayButtons main = start(RelayButtons.class);
        assertEquals(View.VISIBLE, main.findViewById(R.id.toggleButton_intercom_select).getVisibility());
        click(main, R.id.toggleButton_intercom_select);
        // Selecting the second unit stores INTERCOM as true and sends to NUMBER2, with the access
        // code defaulting to 1234. Selecting it again returns to NUMBER.
        assertTrue(prefs().getBoolean("INTERCOM", false));
        assertTexts(main, "0822222222", "1234#2#", "1234#3#");
        click(main, R.id.toggleButton_intercom_select);
        assertTexts(main, "0821111111", "1234#2#", "1234#3#");
    }

    @Test
    public void settingsOpensEachSetUpScreen() {
        Settings settings = fromMain(R.id.imageButton_settings, Settings.class);
        // buttons and screens are parallel arrays: the button at index i must open the class at
        // the same index, so both must change together.
        int[] buttons = {R.id.btn_phone_number, R.id.btn_access_codes, R.id.btn_pass_codes,
                R.id.btn_colour_picker, R.id.btn_caller_id, R.id.btn_gate_select, R.id.btn_gate_select2,
                R.id.btn_view_list};
        Class<?>[] screens = {PhoneNumber.class, AccessCodes.class, PassCodes.class, ColourPicker.class,
                CallerID.class, GateSelect.class, GateSelect2.class, ViewListContents.class};
        for (int i = 0; i < buttons.length; i++) {
            click(settings, buttons[i]);
            assertEquals(screens[i].getName(),
                    shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
