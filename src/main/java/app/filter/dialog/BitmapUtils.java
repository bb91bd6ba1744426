package app.filter.dialog;

/** Bitmap operations of the filter, mosaic, frame and collage tools. */
public class BitmapUtils {
}
