/*
 * Checks the caller-ID and gate programming screens with the second unit selected. Every SMS must
 * go to NUMBER2; caller screens must use the NEW_PASS password and gate screens the NEW_ACCESS
 * code. Each test walks from the main screen through Settings to a menu, then opens several
 * screens from that one menu activity. After each save it asserts the body, the toast and whether
 * the screen closed.
 */
package com.solvivex.cellcompro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;

import org.junit.Before;
import org.junit.Test;

public class CallerGateTest extends AppTest {

    @Before
    public void secondUnit() {
        put("NUMBER", "0821111111");
        put("NUMBER2", "0822222222");
        put("NEW_ACCESS", "4321");
        put("NEW_PASS", "2468");
        // INTERCOM true is what switches the screens to NUMBER2. NUMBER is set as well, so a
        // screen that used it would fail the address check.
        prefs().edit().putBoolean("INTERCOM", true).commit();
    }

    private static <T extends Activity> T fromSettings(int button, Class<T> screen) {
        return open(fromMain(R.id.imageButton_settings, Settings.class), button, screen);
    }

    @Test
    public void callersRestrictedUnlimitedAndDeleted() {
        CallerID callers = fromSettings(R.id.btn_caller_id, CallerID.class);
        // All three caller screens are opened from the same CallerID instance, and its shadow
        // queue hands out each started intent once.
        TimeRestrictedAccess restricted = open(callers, R.id.btn_limited_access, TimeRestrictedAccess.class);
        type(restricted, R.id.editText_caller_num, "0831234567");
        type(restricted, R.id.editText_caller_start, "0800");
        type(restricted, R.id.editText_caller_finish, "1700");
        click(restricted, R.id.checkBoxT3);
        click(restricted, R.id.checkBoxT1);
        click(restricted, R.id.button_caller_save);
        // The body is the password, #72#, the days, start and finish joined by a comma, then the
        // caller number; ticking T3 then T1 is expected to give wed,mon.
        assertSms(restricted, "0822222222", "2468#72#wed,mon#0800,1700#0831234567#");
        assertEquals("Timed code set", toast());
        assertTrue(restricted.isFinishing());

        UnlimitedAccess unlimited = open(callers, R.id.btn_unlimited_acess, UnlimitedAccess.class);
        type(unlimited, R.id.et_id_num_1, "0841111111");
        type(unlimited, R.id.et_id_num_3, "0843333333");
        click(unlimited, R.id.btn_save_call_id);
        // Only filled fields appear in the body. Entries 1 and 3 each add #72 plus the number, and
        // the empty second entry adds nothing.
        assertSms(unlimited, "0822222222", "2468#720841111111#720843333333#");
        assertEquals("Caller IDs saved", toast());

        DeleteCallers delete = open(callers, R.id.btn_del_caller, DeleteCallers.class);
        type(delete, R.id.editText_caller_num, "0831234567");
        click(delete, R.id.btn_delete);
        assertSms(delete, "0822222222", "2468#740831234567#");
        assertEquals("Caller deleted", toast());
    }

    @Test
    public void gateOneAutoCloseStepByStepAndDeleteOnYes() {
        GateSelect gate = fromSettings(R.id.btn_gate_select, GateSelect.class);
        AutoClose close = open(gate, R.id.btn_auto_close, AutoClose.class);
        type(close, R.id.edit_open_time, "0700");
        type(close, R.id.edit_close_time, "1900");
        click(close, R.id.checkBox34);
        click(close, R.id.checkBox30);
        click(close, R.id.btn_save_open);
        assertSms(close, "0822222222", "4321#2#fri,mon#0700#");
        assertEquals("Time set", toast());
        // Saving the open time leaves the screen open so the close time can be saved from it; only
        // the second save closes the screen.
        assertFalse(close.isFinishing());
        click(close, R.id.btn_save_close);
        // Same days and code, with 3 in place of 2 and the close time instead of the open time.
        assertSms(close, "0822222222", "4321#3#fri,mon#1900#");
        assertTrue(close.isFinishing());

        AutoTrig1 step = open(gate, R.id.btn_step_by_step, AutoTrig1.class);
        type(step, R.id.editText_time_start, "0830");
        click(step, R.id.checkBox6);
        click(step, R.id.button_save);
        assertSms(step, "0822222222", "4321#1#sat#0830#");
        assertTrue(step.isFinishing());

        click(gate, R.id.btn_del_prog);
        answer(DialogInterface.BUTTON_POSITIVE);
        // Confirming the dialog sends the access code followed by *#.
        assertSms(gate, "0822222222", "4321*#");
        assertEquals("Programme deleted", toast());
    }

    @Test
    public void gateTwoAutoCloseStepByStepAndDeleteCancelledOnNo() {
        GateSelect2 gate = fromSettings(R.id.btn_gate_select2, GateSelect2.class);
        AutoClose2 close = open(gate, R.id.btn_auto_close, AutoClose2.class);
        type(close, R.id.edit_open_time, "0600");
        type(close, R.id.edit_close_time, "2000");
        click(close, R.id.checkBox36);
        click(close, R.id.btn_save_open);
        // Gate two sends 5, 6 and 4 where gate one sends 2, 3 and 1.
        assertSms(close, "0822222222", "4321#5#sun#0600#");
        click(close, R.id.btn_save_close);
        assertSms(close, "0822222222", "4321#6#sun#2000#");
        assertTrue(close.isFinishing());

        AutoTrig2 step = open(gate, R.id.btn_step_by_step, AutoTrig2.class);
        type(step, R.id.editText_time_start, "0915");
        click(step, R.id.checkBox2);
        click(step, R.id.button_save);
        assertSms(step, "0822222222", "4321#4#tue#0915#");
        assertTrue(step.isFinishing());

        click(gate, R.id.btn_del_prog);
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("Delete cancelled", toast());
        // Declining must start no activity at all, so no SMS is composed.
        assertNull(shadowOf(gate).getNextStartedActivity());
    }
}
