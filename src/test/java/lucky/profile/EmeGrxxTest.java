/*
 * Covers the personal-info screen Eme_1grxx and its two editors, Eme_12xiugaink for the nickname
 * and Eme_13bdxgzfb for Alipay binding. The display checks seed storage directly with
 * Account.store. The edit checks register a fresh account, submit through the screen, and then
 * confirm the change twice: once in Cunchu, and once after a new login refills storage from the
 * backend's reply.
 */
package lucky.profile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import lanrono.ddgg.lucky.Wait;
import lanrono.ddgg.lucky.tools.Cunchu;

import static lucky.profile.Account.assertStarts;
import static lucky.profile.Account.ctx;
import static lucky.profile.Account.text;
import static lucky.profile.Account.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class EmeGrxxTest {

    @Before
    public void setUp() throws Exception {
        Wait.freshStore();
    }

    @Test
    public void personalInfoShowsNickMaskedAlipayAndNameAndOpensTheEditsLoggedOutAsksToLogIn() {
        Eme_1grxx out = Robolectric.buildActivity(Eme_1grxx.class).setup().get();
        // With nothing stored, a dialog is expected to be showing and view 51006 to be absent from
        // the screen.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertNull(out.findViewById(51006));

        Account.store("HK3M7Q1", "小满", "tuh", "13800138000", "张三", "208812345678");
        Eme_1grxx info = Robolectric.buildActivity(Eme_1grxx.class).setup().get();
        assertEquals("小满", text(info, 51006));
        // The stored 13800138000 is expected to be masked down to its first three and last four
        // digits.
        assertEquals("138****8000", text(info, 51012));
        assertEquals("张三", text(info, 51015));
        assertStarts(info, 51006, Eme_12xiugaink.class);
        assertStarts(info, 51012, Eme_13bdxgzfb.class);
    }

    @Test
    public void newNickIsSavedOnTheStandInAndLocallyABadOneIsRefused() throws Exception {
        String phone = Account.register("pass999");
        Eme_12xiugaink nick = Robolectric.buildActivity(Eme_12xiugaink.class).setup().get();
        type(nick, 51203, "ab");
        nick.findViewById(51204).performClick();
        // The toast is read right after the click, with no wait, so the too-short nick is expected
        // to be refused on the spot.
        assertEquals("昵称格式错误", ShadowToast.getTextOfLatestToast());

        type(nick, 51203, "新昵称好");
        nick.findViewById(51204).performClick();
        Wait.until(() -> "修改昵称成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("新昵称好", Cunchu.getit(ctx(), "nk"));
        // Blanking nk means the value read after logIn can only come from the login reply, which
        // shows the backend kept the new nick.
        Cunchu.putit(ctx(), "nk", "");
        assertNotNull(Account.logIn(phone, "pass999"));
        assertEquals("新昵称好", Cunchu.getit(ctx(), "nk"));
    }

    @Test
    public void alipayIsBoundWithTheRightPasswordAndRefusedWithAWrongOne() throws Exception {
        String phone = Account.register("pass999");
        Eme_13bdxgzfb bind = Robolectric.buildActivity(Eme_13bdxgzfb.class).setup().get();
        type(bind, 51303, "pay@example.com");
        type(bind, 51306, "李四");
        type(bind, 51309, "wrong99");
        bind.findViewById(51310).performClick();
        Wait.until(() -> "绑定失败,请检查密码是否正确".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong password must leave zfb as a fresh account has it, which is empty.
        assertEquals("", Cunchu.getit(ctx(), "zfb"));

        type(bind, 51309, "pass999");
        bind.findViewById(51310).performClick();
        Wait.until(() -> "绑定支付宝成功".equals(ShadowToast.getTextOfLatestToast()));
        Eme_1grxx info = Robolectric.buildActivity(Eme_1grxx.class).setup().get();
        // For this address the mask keeps the first two characters and everything from the second
        // character after the @.
        assertEquals("pa***xample.com", text(info, 51012));
        assertEquals("李四", text(info, 51015));
        // With all six keys blanked, the checks below depend only on what the login reply stores.
        Account.store("", "", "", "", "", "");
        assertNotNull(Account.logIn(phone, "pass999"));
        assertEquals("pay@example.com", Cunchu.getit(ctx(), "zfb"));
        assertEquals("李四", Cunchu.getit(ctx(), "znm"));
    }

    @Test
    public void anEmptyReplyAsAfterANetworkFailureShowsTheRetryHint() {
        Eme_12xiugaink nick = Robolectric.buildActivity(Eme_12xiugaink.class).setup().get();
        // Feeds an empty string straight into each screen's handler, with what 1 for the nickname
        // screen and what 2 for the Alipay screen, so the empty-reply branch runs without any
        // request being sent.
        nick.handler.handleMessage(nick.handler.obtainMessage(1, ""));
        assertEquals("出问题了哦，稍后再试试", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        Eme_13bdxgzfb bind = Robolectric.buildActivity(Eme_13bdxgzfb.class).setup().get();
        bind.handler.handleMessage(bind.handler.obtainMessage(2, ""));
        assertEquals("出问题了哦，稍后再试试", ShadowToast.getTextOfLatestToast());
    }
}
