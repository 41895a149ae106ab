package com.example.kaushik.sleepmusic;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Blurs a picture for PlayActivity's background: the picture is scaled down, then each pixel is
 * averaged with its neighbours, first along the rows and then along the columns.
 */
public class BlurBuilder {
    private static final float BITMAP_SCALE = 0.4f;
    private static final int BLUR_RADIUS = 8;

    /**
     * The result is 0.4 of the input's size on each side, rounded: a 1000 × 500 picture gives a
     * 400 × 200 result, so the blur radius is measured in scaled pixels.
     */
    public static Bitmap blur(Context context, Bitmap image) {
        int width = Math.round(image.getWidth() * BITMAP_SCALE);
        int height = Math.round(image.getHeight() * BITMAP_SCALE);

        Bitmap inputBitmap = Bitmap.createScaledBitmap(image, width, height, true);
        int[] pixels = new int[width * height];
        // The stride equals the width, so the pixel at (x, y) sits at y * width + x, the indexing
        // that blurPass relies on.
        inputBitmap.getPixels(pixels, 0, width, 0, 0, width, height);

        // Rows first, then columns. Both passes clip at the edges the same way, so this gives the
        // same average as a 17 × 17 square box at 34 reads per pixel instead of 289.
        pixels = blurPass(pixels, width, height, 1, 0);
        pixels = blurPass(pixels, width, height, 0, 1);
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    // Averages each pixel with up to BLUR_RADIUS pixels on either side in the direction (dx, dy).
    private static int[] blurPass(int[] pixels, int width, int height, int dx, int dy) {
        int[] out = new int[pixels.length];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int a = 0, r = 0, g = 0, b = 0, count = 0;
                for (int k = -BLUR_RADIUS; k <= BLUR_RADIUS; k++) {
                    int sx = x + k * dx, sy = y + k * dy;
                    // Pixels past the border are left out of the sum and the count, so edge pixels
                    // are not darkened. k = 0 is always inside, so count is never 0.
                    if (sx < 0 || sx >= width || sy < 0 || sy >= height) {
                        continue;
                    }
                    int color = pixels[sy * width + sx];
                    // The unsigned shift keeps alpha in 0..255; a signed shift would make opaque
                    // pixels negative. Each sum is at most 17 × 255 = 4335.
                    a += color >>> 24;
                    r += (color >> 16) & 0xFF;
                    g += (color >> 8) & 0xFF;
                    b += color & 0xFF;
                    count++;
                }
                // Integer division rounds each channel down, so 255, 255 and 254 average to 254.
                out[y * width + x] = (a / count) << 24 | (r / count) << 16 | (g / count) << 8 | b / count;
            }
        }
        return out;
    }
}
