/*
 * Tests the settings screen Eme_2shezhi and the password-change screen Eme_23xgmm. The first test
 * seeds storage and checks that three rows each start their own screen. It also checks that the
 * logout row clears the session keys and restarts Shouye in a fresh task. The second test changes
 * the password on the backend and checks which password the next login accepts.
 */
package lucky.profile;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import lanrono.ddgg.lucky.Shouye;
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
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EmeShezhiTest {

    @Before
    public void setUp() throws Exception {
        Wait.freshStore();
    }

    @Test
    public void settingsRowsOpenTheirScreensAndLogoutShowsTheMeTabLoggedOut() {
        Eme_2shezhi out = Robolectric.buildActivity(Eme_2shezhi.class).setup().get();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // Logged out, a dialog is expected to be showing and the logout row to be absent.
        assertNull(out.findViewById(52010));

        Account.store("HK3M7Q1", "小满", "tuh", "13800138000", "张三", "208812345678");
        Eme_2shezhi settings = Robolectric.buildActivity(Eme_2shezhi.class).setup().get();
        assertStarts(settings, 52001, Eme_13bdxgzfb.class);
        assertStarts(settings, 52004, Eme_12xiugaink.class);
        assertStarts(settings, 52007, Eme_23xgmm.class);
        settings.findViewById(52010).performClick();
        // Only these four keys are checked; zfb and znm are not.
        for (String key : new String[]{"me", "nk", "jb", "meid"}) assertEquals(key, "", Cunchu.getit(ctx(), key));
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(Shouye.class.getName(), next.getComponent().getClassName());
        // The flags are compared for equality, so exactly these two must be set. Together they
        // start Shouye in a fresh task, clearing settings and anything under it.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        Shouye shouye = Robolectric.buildActivity(Shouye.class, next).setup().get();
        assertEquals("登录/注册", text(shouye, 4002));
        assertNull(shouye.findViewById(4013));
    }

    @Test
    public void newPasswordWorksAtTheNextLoginOnlyWhenTheOldOneWasRight() throws Exception {
        String phone = Account.register("pass999");
        Eme_23xgmm change = Robolectric.buildActivity(Eme_23xgmm.class).setup().get();
        type(change, 52303, "wrong99");
        type(change, 52306, "newpw11");
        type(change, 52309, "newpw11");
        change.findViewById(52310).performClick();
        // The same screen is reused below, with only the old password corrected.
        Wait.until(() -> "密码修改失败！".equals(ShadowToast.getTextOfLatestToast()));

        type(change, 52303, "pass999");
        change.findViewById(52310).performClick();
        Wait.until(() -> "密码修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // Confirms the backend switched passwords: the old one fails and the new one logs in.
        assertNull(Account.logIn(phone, "pass999"));
        assertNotNull(Account.logIn(phone, "newpw11"));
    }
}
