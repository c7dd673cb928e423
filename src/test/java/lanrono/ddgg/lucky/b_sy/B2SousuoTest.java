/*
 * Robolectric tests of the B2_sousuo search activity, with helpers reused by other tests. open
 * seeds me and meid before building the activity. search types into the SearchView and presses
 * 1202. rows reads one text per laid-out row, and started reads the next started activity. The
 * tests cover key search with paging and sorting, and how a key is routed by its shape and by
 * login state.
 */
package lanrono.ddgg.lucky.b_sy;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SearchView;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import lanrono.ddgg.lucky.R;
import lanrono.ddgg.lucky.Wait;
import lanrono.ddgg.lucky.tools.Cunchu;
import lucky.profile.Eme_7tbsqymDH;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class B2SousuoTest {

    @Before
    public void setUp() throws Exception {
        Wait.freshStore();
    }

    /**
     * me and meid must be stored before the activity is built. The tests vary them to get the
     * logged-in, logged-in without meid, and logged-out behaviours.
     */
    static B2_sousuo open(String me, String meid) {
        Context ctx = RuntimeEnvironment.getApplication();
        Cunchu.putit(ctx, "me", me);
        Cunchu.putit(ctx, "meid", meid);
        return Robolectric.buildActivity(B2_sousuo.class).setup().get();
    }

    static void search(B2_sousuo a, String key) {
        // Sets text on the platform SearchView's inner field, found through the
        // android:id/search_src_text resource, instead of submitting through the SearchView.
        SearchView sv = a.findViewById(1201);
        ((TextView) sv.findViewById(a.getResources().getIdentifier("android:id/search_src_text", null, null))).setText(key);
        a.findViewById(1202).performClick();
    }

    /** Titles of the rows, laid out as the outer ScrollView lays out the list: all of them. */
    public static List<String> rows(RecyclerView rv, int textId) {
        // An UNSPECIFIED height lets the RecyclerView grow to fit every row, so each row becomes a
        // child. The width is fixed at 1080.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        List<String> r = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++)
            r.add(((TextView) rv.getChildAt(i).findViewById(textId)).getText().toString());
        return r;
    }

    /**
     * Returns null when nothing was started, so callers can compare it directly with a class name.
     */
    static String started(B2_sousuo a) {
        Intent next = shadowOf(a).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void keyListsGoodsScrollingAddsAPageAndSortsRequeryFromTheFirstPage() {
        B2_sousuo a = open("HK3M7Q1", "208812345678");
        final RecyclerView rv = a.findViewById(1210);
        search(a, "纯棉");
        // The toast echoes the key as soon as the search begins, before any rows arrive.
        assertEquals("正在搜索，关键词：纯棉", ShadowToast.getTextOfLatestToast());
        Wait.until(() -> rv.getAdapter().getItemCount() == 6);
        for (String title : rows(rv, 1104)) assertTrue(title, title.contains("纯棉"));

        // Swiping up past the six rows loads one more row, 7 in all, and ipage is then 1.
        Wait.swipe(rv, true);
        Wait.until(() -> rv.getAdapter().getItemCount() == 7);
        Wait.settle(500);
        assertEquals("1", Cunchu.getit(a, "ipage"));

        // View 1206 refetches from page one. The count drops back to 6 and the first row's price
        // becomes 24.9. 1206 turns colorfff on anniuhong, and 1204 turns color666 on colorccc.
        a.findViewById(1206).performClick();
        Wait.until(() -> rv.getAdapter().getItemCount() == 6);
        assertEquals("现价:￥24.9", rows(rv, 1106).get(0));
        assertEquals(a.getResources().getColor(R.color.colorfff), ((TextView) a.findViewById(1206)).getCurrentTextColor());
        assertEquals(a.getResources().getColor(R.color.anniuhong), ((ColorDrawable) a.findViewById(1206).getBackground()).getColor());
        assertEquals(a.getResources().getColor(R.color.color666), ((TextView) a.findViewById(1204)).getCurrentTextColor());
        assertEquals(a.getResources().getColor(R.color.colorccc), ((ColorDrawable) a.findViewById(1204).getBackground()).getColor());

        // Paging works again after the sort, and the seventh row, at index 6, is 纯棉四件套床上用品.
        Wait.swipe(rv, true);
        Wait.until(() -> rv.getAdapter().getItemCount() == 7);
        assertEquals("纯棉四件套床上用品", rows(rv, 1104).get(6));

        // A new key replaces the whole list, here with a single row.
        search(a, "连衣裙");
        Wait.until(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals("雪纺连衣裙女夏季新款收腰", rows(rv, 1104).get(0));

        // Typing 连衣裤 and pressing 1205 instead of searching, then sending message 1000 with an
        // empty payload, must leave no rows after 1 s of looper time.
        SearchView sv = a.findViewById(1201);
        ((TextView) sv.findViewById(a.getResources().getIdentifier("android:id/search_src_text", null, null))).setText("连衣裤");
        a.findViewById(1205).performClick();
        Wait.settle(500);
        a.handler.obtainMessage(1000, "").sendToTarget();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, rv.getChildCount());
    }

    @Test
    public void keyIsReadAsIdCodeOrWordsAndNeedsLoginAndAuthorization() {
        B2_sousuo a = open("HK3M7Q1", "208812345678");
        // A key with an embedded 12-digit id goes straight to BC6_KouLingByID and stores only the
        // digits as num_iid: 看看586123411005这件 gives 586123411005.
        search(a, "看看586123411005这件");
        assertEquals(BC6_KouLingByID.class.getName(), started(a));
        assertEquals("586123411005", Cunchu.getit(a, "num_iid"));
        // A code between $ signs is stored with € around it: $Ab3dEf9hJkL$ becomes €Ab3dEf9hJkL€.
        search(a, "复制这条$Ab3dEf9hJkL$打开");
        assertEquals(BC6_KouLingByID.class.getName(), started(a));
        assertEquals("€Ab3dEf9hJkL€", Cunchu.getit(a, "num_iid"));
        // An empty key only shows 关键词错误.
        search(a, "");
        assertEquals("关键词错误", ShadowToast.getTextOfLatestToast());

        // With me set but meid empty, both an id key and a ￥ code open Eme_7tbsqymDH instead.
        B2_sousuo b = open("N4Q8R3S", "");
        search(b, "586123411005");
        assertEquals(Eme_7tbsqymDH.class.getName(), started(b));
        search(b, "￥Ab3dEf9hJkL￥");
        assertEquals(Eme_7tbsqymDH.class.getName(), started(b));

        // Resetting ensures getLatestAlertDialog can only return the dialog from this logged-out
        // search. With me empty, a plain word key shows a 请登陆 dialog.
        ShadowAlertDialog.reset();
        B2_sousuo c = open("", "");
        search(c, "纯棉");
        AlertDialog login = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(login.isShowing());
        assertEquals("请登陆", shadowOf(login).getTitle());
    }
}
