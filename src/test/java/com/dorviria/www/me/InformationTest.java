/*
 * Edits the personal-information screen opened from the Me screen of a fresh server user, checking
 * after each edit both the server record and the label on screen. Wheels are driven by pick with a
 * view id and an index, city and nickname go through their own screens, and the avatar goes
 * through pickPhoto. The artist rows must show only when user_artist_status is set. The profession
 * row must open a confirm dialog when user_cert_status is not set, and go straight to
 * ProfessionActivity once it is.
 */
package com.dorviria.www.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.GridView;

import com.dorviria.www.R;
import com.dorviria.www.bean.LoginBean;
import com.dorviria.www.me.approve.IdentityActivity;
import com.dorviria.www.me.approve.ProfessionActivity;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Editing my personal information, one field per save. */
@RunWith(RobolectricTestRunner.class)
public class InformationTest extends MeTestBase {

    @Test
    public void editsNameAgeSexCityAndAvatar() throws Exception {
        Map<String, Object> u = user("13954540001");
        // The information screen is opened from the Me screen built for this user record.
        Activity info = open(me(u), R.id.me_information);
        assertFalse(shown(info, R.id.me_info_artist_zone)); // not an artist
        edit(info, R.id.me_information_name, "王小明");
        assertEquals("王小明", u.get("user_surename"));
        assertEquals("王小明", text(info, R.id.user_name));

        info.findViewById(R.id.me_information_age).performClick();
        pick(R.id.pop_wheelview, 15); // 10 + 15
        assertEquals(25, u.get("user_age"));
        info.findViewById(R.id.me_information_sex).performClick();
        // Index 1 of the sex wheel saves gender 2 and shows the matching label.
        pick(R.id.pop_wheelview, 1);
        assertEquals(2, u.get("user_gender"));
        assertEquals("女", text(info, R.id.user_sex));

        Activity city = open(info, R.id.me_information_Location);
        // Waits for the city screen to fill its grid before the item click.
        settle(800);
        ((GridView) city.findViewById(R.id.hot_city_gridView)).performItemClick(null, 1, 0);
        // back hands the city screen's result to info, which must then save and show the city.
        back(city, info);
        assertEquals("上海", u.get("user_syci_name"));
        assertEquals("上海", text(info, R.id.user_city));

        info.findViewById(R.id.me_information_uploadimage).performClick();
        pickPhoto(info);
        assertTrue(data().images.containsKey(String.valueOf(u.get("user_image"))));
        // The new image id must reach both the server record and LoginBean.
        assertEquals(u.get("user_image"), LoginBean.getInstance().getUser_image());
    }

    @Test
    public void artistsEditTheirMeasurementsAndSizes() throws Exception {
        Map<String, Object> u = user("13954540002");
        // Artist status, work, size code and measurements are set on the record before me(u), so
        // the page loads them.
        u.put("user_artist_status", 1);
        u.put("user_work", "2");
        u.put("user_clothescode", "1");
        u.put("user_three_m", "84-60-88");
        Activity info = open(me(u), R.id.me_information);
        assertTrue(shown(info, R.id.me_info_artist_zone));
        assertEquals("模特", text(info, R.id.user_job));
        // Size code 1 shows L here; code 3 shows XXL after the picker below.
        assertEquals("L", text(info, R.id.user_clothsize));

        info.findViewById(R.id.me_information_bwh).performClick();
        pick(R.id.pop_wheelview_waist, 22); // 40 + 22
        // Only the middle part of user_three_m changes: 60 becomes 62.
        assertEquals("84-62-88", u.get("user_three_m"));
        info.findViewById(R.id.me_information_clothingsize).performClick();
        pick(R.id.pop_wheelview, 3);
        assertEquals("3", u.get("user_clothescode"));
        assertEquals("XXL", text(info, R.id.user_clothsize));
    }

    @Test
    public void emptyTextIsRefusedAndProfessionNeedsIdentity() throws Exception {
        Map<String, Object> u = user("13954540003");
        Activity info = open(me(u), R.id.me_information);
        Activity edit = open(info, R.id.me_information_nickname);
        // Text of only spaces counts as empty: the save is refused and the edit screen stays open.
        type(edit, R.id.edit_string_content, "  ");
        edit.findViewById(R.id.base_title_right_text).performClick();
        assertEquals("请输入昵称", toast());
        assertFalse(edit.isFinishing());

        info.findViewById(R.id.me_information_profession).performClick();
        assertEquals("您未提交身份认证信息，是否立即认证?", dialogText());
        // While the dialog is showing, no screen has started.
        assertNull(next(info));
        dialogOk(); // 立即认证
        assertTrue(next(info) instanceof IdentityActivity);

        // With user_cert_status 1 on a freshly built Me screen, the profession row skips the
        // dialog.
        u.put("user_cert_status", 1);
        assertTrue(open(open(me(u), R.id.me_information), R.id.me_information_profession) instanceof ProfessionActivity);
    }
}
