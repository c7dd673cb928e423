/*
 * Robolectric test of the login dialog LogDuihuakuang. logIn builds the dialog, fills phone and
 * password by view id, presses OK and idles the main looper. A ten-digit phone must be refused
 * locally, and the eleven-digit number of the data user must log in and store that user's details.
 */
package lanrono.ddgg.lucky.tools;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import lanrono.ddgg.lucky.Wait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LogDuihuakuangTest {

    @Before
    public void setUp() throws Exception {
        Wait.freshStore();
    }

    private static void logIn(Activity a, String phone, String password) {
        // The dialog shows itself from the constructor, so the latest AlertDialog is the one just
        // built.
        new LogDuihuakuang(a, 100, 320);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((TextView) dialog.findViewById(103)).setText(phone);
        ((TextView) dialog.findViewById(106)).setText(password);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void dialogLogsTheDataUserInAndRefusesAPhoneOfTheWrongForm() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        // Ten digits fail the phone check at once, with a toast.
        logIn(a, "1380013800", "abc123");
        assertEquals("手机号码格式错误", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        // No second toast and an empty "me" after a 1.5 s wait show that the bad number was never
        // sent.
        Wait.settle(1500);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals("", Cunchu.getit(a, "me"));

        // A good login stores the user's id, nick, level code and meid, checked below.
        logIn(a, "13800138000", "abc123");
        Wait.until(() -> "HK3M7Q1".equals(Cunchu.getit(a, "me")));
        assertEquals("小满", Cunchu.getit(a, "nk"));
        assertEquals("tuh", Cunchu.getit(a, "jb"));
        assertEquals("208812345678", Cunchu.getit(a, "meid"));
    }
}
