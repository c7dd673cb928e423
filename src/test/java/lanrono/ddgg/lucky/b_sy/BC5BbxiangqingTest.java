/*
 * Robolectric tests of the goods detail activity BC5_bbxiangqing. Reached from a search row, it
 * shows the item's figures, and buy button 1322 opens BC6_KouLingByID. Opened directly with
 * num_iid in the store, it uses a coupon_amount. Its buy then leads to Eme_7tbsqymDH or to a login
 * dialog, depending on me.
 */
package lanrono.ddgg.lucky.b_sy;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import lanrono.ddgg.lucky.Wait;
import lanrono.ddgg.lucky.tools.Cunchu;
import lucky.profile.Eme_7tbsqymDH;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BC5BbxiangqingTest {

    @Before
    public void setUp() throws Exception {
        Wait.freshStore();
    }

    static String text(BC5_bbxiangqing d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /**
     * Blocks until title view 1305 has text, meaning the detail reply has been applied.
     */
    static BC5_bbxiangqing open(Intent intent) {
        final BC5_bbxiangqing d = Robolectric.buildActivity(BC5_bbxiangqing.class, intent).setup().get();
        Wait.until(() -> text(d, 1305).length() > 0);
        return d;
    }

    @Test
    public void rowOpensDetailWithItsFiguresAndBuyOpensTheCouponCode() {
        B2_sousuo s = B2SousuoTest.open("HK3M7Q1", "208812345678");
        final RecyclerView rv = s.findViewById(1210);
        B2SousuoTest.search(s, "针织开衫");
        Wait.until(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals("针织开衫女春秋薄款", B2SousuoTest.rows(rv, 1104).get(0));
        // Clicking the first row starts the detail activity, and its intent is reused to build it.
        rv.getChildAt(0).performClick();
        Intent next = shadowOf(s).getNextStartedActivity();
        assertEquals(BC5_bbxiangqing.class.getName(), next.getComponent().getClassName());

        BC5_bbxiangqing d = open(next);
        // The subtitle records that the detail was reached from the home search.
        assertEquals("首页.搜索", d.getSupportActionBar().getSubtitle());
        assertEquals("针织开衫女春秋薄款", text(d, 1305));
        // Current price 98.0 is the original 128.0 minus the ￥30 coupon.
        assertEquals("￥98.0", text(d, 1307));
        assertEquals("￥128.0", text(d, 1309));
        assertEquals("券: ￥30", text(d, 1315));
        assertEquals("返: ￥12.25", text(d, 1313));
        assertEquals("640件", text(d, 1311));
        assertEquals("江苏苏州", text(d, 1319));
        assertEquals("暖阳针织", text(d, 1317));
        assertEquals("柔软亲肤不起球", text(d, 1321));

        // Buying stores the shown item's id, 586123411005, as num_iid for BC6_KouLingByID.
        d.findViewById(1322).performClick();
        assertEquals(BC6_KouLingByID.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());
        assertEquals("586123411005", Cunchu.getit(d, "num_iid"));
    }

    @Test
    public void couponAmountFiguresAndBuyWithoutAuthorizationOrLogin() {
        Context ctx = RuntimeEnvironment.getApplication();
        // Opened without a search, the item comes from num_iid in the store. me is N4Q8R3S and
        // meid is not put.
        Cunchu.putit(ctx, "num_iid", "586123411004");
        Cunchu.putit(ctx, "me", "N4Q8R3S");
        BC5_bbxiangqing d = open(new Intent(ctx, BC5_bbxiangqing.class));
        assertEquals("券: ￥5", text(d, 1315));
        // 74.0 is the price after the ￥5 coupon_amount.
        assertEquals("￥74.0", text(d, 1307));
        assertEquals("返: ￥4.44", text(d, 1313));

        d.findViewById(1322).performClick();
        assertEquals(Eme_7tbsqymDH.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());

        // Clearing me after the activity is built changes the next click's outcome, so the buy
        // button reads me on each click.
        Cunchu.putit(ctx, "me", "");
        d.findViewById(1322).performClick();
        AlertDialog login = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(login.isShowing());
        assertEquals("请登陆", shadowOf(login).getTitle());
    }
}
