/*
 * Robolectric tests for the crop, mosaic and square-frame tools, each opened as a fragment from
 * the editor that EditImageMainActivityTest.open builds. Before each test a 410x300 photo of four
 * flat quadrants is made, so any pixel of a tool's output traces back to one colour, and paused
 * AsyncTasks are set to run inline so tool work completes within the click. tool clicks a toolbar
 * control and finds its fragment by tag, while click, drag and dragImage feed lists and views.
 * After each tool's save the tests check that its fragment is gone and read the editor's
 * sourceBitmap for the result.
 */
package com.norbevel.photoeditors.main.activity;

import static com.norbevel.photoeditors.main.activity.EditImageMainActivityTest.touch;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.isseiaoki.simplecropview.CropImageView;
import com.norbevel.photoeditors.editor.featuresfoto.mosaic.MosaicView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;


import app.photo.editor.crop.CropFragment;
import app.photo.editor.instagram.InstagramFragment;
import app.photo.editor.mosaic.MosaicFragment;
import app.photo.editor.photoeditor.R;
import app.ratio.model.Ratio;

/** Crop, mosaic and the square frame, from the editor opened as MainActivity opens it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorToolsTest {
    static final int RED = Color.RED, GREEN = Color.GREEN, BLUE = Color.BLUE, YELLOW = Color.YELLOW;

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Set anew by open before each test.
     */
    EditImageMainActivity a;

    /** The editor with a 410x300 photo: red, green over blue, yellow, split at x 205 and y 150. */
    @Before
    public void open() throws Exception {
        Bitmap photo = Bitmap.createBitmap(410, 300, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 410; x++) {
            for (int y = 0; y < 300; y++) {
                // Top half red, then green from x 205; bottom half blue, then yellow from x 205.
                photo.setPixel(x, y, y < 150 ? (x < 205 ? RED : GREEN) : (x < 205 ? BLUE : YELLOW));
            }
        }
        a = EditImageMainActivityTest.open(tmp, photo);
        // Runs AsyncTask work on the calling thread; it is set after opening, so it applies to the
        // tools' tasks.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idles so the fragment transaction commits; returns null if no fragment has the tag.
     */
    Fragment tool(int control, String tag) {
        a.findViewById(control).performClick();
        idle();
        return a.getSupportFragmentManager().findFragmentByTag(tag);
    }

    static void click(View root, int id, int position) {
        RecyclerView list = root.findViewById(id);
        // Scrolls and idles first so the holder is laid out, since
        // findViewHolderForAdapterPosition gives null for a position that has no laid-out view.
        list.scrollToPosition(position);
        idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    static void drag(View view, float x0, float y0, float x1, float y1) {
        touch(view, MotionEvent.ACTION_DOWN, x0, y0);
        // One move at the midpoint before the end, so the view sees the gesture in two steps.
        touch(view, MotionEvent.ACTION_MOVE, (x0 + x1) / 2, (y0 + y1) / 2);
        touch(view, MotionEvent.ACTION_MOVE, x1, y1);
        touch(view, MotionEvent.ACTION_UP, x1, y1);
    }

    /** Drags the crop view from image point (x0, y0) to (x1, y1). */
    static void dragImage(CropImageView v, float x0, float y0, float x1, float y1) {
        Bitmap image = v.getImageBitmap();
        // Maps image pixels to view pixels for an image fitted and centred in the view: s is the
        // smaller of the width and height ratios, and l, t are the margins left around the scaled
        // image. For an 820x900 view, s = min(2, 3) = 2, the image fills 820x600 at l 0, t 150,
        // and image point (410, 300) maps to (820, 750).
        float s = Math.min((float) v.getWidth() / image.getWidth(), (float) v.getHeight() / image.getHeight());
        float l = (v.getWidth() - image.getWidth() * s) / 2, t = (v.getHeight() - image.getHeight() * s) / 2;
        drag(v, l + x0 * s, t + y0 * s, l + x1 * s, t + y1 * s);
    }

    static void frame(CropImageView v, float l, float t, float r, float b) {
        // Crop frame edges in image pixels, matched to within 0.01.
        assertArrayEquals(new float[]{l, t, r, b}, new float[]{v.frame.left, v.frame.top, v.frame.right, v.frame.bottom}, 0.01f);
    }

    Bitmap photo() {
        // The editor's current photo; tools start from it and their saves replace it.
        return a.photoEditorView.sourceBitmap;
    }

    @Test
    public void cropHoldsTheRatioRotatesFlipsAndSaves() {
        Bitmap before = photo();
        CropFragment crop = (CropFragment) tool(R.id.toolCrop, "CropFragment");
        CropImageView v = crop.cropView;
        View root = crop.getView();
        // The crop view starts on the editor's bitmap itself, with the frame covering the whole
        // image.
        assertSame(before, v.getImageBitmap());
        frame(v, 0, 0, 410, 300);
        // The ratio is free at first: pulling the bottom-right corner to (300, 200) gives a
        // 300x200 frame at the origin.
        dragImage(v, 410, 300, 300, 200);
        frame(v, 0, 0, 300, 200);

        // Ratio position 1 gives a square: 300x300, centred across the width at x (410 - 300) / 2
        // = 55.
        click(root, R.id.fixed_ratio_list, 1);
        frame(v, 55, 0, 355, 300);
        // Pulling that corner up and left keeps the square, now 250 on each side.
        dragImage(v, 355, 300, 255, 250);
        assertEquals(250, v.frame.width(), 0.01);
        assertEquals(250, v.frame.height(), 0.01);
        dragImage(v, 150, 150, 1000, 1000); // a move stops at the image's edge
        // The 250 square pushed to the bottom-right edges sits at 410 - 250 = 160 and 300 - 250 =
        // 50.
        frame(v, 160, 50, 410, 300);
        dragImage(v, 160, 50, -500, -100); // the corner's pull is held to the room left
        // Room above is 50 and to the left 160, so the square grows by the smaller 50 to 300,
        // placing it at (110, 0).
        frame(v, 110, 0, 410, 300);

        click(root, R.id.fixed_ratio_list, 9);
        // Position 9 is a 16:9 frame across the full width: 410 / 16 * 9 = 230.625 high.
        assertEquals(410f / 16 * 9, v.frame.height(), 0.01);
        // Position 0 returns the frame to the whole image.
        click(root, R.id.fixed_ratio_list, 0);
        frame(v, 0, 0, 410, 300);

        root.findViewById(R.id.rotate).performClick();
        Bitmap turned = v.getImageBitmap();
        // The turned image is 300 wide; blue top-left and red top-right match a quarter turn
        // clockwise.
        assertEquals(300, turned.getWidth());
        assertEquals(BLUE, turned.getPixel(10, 10));
        assertEquals(RED, turned.getPixel(290, 10));
        root.findViewById(R.id.h_flip).performClick();
        // Flipping left to right brings red to the top-left; flipping top to bottom then brings
        // green there.
        assertEquals(RED, v.getImageBitmap().getPixel(10, 10));
        root.findViewById(R.id.v_flip).performClick();
        assertEquals(GREEN, v.getImageBitmap().getPixel(10, 10));

        click(root, R.id.fixed_ratio_list, 1);
        dragImage(v, 150, 205, 150, 155); // frame 300x300 at y 55 -> 5
        root.findViewById(R.id.imgSave).performClick();
        idle();
        // Saving removes the crop fragment and replaces the editor's photo with a new 300x300
        // bitmap.
        assertNull(a.getSupportFragmentManager().findFragmentByTag("CropFragment"));
        Bitmap cropped = photo();
        assertEquals(300, cropped.getWidth());
        assertEquals(300, cropped.getHeight());
        // turned half round from the photo's first turn, 5 pixels down: (x, y) was (404 - y, x)
        assertEquals(GREEN, cropped.getPixel(10, 199));
        // The green-red edge sits at y 200 in the crop because the turned image splits at y 205
        // and the frame starts 5 down; (160, 10) lies right of the split at x 150, in yellow.
        assertEquals(RED, cropped.getPixel(10, 200));
        assertEquals(YELLOW, cropped.getPixel(160, 10));
        assertNotSame(before, cropped);

        // Reopening crop, rotating and closing leaves the editor's photo as the same instance, so
        // close discards the change.
        crop = (CropFragment) tool(R.id.toolCrop, "CropFragment");
        crop.getView().findViewById(R.id.rotate).performClick();
        crop.getView().findViewById(R.id.imgClose).performClick();
        idle();
        assertSame(cropped, photo());
    }

    static Bitmap shown(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /** Whether the colours are within 3 of each other in every channel. */
    static boolean near(int c, int d) {
        // Only red, green and blue are compared; alpha is not.
        return Math.abs(Color.red(c) - Color.red(d)) <= 3 && Math.abs(Color.green(c) - Color.green(d)) <= 3
                && Math.abs(Color.blue(c) - Color.blue(d)) <= 3;
    }

    @Test
    public void mosaicErasesToTheEffectPaintsPatternsUndoesAndSaves() {
        MosaicFragment mosaic = (MosaicFragment) tool(R.id.toolMosaic, "MosaicFragment");
        View root = mosaic.getView();
        MosaicView v = mosaic.mosaicView;
        // The tool works on its own bitmap, not the editor's: the mosaic view shows sourceBitmap
        // and the background view shows processedBitmap, the effect.
        assertNotSame(photo(), mosaic.sourceBitmap);
        assertSame(mosaic.sourceBitmap, shown(v));
        assertSame(mosaic.processedBitmap, shown(mosaic.backgroundView));
        int mixed = mosaic.processedBitmap.getPixel(100, 150); // blurred across red over blue
        assertTrue(Color.red(mixed) > 60 && Color.blue(mixed) > 60);

        // Undo and redo with no history leave the strokes empty.
        root.findViewById(R.id.undo).performClick();
        root.findViewById(R.id.redo).performClick();
        assertTrue(v.strokes.isEmpty());
        // s maps image x to view x, taking the image to fill the view's width; the stroke runs
        // along y 75 from x 150 to 300 in image pixels.
        float s = v.getWidth() / 410f;
        drag(v, 150 * s, 75 * s, 300 * s, 75 * s);
        Bitmap shot = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(shot));
        // The stroke made the view transparent at (230, 75), while (230, 140), off the stroke,
        // still shows the photo's green.
        assertEquals(0, Color.alpha(shot.getPixel((int) (230 * s), (int) (75 * s))));
        assertEquals(GREEN, shot.getPixel((int) (230 * s), (int) (140 * s)));
        // Undo removes the stroke; the first redo restores it and the second has nothing to redo,
        // leaving one.
        root.findViewById(R.id.undo).performClick();
        assertTrue(v.strokes.isEmpty());
        root.findViewById(R.id.redo).performClick();
        root.findViewById(R.id.redo).performClick();
        assertEquals(1, v.strokes.size());

        SeekBar size = root.findViewById(R.id.mosaicSize);
        // A touch at the bar's right end sets the largest size, which the next stroke carries as
        // width 100.
        touch(size, MotionEvent.ACTION_DOWN, size.getWidth() - 1, size.getHeight() / 2f);
        touch(size, MotionEvent.ACTION_UP, size.getWidth() - 1, size.getHeight() / 2f);
        click(root, R.id.rvMosaic, 2); // red dots
        // The dotted stroke runs along y 225 from x 230 to 390, inside the yellow quadrant.
        drag(v, 230 * s, 225 * s, 390 * s, 225 * s);
        assertEquals(100, v.strokes.peek().paint.getStrokeWidth(), 0);

        // Position 1 switches the effect to tiles; processedBitmap is replaced and shown in the
        // background view.
        click(root, R.id.rvMosaic, 1);
        Bitmap tiles = mosaic.processedBitmap;
        assertSame(tiles, shown(mosaic.backgroundView));
        assertEquals(RED, tiles.getPixel(240, 10)); // the tile from x 200 takes (200, 0)
        // A tile takes the colour of its top-left pixel, so the one from x 400 reads green from
        // (400, 0).
        assertEquals(GREEN, tiles.getPixel(405, 10));
        assertEquals(YELLOW, tiles.getPixel(409, 299)); // the last, 10 wide

        // Saving removes the fragment and writes into the editor's photo at its full 410 width.
        root.findViewById(R.id.imgSave).performClick();
        idle();
        assertNull(a.getSupportFragmentManager().findFragmentByTag("MosaicFragment"));
        Bitmap out = photo();
        assertEquals(410, out.getWidth());
        // Under the erased stroke the output shows the tile effect's red, within rounding; off the
        // stroke the photo's green is kept.
        assertTrue(near(RED, out.getPixel(230, 75)));
        assertEquals(GREEN, out.getPixel(230, 140));
        // Counts pixels near the dot colour in the 140x30 band the dotted stroke crossed; more
        // than 100 shows the dots reached the saved photo.
        int dots = 0;
        for (int x = 240; x < 380; x++) {
            for (int y = 210; y < 240; y++) {
                dots += near(0xFFE53935, out.getPixel(x, y)) ? 1 : 0;
            }
        }
        assertTrue(dots > 100);
    }

    @Test
    public void squareFrameResizesShowsBackgroundsBordersAndSaves() {
        InstagramFragment sq = (InstagramFragment) tool(R.id.toolSquare, "InstagramFragment");
        View root = sq.getView();
        Point screen = new Point();
        a.getWindowManager().getDefaultDisplay().getSize(screen);
        // The frame starts as a square as wide as the screen.
        assertEquals(screen.x, sq.wrapInstagram.getLayoutParams().width);
        assertEquals(screen.x, sq.wrapInstagram.getLayoutParams().height);
        // The background view shows the blurred bitmap and the photo view shows the editor's
        // bitmap itself.
        assertSame(sq.blurredBitmap, shown(sq.blurView));
        assertSame(photo(), shown(sq.photoView));

        // Position 4 gives a 4:5 frame whose height fills ratioLayout; position 8 gives 16:9 at
        // the full screen width.
        click(root, R.id.fixed_ratio_list, 4);
        assertEquals(0.8, sq.wrapInstagram.getWidth() / (double) sq.wrapInstagram.getHeight(), 0.01);
        assertEquals(sq.ratioLayout.getHeight(), sq.wrapInstagram.getHeight());
        click(root, R.id.fixed_ratio_list, 8);
        assertEquals(screen.x, sq.wrapInstagram.getWidth());
        assertEquals(16 / 9.0, screen.x / (double) sq.wrapInstagram.getHeight(), 0.01);

        // The background tab hides the ratio list; background position 3 is a flat colour and 0
        // returns to the blurred photo, and 3 is chosen again so the save is checked against a
        // colour.
        root.findViewById(R.id.background).performClick();
        assertEquals(View.GONE, sq.ratioList.getVisibility());
        click(root, R.id.rv_background, 3);
        assertEquals(0xFFE53935, ((ColorDrawable) sq.blurView.getDrawable()).getColor());
        click(root, R.id.rv_background, 0);
        assertSame(sq.blurredBitmap, shown(sq.blurView));
        click(root, R.id.rv_background, 3);

        root.findViewById(R.id.border).performClick();
        ((SeekBar) root.findViewById(R.id.paddingInsta)).setProgress(10);
        assertEquals(10, ((FrameLayout.LayoutParams) sq.photoView.getLayoutParams()).leftMargin);
        click(root, R.id.rv_colors, 1);
        assertEquals(Color.WHITE, ((ColorDrawable) sq.photoView.getBackground()).getColor());
        assertEquals(3, sq.photoView.getPaddingLeft());
        click(root, R.id.rv_colors, 0);
        assertEquals(0, sq.photoView.getPaddingLeft());
        click(root, R.id.rv_colors, 1);

        View photo = sq.photoView;
        // Width and photo position are read before saving, since the fragment is removed
        // afterwards.
        int w = sq.wrapInstagram.getWidth(), x = photo.getLeft(), y = photo.getTop();
        root.findViewById(R.id.imgSave).performClick();
        // While the save runs, the dialog's window ignores touches.
        assertTrue((sq.getDialog().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) != 0);
        idle();
        assertNull(a.getSupportFragmentManager().findFragmentByTag("InstagramFragment"));
        Bitmap out = photo();
        // The output is as wide as the frame view in pixels: the colour background at the corner,
        // white border 1 pixel inside the photo view, and the photo's red quadrant past the
        // 3-pixel padding.
        assertEquals(w, out.getWidth());
        assertEquals(0xFFE53935, out.getPixel(2, 2));
        assertEquals(Color.WHITE, out.getPixel(x + 1, y + 1));
        assertEquals(RED, out.getPixel(x + 6, y + 6));
    }

    @Test
    public void squareFrameFitsTheRatioInTheScreenWidthAndTheLayoutHeight() {
        InstagramFragment sq = (InstagramFragment) tool(R.id.toolSquare, "InstagramFragment");
        Point screen = new Point();
        a.getWindowManager().getDefaultDisplay().getSize(screen);
        int w = screen.x;
        // Each row lays ratioLayout out at screen width by the given height and picks the ratio;
        // the frame takes the full width where the ratio's height fits and otherwise the full
        // height, with the width from the ratio. At 600 high with 1:4 that is 600 / 4 = 150 wide;
        // at 200 high with 1:1 it is 200x200.
        int[][] cases = { // layout height, ratio x : y, frame width and height
                {600, 3, 4, w, (int) (w / 0.75f)}, {600, 1, 4, 150, 600}, {200, 2, 1, w, w / 2}, {200, 1, 1, 200, 200}};
        for (int[] c : cases) {
            sq.ratioLayout.layout(0, 0, w, c[0]);
            sq.onRatioSelected(new Ratio(c[1], c[2]));
            assertEquals(c[3], sq.wrapInstagram.getLayoutParams().width);
            assertEquals(c[4], sq.wrapInstagram.getLayoutParams().height);
        }
    }
}
