/*
 * Robolectric tests of the team screen Dsyi6_tdui. Its tab labels must gain member counts from the
 * server's reply, and an avatar reply must land in the ImageView tagged for that member. A tab
 * with no members must show no rows, and a row with no "me" value must leave its image untagged.
 * setUp logs in as HK3M7Q1 at level tuh, and each test builds its own activity after that, so
 * every screen starts its requests from that login.
 */
package lanrono.ddgg.lucky.d_syi;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import lanrono.ddgg.lucky.R;
import lanrono.ddgg.lucky.Wait;
import lanrono.ddgg.lucky.tools.Cunchu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Dsyi6_tduiRepliesTest {

    @Before
    public void setUp() throws Exception {
        Wait.freshStore();
        Context ctx = RuntimeEnvironment.getApplication();
        // The activity reads these keys when it starts, so they must be written before
        // buildActivity; the third test overwrites "me" before building its own screen.
        Cunchu.putit(ctx, "me", "HK3M7Q1");
        Cunchu.putit(ctx, "jb", "tuh");
    }

    @Test
    public void tabLabelsNameTheirOwnCounts() {
        final Dsyi6_tdui tdui = Robolectric.buildActivity(Dsyi6_tdui.class).setup().get();
        final TextView tuh = tdui.findViewById(42003);
        // The count suffix arrives with the server's reply, so waiting for "人)" keeps the
        // assertions from reading the label before it is filled.
        Wait.until(() -> tuh.getText().toString().contains("人)"));
        assertEquals(tdui.getString(R.string.d_thdx) + "\n(3人)", tuh.getText().toString());
        assertEquals(tdui.getString(R.string.d_ptdx) + "\n(4人)",
                ((TextView) tdui.findViewById(42004)).getText().toString());
    }

    @Test
    public void teamAvatarReplyReachesTheMembersImage() {
        final Dsyi6_tdui tdui = Robolectric.buildActivity(Dsyi6_tdui.class).setup().get();
        String tag = "";
        // The tag joins the decimal char codes of the id: 'A' 65, '7' 55, 'C' 67, '3' 51, 'D' 68,
        // '5' 53, 'E' 69 give "65556751685369", which is the tag the image is looked up by.
        for (char c : "A7C3D5E".toCharArray()) tag += (int) c;
        final String avatar = tag;
        Wait.until(() -> {
            ImageView image = tdui.findViewById(42006).findViewWithTag(avatar);
            return image != null && image.getDrawable() instanceof BitmapDrawable;
        });
    }

    @Test
    public void aTabWithNoMembersShowsNoneAndARowWithoutIdOrLinkShowsNoOtherAvatar() {
        // A7C3D5E's one member (data.txt) is no tuh
        Cunchu.putit(RuntimeEnvironment.getApplication(), "me", "A7C3D5E");
        final Dsyi6_tdui tdui = Robolectric.buildActivity(Dsyi6_tdui.class).setup().get();
        final RecyclerView rv = tdui.findViewById(42007);
        // Waiting for the first rows proves the default tab loaded; after the click and a second's
        // settle, the tuh tab must have removed them.
        Wait.until(() -> rv.getChildCount() > 0);
        tdui.findViewById(42003).performClick();
        Wait.settle(1000);
        assertEquals(0, rv.getChildCount());
        // An empty reply on code 1 is pushed through the handler and run by idling the main
        // looper; any exception there would fail the test.
        tdui.handler.obtainMessage(1, "").sendToTarget();
        shadowOf(Looper.getMainLooper()).idle();

        // The adapter is driven by hand, with a null parent for onCreateViewHolder, so one holder
        // can be bound first to a member row and then to a row lacking "me".
        Dsyi8_tduiAdapter adapter = new Dsyi8_tduiAdapter(tdui, 1000, tdui.handler);
        Dsyi8_tduiAdapter.VerticalViewHolderTD row = adapter.onCreateViewHolder(null, 0);
        HashMap<String, String> member = new HashMap<>(), noId = new HashMap<>();
        member.put("me", "J5L1M3N");
        member.put("tx", "//shop.example/tx/J5L1M3N.jpg");
        noId.put("tx", "//shop.example/tx/J5L1M3N.jpg");
        List<HashMap> rows = new ArrayList<>();
        rows.add(member);
        rows.add(noId);
        adapter.setDataList(rows);
        adapter.onBindViewHolder(row, 0);
        Bitmap old = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        row.txpicImageView.setImageBitmap(old);
        // Binding the row without an id into the same holder must clear the tag and replace the
        // bitmap set just before, so the earlier member's avatar does not stay shown.
        adapter.onBindViewHolder(row, 1);
        assertEquals(null, row.txpicImageView.getTag());
        assertNotSame(old, ((BitmapDrawable) row.txpicImageView.getDrawable()).getBitmap());
    }
}
