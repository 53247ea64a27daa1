/*
 * Checks the key-pad code screens against the first unit. Each screen is opened from the
 * KeyPadCodes menu reached from the main screen and sends its SMS with the NEW_PASS password. Some
 * screens also keep the code in preferences so that DeleteCode can show and delete it later. The
 * second test seeds those preferences directly and checks that each delete clears both the stored
 * code and its label.
 */
package com.solvivex.cellcompro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import org.junit.Before;
import org.junit.Test;

public class KeyPadTest extends AppTest {

    @Before
    public void unit() {
        put("NUMBER", "0821234567");
        put("NEW_ACCESS", "4321");
        put("NEW_PASS", "2468");
    }

    private static KeyPadCodes codes() {
        return fromMain(R.id.imageButton_codes, KeyPadCodes.class);
    }

    @Test
    public void keyTemporaryAndTimedCodesAreSentAndListAsked() {
        KeyCode key = open(codes(), R.id.button_keycode, KeyCode.class);
        type(key, R.id.editText_relay, "2");
        type(key, R.id.editText_new_code, "1122");
        type(key, R.id.editText_active_time, "5");
        click(key, R.id.button_save);
        // Relay 2 and code 1122 are joined straight after #81, and the active time 5 follows
        // between # marks.
        assertSms(key, "0821234567", "2468#8121122#5#");
        assertEquals("New key code set", toast());
        assertTrue(key.isFinishing());

        TempCode temp = open(codes(), R.id.button_temp, TempCode.class);
        type(temp, R.id.editText_temp_code, "5678");
        type(temp, R.id.editText_active_time, "2");
        click(temp, R.id.button_save);
        // Here the time comes before the code, and the code is also stored as NEW_CODE.
        assertSms(temp, "0821234567", "2468#82#2#5678#");
        assertEquals("5678", prefs().getString("NEW_CODE", ""));

        TimedCode timed = open(codes(), R.id.button_clock, TimedCode.class);
        type(timed, R.id.editText_code, "9753");
        type(timed, R.id.editText_time_start, "0900");
        type(timed, R.id.editText_time_end, "1800");
        click(timed, R.id.checkBox7);
        click(timed, R.id.checkBox6);
        click(timed, R.id.button_save);
        // The code is stored as TIMED_CODE for DeleteCode. The body is #83#, the days, start and
        // end joined by a comma, then the code.
        assertSms(timed, "0821234567", "2468#83#sun,sat#0900,1800#9753#");
        assertEquals("9753", prefs().getString("TIMED_CODE", ""));
        assertTrue(timed.isFinishing());

        KeyPadCodes menu = codes();
        click(menu, R.id.button_code_list);
        // The code list request uses the access code rather than the password.
        assertSms(menu, "0821234567", "4321#25#");
        assertEquals("Check your messages", toast());
        assertTrue(menu.isFinishing());
    }

    @Test
    public void storedTypedAndAllCodesAreDeleted() {
        put("NEW_CODE", "5678");
        put("TIMED_CODE", "9753");
        DeleteCode delete = open(codes(), R.id.button_delete, DeleteCode.class);
        assertEquals("5678", text(delete, R.id.textView_temp));
        assertEquals("9753", text(delete, R.id.textView_timed));
        click(delete, R.id.del_1);
        // Each delete sends #84 plus the code, and * in place of the code deletes all codes once
        // the dialog is confirmed.
        assertSms(delete, "0821234567", "2468#845678#");
        assertEquals("Temporary code deleted", toast());
        assertFalse(prefs().contains("NEW_CODE"));
        assertEquals("", text(delete, R.id.textView_temp));
        click(delete, R.id.del_2);
        assertSms(delete, "0821234567", "2468#849753#");
        assertEquals("Timed code deleted", toast());
        assertFalse(prefs().contains("TIMED_CODE"));
        type(delete, R.id.editText_known, "8642");
        click(delete, R.id.del_3);
        assertSms(delete, "0821234567", "2468#848642#");
        assertEquals("Code deleted", toast());
        click(delete, R.id.del_all);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertSms(delete, "0821234567", "2468#84*#");
        assertEquals("All codes deleted", toast());
    }
}
