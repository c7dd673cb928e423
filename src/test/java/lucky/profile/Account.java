/*
 * Helpers shared by the profile tests: they reach the Robolectric application context, type into
 * and read text views by id, write the six keys a login stores through Cunchu, and drive real
 * Eme_reg and Eme_login screens. register and logIn are built from type, newPhone and smsCode.
 * smsCode reads codes from the backend's log file, so a backend writing that log must be running
 * before either of them is called.
 */
package lucky.profile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Random;

import lanrono.ddgg.lucky.Wait;
import lanrono.ddgg.lucky.tools.Cunchu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Test helper: users of their own on the stand-in, the SMS codes it logs, typing and reading fields. */
class Account {

    static Context ctx() {
        return RuntimeEnvironment.getApplication();
    }

    static void type(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Stores what login stores. */
    static void store(String me, String nk, String jb, String zfb, String znm, String meid) {
        Cunchu.putit(ctx(), "me", me);
        Cunchu.putit(ctx(), "nk", nk);
        Cunchu.putit(ctx(), "jb", jb);
        Cunchu.putit(ctx(), "zfb", zfb);
        Cunchu.putit(ctx(), "znm", znm);
        Cunchu.putit(ctx(), "meid", meid);
    }

    static String newPhone() {
        // nextInt(100000000) gives 0 to 99999999, padded to eight digits, so the result is always
        // 11 digits starting 159; 42 gives 15900000042.
        return "159" + String.format("%08d", new Random().nextInt(100000000));
    }

    /** The last code the stand-in logged for this phone, or null. */
    static String smsCode(String phone) throws Exception {
        String code = null;
        // The path is relative, so tests must run from the directory that holds stubs; every
        // matching line overwrites code, so the last code logged for the phone wins.
        for (String line : Files.readAllLines(Path.of("stubs/backend/run/server.log"))) {
            if (line.startsWith("SMS code for " + phone + ": ")) code = line.substring(line.lastIndexOf(' ') + 1);
        }
        return code;
    }

    /** Registers a fresh phone through Eme_reg, which leaves its user logged in; returns the phone. */
    static String register(String password) throws Exception {
        String phone = newPhone();
        Eme_reg reg = Robolectric.buildActivity(Eme_reg.class).setup().get();
        type(reg, 59003, phone);
        reg.findViewById(59007).performClick();
        // smsCode reads the log once and does not retry, so the test first waits until Cunchu
        // holds this phone under regSJH and only then reads it.
        Wait.until(() -> phone.equals(Cunchu.getit(ctx(), "regSJH")));
        type(reg, 59006, smsCode(phone));
        type(reg, 59010, password);
        type(reg, 59013, password);
        shadowOf(reg).clearNextStartedActivities();
        reg.findViewById(58014).performClick();
        Wait.until(() -> shadowOf(reg).getNextStartedActivity() != null);
        return phone;
    }

    /** Logs in through Eme_login; the Shouye intent it starts, or null when refused. */
    static Intent logIn(String phone, String password) {
        Eme_login login = Robolectric.buildActivity(Eme_login.class).setup().get();
        type(login, 58003, phone);
        type(login, 58006, password);
        ShadowToast.reset();
        shadowOf(login).clearNextStartedActivities();
        login.findViewById(58007).performClick();
        // A one-element array lets the lambda hand out the intent it polled;
        // getNextStartedActivity removes what it returns, so the intent must be kept when it is
        // first seen.
        Intent[] next = new Intent[1];
        // Stops on a started activity or on any toast. The reset above keeps an older toast from
        // ending the wait, and a toast on its own leaves null to return.
        Wait.until(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null
                || ShadowToast.getTextOfLatestToast() != null);
        return next[0];
    }

    static void assertStarts(Activity from, int viewId, Class<?> screen) {
        from.findViewById(viewId).performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("view " + viewId + " opens nothing", next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
    }
}
