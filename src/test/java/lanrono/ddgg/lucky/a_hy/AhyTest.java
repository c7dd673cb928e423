/*
 * Runs the splash Ahy under Robolectric. It must store version 1.0 and show it at the end of text
 * view 103. When its countdown ends, it must start Shouye with iselected 0 and flags
 * NEW_TASK|CLEAR_TASK. The Shouye built from that intent then shows 版本号:1.0 in view 4064 under
 * item 3.
 */
package lanrono.ddgg.lucky.a_hy;

import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import lanrono.ddgg.lucky.Shouye;
import lanrono.ddgg.lucky.Wait;
import lanrono.ddgg.lucky.tools.Cunchu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AhyTest {

    @Before
    public void setUp() throws Exception {
        Wait.freshStore();
    }

    @Test
    public void splashStoresVersionAndOpensHomeAfterCountdown() {
        final Ahy ahy = Robolectric.buildActivity(Ahy.class).setup().get();
        assertEquals("1.0", Cunchu.getit(ahy, "ver"));
        assertTrue(((TextView) ahy.findViewById(103)).getText().toString().endsWith("1.0"));

        final Intent[] next = new Intent[1];
        // Polls for up to 15 s until the countdown has started the next activity. The array
        // element holds the intent because the lambda can only write through an effectively final
        // local.
        Wait.until(() -> (next[0] = shadowOf(ahy).getNextStartedActivity()) != null);
        assertEquals(Shouye.class.getName(), next[0].getComponent().getClassName());
        assertEquals(0, next[0].getIntExtra("iselected", -1));
        // CLEAR_TASK needs NEW_TASK, else the splash stays behind the home screen
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next[0].getFlags());

        // Building Shouye from the captured intent checks the stored version reaches the next
        // screen.
        Shouye shouye = Robolectric.buildActivity(Shouye.class, next[0]).setup().get();
        ((BottomNavigationView) shouye.findViewById(201)).setSelectedItemId(3);
        assertEquals("版本号:1.0", ((TextView) shouye.findViewById(4064)).getText().toString());
    }
}
