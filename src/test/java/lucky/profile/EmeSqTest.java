/*
 * Checks two screens. The FAQ screen Eme_5cjwt must lay out its rows, and the authorization guide
 * Eme_7tbsqymDH must open the authorization web page and the confirmation screen from its two
 * rows. The confirmation screen then gets its meid from the backend.
 */
package lucky.profile;

import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import lanrono.ddgg.lucky.Wait;

import static lucky.profile.Account.assertStarts;
import static lucky.profile.Account.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EmeSqTest {

    @Before
    public void setUp() throws Exception {
        Wait.freshStore();
    }

    @Test
    public void faqPageShows() {
        Eme_5cjwt faq = Robolectric.buildActivity(Eme_5cjwt.class).setup().get();
        assertEquals("常见问题", faq.getSupportActionBar().getTitle());
        assertEquals("返利提现时间", text(faq, 55002));
        assertEquals("优惠券申领期限", text(faq, 55011));
        assertTrue(faq.findViewById(55002).getBottom() > 0);
        // Each row from 55003 to 55012 must start at or below the bottom of the row before it, so
        // the rows stack without overlap.
        for (int id = 55003; id <= 55012; id++)
            assertTrue("row " + id + " overlaps the one above", faq.findViewById(id).getTop() >= faq.findViewById(id - 1).getBottom());
    }

    @Test
    public void guideOpensTheAuthorizationPageForThisUserAndTheConfirmationShowsItsMeid() {
        Eme_7tbsqymDH out = Robolectric.buildActivity(Eme_7tbsqymDH.class).setup().get();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertNull(out.findViewById(57010));

        // meid is stored empty, so the value the confirmation screen shows at the end must come
        // from the backend. As the login test's stored values show, the backend holds 208812345678
        // for HK3M7Q1.
        Account.store("HK3M7Q1", "小满", "tuh", "13800138000", "张三", "");
        Eme_7tbsqymDH guide = Robolectric.buildActivity(Eme_7tbsqymDH.class).setup().get();
        assertStarts(guide, 57010, Eme_71tbsqym.class);
        assertStarts(guide, 57012, Eme_72qrsqym.class);

        Eme_71tbsqym page = Robolectric.buildActivity(Eme_71tbsqym.class).setup().get();
        WebView web = (WebView) ((ViewGroup) page.findViewById(57101)).getChildAt(0);
        // The loaded URL is expected to end with an rtag parameter carrying the stored me value.
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("&rtag=HK3M7Q1"));

        Eme_72qrsqym confirm = Robolectric.buildActivity(Eme_72qrsqym.class).setup().get();
        Wait.until(() -> !text(confirm, 57204).isEmpty());
        assertEquals("208812345678", text(confirm, 57204));
    }
}
