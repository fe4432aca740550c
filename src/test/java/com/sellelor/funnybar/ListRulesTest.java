/*
 * Tests parsing rules of JSONParse.parseItemList (how is_gif is filled and when the result is
 * null) and the height CommonListAdapter gives a picture item's image view for a given width and
 * height.
 */
package com.sellelor.funnybar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.widget.FrameLayout;

import com.sellelor.funnybar.adapter.CommonListAdapter;
import com.sellelor.funnybar.bean.Item;
import com.sellelor.funnybar.util.JSONParse;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ListRulesTest {

    @Test
    public void parseItemListDerivesIsGifFromTheImageWhenMissing() throws Exception {
        // There are four cases: a .gif image with no flag gives "1"; a .png with an empty flag
        // gives "0"; an entry with no image gives "0"; an explicit "1" is kept even for a .png.
        List<Item> items = TestSupport.parseItems("[{\"image2\":\"http://h/a.gif\"},{\"image2\":\"http://h/a.png\",\"is_gif\":\"\"},{},"
                + "{\"image2\":\"http://h/b.png\",\"is_gif\":\"1\"}]");
        assertEquals("1", items.get(0).getIs_gif());
        assertEquals("0", items.get(1).getIs_gif());
        assertEquals("0", items.get(2).getIs_gif());
        assertEquals("1", items.get(3).getIs_gif());
    }

    @Test
    public void parseItemListGivesNullWithoutABody() throws Exception {
        // A missing body, a body with ret_code -1, and a null object all give null instead of a
        // list.
        assertNull(JSONParse.parseItemList(new JSONObject("{\"showapi_res_code\":-1}")));
        assertNull(JSONParse.parseItemList(new JSONObject("{\"showapi_res_body\":{\"ret_code\":-1}}")));
        assertNull(JSONParse.parseItemList(null));
    }

    private static int pictureHeight(String width, String height) throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Item> items = TestSupport.parseItems("[{\"type\":\"10\",\"image2\":\"http://localhost/media/pic1.png\",\"width\":\"" + width
                + "\",\"height\":\"" + height + "\"}]");
        // The expected heights show that 300 is the width the picture is fitted to.
        CommonListAdapter adapter = new CommonListAdapter(activity, items, 300);
        return adapter.getView(0, null, new FrameLayout(activity)).findViewById(R.id.item_common_list_imagePicture)
                .getLayoutParams().height;
    }

    @Test
    public void aPictureWithoutASizeGetsATwoToThreeBox() throws Exception {
        // When either size is 0, the box is 300 * 3 / 2 = 450 high.
        assertEquals(450, pictureHeight("0", "0"));
        assertEquals(450, pictureHeight("40", "0"));
    }

    @Test
    public void aPictureIsScaledToTheWidthWithItsHeightCappedAtTwiceTheWidth() throws Exception {
        // 40 x 20 scales to 300 * 20 / 40 = 150; 400 x 1000 would be 750 but is capped at 2 * 300
        // = 600.
        assertEquals(150, pictureHeight("40", "20"));
        assertEquals(600, pictureHeight("400", "1000"));
    }
}
