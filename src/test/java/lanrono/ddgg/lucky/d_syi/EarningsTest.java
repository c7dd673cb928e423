/*
 * Robolectric tests of the earnings screens, checked against figures StandinData reads from
 * data.txt. They cover the earnings tab of Shouye with its four summary blocks, the order list
 * Dsyi3_ddan, the team list Dsyi6_tdui and the team earnings list Dsyi9_syixq. Each test logs in
 * by writing me, jb and nk to Cunchu before building its activity, then waits on the views the
 * server's replies fill. Some tests also post replies straight to an activity's handler and idle
 * the main looper, to check how a reply is shown, cut or dropped. scrollToEnd and read collect
 * list rows across pages.
 */
package lanrono.ddgg.lucky.d_syi;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;

import lanrono.ddgg.lucky.R;
import lanrono.ddgg.lucky.Shouye;
import lanrono.ddgg.lucky.Wait;
import lanrono.ddgg.lucky.tools.Cunchu;
import lanrono.ddgg.lucky.tools.JsondoneNew;

import static lanrono.ddgg.lucky.d_syi.StandinData.LAST;
import static lanrono.ddgg.lucky.d_syi.StandinData.ME;
import static lanrono.ddgg.lucky.d_syi.StandinData.NOW;
import static lanrono.ddgg.lucky.d_syi.StandinData.Order;
import static lanrono.ddgg.lucky.d_syi.StandinData.direct;
import static lanrono.ddgg.lucky.d_syi.StandinData.level;
import static lanrono.ddgg.lucky.d_syi.StandinData.team;
import static lanrono.ddgg.lucky.d_syi.StandinData.users;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The earnings tab, orders, team and team earnings against the backend stand-in, logged in as its data user HK3M7Q1. */
@RunWith(RobolectricTestRunner.class)
public class EarningsTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Wait.freshStore();
    }

    /**
     * Screens read these three keys on start, so login must come before buildActivity; an empty
     * "me" counts as logged out, as the order test shows.
     */
    private void login(String me, String jb, String nk) {
        Cunchu.putit(ctx, "me", me);
        Cunchu.putit(ctx, "jb", jb);
        Cunchu.putit(ctx, "nk", nk);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String money(double d) {
        return "￥" + String.format(Locale.ROOT, "%.2f", d);
    }

    @Test
    public void earningsTabShowsNickLevelAndFourSummariesFromTheServer() {
        login(ME, "tuh", "小满");
        Shouye shouye = Robolectric.buildActivity(Shouye.class).setup().get();
        ((BottomNavigationView) shouye.findViewById(201)).setSelectedItemId(2);
        // Item 2 of the bottom bar shows the earnings tab, rooted at 3000; the nick and level
        // labels come from the login, with the level code tuh shown as 土豪.
        View tab = shouye.findViewById(3000);
        assertEquals("昵称:小满", text(tab, 3009));
        assertEquals("级别:土豪", text(tab, 3010));
        // HK3M7Q1 always has orders paid this month (today), so 3124 leaves 0笔 once 3002 is in
        Wait.until(() -> !text(tab, 3005).isEmpty() && !text(tab, 3124).equals("0笔"));

        // Each predicate mirrors one block: 3030 is today's paid orders that are not invalid
        // ("s"), 3060 is orders settled ("j") this month, 3090 is orders settled last month, and
        // 3120 is orders paid this month and not invalid.
        LocalDate today = LocalDate.now();
        Map<Integer, Predicate<Order>> blocks = new TreeMap<>();
        blocks.put(3030, o -> !o.z.equals("s") && o.paid.equals(today));
        blocks.put(3060, o -> o.z.equals("j") && YearMonth.from(o.settled).equals(NOW));
        blocks.put(3090, o -> o.z.equals("j") && YearMonth.from(o.settled).equals(LAST));
        blocks.put(3120, o -> !o.z.equals("s") && YearMonth.from(o.paid).equals(NOW));
        for (Map.Entry<Integer, Predicate<Order>> b : blocks.entrySet()) {
            // rows all, own, direct, indirect: count at base+4+5r, sum at base+6+5r
            for (int r = 0; r < 4; r++) {
                // An lv of -1 lifts the level filter for the all row, while 0, 1 and 2 keep own,
                // direct and indirect orders. For block 3060 and r = 2, row is 3070, so the count
                // is read at 3074 and the sum at 3076.
                final int lv = r - 1;
                double sum = 0;
                List<Order> os = team(o -> b.getValue().test(o) && (lv < 0 || level(o.owner) == lv));
                // Each xg is already rounded to cents in StandinData, and money's %.2f hides the
                // float noise that summing can add.
                for (Order o : os) sum += o.xg;
                int row = b.getKey() + 5 * r;
                assertEquals("block " + b.getKey(), os.size() + "笔", text(tab, row + 4));
                assertEquals("block " + b.getKey(), money(sum), text(tab, row + 6));
            }
        }
        // The two top-line figures must repeat the all-row sums of this month's and last month's
        // settled blocks.
        assertEquals(text(tab, 3066), text(tab, 3005));
        assertEquals(text(tab, 3096), text(tab, 3006));
    }

    @Test
    public void summaryRepliesAreCutToTwoDecimalsAndEachSectionFindsItsBlock() throws Exception {
        Shouye shouye = Robolectric.buildActivity(Shouye.class).setup().get();
        ((BottomNavigationView) shouye.findViewById(201)).setSelectedItemId(2);
        // The handler is private, so reflection reaches it to post replies as if they came from
        // the server.
        java.lang.reflect.Field f = Shouye.class.getDeclaredField("handler");
        f.setAccessible(true);
        Handler h = (Handler) f.get(shouye);
        // One 3001 reply carries three blocks: _jrfk_ fills 3030, _byjs_ fills 3060 and _shangyjs_
        // fills 3090. Within a block, the keys prefixed me, dx, gl and all go to the own, direct,
        // indirect and all rows; for example, dxdds 1 becomes the "1笔" at 3074.
        h.obtainMessage(3001, "{\"_jrfk_\":{\"medds\":\"1\",\"meyg_sr\":\"0.5\",\"alldds\":\"1\",\"allyg_sr\":\"0.5\"},"
                + "\"_byjs_\":{\"medds\":\"2\",\"meyg_sr\":\"7.1\",\"dxdds\":\"1\",\"dxyg_sr\":\"3.999\",\"gldds\":\"0\","
                + "\"glyg_sr\":\"0\",\"alldds\":\"3\",\"allyg_sr\":\"12.3456\"},"
                + "\"_shangyjs_\":{\"alldds\":\"4\",\"allyg_sr\":\"5\"}}").sendToTarget();
        // The 3002 reply fills the paid-this-month block 3120; its all row takes allxg_yg and its
        // own row takes meyg_sr. The error word in the second 3002 is handled after that reply,
        // and the expected texts show it leaves the views in place.
        h.obtainMessage(3002, "{\"medds\":\"3\",\"meyg_sr\":\"1.005\",\"mexg_yg\":\"9.99\",\"alldds\":\"7\",\"allxg_yg\":\"56.589\"}").sendToTarget();
        h.obtainMessage(3002, "_canshucuowu_").sendToTarget();
        shadowOf(Looper.getMainLooper()).idle();
        View tab = shouye.findViewById(3000);
        // Sums are cut, not rounded: 12.3456 shows as ￥12.34, 3.999 as ￥3.99 and 1.005 as ￥1.00.
        // Values with fewer decimals keep their text, so 0.5 stays ￥0.5 and 0 stays ￥0.
        String[][] shown = {{"3034", "1笔"}, {"3036", "￥0.5"}, {"3039", "1笔"}, {"3064", "3笔"}, {"3066", "￥12.34"},
                {"3069", "2笔"}, {"3071", "￥7.1"}, {"3074", "1笔"}, {"3076", "￥3.99"}, {"3079", "0笔"}, {"3081", "￥0"},
                {"3094", "4笔"}, {"3096", "￥5"}, {"3099", "0笔"}, {"3005", "￥12.34"}, {"3006", "￥5"},
                {"3124", "7笔"}, {"3126", "￥56.58"}, {"3129", "3笔"}, {"3131", "￥1.00"}, {"3134", "0笔"}};
        for (String[] s : shown) assertEquals("view " + s[0], s[1], text(tab, Integer.parseInt(s[0])));
    }

    @Test
    public void jsondoneNewTakesEachPairUnderTheFirstListedKeyItsNameHolds() {
        // dd_bh is listed first and occurs inside pdd_bh, so the 77 is filed under dd_bh and
        // pdd_bh gets nothing. A value runs from the colon after its key to the next comma or the
        // end, which keeps "//" in tx and the closing brace in ituh.
        HashMap m = new JsondoneNew().onejsontomap("{pdd_bh:77,ipt:4,me:HK3M7Q1,tx://shop.example/a.jpg,iall:7,ituh:3}",
                new ArrayList<>(Arrays.asList("dd_bh", "pdd_bh", "me", "tx", "iall", "ituh")));
        assertEquals("77", m.get("dd_bh"));
        assertEquals(null, m.get("pdd_bh"));
        assertEquals("HK3M7Q1", m.get("me"));
        assertEquals("//shop.example/a.jpg", m.get("tx"));
        assertEquals("7", m.get("iall"));
        assertEquals("3}", m.get("ituh"));
    }

    /** Swipes up until the screen says there is no more; gives the texts of every row seen, keyed by the first. */
    private static Map<String, List<String>> scrollToEnd(RecyclerView rv, int expected, int... ids) {
        Map<String, List<String>> seen = new HashMap<>();
        // Wait for the first page, then swipe back to the top, so reading starts at the first row
        // whatever an earlier tab left scrolled.
        Wait.until(() -> rv.getAdapter().getItemCount() > 0);
        while (rv.canScrollVertically(-1)) Wait.swipe(rv, false);
        Wait.settle(500);
        // Clearing toasts stops a no-more toast from an earlier list from ending the loop before
        // this list is paged.
        ShadowToast.reset();
        // At most eight swipes are made, so a list that never says no more fails the assert below
        // instead of looping; rows are read before each swipe because only laid-out children can
        // be read.
        for (int i = 0; i < 8 && !"没有更多了.".equals(ShadowToast.getTextOfLatestToast()); i++) {
            read(rv, seen, ids);
            Wait.swipe(rv, true);
            Wait.settle(500);
        }
        assertEquals("没有更多了.", ShadowToast.getTextOfLatestToast());
        assertEquals(expected, rv.getAdapter().getItemCount());
        // One more read takes the rows the last swipe brought into view.
        read(rv, seen, ids);
        return seen;
    }

    /**
     * Rows are keyed by the text of the first id, so a row seen on two swipes is stored once, with
     * the later read winning.
     */
    private static void read(RecyclerView rv, Map<String, List<String>> seen, int[] ids) {
        for (int c = 0; c < rv.getChildCount(); c++) {
            List<String> texts = new ArrayList<>();
            for (int id : ids) texts.add(text(rv.getChildAt(c), id));
            seen.put(texts.get(0), texts);
        }
    }

    /**
     * Tab buttons are expected to carry plain ColorDrawable backgrounds; any other drawable throws
     * ClassCastException here.
     */
    private static int background(View v) {
        return ((ColorDrawable) v.getBackground()).getColor();
    }

    @Test
    public void ordersListPaidSettledAndInvalidPagingUntilNoMoreAndLoginWhenLoggedOut() {
        login(ME, "tuh", "小满");
        Dsyi3_ddan a = Robolectric.buildActivity(Dsyi3_ddan.class).setup().get();
        RecyclerView rv = a.findViewById(41007);
        int gold = a.getResources().getColor(R.color.colorFFD700), khaki = a.getResources().getColor(R.color.colorF0E68C);
        String[][] tabs = {{"f", "付款订单", "付款时间:"}, {"j", "结算订单", "结算时间:"}, {"s", "失效订单", "付款时间:"}};
        for (int t = 0; t < 3; t++) {
            // The paid tab is shown on start; the settled and invalid buttons are 41003 and 41004.
            if (t > 0) a.findViewById(41002 + t).performClick();
            for (int b = 0; b < 3; b++) assertEquals(b == t ? gold : khaki, background(a.findViewById(41002 + b)));
            final String z = tabs[t][0], label = tabs[t][1];
            List<Order> want = team(o -> o.z.equals(z));
            // The columns read are order number, own or direct label, tab label, time caption and
            // date, with the order number keying the row.
            Map<String, List<String>> rows = scrollToEnd(rv, want.size(), 3207, 3203, 3213, 3204, 3205);
            assertEquals(want.size(), rows.size());
            // Any team member other than ME is labelled 嫡系, and the settled tab shows the settled
            // date where the other tabs show the paid date.
            for (Order o : want)
                assertEquals(Arrays.asList(o.no, o.owner.equals(ME) ? "本人" : "嫡系", label, tabs[t][2],
                        (z.equals("j") ? o.settled : o.paid).toString()), rows.get(o.no));
        }
        // The list must start below the header view 41001 rather than overlap it.
        assertTrue(rv.getTop() >= a.findViewById(41001).getBottom());

        // Clearing "me" logs out, so a fresh screen shows the 请登陆 dialog and never sets an
        // adapter.
        Cunchu.putit(ctx, "me", "");
        Dsyi3_ddan out = Robolectric.buildActivity(Dsyi3_ddan.class).setup().get();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals("请登陆", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertEquals(null, ((RecyclerView) out.findViewById(41007)).getAdapter());
    }

    @Test
    public void ordersTakeOnlyTheChosenTabsRepliesOnePagePerSwipeAndShowNoneOfAnEmptyTab() {
        // A7C3D5E's team (data.txt): paid 2, settled 1, invalid none; a paid-tab reply late after a tab click is dropped
        login("A7C3D5E", "tuh", "小安");
        Dsyi3_ddan a = Robolectric.buildActivity(Dsyi3_ddan.class).setup().get();
        RecyclerView rv = a.findViewById(41007);
        // 41003 is the settled tab, so the paid reply posted on code 1 afterwards must leave the
        // single settled row alone.
        a.findViewById(41003).performClick();
        Wait.until(() -> rv.getAdapter().getItemCount() > 0);
        Wait.settle(1000);
        a.handler.obtainMessage(1, "[{dd_bh:314159260007,z:f}]").sendToTarget();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, rv.getAdapter().getItemCount());
        // After one swipe, the page stored under ddipage reads "1".
        Wait.swipe(rv, true);
        Wait.settle(500);
        assertEquals("1", Cunchu.getit(ctx, "ddipage"));
        // The invalid tab holds no orders for this team, so no rows remain, and an empty reply on
        // code 3 then adds none.
        a.findViewById(41004).performClick();
        Wait.settle(1000);
        assertEquals(0, rv.getChildCount());
        a.handler.obtainMessage(3, "").sendToTarget();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, rv.getAdapter().getItemCount());
    }

    @Test
    public void teamShowsCountsOnItsTabsListsMembersByTabWithPagingAndAvatars() {
        login(ME, "tuh", "小满");
        Dsyi6_tdui a = Robolectric.buildActivity(Dsyi6_tdui.class).setup().get();
        RecyclerView rv = a.findViewById(42007);
        // Each users entry holds the id at 1, the level code at 4, the nick at 5 and the inviter
        // at 6; direct members are split into tuh and the rest for the second and third tabs.
        List<String> all = direct(), tuh = new ArrayList<>(), rest = new ArrayList<>();
        for (String m : all) (users.get(m)[4].equals("tuh") ? tuh : rest).add(m);
        View root = a.findViewById(42000);
        // The counts come with a server reply, so the test waits for 人 before reading the labels.
        Wait.until(() -> text(root, 42002).contains("人"));
        assertEquals("全部嫡系\n(" + all.size() + "人)", text(root, 42002));
        assertEquals("土豪嫡系\n(" + tuh.size() + "人)", text(root, 42003));
        assertEquals("普通嫡系\n(" + rest.size() + "人)", text(root, 42004));
        List<List<String>> tabs = Arrays.asList(all, tuh, rest);
        for (int t = 0; t < 3; t++) {
            if (t > 0) a.findViewById(42002 + t).performClick();
            // Rows read member id, nick and level code; an empty nick shows as 未设置nick.
            Map<String, List<String>> rows = scrollToEnd(rv, tabs.get(t).size(), 3305, 3303, 3304);
            assertEquals(tabs.get(t).size(), rows.size());
            for (String m : tabs.get(t)) {
                String[] u = users.get(m);
                assertEquals(Arrays.asList(m, u[5].isEmpty() ? "未设置nick" : u[5], u[4]), rows.get(m));
            }
        }
        // Avatars start as the e_txdise placeholder, so a row whose bitmap still has the
        // placeholder's width has not received its image; the wait ends once no visible row has
        // that width.
        int placeholder = ((BitmapDrawable) a.getResources().getDrawable(R.drawable.e_txdise)).getBitmap().getWidth();
        Wait.until(() -> {
            for (int c = 0; c < rv.getChildCount(); c++)
                if (((BitmapDrawable) ((ImageView) rv.getChildAt(c).findViewById(3301)).getDrawable()).getBitmap().getWidth() == placeholder) return false;
            return true;
        });
    }

    @Test
    public void teamEarningsListRowsOnEachTabAndSayWhenThereAreNone() {
        login(ME, "tuh", "小满");
        Dsyi9_syixq a = Robolectric.buildActivity(Dsyi9_syixq.class).setup().get();
        // Tabs 43002 to 43004 show paid this month, settled this month and settled last month,
        // matching the three predicates in order.
        ViewGroup list = a.findViewById(43007);
        List<Predicate<Order>> tabs = Arrays.asList(o -> !o.z.equals("s") && YearMonth.from(o.paid).equals(NOW),
                o -> o.z.equals("j") && YearMonth.from(o.settled).equals(NOW),
                o -> o.z.equals("j") && YearMonth.from(o.settled).equals(LAST));
        for (int t = 0; t < 3; t++) {
            if (t > 0) a.findViewById(43002 + t).performClick();
            Map<String, Double> sums = new TreeMap<>();
            // There is one row per team member with orders in the tab, so the expected sums are
            // merged by owner.
            for (Order o : team(tabs.get(t))) sums.merge(o.owner, o.xg, Double::sum);
            Wait.until(() -> ((ListView) list).getAdapter().getCount() > 0);
            Wait.settle(300);
            Map<String, List<String>> rows = new TreeMap<>();
            for (int c = 0; c < list.getChildCount(); c++) {
                View row = list.getChildAt(c);
                // Each row's texts sit at ids just after the row's own id: +1 is the owner and +2
                // and +3 are the two money lines.
                rows.put(text(row, row.getId() + 1), Arrays.asList(text(row, row.getId() + 2), text(row, row.getId() + 3)));
            }
            assertEquals(sums.keySet(), rows.keySet());
            for (Map.Entry<String, Double> e : sums.entrySet()) {
                String who = e.getKey().equals(ME) ? "自" : "嫡", sum = String.format(Locale.ROOT, "%.2f", e.getValue());
                // Both lines show the same sum, prefixed 自 for ME and 嫡 for anyone else.
                assertEquals(Arrays.asList(who + "[确]\u00a5" + sum, who + "[付]\u00a5" + sum), rows.get(e.getKey()));
            }
        }

        // The test expects the 没有数据哦 toast when N4Q8R3S, at level hhr, opens the screen.
        login("N4Q8R3S", "hhr", "阿宁");
        ShadowToast.reset();
        Robolectric.buildActivity(Dsyi9_syixq.class).setup();
        Wait.until(() -> "没有数据哦".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void teamEarningsTakeOnlyTheChosenTabsReplyShowNoneOfAnEmptyTabAndBearABracelessReply() {
        // A7C3D5E's team (data.txt): 2 members paid this month, none settled this month, 1 last month;
        // a tab-1 reply late after a tab tap is dropped
        login("A7C3D5E", "tuh", "小安");
        Dsyi9_syixq a = Robolectric.buildActivity(Dsyi9_syixq.class).setup().get();
        ListView list = a.findViewById(43007);
        // 43004 is last month's tab, where this team has one row; the tab-1 reply posted after the
        // click must not change the count.
        a.findViewById(43004).performClick();
        Wait.until(() -> list.getAdapter().getCount() > 0);
        Wait.settle(1000);
        a.handler.obtainMessage(1, "[{me:A7C3D5E,ba:HK3M7Q1,jb:tuh,yg_sr:1.00,xg_yg:1.00}]").sendToTarget();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getAdapter().getCount());
        ShadowToast.reset();
        // 43003, settled this month, is empty for this team, so the toast appears and no rows are
        // drawn.
        a.findViewById(43003).performClick();
        Wait.until(() -> "没有数据哦".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, list.getChildCount());
        // A braceless text on code 2 is handled without adding rows.
        a.handler.obtainMessage(2, "request timeout").sendToTarget();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list.getAdapter().getCount());
    }
}
