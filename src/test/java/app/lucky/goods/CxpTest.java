/*
 * Robolectric test of Shouye's navigation item 1. After selecting it, list 2041 must fill with six
 * goods whose id texts (view 1111) run from 586123411001 to 586123411006. Clicking the tile the
 * test picks must then narrow the list to one row titled 纯棉内裤女中腰3条装.
 */
package app.lucky.goods;

import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import lanrono.ddgg.lucky.Shouye;
import lanrono.ddgg.lucky.Wait;

import static lanrono.ddgg.lucky.b_sy.B2SousuoTest.rows;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CxpTest {

    @Before
    public void setUp() throws Exception {
        // Clears the Cunchu store held in a static field, so preferences from an earlier test do
        // not leak in.
        Wait.freshStore();
    }

    @Test
    public void picksTabListsTheFirstPageOfAllGoodsAndACategoryTileListsThatCategory() {
        Shouye shouye = Robolectric.buildActivity(Shouye.class).setup().get();
        ((BottomNavigationView) shouye.findViewById(201)).setSelectedItemId(1);
        final RecyclerView rv = shouye.findViewById(2041);
        // Idles the main looper for up to 15 s until the worker reply has filled the adapter.
        Wait.until(() -> rv.getAdapter().getItemCount() == 6);
        assertEquals(Arrays.asList("586123411001", "586123411002", "586123411003", "586123411004",
                "586123411005", "586123411006"), rows(rv, 1111));

        shouye.findViewById(2002 + 3 * 4).performClick();
        Wait.until(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals("纯棉内裤女中腰3条装", rows(rv, 1104).get(0));
    }
}
