package lanrono.ddgg.lucky.b_sy;

import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import lanrono.ddgg.lucky.Wait;
import lanrono.ddgg.lucky.tools.Cunchu;

@RunWith(RobolectricTestRunner.class)
public class BC5_bbxiangqingShopTest {

    @Before
    public void setUp() throws Exception {
        Wait.freshStore();
        Cunchu.putit(RuntimeEnvironment.getApplication(), "num_iid", "586123411002");
    }

    @Test
    public void detailShowsTheShopName() {
        final BC5_bbxiangqing detail = Robolectric.buildActivity(BC5_bbxiangqing.class).setup().get();
        Wait.until(() -> "衣见倾心旗舰店".equals(((TextView) detail.findViewById(1317)).getText().toString()));
    }
}
