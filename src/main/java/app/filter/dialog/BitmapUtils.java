package app.filter.dialog;

import android.graphics.Bitmap;
import android.graphics.Color;

/** Bitmap operations of the filter, mosaic, frame and collage tools. */
public class BitmapUtils {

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
