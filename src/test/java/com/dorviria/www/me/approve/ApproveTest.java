/*
 * Exercises the certification screens reached from the me page: phone, e-mail, identity and
 * profession. Each test builds a backend user map, opens the approve page for it, and fills forms
 * with the base class helpers. It then checks the status fields that each submit writes into that
 * map, or into the certRequests list. The profession helper joins the profession list to its form;
 * the other two helpers tick a checkbox and read the newest cert request.
 */
package com.dorviria.www.me.approve;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.ListView;

import com.dorviria.www.R;
import com.dorviria.www.bean.LoginBean;
import com.dorviria.www.me.MeTestBase;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Certifying phone, e-mail, identity and profession. */
@RunWith(RobolectricTestRunner.class)
public class ApproveTest extends MeTestBase {

    /**
     * Ticks a checkbox by id; the identity and profession forms refuse the next step until one
     * label is chosen.
     */
    private static void check(Activity a, int box) {
        ((CheckBox) a.findViewById(box)).setChecked(true);
    }

    /**
     * The newest certification request is the last element; calling this before any submit would
     * index -1 and throw.
     */
    private static Map<String, Object> lastRequest() {
        return data().certRequests.get(data().certRequests.size() - 1);
    }

    /** The profession list, then row position of it. */
    private static Activity profession(Activity approve, int position) throws Exception {
        // The list is settled before the row click so the rows exist; row 0 opens the model form
        // and row 1 the photographer form, as the tests show.
        Activity professions = open(approve, R.id.me_approve_profession);
        settle(500);
        clickRow((ListView) professions.findViewById(R.id.me_approve_profession_lv), position);
        return next(professions);
    }

    @Test
    public void identityThenProfessionGoToReview() throws Exception {
        Map<String, Object> u = user("13956560001");
        Activity approve = open(me(u), R.id.me_approve);
        Activity identity = open(approve, R.id.me_approve_identity);
        // An identity label must be ticked before the next step, otherwise the select-profession
        // toast appears.
        check(identity, R.id.ceo_label);
        click(identity, R.id.identity_btn_next_one);
        identity.findViewById(R.id.identity_add_photo_one).performClick();
        pickPhoto(identity);
        identity.findViewById(R.id.identity_add_photo_two).performClick();
        pickPhoto(identity);
        click(identity, R.id.identity_btn_ok);
        // Two photos and the OK tap move user_cert_status to 3, and the request carries both
        // images.
        assertEquals(3, u.get("user_cert_status")); // under review
        assertEquals(2, ((List<?>) lastRequest().get("images")).size());
        back(identity, approve);
        // While the status is 3, tapping identity again shows the waiting dialog instead of
        // reopening the form.
        approve.findViewById(R.id.me_approve_identity).performClick();
        assertEquals("您的身份证信息正在审核中，请耐心等待管理员的审核", dialogText());

        Activity form = profession(approve, 1);
        assertEquals("摄影师认证", text(form, R.id.base_title_text));
        check(form, R.id.renxiang_photo_label);
        form.findViewById(R.id.me_profession_height).performClick();
        // Height and weight are both picked with -1 and the work-year wheel with 5; the saved
        // values read 165 for height and 5 for user_into_year.
        pick(R.id.pop_wheelview, -1);
        form.findViewById(R.id.me_profession_weight).performClick();
        pick(R.id.pop_wheelview, -1);
        form.findViewById(R.id.me_profession_workyear).performClick();
        pick(R.id.pop_wheelview, 5);
        edit(form, R.id.me_profession_photo_equipment, "佳能R5");
        edit(form, R.id.me_profession_note, "人像摄影五年");
        // The first step writes the form into the user map: photographer (row 1) gives artist_type
        // "3", and the ticked label gives user_tag "1".
        click(form, R.id.model_btn_next_one);
        assertEquals("3", u.get("artist_type"));
        assertEquals("1", u.get("user_tag"));
        assertEquals(165, u.get("user_height"));
        assertEquals(5, u.get("user_into_year"));
        assertEquals("佳能R5", u.get("user_equipment"));

        // The second-step photo labels depend on the chosen profession; here they ask for a
        // picture with the equipment.
        assertEquals("设备合照", text(form, R.id.photo_text_one)); // step 2 for a photographer
        form.findViewById(R.id.model_add_photo_one).performClick();
        pickPhoto(form);
        form.findViewById(R.id.model_add_photo_two).performClick();
        pickPhoto(form);
        click(form, R.id.model_btn_ok);
        // The final submit puts the profession under review (status 3) and files a request of kind
        // approve.
        assertEquals(3, u.get("user_artist_status"));
        assertEquals("approve", lastRequest().get("kind"));
    }

