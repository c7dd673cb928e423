/*
 * Tests the me tab of Shouye, opened with iselected 3. Logged out, it offers login. Logged in, it
 * shows the stored nick, rank label and id, copies the id to the clipboard, and sends each row to
 * its screen; what the authorization row does depends on whether meid is set. A second test drives
 * the new-version row with different stored ver values and follows the download into external
 * storage.
 */
package lucky.profile;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import lanrono.ddgg.lucky.Shouye;
import lanrono.ddgg.lucky.Wait;
import lanrono.ddgg.lucky.tools.Cunchu;

import static lucky.profile.Account.assertStarts;
import static lucky.profile.Account.ctx;
import static lucky.profile.Account.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EmeTest {

    @Before
    public void setUp() throws Exception {
        Wait.freshStore();
    }

    private static Shouye meTab() {
        // Builds a new activity on each call, so it reflects whatever storage holds at that
        // moment.
        return Robolectric.buildActivity(Shouye.class, new Intent(ctx(), Shouye.class).putExtra("iselected", 3)).setup().get();
    }

    @Test
    public void loggedOutOffersLoginLoggedInShowsTheUserCopiesTheIdAndRowsOpenTheirScreens() {
        Shouye out = meTab();
        assertEquals("登录/注册", text(out, 4002));
        assertNull(out.findViewById(4013));
        assertStarts(out, 4002, Eme_login.class);

        Account.store("HK3M7Q1", "小满", "tuh", "13800138000", "张三", "208812345678");
        Shouye in = meTab();
        assertEquals("小满", text(in, 4011));
        assertEquals("土豪", text(in, 4012));
        assertEquals("ID:HK3M7Q1", text(in, 4013));
        in.findViewById(4014).performClick();
        ClipboardManager cm = (ClipboardManager) ctx().getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard is expected to hold the id without its ID: prefix.
        assertEquals("HK3M7Q1", cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());

        assertStarts(in, 4032, Eme_1grxx.class);
        assertStarts(in, 4036, Eme_2shezhi.class);
        assertStarts(in, 4040, Eme_3bdxgsjh.class);
        assertStarts(in, 4044, Eme_4findmm.class);
        assertStarts(in, 4048, Eme_5cjwt.class);
        in.findViewById(5056).performClick();
        assertEquals("亲已经认证成功！", ShadowToast.getTextOfLatestToast());
        // With meid stored, row 5056 only shows a toast and starts nothing; once meid is cleared,
        // the same row opens the guide.
        assertNull(shadowOf(in).getNextStartedActivity());
        Cunchu.putit(ctx(), "meid", "");
        assertStarts(in, 5056, Eme_7tbsqymDH.class);
        assertStarts(in, 5060, Eme_72qrsqym.class);
    }

    @Test
    public void newVersionRowSaysNoNewVersionOrShowsNotesAndDownloadsTheApkWithoutInstallingIt() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // A ver of 2.0 is expected to give no update, and 1.0 below an update offer, so the
        // backend's latest version must be newer than 1.0 and not newer than 2.0.
        Cunchu.putit(ctx(), "ver", "2.0");
        Shouye shouye = meTab();
        shouye.findViewById(5052).performClick();
        Wait.until(() -> "没有新版本".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        Cunchu.putit(ctx(), "ver", "1.0");
        shouye.findViewById(5052).performClick();
        Wait.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("1.新增关键词搜索排序；2.新增团队收益明细；3.修复已知问题",
                ((TextView) dialog.findViewById(4081)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        File sst = new File(Environment.getExternalStorageDirectory(), "sst");
        // The download is expected as exactly one non-empty .apk file in sst, under the external
        // storage directory.
        Wait.until(() -> {
            File[] apks = sst.listFiles((d, n) -> n.endsWith(".apk"));
            return apks != null && apks.length == 1 && apks[0].length() > 0;
        });
        Wait.settle(1000);
        // the stand-in's apk is unsigned: isSignedLikeThisApp refuses it, so no installer opens
        assertNull(shadowOf(shouye).getNextStartedActivity());
    }
}
