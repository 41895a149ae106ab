/*
 * Blurs a 100×50 picture whose left half is red and right half blue, which BlurBuilder scales to
 * 40×20 with the split at column 20. The middle pixel, averaged over columns 12 to 28, must hold
 * both colours. Each end must still lean to its own colour, and alpha must stay 255 because every
 * source pixel is opaque.
 */
package com.example.kaushik.sleepmusic;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class BlurBuilderTest extends Host {

    @Test
    public void blurMixesColoursAtAnEdgeAndKeepsThePicture() {
        Bitmap sharp = Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888);
        sharp.eraseColor(Color.RED);
        for (int x = 50; x < 100; x++) {
            for (int y = 0; y < 50; y++) {
                sharp.setPixel(x, y, Color.BLUE);
            }
        }

        Bitmap blurred = BlurBuilder.blur(RuntimeEnvironment.getApplication(), sharp);

        int y = blurred.getHeight() / 2;
        int edge = blurred.getPixel(blurred.getWidth() / 2, y);
        assertTrue(Color.red(edge) > 0 && Color.blue(edge) > 0);
        int left = blurred.getPixel(0, y), right = blurred.getPixel(blurred.getWidth() - 1, y);
        assertTrue(Color.red(left) > Color.blue(left));
        assertTrue(Color.blue(right) > Color.red(right));
        assertEquals(255, Color.alpha(edge));
    }
}