    @Test
    public void phoneAndEmailAreCertifiedWithCodes() throws Exception {
        // The new user has no phone but has an e-mail, so tapping e-mail only reports that it is
        // already certified.
        Map<String, Object> u = data().newUser(null, "a56@example.com", "123456");
        Activity approve = open(me(u), R.id.me_approve);
        approve.findViewById(R.id.me_approve_email).performClick();
        assertEquals("邮箱已认证", toast());

        Activity phone = open(approve, R.id.me_approve_phone);
        // The shortened number fails the format check on the screen, before any code is requested.
        type(phone, R.id.me_approve_phone_et, "1395656");
        phone.findViewById(R.id.me_approve_phone_btn_msgcode).performClick();
        assertEquals("手机号格式不正确", toast()); // checked before any request
        type(phone, R.id.me_approve_phone_et, "13956560003");
        click(phone, R.id.me_approve_phone_btn_msgcode);
        // A wrong code is rejected with an error toast and user_phone stays unset; code() then
        // returns the code the backend issued.
        type(phone, R.id.me_approve_phone_et_msgcode, "000000");
        click(phone, R.id.base_title_right_text);
        assertEquals("验证码错误", toast());
        type(phone, R.id.me_approve_phone_et_msgcode, code("13956560003"));
        click(phone, R.id.base_title_right_text);
        assertEquals("13956560003", u.get("user_phone"));
        back(phone, approve);
        assertEquals("手机已认证", toast());

        // Clearing user_email makes e-mail uncertified; the me page is reopened so the approve
        // page reads the changed map.
        u.put("user_email", "");
        Activity email = open(open(me(u), R.id.me_approve), R.id.me_approve_email);
        type(email, R.id.me_approve_phone_et, "b56@example.com");
        click(email, R.id.me_approve_phone_btn_msgcode);
        type(email, R.id.me_approve_phone_et_msgcode, code("b56@example.com"));
        click(email, R.id.base_title_right_text);
        assertEquals("b56@example.com", u.get("user_email"));
        // A successful e-mail change is also written into the LoginBean singleton, not only the
        // backend map.
        assertEquals("b56@example.com", LoginBean.getInstance().getUser_email());
    }

    @Test
    public void eachStepChecksWhatItNeeds() throws Exception {
        Map<String, Object> certified = user("13956560004");
        // An identity status of 1 gets the already-passed toast, and an artist status of 3 gets
        // the under-review dialog.
        certified.put("user_cert_status", 1);
        certified.put("user_cert_tag", 7);
        certified.put("user_artist_status", 3);
        Activity approve = open(me(certified), R.id.me_approve);
        approve.findViewById(R.id.me_approve_identity).performClick();
        assertEquals("您已通过身份认证。", toast());
        approve.findViewById(R.id.me_approve_profession).performClick();
        assertEquals("您的艺人认证信息正在审核中，请耐心等待管理员的审核", dialogText());

        Map<String, Object> u = user("13956560005");
        Activity identity = open(open(me(u), R.id.me_approve), R.id.me_approve_identity);
        // Each guard stops before any request: no label ticked, then no photos uploaded, and the
        // status stays 2.
        identity.findViewById(R.id.identity_btn_next_one).performClick();
        assertEquals("请选择职业！", toast());
        check(identity, R.id.daoyou_label);
        click(identity, R.id.identity_btn_next_one);
        identity.findViewById(R.id.identity_btn_ok).performClick();
        assertEquals("您有图片没有上传哦！", toast());
        assertEquals(2, u.get("user_cert_status"));

        // a certified model may certify again: her saved data fills the form
        Map<String, Object> model = data().userByAccount("13800000001");
        // A user_clothescode of "2" fills the size field as XL, and the blank note alone is enough
        // for the first step to be refused.
        model.put("user_clothescode", "2");
        model.put("user_note", ""); // the rest of her saved data is complete
        Activity form = profession(open(me(model), R.id.me_approve), 0);
        settle(500);
        assertEquals("168cm", text(form, R.id.profession_height));
        assertEquals("XL", text(form, R.id.model_clothsize));
        assertEquals("84-60-88", text(form, R.id.model_three));
        assertTrue(((CheckBox) form.findViewById(R.id.shishang_model_label)).isChecked());
        form.findViewById(R.id.model_btn_next_one).performClick();
        assertEquals("请填写完整资料！", toast());
    }
}
