/*
 * Checks the home-feature and information screens against the first unit; INTERCOM is left unset,
 * so every SMS goes to NUMBER. Each screen is reached from the main screen's home or info button.
 * The test then types values, clicks, and checks the composed body, the toast and whether the
 * screen closed. Each expected body pins whether that screen starts with the NEW_PASS password or
 * the NEW_ACCESS code.
 */
package com.solvivex.cellcompro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;

import org.junit.Before;
import org.junit.Test;

public class HomeInfoTest extends AppTest {

    @Before
    public void unit() {
        put("NUMBER", "0821234567");
        put("NEW_ACCESS", "4321");
        put("NEW_PASS", "2468");
    }

    private static <T extends Activity> T fromHome(int button, Class<T> screen) {
        return open(fromMain(R.id.imageButton_home, HomeFeatures.class), button, screen);
    }

    private static <T extends Activity> T fromInfo(int button, Class<T> screen) {
        return open(fromMain(R.id.imageButton_info, Activities.class), button, screen);
    }

    @Test
    public void clockIsSetToTheUnitNumber() {
        ClockSet clock = fromHome(R.id.button_clock, ClockSet.class);
        click(clock, R.id.button_set_cl);
        // The clock message carries the unit's own number: the password, #86, the number, then #.
        assertSms(clock, "0821234567", "2468#860821234567#");
        assertEquals("Clock set", toast());
        assertTrue(clock.isFinishing());
    }

    /**
     * Checks one automatic relay screen's three modes with the same day and time. first is the
     * mode-one code, and modes two and three send first + 1 and first + 2. So relay 1 gives 1, 2
     * and 3, and relay 2 gives 4, 5 and 6.
     */
    private static void assertRelayModes(int button, Class<? extends Activity> screen, int first) {
        Activity relay = open(fromHome(R.id.button_auto, AutoSelect.class), button, screen);
        type(relay, R.id.et_trig_time, "0730");
        click(relay, R.id.chkThu);
        click(relay, R.id.btn_save_trig);
        assertSms(relay, "0821234567", "4321#" + first + "#thu#0730#");
        assertEquals("Trigger time set", toast());
        // The mode buttons change only the code; the typed time and ticked day stay in place
        // between saves.
        click(relay, R.id.button_two);
        click(relay, R.id.btn_save_trig);
        assertSms(relay, "0821234567", "4321#" + (first + 1) + "#thu#0730#");
        assertEquals("Latch time set", toast());
        click(relay, R.id.button_one);
        click(relay, R.id.btn_save_trig);
        assertSms(relay, "0821234567", "4321#" + first + "#thu#0730#");
        click(relay, R.id.button_three);
        click(relay, R.id.btn_save_trig);
        assertSms(relay, "0821234567", "4321#" + (first + 2) + "#thu#0730#");
        assertEquals("Unlatch time set", toast());
        assertTrue(relay.isFinishing());
    }

    @Test
    public void automaticRelayTimesForEachModeAndClear() {
        assertRelayModes(R.id.btn_r_sel_1, AutoRelay1.class, 1);
        assertRelayModes(R.id.btn_r_sel_2, AutoRelay2.class, 4);
        AutoSelect select = fromHome(R.id.button_auto, AutoSelect.class);
        // Clearing is requested from the selection screen, and confirming sends the access code
        // followed by *#.
        click(select, R.id.btn_del_trig_times);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertSms(select, "0821234567", "4321*#");
    }

    @Test
    public void statusButtonsAskTheUnit() {
        int[] buttons = {R.id.button_sig, R.id.button_num, R.id.button_stat, R.id.button_log,
                R.id.button_key_codes, R.id.btn_prox_id_list2};
        String[] bodies = {"*20#", "*21#", "*22#", "*23#", "4321#25#", "4321#26#"};
        // A fresh Status screen is opened for each button, because each one closes after sending.
        for (int i = 0; i < buttons.length; i++) {
            Status status = fromHome(R.id.button_status, Status.class);
            click(status, buttons[i]);
            assertSms(status, "0821234567", bodies[i]);
            assertEquals("Check your messages", toast());
            assertTrue(status.isFinishing());
        }
    }

    @Test
    public void notificationsToggleAndNumberWithMessage() {
        Info info = fromInfo(R.id.btn_notifi, Info.class);
        click(info, R.id.on_off);
        // Each tap flips the state: the first sends the 802 form and the second the 801 form, each
        // with its own toast.
        assertSms(info, "0821234567", "2468#802#");
        assertEquals("Notifications on", toast());
        assertEquals("Turn notifications on", text(info, R.id.textView_notifi));
        click(info, R.id.on_off);
        assertSms(info, "0821234567", "2468#801#");
        assertEquals("Notifications off", toast());
        type(info, R.id.editText_notifi, "0839876543");
        type(info, R.id.editText_sms, "Gate open");
        click(info, R.id.button_save);
        // The body is the password, #78 and the number, then #79 and the message as typed, spaces
        // included, then #.
        assertSms(info, "0821234567", "2468#780839876543#79Gate open#");
        assertEquals("Number and message set", toast());
        assertTrue(info.isFinishing());
    }

    @Test
    public void doNotDisturbToggleAndSchedule() {
        DoNotDisturb dnd = fromInfo(R.id.btn_do_not_dis, DoNotDisturb.class);
        click(dnd, R.id.a_de);
        assertSms(dnd, "0821234567", "4321#21#ON#");
        assertEquals("Do not disturb on", toast());
        click(dnd, R.id.a_de);
        assertSms(dnd, "0821234567", "4321#21#OFF#");
        assertEquals("Do not disturb off", toast());
        type(dnd, R.id.editText_time_start, "2200");
        type(dnd, R.id.editText_time_finish, "0700");
        click(dnd, R.id.checkBox5);
        click(dnd, R.id.checkBox4);
        click(dnd, R.id.button_save);
        // The toggle uses the access code but the schedule uses the password; start and finish are
        // joined by a comma after the days.
        assertSms(dnd, "0821234567", "2468#21#fri,thu#2200,0700#");
        assertEquals("Do not disturb times set", toast());
        assertTrue(dnd.isFinishing());
    }

    @Test
    public void outOfHoursValueForAButton() {
        OutOfHours hours = fromInfo(R.id.btn_out_of_hours, OutOfHours.class);
        type(hours, R.id.editText_btn, "3");
        type(hours, R.id.editText_ooh, "0800");
        click(hours, R.id.button_save);
        // The password, #23, the button digit 3, the time 0800 and # give 2468#2310800#.
        assertSms(hours, "0821234567", "2468#2310800#");
        assertEquals("Out of hours set", toast());
        assertTrue(hours.isFinishing());
    }
}
