/*
 * Renders text as a QR code bitmap with ZXing. It encodes the text into a BitMatrix of the
 * requested size, maps each cell to opaque black or white, and copies the pixels into an ARGB
 * bitmap. It returns null for null or empty text, or when encoding fails.
 */
package com.sellelor.funnybar.util;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

public class QRCodeUtil {

	/**
	 * 利用ZXing开源包，生成二维码图片
	 */
	public static Bitmap createQRBitmap(String text, int widthPix, int heightPix) {
		Bitmap bitmap = null;
		if (text != null && !"".equals(text) && text.length() >= 1) {
			try {
				Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
				hints.put(EncodeHintType.CHARACTER_SET, "utf-8"); // 设置字符集为utf-8
				QRCodeWriter writer = new QRCodeWriter();
				BitMatrix matrix = writer.encode(text, BarcodeFormat.QR_CODE, widthPix, heightPix, hints);
				// Row-major layout matching the stride passed to setPixels: with width 200, cell
				// (5,2) lands at index 405.
				int[] pixels = new int[widthPix * heightPix];
				for (int y = 0; y < heightPix; y++) {
					for (int x = 0; x < widthPix; x++) {
						if (matrix.get(x, y)) {
							pixels[y * widthPix + x] = 0xff000000;
						} else {
							pixels[y * widthPix + x] = 0xffffffff;
						}
					}
				}

				bitmap = Bitmap.createBitmap(widthPix, heightPix, Bitmap.Config.ARGB_8888);
				bitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);
			} catch (WriterException e) {
				e.printStackTrace();
			}
		}
		return bitmap;
	}

}
