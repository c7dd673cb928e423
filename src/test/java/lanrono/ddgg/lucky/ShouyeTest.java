package lanrono.ddgg.lucky;

import android.support.design.widget.BottomNavigationView;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import lanrono.ddgg.lucky.b_sy.B2_sousuo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShouyeTest {

    @Test
    public void eachTabAttachesItsContainerAndTheSearchBoxOpensSearch() {
        Shouye shouye = Robolectric.buildActivity(Shouye.class).setup().get();
        BottomNavigationView nav = shouye.findViewById(201);
        int[] containers = {1000, 2000, 3000, 4000};
        for (int tab : new int[]{1, 2, 3, 0}) {
            nav.setSelectedItemId(tab);
            for (int i = 0; i < 4; i++) {
                View container = shouye.findViewById(containers[i]);
                if (i == tab) assertNotNull(container);
                else assertNull(container);
            }
        }
        shouye.findViewById(1001).performClick();
        assertEquals(B2_sousuo.class.getName(),
                shadowOf(shouye).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backOnceHintsAndStaysThenHintsAgainAfterTwoSeconds() {
        Shouye shouye = Robolectric.buildActivity(Shouye.class).setup().get();
        shouye.onBackPressed();
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(shouye.isFinishing());
        ShadowToast.reset();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        shouye.onBackPressed();
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
    }
}
