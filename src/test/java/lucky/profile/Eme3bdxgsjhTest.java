/*
 * Runs the phone-change screen Eme_3bdxgsjh against the backend twice: first with a number that
 * already has an account, which is refused, then with a fresh number whose logged code completes
 * the change.
 */
package lucky.profile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import lanrono.ddgg.lucky.Wait;

import static lucky.profile.Account.newPhone;
import static lucky.profile.Account.smsCode;
import static lucky.profile.Account.text;
import static lucky.profile.Account.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class Eme3bdxgsjhTest {

    @Before
    public void setUp() throws Exception {
        Wait.freshStore();
    }

    @Test
    public void phoneChangesWithTheCodeSentToTheNewNumberATakenNumberIsRefused() throws Exception {
        String phone = Account.register("pass999");
        Eme_3bdxgsjh taken = Robolectric.buildActivity(Eme_3bdxgsjh.class).setup().get();
        type(taken, 53003, "13800138000");
        taken.findViewById(53007).performClick();
        Wait.until(() -> "亲输入的手机号码已被注册".equals(ShadowToast.getTextOfLatestToast()));
        // Besides the toast, the test expects the screen to rewrite the phone field, with a prefix
        // in front of the refused number.
        assertEquals("号码已被注册13800138000", text(taken, 53003));

        String newPhone = newPhone();
        Eme_3bdxgsjh bind = Robolectric.buildActivity(Eme_3bdxgsjh.class).setup().get();
        type(bind, 53003, newPhone);
        bind.findViewById(53007).performClick();
        Wait.until(() -> "验证码已发送，10分钟内有效\n（以\"星河小铺\"名义发送）".equals(ShadowToast.getTextOfLatestToast()));
        type(bind, 53006, smsCode(newPhone));
        bind.findViewById(53010).performClick();
        Wait.until(() -> "修改/绑定成功".equals(ShadowToast.getTextOfLatestToast()));
        // Both logins use the unchanged password, so a refusal here can only mean the old number
        // no longer reaches the account.
        assertNull(Account.logIn(phone, "pass999"));
        assertNotNull(Account.logIn(newPhone, "pass999"));
    }
}
