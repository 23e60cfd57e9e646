/*
 * Checks that ParseJSON.parseNewsJSON spreads a three-item "result" array, built by news() around
 * a chosen middle item, into the static arrays headings, thumbImgs, imgs and dates, with one slot
 * per item in input order.
 */
package in.elvedex.sjd.data;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

public class ParseJSONTest {

    private static String news(String second) {
        String first = "{\"img_thumbnail\":\"t1\",\"img_original\":\"i1\",\"heading\":\"Fair\",\"description\":\"Stalls\",\"created_at\":\"1 May\"}";
        // The third item copies the first with Fair replaced by Puja, so it keeps thumbnail t1;
        // that is why the expected thumbnails are t1, t2, t1.
        String third = first.replace("Fair", "Puja");
        return "{\"result\":[" + first + "," + second + "," + third + "]}";
    }

    @Test
    public void newsJsonFillsTheArrays() {
        new ParseJSON(news("{\"img_thumbnail\":\"t2\",\"img_original\":\"i2\",\"heading\":\"Yatra\",\"description\":\"Walk\",\"created_at\":\"2 June\"}"))
                .parseNewsJSON();
        assertArrayEquals(new String[]{"Fair", "Yatra", "Puja"}, ParseJSON.headings);
        assertArrayEquals(new String[]{"t1", "t2", "t1"}, ParseJSON.thumbImgs);
        assertEquals("2 June", ParseJSON.dates[1]);
    }

    @Test
    public void anItemMissingAKeyLeavesItsSlotAndTheLaterOnesNull() {
        new ParseJSON(news("{\"img_thumbnail\":\"t2\",\"img_original\":\"i2\",\"description\":\"Walk\",\"created_at\":\"2 June\"}"))
                .parseNewsJSON();
        // Item 1 has no heading, so the expected arrays keep slot 0 and leave slots 1 and 2 null.
        // Yet imgs[1] is i2: values read before the missing key stay set, and no item after it is
        // filled.
        assertArrayEquals(new String[]{"Fair", null, null}, ParseJSON.headings);
        assertArrayEquals(new String[]{"1 May", null, null}, ParseJSON.dates);
        assertEquals("i2", ParseJSON.imgs[1]);
    }
}
