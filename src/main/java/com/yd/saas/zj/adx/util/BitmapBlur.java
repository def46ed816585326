/*
 * Shrinks a bitmap so its longest side, or its width when useWidth is set, fits a small bound,
 * then blurs that copy in two passes. A horizontal pass writes per-channel weighted averages into
 * separate arrays, and a vertical pass over those arrays writes the final pixels with the source
 * alpha. Each pass keeps running weighted sums in a ring buffer, so every pixel costs the same
 * work whatever the radius. The returned bitmap is the scaled copy, not one of the original size.
 */
package com.yd.saas.zj.adx.util;

import android.graphics.Bitmap;

public class BitmapBlur {

    public static final int MAX_SIZE = 300;

    public static Bitmap fastBlur(Bitmap bitmap, int radius, boolean useWidth) {
        // The scale never goes above 1. Example: with useWidth, a width of 600 gives 150/600 =
        // 0.25; otherwise a 1200x800 bitmap gives 300/1200 = 0.25 and is scaled to 300x200.
        float scale = Math.min(1f, useWidth ? (MAX_SIZE / 2f) / bitmap.getWidth()
                : MAX_SIZE / (float) Math.max(bitmap.getWidth(), bitmap.getHeight()));

        // 对图片进行适当缩放，保持和原图同样的比例，降低运算量
        Bitmap scaledBmp = Bitmap.createScaledBitmap(bitmap,
                Math.round(bitmap.getWidth() * scale),
                Math.round(bitmap.getHeight() * scale), false);
        // The radius is checked only after scaling, so callers get null rather than an unblurred
        // copy.
        if (radius <= 0)
            return null;

        final int w = scaledBmp.getWidth(), h = scaledBmp.getHeight();
        final int size = w * h;
        int[] pix = new int[size];
        scaledBmp.getPixels(pix, 0, w, 0, 0, w, h);

        int wm = w - 1, hm = h - 1;
        int div = radius + radius + 1,
                yw = 0,
                yi = 0;

        int[] r = new int[size],
                g = new int[size],
                b = new int[size],
                vmin = new int[Math.max(w, h)];

        // Weights run 1, 2, up to radius+1, then back down to 1, and sum to (radius+1)^2. Example
        // with radius 2: div is 5, the weights are 1,2,3,2,1 and divsum is 9.
        int divsum = (div + 1) >> 1;
        divsum *= divsum;

        // This lookup table replaces division. A channel sum is at most 255*divsum, so 256*divsum
        // entries cover every index, and dv[sum] is the weighted average.
        int[] dv = new int[256 * divsum];
        for (int i = 0; i < dv.length; i++) {
            dv[i] = (i / divsum);
        }

        int[][] stack = new int[div][3];
        int rsum, gsum, bsum, x, y, p, stackpointer, rOutSum, gOutSum, bOutSum, rInSum, gInSum, bInSum;

        int stackStart;
        int radiusPlusOne = radius + 1;
        for (y = 0; y < h; y++) {
            rInSum = gInSum = bInSum = rOutSum = gOutSum = bOutSum = rsum = gsum = bsum = 0;
            for (int i = -radius; i <= radius; i++) {
                // Pixels to the left of the row are replaced by column 0.
                p = pix[yi + Math.min(wm, Math.max(i, 0))];
                int[] sir = stack[i + radius];
                sir[0] = (p & 0xff0000) >> 16;
                sir[1] = (p & 0x00ff00) >> 8;
                sir[2] = (p & 0x0000ff);

                int rbs = radiusPlusOne - Math.abs(i);
                rsum += sir[0] * rbs;
                gsum += sir[1] * rbs;
                bsum += sir[2] * rbs;
                // Pixels right of the centre go into the incoming sum; the centre and the left
                // side go into the outgoing sum.
                if (i > 0) {
                    rInSum += sir[0];
                    gInSum += sir[1];
                    bInSum += sir[2];
                } else {
                    rOutSum += sir[0];
                    gOutSum += sir[1];
                    bOutSum += sir[2];
                }
            }
            stackpointer = radius;

            for (x = 0; x < w; x++) {
                r[yi] = dv[rsum];
                g[yi] = dv[gsum];
                b[yi] = dv[bsum];

                // Each step lowers the weight of every outgoing pixel by one. The ring slot
                // holding the leftmost pixel is then reused for the pixel entering on the right.
                rsum -= rOutSum;
                gsum -= gOutSum;
                bsum -= bOutSum;

                // This is the slot of the oldest entry; adding div keeps the index non-negative.
                stackStart = stackpointer - radius + div;
                int[] sir = stack[stackStart % div];

                rOutSum -= sir[0];
                gOutSum -= sir[1];
                bOutSum -= sir[2];

                if (y == 0) {
                    // The incoming column is clamped to the last column. It is computed on the
                    // first row and reused for all rows.
                    vmin[x] = Math.min(x + radius + 1, wm);
                }
                p = pix[yw + vmin[x]];

                sir[0] = (p & 0xff0000) >> 16;
                sir[1] = (p & 0x00ff00) >> 8;
                sir[2] = (p & 0x0000ff);

                rInSum += sir[0];
                gInSum += sir[1];
                bInSum += sir[2];

                // Adding the incoming sum raises the weight of every right-hand pixel by one.
                rsum += rInSum;
                gsum += gInSum;
                bsum += bInSum;

                // The centre moves one step right, so the new centre pixel leaves the incoming sum
                // and joins the outgoing sum.
                stackpointer = (stackpointer + 1) % div;
                sir = stack[(stackpointer) % div];

                rOutSum += sir[0];
                gOutSum += sir[1];
                bOutSum += sir[2];

                rInSum -= sir[0];
                gInSum -= sir[1];
                bInSum -= sir[2];

                yi++;
            }
            yw += w;
        }
        // The vertical pass reads the horizontal results from r, g and b, and leaves pix untouched
        // until each pixel is written.
        for (x = 0; x < w; x++) {
            rInSum = gInSum = bInSum = rOutSum = gOutSum = bOutSum = rsum = gsum = bsum = 0;
            // The window starts radius rows above the top; negative offsets are clamped to row 0
            // below.
            yi = -radius * w;
            for (int i = -radius; i <= radius; i++) {
                y = Math.max(0, yi) + x;

                int[] sir = stack[i + radius];

                sir[0] = r[y];
                sir[1] = g[y];
                sir[2] = b[y];

                int rbs = radiusPlusOne - Math.abs(i);

                rsum += r[y] * rbs;
                gsum += g[y] * rbs;
                bsum += b[y] * rbs;

                if (i > 0) {
                    rInSum += sir[0];
                    gInSum += sir[1];
                    bInSum += sir[2];
                } else {
                    rOutSum += sir[0];
                    gOutSum += sir[1];
                    bOutSum += sir[2];
                }

                // The offset stops advancing at the last row, so for short images the seed window
                // repeats the bottom row.
                if (i < hm) {
                    yi += w;
                }
            }
            yi = x;
            stackpointer = radius;
            for (y = 0; y < h; y++) {
                // Preserve alpha channel: ( 0xff000000 & pix[yi] )
                pix[yi] = (0xff000000 & pix[yi])
                        | (dv[rsum] << 16)
                        | (dv[gsum] << 8)
                        | dv[bsum];

                rsum -= rOutSum;
                gsum -= gOutSum;
                bsum -= bOutSum;

                stackStart = stackpointer - radius + div;
                int[] sir = stack[stackStart % div];

                rOutSum -= sir[0];
                gOutSum -= sir[1];
                bOutSum -= sir[2];

                if (x == 0) {
                    // This stores a row offset rather than a row index, clamped to the last row,
                    // and is computed only for the first column.
                    vmin[y] = Math.min(y + radiusPlusOne, hm) * w;
                }
                p = x + vmin[y];

                sir[0] = r[p];
                sir[1] = g[p];
                sir[2] = b[p];

                rInSum += sir[0];
                gInSum += sir[1];
                bInSum += sir[2];

                rsum += rInSum;
                gsum += gInSum;
                bsum += bInSum;

                stackpointer = (stackpointer + 1) % div;
                sir = stack[stackpointer];

                rOutSum += sir[0];
                gOutSum += sir[1];
                bOutSum += sir[2];

                rInSum -= sir[0];
                gInSum -= sir[1];
                bInSum -= sir[2];

                yi += w;
            }
        }
        scaledBmp.setPixels(pix, 0, w, 0, 0, w, h);
        return scaledBmp;
    }
}
