/*
 * Robolectric test of SSTWangluo.getTupianByUrl: two calls with the same image URL must each post
 * one message, and both must carry the request code and split the tag the same way.
 */
package lanrono.ddgg.lucky.wangluo;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import lanrono.ddgg.lucky.Wait;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SSTWangluoTest {

    @Test
    public void aCachedImageComesBackUnderTheSameCodeAndTagSplitAsADownloadedOne() throws Exception {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        List<Message> got = new ArrayList<>();
        Handler h = Wait.recorder(got);
        String url = "https://shop.example/img/586123411001.jpg";
        new SSTWangluo(a, h).getTupianByUrl(url, 4010, "586123411001");
        Wait.until(() -> got.size() == 1);
        new SSTWangluo(a, h).getTupianByUrl(url, 4010, "586123411001");
        Wait.until(() -> got.size() == 2);
        for (Message m : got) {
            assertEquals(4010, m.what);
            // The tag 586123411001 comes back as its first seven digits, 5861234, in arg1 and its
            // last five, 11001, in arg2.
            assertEquals(5861234, m.arg1);
            assertEquals(11001, m.arg2);
        }
    }
}
