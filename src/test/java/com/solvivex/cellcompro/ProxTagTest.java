/*
 * Exercises the prox tag screens: adding named, temporary and timed tags, listing the stored ones
 * and deleting them. Each step checks the SMS body, the toast and what the stored list shows.
 * tags() and storedTags() reach the tag menu and the stored-tag list from the main screen, and
 * addTag fills ProxCode with relay 1, tag 0123456789 and active time 5 before saving. Every body
 * starts with the stored password, or 9999 when none is stored, and is sent to NUMBER, or to
 * NUMBER2 once INTERCOM is true.
 */
package com.solvivex.cellcompro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ProxTagTest extends AppTest {

    private static ProxTagCodes tags() {
        return fromMain(R.id.imageButton_tags, ProxTagCodes.class);
    }

    private static ViewListContents storedTags() {
        return open(fromMain(R.id.imageButton_settings, Settings.class), R.id.btn_view_list,
                ViewListContents.class);
    }

    /**
     * Saving must finish ProxCode whether or not the tag gets stored; the caller still checks the
     * SMS on the returned, finishing screen.
     */
    private static ProxCode addTag(String name) {
        ProxCode screen = open(tags(), R.id.btn_prox_code_add, ProxCode.class);
        type(screen, R.id.editText_relay, "1");
        type(screen, R.id.editText_new_prox_code, "0123456789");
        type(screen, R.id.editText_active_time, "5");
        type(screen, R.id.editText_prox_id_name, name);
        click(screen, R.id.button_save);
        assertTrue(screen.isFinishing());
        return screen;
    }

    @Test
    public void namedTagIn4GModeIsSentStoredListedAndDeleted() {
        put("NUMBER", "0821234567");
        put("NEW_PASS", "2468");
        ColourPicker picker = open(fromMain(R.id.imageButton_settings, Settings.class),
                R.id.btn_colour_picker, ColourPicker.class);
        // The 4G switch is turned on before ProxCode opens, and the test then expects the tag name
        // field to be visible.
        click(picker, R.id.switch_int);
        ProxCode screen = open(tags(), R.id.btn_prox_code_add, ProxCode.class);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.editText_prox_id_name).getVisibility());
        assertEquals("0821234567", text(screen, R.id.prox_phn_num));
        screen = addTag("Gate");
        // Body traced: password 2468, then 61, relay 1 and the ten-digit tag run together as
        // 6110123456789, then active time 5, then the name Gate, each part ended by #.
        assertSms(screen, "0821234567", "2468#6110123456789#5#Gate#");
        assertEquals("Saved", toast());

        ViewListContents list = storedTags();
        ListView rows = list.findViewById(R.id.listView);
        assertEquals(View.GONE, list.findViewById(R.id.lay_no_data).getVisibility());
        assertEquals(1, rows.getAdapter().getCount());
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("Gate", ((android.widget.TextView) row.findViewById(R.id.txt_name)).getText().toString());
        // A long press on the row opens SingleItemInfo; the started intent is then built into a
        // real activity so that its extras reach the detail screen.
        rows.getOnItemLongClickListener().onItemLongClick(rows, row, 0, 0);
        Intent single = shadowOf(list).getNextStartedActivity();
        assertEquals(SingleItemInfo.class.getName(), single.getComponent().getClassName());
        SingleItemInfo info = Robolectric.buildActivity(SingleItemInfo.class, single).setup().get();
        assertEquals("Gate", text(info, R.id.name));
        assertEquals("0123456789", text(info, R.id.phone));
        // The detail screen shows 0821234567, the number the tag was sent to, alongside its name
        // and id.
        assertEquals("0821234567", text(info, R.id.eng));

        // NUMBER is changed before the delete so the test can show the delete SMS goes to the
        // number stored with the tag, 0821234567, not to the current setting.
        put("NUMBER", "0829999999");
        click(info, R.id.btn_delete);
        answer(DialogInterface.BUTTON_POSITIVE);
        // The delete is sent only after the positive dialog answer, and the body is 2468#64*#.
        assertSms(info, "0821234567", "2468#64*#");
        assertEquals("Deleted", toast());
        assertTrue(info.isFinishing());
        list = storedTags();
        // After its only tag is deleted, the list shows its empty layout and hides the ListView.
        assertEquals(View.VISIBLE, list.findViewById(R.id.lay_no_data).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.listView).getVisibility());
    }

    @Test
    public void tagWithoutNameIsSentButNotStored() {
        put("NUMBER", "0821234567");
        // An empty name still sends the tag, with the default 9999 password and no name part, but
        // shows Enter a name and stores nothing.
        ProxCode screen = addTag("");
        assertSms(screen, "0821234567", "9999#6110123456789#5#");
        assertEquals("Enter a name", toast());
        assertEquals(View.VISIBLE, storedTags().findViewById(R.id.lay_no_data).getVisibility());
    }

    @Test
    public void temporaryAndTimedTagsAreSentStoredAndDeleted() {
        put("NUMBER", "0821111111");
        put("NUMBER2", "0822222222");
        // INTERCOM is stored as a boolean, and with it set to true every command in this test goes
        // to NUMBER2.
        prefs().edit().putBoolean("INTERCOM", true).commit();
        put("NEW_PASS", "1357");
        ProxTempCode temp = open(tags(), R.id.btn_prox_temp_code, ProxTempCode.class);
        type(temp, R.id.editText_temp_id, "0123456789");
        type(temp, R.id.editText_active_time, "30");
        click(temp, R.id.button_save);
        // Temporary tag body: password 1357, then 62, active time 30 and the tag id, each ended by
        // #.
        assertSms(temp, "0822222222", "1357#62#30#0123456789#");
        assertEquals("Prox ID added", toast());

        ProxTimedCode timed = open(tags(), R.id.btn_prox_timed_code, ProxTimedCode.class);
        type(timed, R.id.et_prox_id, "9876543210");
        type(timed, R.id.editText_time_start, "0800");
        type(timed, R.id.editText_time_end, "1700");
        // Wednesday (checkBox3) is ticked before Monday (checkBox1), and the body lists the days
        // in that tick order as wed,mon, followed by start and end times joined by a comma.
        click(timed, R.id.checkBox3);
        click(timed, R.id.checkBox1);
        click(timed, R.id.button_save);
        assertSms(timed, "0822222222", "1357#63#wed,mon#0800,1700#9876543210#");
        assertEquals("Timed code set", toast());

        ProxDeleteCode delete = open(tags(), R.id.btn_prox_del_code, ProxDeleteCode.class);
        // The delete screen shows the last temporary and timed tag ids saved earlier in this test.
        assertEquals("0123456789", text(delete, R.id.textView_temp));
        assertEquals("9876543210", text(delete, R.id.textView_timed));
        click(delete, R.id.del_1);
        assertSms(delete, "0822222222", "1357#640123456789#");
        // Deleting the temporary tag removes NEW_ID from preferences, and deleting the timed one
        // blanks its shown id.
        assertFalse(prefs().contains("NEW_ID"));
        click(delete, R.id.del_2);
        assertSms(delete, "0822222222", "1357#649876543210#");
        assertEquals("", text(delete, R.id.textView_timed));
        type(delete, R.id.editText_known, "5555555555");
        click(delete, R.id.del_3);
        assertSms(delete, "0822222222", "1357#645555555555#");
        assertEquals("Code deleted", toast());
        // Delete-all asks for confirmation first; only the positive answer sends 1357#64*#.
        click(delete, R.id.del_all);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertSms(delete, "0822222222", "1357#64*#");
        assertEquals("All codes deleted", toast());

        ProxTagCodes menu = tags();
        click(menu, R.id.btn_prox_id_list);
        // The list request is sent with 1234 rather than NEW_PASS 1357, still goes to NUMBER2, and
        // the menu closes after sending.
        assertSms(menu, "0822222222", "1234#26#");
        assertTrue(menu.isFinishing());
    }
}
