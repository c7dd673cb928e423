/*
 * Robolectric test of DaojishiButton: a press runs the click listener once, disables the button
 * and starts a per-second countdown from 60秒, and the button comes back enabled with its first
 * label when time runs out.
 */
package lanrono.ddgg.lucky.tools;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import lanrono.ddgg.lucky.Wait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class DaojishiButtonTest {

    @Test
    public void pressCallsTheListenerAndCountsDownDisabledUntilItCanBePressedAgain() throws Exception {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        DaojishiButton button = new DaojishiButton(a, 7);
        a.setContentView(button);
        int[] clicks = {0};
        button.setOnClickListener(v -> clicks[0]++);
        assertEquals("获取验证码", button.getText().toString());

        button.performClick();
        assertEquals(1, clicks[0]);
        assertFalse(button.isEnabled());
        // The 60秒 label is already set during the press, before any tick.
        assertEquals("60秒", button.getText().toString());
        Wait.until(() -> "59秒".equals(button.getText().toString()));
        assertFalse(button.isEnabled());
        // skip most of the minute
        Field left = DaojishiButton.class.getDeclaredField("ltime");
        left.setAccessible(true);
        // setLong requires ltime to be a long; dropping it to 2 lets the wait end in a few ticks
        // rather than a minute.
        left.setLong(button, 2);
        Wait.until(() -> button.isEnabled());
        assertEquals("获取验证码", button.getText().toString());
    }
}
