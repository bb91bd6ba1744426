package app.filter.dialog;

import android.graphics.Bitmap;
import android.graphics.Color;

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

    /** A new bitmap: the source box-blurred by a twentieth of its longer side. */
    public static Bitmap blur(Bitmap source) {
        return blur(source, Math.max(source.getWidth(), source.getHeight()) / 20f);
    }

    /** A new bitmap of the whole source (the captured frame, which its caller recycles). */
    public static Bitmap cropBitmap(Bitmap source) {
        return source.copy(Bitmap.Config.ARGB_8888, true);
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

    /** The colour filters of filter(), in the order the filter list shows them. */
    public static final String[] filterNames = {"Original", "Grayscale", "Sepia", "Invert", "Warm", "Cool"};

    /** A new bitmap: each pixel of the source through the named filter (an unknown name keeps it). */
    public static Bitmap filter(Bitmap source, String name) {
        int width = source.getWidth();
        int height = source.getHeight();
        int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            int r = Color.red(c);
            int g = Color.green(c);
            int b = Color.blue(c);
            switch (name) {
                case "Grayscale":
                    r = g = b = (r * 299 + g * 587 + b * 114) / 1000;
                    break;
                case "Sepia":
                    int sr = (r * 393 + g * 769 + b * 189) / 1000;
                    int sg = (r * 349 + g * 686 + b * 168) / 1000;
                    b = (r * 272 + g * 534 + b * 131) / 1000;
                    r = sr;
                    g = sg;
                    break;
                case "Invert":
                    r = 255 - r;
                    g = 255 - g;
                    b = 255 - b;
                    break;
                case "Warm":
                    r += 30;
                    b -= 30;
                    break;
                case "Cool":
                    r -= 30;
                    b += 30;
                    break;
            }
            pixels[i] = Color.argb(Color.alpha(c), Math.min(255, Math.max(0, r)), Math.min(255, g), Math.min(255, Math.max(0, b)));
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }
}
