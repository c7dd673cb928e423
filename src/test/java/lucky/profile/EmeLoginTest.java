/*
 * Drives one Eme_login screen through three submissions: a malformed phone, a wrong password and
 * the right one. Only the last is expected to store the account's six values and start Shouye on
 * tab 3, and Shouye then shows the stored id.
 */
package lucky.profile;

import android.content.Intent;
import android.support.design.widget.BottomNavigationView;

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
import static lucky.profile.Account.text;
import static lucky.profile.Account.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EmeLoginTest {

    @Before
    public void setUp() throws Exception {
        Wait.freshStore();
    }

    @Test
    public void rightPasswordStoresTheUserAndOpensTheMeTabWrongOnesAreRefused() {
        Eme_login login = Robolectric.buildActivity(Eme_login.class).setup().get();
        // Ten digits, one short of a phone number, so the format check fails.
        type(login, 58003, "1380013800");
        type(login, 58006, "abc123");
        login.findViewById(58007).performClick();
        assertEquals("手机号码格式错误", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        Wait.settle(1500);
        // The toast was cleared before Wait.settle(1500), so a toast at this point could only be a
        // late reply to a request made for the bad number.
        assertNull("a reply came, so a request went out", ShadowToast.getTextOfLatestToast());

        type(login, 58003, "13800138000");
        type(login, 58006, "abc124");
        login.findViewById(58007).performClick();
        Wait.until(() -> "手机号码或者密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", Cunchu.getit(ctx(), "me"));

        type(login, 58006, "abc123");
        login.findViewById(58007).performClick();
        Intent[] next = new Intent[1];
        Wait.until(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null);
        assertEquals(Shouye.class.getName(), next[0].getComponent().getClassName());
        // getIntExtra falls back to 0 when the extra is missing, so this also fails if iselected
        // is not sent at all.
        assertEquals(3, next[0].getIntExtra("iselected", 0));
        String[][] stored = {{"me", "HK3M7Q1"}, {"nk", "小满"}, {"jb", "tuh"}, {"zfb", "13800138000"}, {"znm", "张三"},
                {"meid", "208812345678"}};
        // The key is passed as the failure message, so a mismatch names the key.
        for (String[] kv : stored) assertEquals(kv[0], kv[1], Cunchu.getit(ctx(), kv[0]));
        Shouye shouye = Robolectric.buildActivity(Shouye.class, next[0]).setup().get();
        assertEquals(3, ((BottomNavigationView) shouye.findViewById(201)).getSelectedItemId());
        assertEquals("ID:HK3M7Q1", text(shouye, 4013));
    }
}
