package lanrono.ddgg.lucky;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import lanrono.ddgg.lucky.tools.Cunchu;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Test helper: runs the main looper until a reply from another thread has been handled; swipes lists. */
public class Wait {

    /**
     * Polls for up to 15 seconds of wall-clock time. Replies from worker threads run only when the
     * main looper is idled, so each pass idles it before asking done. An exception from done fails
     * the test as an AssertionError.
     */
    public static void until(Callable<Boolean> done) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (done.call()) return;
                // A real sleep gives the worker threads time to post their replies.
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
        // Idles once more after the loop, so settle(0) still runs whatever is already queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Cunchu keeps the first test's preferences in a static field: each test starts afresh. */
    public static void freshStore() throws Exception {
        // The field is found by name, so renaming sstShare in Cunchu breaks every test's setUp.
        java.lang.reflect.Field f = Cunchu.class.getDeclaredField("sstShare");
        f.setAccessible(true);
        f.set(null, null);
    }

    /** A finger drawn up (or down) the list, as the user scrolls; then the fling runs out. */
    public static void swipe(View v, boolean up) {
        long t = SystemClock.uptimeMillis();
        // The finger starts at 90% of the height and moves 8% per step, so ten moves end at 10%
        // (0.9 − 0.8). A down swipe mirrors this from 10%.
        float x = v.getWidth() / 2f, h = v.getHeight(), from = up ? 0.9f : 0.1f, step = up ? -0.08f : 0.08f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, h * from, 0));
        for (int i = 1; i <= 10; i++)
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x, h * (from + step * i), 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, x, h * (from + step * 10), 0));
        // Advancing the looper clock three seconds lets the fling, and any load it starts, finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /** A main-looper handler that keeps a copy of each message it gets. */
    public static Handler recorder(List<Message> got) {
        return new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Keeps a copy, since the Message passed in is recycled once handleMessage
                // returns.
                got.add(Message.obtain(msg));
            }
        };
    }
}
