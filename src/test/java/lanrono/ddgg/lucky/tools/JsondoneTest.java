/*
 * Plain JUnit test of Jsondone.onejsontomap, which finds each listed key by its first occurrence
 * in the text and takes the value after it up to the next comma.
 */
package lanrono.ddgg.lucky.tools;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class JsondoneTest {

    @Test
    public void keyIsFoundByItsFirstOccurrenceAndItsValueRunsToTheNextComma() {
        HashMap m = new Jsondone().onejsontomap("num_iid:586123411002,pict_url:https://shop.example/a.jpg,shopnick:小芒女装店,volume:1280}",
                new ArrayList<>(Arrays.asList("num_iid", "pict_url", "nick", "volume", "title")));
        assertEquals("586123411002", m.get("num_iid"));
        assertEquals("https://shop.example/a.jpg", m.get("pict_url"));
        // nick is found inside shopnick; volume, last in the text, keeps the closing brace; title
        // never occurs, so it gets no entry.
        assertEquals("小芒女装店", m.get("nick"));
        assertEquals("1280}", m.get("volume"));
        assertFalse(m.containsKey("title"));
    }
}
