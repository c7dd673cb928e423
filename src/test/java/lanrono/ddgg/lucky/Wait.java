package lanrono.ddgg.lucky;

import android.os.Looper;

import java.util.concurrent.Callable;

import lanrono.ddgg.lucky.tools.Cunchu;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Test helper: runs the main looper until a reply from another thread has been handled. */
public class Wait {

    public static void until(Callable<Boolean> done) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (done.call()) return;
                Thread.sleep(50);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("timed out");
    }

    /** Lets replies already on their way arrive, for checks that nothing happens. */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(50); } catch (InterruptedException e) { return; }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Cunchu keeps the first test's preferences in a static field: each test starts afresh. */
    public static void freshStore() throws Exception {
        java.lang.reflect.Field f = Cunchu.class.getDeclaredField("sstShare");
        f.setAccessible(true);
        f.set(null, null);
    }
}
