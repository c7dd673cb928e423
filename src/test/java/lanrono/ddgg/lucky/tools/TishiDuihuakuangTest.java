/*
 * Robolectric tests of the update dialog TishiDuihuakuang, each marking external storage as
 * mounted first. Declining only toasts and posts nothing. Accepting downloads the URL into the sst
 * folder of external storage, posting progress on 4080 and then the saved name on 4081. A failed
 * download is shown by Shouye's handler as a toast and leaves no .apk behind.
 */
package lanrono.ddgg.lucky.tools;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import lanrono.ddgg.lucky.Shouye;
import lanrono.ddgg.lucky.Wait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TishiDuihuakuangTest {

    @Test
    public void laterOnlySaysSoUpdateDownloadsIntoSstReportingProgressThenTheFileName() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        List<Message> got = new ArrayList<>();
        Handler h = Wait.recorder(got);
        String url = "https://www.appserver.example/app/lucky-2.0.apk";
        File sst = new File(Environment.getExternalStorageDirectory(), "sst");

        // With 4080 passed in, the text view is 4081, progress comes on 4080 and the finished name
        // on 4081.
        new TishiDuihuakuang(a, 4080, 320, h, "更新说明", url);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("更新说明", ((TextView) dialog.findViewById(4081)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("下次记得更新哦", ShadowToast.getTextOfLatestToast());
        // Half a second with no message shows that declining starts no download.
        Wait.settle(500);
        assertTrue(got.isEmpty());

        new TishiDuihuakuang(a, 4080, 320, h, "更新说明", url);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Wait for the done message; the message before it must be the final progress at 100.
        Wait.until(() -> !got.isEmpty() && got.get(got.size() - 1).what == 4081);
        Message done = got.get(got.size() - 1);
        // done.obj is a bare file name, resolved against the sst folder.
        File apk = new File(sst, (String) done.obj);
        assertTrue(apk.getName().endsWith(".apk"));
        assertTrue(apk.length() > 0);
        Message last = got.get(got.size() - 2);
        assertEquals(4080, last.what);
        assertEquals(100, last.arg1);
    }

    @Test
    public void aFailedDownloadIsShownAndLeavesNoPartialFile() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Shouye s = Robolectric.buildActivity(Shouye.class).setup().get();
        Field f = Shouye.class.getDeclaredField("handler");
        f.setAccessible(true);
        // Passing Shouye's own handler lets its reaction to the failure, the 下载出错！ toast, be
        // checked.
        new TishiDuihuakuang(s, 4080, 320, (Handler) f.get(s), "更新说明", "https://www.appserver.example/app/missing");
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Wait.until(() -> "下载出错！".equals(ShadowToast.getTextOfLatestToast()));
        File[] apks = new File(Environment.getExternalStorageDirectory(), "sst").listFiles((d, n) -> n.endsWith(".apk"));
        // listFiles gives null when the sst folder does not exist, which also counts as no file.
        assertEquals(0, apks == null ? 0 : apks.length);
    }
}
