/*
 * Checks rules shared by many setting screens by looping over tables instead of writing one test
 * per screen. GATES gives each screen's guarded field, its save button, the field's minimum length
 * and whether a failed SMS closes the screen. DAYS gives the screens with day boxes, a field that
 * enables saving, and their boxes Monday first. screen() starts a row's class and digits() makes
 * input of a chosen length. Adding a screen means adding a row with the same column order, and
 * every assertion carries the class name so that a failure names the screen.
 */
package com.solvivex.cellcompro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class RulesTest extends AppTest {

    /**
     * The layouts name their Monday-to-Sunday boxes differently; each array lists them Monday
     * first, so index 2 is Wednesday in every table row.
     */
    private static final int[] NUMBERED = {R.id.checkBox1, R.id.checkBox2, R.id.checkBox3,
            R.id.checkBox4, R.id.checkBox5, R.id.checkBox6, R.id.checkBox7};
    private static final int[] AUTO_CLOSE = {R.id.checkBox30, R.id.checkBox31, R.id.checkBox32,
            R.id.checkBox33, R.id.checkBox34, R.id.checkBox35, R.id.checkBox36};
    private static final int[] CALLER = {R.id.checkBoxT1, R.id.checkBoxT2, R.id.checkBoxT3,
            R.id.checkBoxT4, R.id.checkBoxT5, R.id.checkBoxT6, R.id.checkBoxT7};
    private static final int[] RELAY = {R.id.chkMon, R.id.chkTue, R.id.chkWed, R.id.chkThu,
            R.id.chkFri, R.id.chkSat, R.id.chkSun};

    /** Screen, gated field, its save button, the field's minimum, whether a failed SMS finishes it. */
    private static final Object[][] GATES = {
            {PhoneNumber.class, R.id.editText_num, R.id.button_save, 10, null},
            {AccessCodes.class, R.id.editText_access, R.id.button_save, 4, null},
            {PassCodes.class, R.id.editText_pass, R.id.button_save, 4, null},
            {AutoClose.class, R.id.edit_open_time, R.id.btn_save_open, 4, false},
            {AutoClose2.class, R.id.edit_close_time, R.id.btn_save_close, 4, false},
            {AutoTrig1.class, R.id.editText_time_start, R.id.button_save, 4, false},
            {AutoTrig2.class, R.id.editText_time_start, R.id.button_save, 4, false},
            {TimeRestrictedAccess.class, R.id.editText_caller_num, R.id.button_caller_save, 4, false},
            {KeyCode.class, R.id.editText_new_code, R.id.button_save, 4, true},
            {TempCode.class, R.id.editText_temp_code, R.id.button_save, 4, true},
            {TimedCode.class, R.id.editText_code, R.id.button_save, 4, false},
            {Info.class, R.id.editText_sms, R.id.button_save, 5, true},
            {DoNotDisturb.class, R.id.editText_time_finish, R.id.button_save, 4, false},
            {OutOfHours.class, R.id.editText_btn, R.id.button_save, 1, false},
            {ProxCode.class, R.id.editText_new_prox_code, R.id.button_save, 10, true},
            {ProxTempCode.class, R.id.editText_temp_id, R.id.button_save, 10, true},
            {ProxTimedCode.class, R.id.et_prox_id, R.id.button_save, 10, false},
    };

    /** Screen, field that enables saving, save button, day boxes from Monday. */
    private static final Object[][] DAYS = {
            {AutoClose.class, R.id.edit_open_time, R.id.btn_save_open, AUTO_CLOSE},
            {AutoClose2.class, R.id.edit_close_time, R.id.btn_save_close, AUTO_CLOSE},
            {AutoTrig1.class, R.id.editText_time_start, R.id.button_save, NUMBERED},
            {AutoTrig2.class, R.id.editText_time_start, R.id.button_save, NUMBERED},
            {AutoRelay1.class, R.id.et_trig_time, R.id.btn_save_trig, RELAY},
            {AutoRelay2.class, R.id.et_trig_time, R.id.btn_save_trig, RELAY},
            {TimeRestrictedAccess.class, R.id.editText_caller_num, R.id.button_caller_save, CALLER},
            {TimedCode.class, R.id.editText_code, R.id.button_save, NUMBERED},
            {DoNotDisturb.class, R.id.editText_time_finish, R.id.button_save, NUMBERED},
            {ProxTimedCode.class, R.id.et_prox_id, R.id.button_save, NUMBERED},
    };

    /**
     * Screens whose ivBackground is expected to follow the stored colour setting.
     */
    private static final Class<?>[] BACKGROUNDS = {AccessCodes.class, Activities.class, AutoClose.class,
            AutoClose2.class, AutoRelay1.class, AutoRelay2.class, AutoSelect.class, AutoTrig1.class,
            AutoTrig2.class, CallerID.class, ClockSet.class, DeleteCallers.class, DeleteCode.class,
            DoNotDisturb.class, GateSelect.class, GateSelect2.class, HomeFeatures.class, Info.class,
            KeyCode.class, KeyPadCodes.class, OutOfHours.class, PassCodes.class, PhoneNumber.class,
            ProxCode.class, ProxDeleteCode.class, ProxTagCodes.class, ProxTempCode.class,
            ProxTimedCode.class, Settings.class, Status.class, TempCode.class, TimeRestrictedAccess.class,
            TimedCode.class, UnlimitedAccess.class};

    @SuppressWarnings("unchecked")
    private static Activity screen(Object row) {
        return start((Class<? extends Activity>) row);
    }

    private static String digits(int count) {
        // Takes the first count characters of 1234567890: digits(4) gives 1234 and digits(0) gives
        // an empty string. A count above 10 throws, so GATES minimums must stay at 10 or below.
        return "1234567890".substring(0, count);
    }

    @Test
    public void fieldsShorterThanTheMinimumKeepSaveDisabled() {
        for (Object[] gate : GATES) {
            Activity screen = screen(gate[0]);
            int min = (Integer) gate[3];
            assertFalse(gate[0].toString(), screen.findViewById((Integer) gate[2]).isEnabled());
            // The short input is padded with a space on each side, so spaces must not count toward
            // the minimum. For a minimum of 4, " 123 " is five characters but only three digits,
            // and save must stay disabled.
            type(screen, (Integer) gate[1], " " + digits(min - 1) + " ");
            assertFalse(gate[0].toString(), screen.findViewById((Integer) gate[2]).isEnabled());
            type(screen, (Integer) gate[1], digits(min));
            assertTrue(gate[0].toString(), screen.findViewById((Integer) gate[2]).isEnabled());
        }
    }

    @Test
    public void daysAreSentInTickOrderWithoutUntickedOnes() {
        put("NUMBER", "0821234567");
        for (Object[] row : DAYS) {
            Activity screen = screen(row[0]);
            int[] boxes = (int[]) row[3];
            // Ten digits meet every DAYS field's requirement, so the save button is enabled.
            type(screen, (Integer) row[1], digits(10));
            // Boxes are ticked from Sunday back to Monday, and then Wednesday (index 2) is clicked
            // again to untick it. The body must list the rest in tick order,
            // sun,sat,fri,thu,tue,mon, with no wed.
            for (int day = 6; day >= 0; day--) {
                click(screen, boxes[day]);
            }
            click(screen, boxes[2]);
            click(screen, (Integer) row[2]);
            String body = shadowOf(screen).getNextStartedActivity().getStringExtra("sms_body");
            assertTrue(row[0] + " sent " + body, body.contains("#sun,sat,fri,thu,tue,mon#"));
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void daysTickedBeforeTheScreenIsRecreatedAreStillSent() {
        put("NUMBER", "0821234567");
        for (Object[] row : DAYS) {
            ActivityController<? extends Activity> controller =
                    Robolectric.buildActivity((Class<? extends Activity>) row[0]).setup();
            // Wednesday is ticked before the activity is recreated, so the tick must survive the
            // rebuild and still appear as #wed# in the body.
            click(controller.get(), ((int[]) row[3])[2]);
            Activity screen = controller.recreate().get();
            type(screen, (Integer) row[1], digits(10));
            click(screen, (Integer) row[2]);
            String body = shadowOf(screen).getNextStartedActivity().getStringExtra("sms_body");
            assertTrue(row[0] + " sent " + body, body.contains("#wed#"));
        }
    }

    /** From target SDK 30, the platform gives a text toast no view for the screens to enlarge. */
    @Test
    public void toastWithoutAViewStillReportsTheSentSms() {
        // Setting the target to R makes ShadowLegacyToast attach no view. Rows whose last column
        // is null have no SMS expectation and are skipped.
        RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion = Build.VERSION_CODES.R;
        for (Object[] gate : GATES) {
            if (gate[4] == null) {
                continue;
            }
            Activity screen = screen(gate[0]);
            type(screen, (Integer) gate[1], digits((Integer) gate[3]));
            click(screen, (Integer) gate[2]);
            assertEquals(gate[0].toString(), Intent.ACTION_SENDTO,
                    shadowOf(screen).getNextStartedActivity().getAction());
            // Success means a SENDTO intent was started and the last toast is not the failure
            // message.
            assertNotEquals(gate[0].toString(), "SMS failed", toast());
        }
    }

    @Test
    public void failedSmsShowsToastAndOnlyScreensThatAlwaysCloseFinish() {
        // With checkActivities on, starting an activity that nothing resolves throws, so each
        // screen's SMS intent fails and its failure path runs.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        for (Object[] gate : GATES) {
            if (gate[4] == null) {
                continue;
            }
            Activity screen = screen(gate[0]);
            type(screen, (Integer) gate[1], digits((Integer) gate[3]));
            click(screen, (Integer) gate[2]);
            assertEquals(gate[0].toString(), "SMS failed", toast());
            // The last column says whether the screen closes even so: true for KeyCode, TempCode,
            // Info, ProxCode and ProxTempCode, and false for the other screens that send.
            assertEquals(gate[0].toString(), gate[4], screen.isFinishing());
        }
    }

    @Test
    public void backgroundIsTheChosenColourOnlyForTheSecondUnit() {
        // With only a colour stored, every screen still shows the gradient drawable; the colour
        // applies once INTERCOM marks the second unit.
        prefs().edit().putInt("colorKey", R.color.SkyBlue).commit();
        for (Class<?> type : BACKGROUNDS) {
            ImageView background = screen(type).findViewById(R.id.ivBackground);
            assertEquals(type.toString(), R.drawable.gradient,
                    shadowOf(background.getDrawable()).getCreatedFromResId());
        }
        prefs().edit().putBoolean("INTERCOM", true).commit();
        for (Class<?> type : BACKGROUNDS) {
            ImageView background = screen(type).findViewById(R.id.ivBackground);
            // The drawable becomes a ColorDrawable holding a resolved ARGB value, not the resource
            // id that was stored under colorKey.
            assertEquals(type.toString(), 0xFF87CEEB, ((ColorDrawable) background.getDrawable()).getColor());
        }
    }
}
