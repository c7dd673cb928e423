/*
 * Robolectric tests of the Shouye activity. They cover which container each bottom-navigation item
 * attaches, the search box starting B2_sousuo, the back-press exit hint, category caption colours,
 * and paging of the goods list on scroll. Each test builds a fresh activity after resetting the
 * Cunchu store. Replies from worker threads are waited for with Wait.until or Wait.settle, which
 * run the main looper.
 */
package lanrono.ddgg.lucky;

import android.support.design.widget.BottomNavigationView;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.time.Duration;

import lanrono.ddgg.lucky.b_sy.B2_sousuo;
import lanrono.ddgg.lucky.tools.Cunchu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShouyeTest {

    @Before
    public void setUp() throws Exception {
        Wait.freshStore();
    }

    @Test
    public void eachTabAttachesItsContainerAndTheSearchBoxOpensSearch() {
        Shouye shouye = Robolectric.buildActivity(Shouye.class).setup().get();
        BottomNavigationView nav = shouye.findViewById(201);
        // Containers 1000 to 4000 pair with items 0 to 3. The order 1, 2, 3, 0 checks that only
        // the selected item's container is in the view tree and that switching away detaches the
        // previous one.
        int[] containers = {1000, 2000, 3000, 4000};
        for (int tab : new int[]{1, 2, 3, 0}) {
            nav.setSelectedItemId(tab);
            for (int i = 0; i < 4; i++) {
                View container = shouye.findViewById(containers[i]);
                if (i == tab) assertNotNull(container);
                else assertNull(container);
            }
        }
        // View 1001 is found inside container 1000, which is attached because item 0 was selected
        // last.
        shouye.findViewById(1001).performClick();
        assertEquals(B2_sousuo.class.getName(),
                shadowOf(shouye).getNextStartedActivity().getComponent().getClassName());
        nav.setSelectedItemId(3);
        // Item 3's container must also have children, not merely be attached.
        assertTrue(((ViewGroup) shouye.findViewById(4000)).getChildCount() > 0);
    }

    @Test
    public void backOnceHintsAndStaysThenHintsAgainAfterTwoSeconds() {
        Shouye shouye = Robolectric.buildActivity(Shouye.class).setup().get();
        // The first back press only shows the hint and keeps the activity running.
        shouye.onBackPressed();
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(shouye.isFinishing());
        // The toast is reset so the next assertion can only see a new toast. Running the looper
        // 2100 ms moves past the two-second window, so the next press counts as a first press
        // again.
        ShadowToast.reset();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        shouye.onBackPressed();
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void categoryTapTurnsItsCaptionRedAndThePreviousOneGrey() {
        Shouye shouye = Robolectric.buildActivity(Shouye.class).setup().get();
        ((BottomNavigationView) shouye.findViewById(201)).setSelectedItemId(1);
        int red = shouye.getResources().getColor(R.color.anniuhong);
        int grey = shouye.getResources().getColor(R.color.color666);
        // The test pairs tile 2002+3*k with caption 2004+3*k, so k = 3 and k = 5 pick two
        // different tiles. Wait.settle gives posted work 100 ms to run before the colours are
        // read.
        shouye.findViewById(2002 + 3 * 3).performClick();
        Wait.settle(100);
        assertEquals(red, ((TextView) shouye.findViewById(2004 + 3 * 3)).getCurrentTextColor());
        shouye.findViewById(2002 + 3 * 5).performClick();
        Wait.settle(100);
        assertEquals(red, ((TextView) shouye.findViewById(2004 + 3 * 5)).getCurrentTextColor());
        assertEquals(grey, ((TextView) shouye.findViewById(2004 + 3 * 3)).getCurrentTextColor());
    }

    @Test
    public void scrollingAllGoodsToTheBottomAddsPageOneAlsoAfterComingBackToTheTab() throws Exception {
        Shouye shouye = Robolectric.buildActivity(Shouye.class).setup().get();
        BottomNavigationView nav = shouye.findViewById(201);
        // Selecting item 1, leaving to 0 and returning checks that paging still works on the
        // re-attached list.
        nav.setSelectedItemId(1);
        nav.setSelectedItemId(0);
        nav.setSelectedItemId(1);
        final RecyclerView list = shouye.findViewById(2041);
        Wait.until(() -> list.getAdapter().getItemCount() == 6);
        list.scrollToPosition(5);
        Wait.settle(100);
        // Dispatches SCROLL_STATE_IDLE by reflection, so the list's scroll listeners see the
        // scroll stop at position 5.
        Method state = RecyclerView.class.getDeclaredMethod("dispatchOnScrollStateChanged", int.class);
        state.setAccessible(true);
        state.invoke(list, RecyclerView.SCROLL_STATE_IDLE);
        Wait.until(() -> list.getAdapter().getItemCount() > 6);
        Wait.settle(500);
        // One page is added, 6 + 6 = 12 rows, and ipage becomes 1. The 500 ms settle before these
        // checks shows that no second page followed.
        assertEquals(12, list.getAdapter().getItemCount());
        assertEquals("1", Cunchu.getit(shouye, "ipage"));
        // Message 2100 with an empty payload on the activity's handler must leave the 12 rows
        // unchanged.
        shouye.handler.obtainMessage(2100, "").sendToTarget();
        Wait.settle(0);
        assertEquals(12, list.getAdapter().getItemCount());
    }
}
