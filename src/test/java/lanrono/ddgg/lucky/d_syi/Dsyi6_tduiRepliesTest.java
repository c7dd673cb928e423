package lanrono.ddgg.lucky.d_syi;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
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

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class Dsyi6_tduiRepliesTest {

    @Before
    public void setUp() throws Exception {
        Wait.freshStore();
        Context ctx = RuntimeEnvironment.getApplication();
        Cunchu.putit(ctx, "me", "HK3M7Q1");
        Cunchu.putit(ctx, "jb", "tuh");
    }

    @Test
    public void tabLabelsNameTheirOwnCounts() {
        final Dsyi6_tdui tdui = Robolectric.buildActivity(Dsyi6_tdui.class).setup().get();
        final TextView tuh = tdui.findViewById(42003);
        Wait.until(() -> tuh.getText().toString().contains("人)"));
        assertEquals(tdui.getString(R.string.d_thdx) + "\n(3人)", tuh.getText().toString());
        assertEquals(tdui.getString(R.string.d_ptdx) + "\n(4人)",
                ((TextView) tdui.findViewById(42004)).getText().toString());
    }

    @Test
    public void teamAvatarReplyReachesTheMembersImage() {
        final Dsyi6_tdui tdui = Robolectric.buildActivity(Dsyi6_tdui.class).setup().get();
        String tag = "";
        for (char c : "A7C3D5E".toCharArray()) tag += (int) c;
        final String avatar = tag;
        Wait.until(() -> {
            ImageView image = tdui.findViewById(42006).findViewWithTag(avatar);
            return image != null && image.getDrawable() instanceof BitmapDrawable;
        });
    }
}
