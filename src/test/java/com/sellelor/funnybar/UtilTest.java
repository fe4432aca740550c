/*
 * Checks that a bitmap from QRCodeUtil decodes back to its text with ZXing, and that DataPool is a
 * single shared instance which returns the caller's default for missing or null values.
 */
package com.sellelor.funnybar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.sellelor.funnybar.common.DataPool;
import com.sellelor.funnybar.util.QRCodeUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    @Test
    public void aQrBitmapDecodesBackToItsText() throws Exception {
        String text = "开心一下 FunnyBar";
        // Width and height differ, so swapped dimensions would fail the next checks.
        Bitmap bitmap = QRCodeUtil.createQRBitmap(text, 200, 160);
        assertEquals(200, bitmap.getWidth());
        assertEquals(160, bitmap.getHeight());
        int[] pixels = new int[200 * 160];
        // A stride of 200 equals the width, so the rows are packed end to end in the ARGB layout
        // that RGBLuminanceSource expects.
        bitmap.getPixels(pixels, 0, 200, 0, 0, 200, 160);
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(200, 160, pixels)));
        // The text mixes non-ASCII and ASCII, so the encoding must carry the characters in a form
        // the reader recovers.
        assertEquals(text, new QRCodeReader().decode(image).getText());
        // Empty text and null text both give no bitmap.
        assertNull(QRCodeUtil.createQRBitmap("", 200, 200));
        assertNull(QRCodeUtil.createQRBitmap(null, 200, 200));
    }

    @Test
    public void theDataPoolIsSharedAndGivesTheDefaultForAbsentOrNull() {
        DataPool.getInstance().put("stored", "value");
        DataPool.getInstance().put("null", null);
        assertSame(DataPool.getInstance(), DataPool.getInstance());
        assertEquals("value", DataPool.getInstance().get("stored", "default"));
        // A stored null is treated like a missing key.
        assertEquals("default", DataPool.getInstance().get("null", "default"));
        assertEquals("default", DataPool.getInstance().get("absent", "default"));
    }
}
