package app.filter.dialog;

import android.graphics.Bitmap;

/** Bitmap operations of the filter, mosaic, frame and collage tools. */
public class BitmapUtils {

    /** A new bitmap: the source box-blurred across and down with the radius rounded to whole pixels. */
    public static Bitmap blur(Bitmap source, float radius) {
        int width = source.getWidth();
        int height = source.getHeight();
        int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        int r = Math.round(radius);
        boxBlurLines(pixels, width, height, 1, width, r);
        boxBlurLines(pixels, height, width, width, 1, r);
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    /**
     * Replaces each pixel of every line by the mean of the pixels within `r` of it on its line
     * (fewer at the ends). A line has `length` pixels `step` apart; lines start `lineStep` apart.
     */
    private static void boxBlurLines(int[] pixels, int length, int lines, int step, int lineStep, int r) {
        int[] line = new int[length];
        for (int l = 0; l < lines; l++) {
            int start = l * lineStep;
            for (int i = 0; i < length; i++) {
                line[i] = pixels[start + i * step];
            }
            long[] sums = new long[4];
            int count = 0;
            for (int i = 0; i < Math.min(r, length); i++, count++) {
                addPixel(sums, line[i], 1);
            }
            for (int i = 0; i < length; i++) {
                if (i + r < length) {
                    addPixel(sums, line[i + r], 1);
                    count++;
                }
                if (i - r - 1 >= 0) {
                    addPixel(sums, line[i - r - 1], -1);
                    count--;
                }
                pixels[start + i * step] = (int) (sums[0] / count) << 24 | (int) (sums[1] / count) << 16
                        | (int) (sums[2] / count) << 8 | (int) (sums[3] / count);
            }
        }
    }

    private static void addPixel(long[] sums, int pixel, int sign) {
        sums[0] += sign * (pixel >>> 24);
        sums[1] += sign * (pixel >> 16 & 0xff);
        sums[2] += sign * (pixel >> 8 & 0xff);
        sums[3] += sign * (pixel & 0xff);
    }
}
