/*
 * Binds three goods maps to one BC4_BBAdapter view holder in turn and checks the row after each
 * bind, so a field left over from an earlier row would be caught. The maps differ in coupon key,
 * price, commission_rate and user_type. The expected rebate in every row equals current price ×
 * commission_rate / 20000.
 */
package lanrono.ddgg.lucky.b_sy;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import lanrono.ddgg.lucky.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BC4BBAdapterTest {

    /**
     * Builds a goods map with a fixed id, title, empty picture URL and volume 35. A null couponKey
     * leaves out any coupon entry.
     */
    static HashMap<String, String> goods(String price, String couponKey, String coupon, String rate, String userType) {
        HashMap<String, String> m = new HashMap<>();
        m.put("num_iid", "586123419999");
        m.put("title", "测试宝贝");
        m.put("pict_url", "");
        m.put("zk_final_price", price);
        if (couponKey != null) m.put(couponKey, coupon);
        m.put("commission_rate", rate);
        m.put("volume", "35");
        m.put("user_type", userType);
        return m;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Returns the resource id the badge drawable was created from, for comparison with R.drawable
     * ids.
     */
    static int badge(View row) {
        return shadowOf(((ImageView) row.findViewById(1105)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void couponTextPricesRebateAndBadgeOfARowAlsoWhenItsHolderIsReused() {
        Context ctx = RuntimeEnvironment.getApplication();
        List<HashMap> list = new ArrayList<>();
        list.add(goods("130.00", "coupon_info", "满100元减20元", "1000", "0"));
        list.add(goods("59.00", null, null, "2000", "1"));
        HashMap<String, String> both = goods("30.00", "coupon_amount", "5元", "1000", "1");
        both.put("coupon_info", "满100元减20元");
        list.add(both);
        BC4_BBAdapter adapter = new BC4_BBAdapter(ctx, 1080, null);
        adapter.setDataList(list);
        BC4_BBAdapter.VerticalViewHolder holder = adapter.onCreateViewHolder(new RecyclerView(ctx), 0);
        View row = holder.itemView;

        // coupon_info 满100元减20元 on 130.00 gives a ￥20 coupon and a current price of 110.0, with
        // 130.0 kept as the original. The rebate is 110.0 × 1000 / 20000 = 5.5, and user_type 0
        // gives the tao badge.
        adapter.onBindViewHolder(holder, 0);
        assertEquals("优惠券:￥20", text(row, 1108));
        assertEquals("现价:￥110.0", text(row, 1106));
        assertEquals("￥130.0", text(row, 1107));
        assertEquals("返:￥5.5", text(row, 1110));
        assertEquals("35件", text(row, 1103));
        assertEquals("586123419999", text(row, 1111));
        assertEquals(R.drawable.tao, badge(row));

        // With no coupon key, the coupon view is invisible and the price stays whole at 59.0. The
        // rebate is 59.0 × 2000 / 20000 = 5.9, and user_type 1 gives the mao badge.
        adapter.onBindViewHolder(holder, 1);
        assertEquals(View.INVISIBLE, row.findViewById(1108).getVisibility());
        assertEquals("现价:￥59.0", text(row, 1106));
        assertEquals("返:￥5.9", text(row, 1110));
        assertEquals(R.drawable.mao, badge(row));

        // coupon_amount 5元 is used although coupon_info is also present: 30.00 − 5 = 25.0 and 25.0
        // × 1000 / 20000 = 1.25. The coupon view must be visible again after row 2 hid it.
        adapter.onBindViewHolder(holder, 2);
        assertEquals(View.VISIBLE, row.findViewById(1108).getVisibility());
        assertEquals("优惠券:￥5", text(row, 1108));
        assertEquals("现价:￥25.0", text(row, 1106));
        assertEquals("返:￥1.25", text(row, 1110));
    }
}
