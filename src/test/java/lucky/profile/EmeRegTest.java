/*
 * Covers registration through Eme_reg and password recovery through Eme_4findmm against the
 * backend. Each flow first checks its refusals: a taken or unknown phone, mismatched passwords and
 * a wrong code. It then runs the success path, reading SMS codes from the backend log and
 * confirming the result by logging in again with Account.logIn.
 */
package lucky.profile;

import android.content.Intent;
import android.widget.Button;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import lanrono.ddgg.lucky.Shouye;
import lanrono.ddgg.lucky.Wait;
import lanrono.ddgg.lucky.tools.Cunchu;

import static lucky.profile.Account.ctx;
import static lucky.profile.Account.newPhone;
import static lucky.profile.Account.smsCode;
import static lucky.profile.Account.text;
import static lucky.profile.Account.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EmeRegTest {

    @Before
    public void setUp() throws Exception {
        Wait.freshStore();
    }

    @Test
    public void codeFromTheStandInRegistersANewUserWhoLandsOnTheMeTab() throws Exception {
        Eme_reg taken = Robolectric.buildActivity(Eme_reg.class).setup().get();
        type(taken, 59003, "13800138000");
        taken.findViewById(59007).performClick();
        // 13800138000 already has an account on the backend, so even the code request is refused.
        Wait.until(() -> "号码已注册，请直接登陆".equals(ShadowToast.getTextOfLatestToast()));

        String phone = newPhone();
        Eme_reg reg = Robolectric.buildActivity(Eme_reg.class).setup().get();
        type(reg, 59003, phone);
        Button codeButton = reg.findViewById(59007);
        codeButton.performClick();
        // Checked before any reply arrives: the button is expected to disable itself and show its
        // 60-second countdown at once.
        assertFalse(codeButton.isEnabled());
        assertEquals("60秒", codeButton.getText().toString());
        Wait.until(() -> "验证码已发送，10分钟内有效".equals(ShadowToast.getTextOfLatestToast()));
        String code = smsCode(phone);
        assertNotNull(code);
        // Waits until the countdown has ticked and shows somewhere from 50 to 59 seconds.
        Wait.until(() -> codeButton.getText().toString().matches("5[0-9]秒"));

        type(reg, 59010, "pass999");
        type(reg, 59013, "pass998");
        type(reg, 59006, code);
        reg.findViewById(58014).performClick();
        // Read without waiting, so mismatched passwords are expected to be caught before any
        // request goes out.
        assertEquals("两次输入的密码不一样", ShadowToast.getTextOfLatestToast());
        type(reg, 59013, "pass999");
        // Always differs from the real code: 000000, or 111111 when the real code is 000000.
        type(reg, 59006, code.equals("000000") ? "111111" : "000000");
        reg.findViewById(58014).performClick();
        Wait.until(() -> "验证码处理错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", Cunchu.getit(ctx(), "me"));

        type(reg, 59006, code);
        reg.findViewById(58014).performClick();
        Intent[] next = new Intent[1];
        Wait.until(() -> (next[0] = shadowOf(reg).getNextStartedActivity()) != null);
        String me = Cunchu.getit(ctx(), "me");
        // A new account is expected to get a seven-character id made of capitals and digits, and
        // the rank hhr.
        assertTrue(me.matches("[A-Z0-9]{7}"));
        assertEquals("hhr", Cunchu.getit(ctx(), "jb"));
        Shouye shouye = Robolectric.buildActivity(Shouye.class, next[0]).setup().get();
        assertEquals("ID:" + me, text(shouye, 4013));
        // Blanking me first means the equality below proves the login reply returns the same id.
        Cunchu.putit(ctx(), "me", "");
        assertNotNull(Account.logIn(phone, "pass999"));
        assertEquals(me, Cunchu.getit(ctx(), "me"));
    }

    @Test
    public void forgottenPasswordBecomesTheSmsCodeUnknownPhoneIsRefused() throws Exception {
        String phone = Account.register("pass999");
        Eme_4findmm unknown = Robolectric.buildActivity(Eme_4findmm.class).setup().get();
        type(unknown, 54003, newPhone());
        unknown.findViewById(54004).performClick();
        Wait.until(() -> "亲输入的手机号码不存在".equals(ShadowToast.getTextOfLatestToast()));

        Eme_4findmm find = Robolectric.buildActivity(Eme_4findmm.class).setup().get();
        type(find, 54003, phone);
        find.findViewById(54004).performClick();
        Wait.until(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("验证码已发送，验证码就是密码"));
        assertNull(Account.logIn(phone, "pass999"));
        // smsCode keeps the last line logged for the phone, and that is the recovery code, since
        // the registration code was logged earlier.
        assertNotNull(Account.logIn(phone, smsCode(phone)));
    }
}
