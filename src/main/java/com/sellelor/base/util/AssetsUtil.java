package com.sellelor.base.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

public class AssetsUtil {

    /**
     * Decodes every file of an assets folder, in the order of their names. A folder that can't be
     * read gives an empty array.
     */
    public static Bitmap[] getBitmapsOfAssets(Context context, String folder) {
        try {
            String[] names = context.getAssets().list(folder);
            Arrays.sort(names);
            Bitmap[] bitmaps = new Bitmap[names.length];
            for (int i = 0; i < names.length; i++) {
                InputStream in = context.getAssets().open(folder + "/" + names[i]);
                try {
                    bitmaps[i] = BitmapFactory.decodeStream(in);
                } finally {
                    in.close();
                }
            }
            return bitmaps;
        } catch (IOException e) {
            e.printStackTrace();
            return new Bitmap[0];
        }
    }

}
