/*
 * Robolectric tests, drawn with native graphics, of how PhotoEditorView hit-tests stickers,
 * selects them and runs the corner-icon handlers. setUp lays the view out at 400x400 and installs
 * three icons with their handlers. Each test adds stickers through add(), drives touches with the
 * tap and touch helpers, and checks the selection, the sticker list or the sticker matrices. The
 * 400x400 layout fixes the centre at (200,200), which every expected coordinate depends on.
 */
package com.norbevel.photoeditors.view;

import static com.norbevel.photoeditors.main.activity.EditImageMainActivityTest.tap;
import static com.norbevel.photoeditors.main.activity.EditImageMainActivityTest.touch;
import static org.junit.Assert.*;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

import app.photo.sticker.StickerIcon;
import app.sticker.touch.DeleteStickerHandler;
import app.sticker.touch.FlipHorizontalHandler;
import app.sticker.touch.ZoomRotateHandler;
import core.photo.editor.module.sticker.DrawableSticker;
import core.photo.editor.module.sticker.Sticker;
import core.photo.editor.module.sticker.TextSticker;
import core.photo.editor.module.tools.text.TextInfo;

/** The sticker view's rules: what a touch hits, and what the corner icons' handlers do. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerRulesTest {
    private Activity activity;
    private PhotoEditorView view;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new PhotoEditorView(activity, null);
        // Exact specs plus layout give the view its 400x400 size before any sticker is added, so
        // add() can centre stickers at (200,200).
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 400, 400);
        // The tests show where each icon sits: DELETE (0) on the mapped left-top corner, FLIP (1)
        // on right-top and ZOOM (3) on right-bottom.
        StickerIcon delete = new StickerIcon(drawable(20, 20), 0, "DELETE");
        delete.handler = new DeleteStickerHandler();
        StickerIcon flip = new StickerIcon(drawable(20, 20), 1, "FLIP");
        flip.handler = new FlipHorizontalHandler();
        StickerIcon zoom = new StickerIcon(drawable(20, 20), 3, "ZOOM");
        zoom.handler = new ZoomRotateHandler();
        view.setIcons(Arrays.asList(delete, flip, zoom));
    }

    private BitmapDrawable drawable(int w, int h) {
        return new BitmapDrawable(activity.getResources(), Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888));
    }

    /** A 100x50 sticker, added in the middle of the view: (150,175) to (250,225). */
    private Sticker add() {
        Sticker sticker = new DrawableSticker(activity, 0, drawable(100, 50));
        view.addSticker(sticker);
        return sticker;
    }

    @Test
    public void aTouchHitsTheTopmostStickerUnderItAndIconsOnlyOfTheSelectedOne() {
        Sticker below = add();
        Sticker top = add();
        // The view centre is also the sticker's centre, so top now spans (175,150) to (225,250)
        // while below keeps (150,175) to (250,225).
        top.matrix.postRotate(90, 200, 200);
        // (200,245) lies only inside the rotated top, (240,200) only inside below, and (200,260)
        // inside neither.
        assertSame(top, view.findSticker(200, 245));
        assertSame(below, view.findSticker(240, 200));
        assertNull(view.findSticker(200, 260));

        // The icons follow the rotated corners of the current sticker, top: left-top (150,175)
        // turns to (225,150) and right-bottom (250,225) to (175,250).
        assertEquals("DELETE", view.findIcon(225, 150).tag);
        assertEquals("ZOOM", view.findIcon(175, 250).tag);
        assertNull(view.findIcon(200, 200));
        // A tap on empty space clears the selection, and with it every icon hit.
        tap(view, 10, 10);
        assertNull(view.getCurrentSticker());
        assertNull(view.findIcon(225, 150));
        tap(view, 240, 200);
        assertSame(below, view.getCurrentSticker());
    }

    @Test
    public void flipMirrorsInPlaceAndTwiceRestores() {
        Sticker sticker = add();
        Matrix start = new Matrix(sticker.matrix);
        // This taps the FLIP icon on the right-top corner.
        tap(view, 250, 175);
        assertTrue(sticker.flipped);
        float[] leftTop = {0, 0};
        sticker.matrix.mapPoints(leftTop);
        // The mirror is about the sticker's vertical centre line x=200, so local (0,0) lands where
        // the right-top corner was.
        assertArrayEquals(new float[]{250, 175}, leftTop, 0.01f);
        tap(view, 250, 175);
        assertFalse(sticker.flipped);
        assertEquals(start, sticker.matrix);
    }

    @Test
    public void zoomScalesByTheDistanceRatioAndTurnsOnlyText() {
        Sticker sticker = add();
        // This drags the ZOOM icon from (250,225) to (300,250), doubling the offset from the
        // centre, (50,25) to (100,50), so 100x50 about (200,200) becomes (100,150) to (300,250).
        touch(view, MotionEvent.ACTION_DOWN, 250, 225);
        touch(view, MotionEvent.ACTION_MOVE, 300, 250);
        touch(view, MotionEvent.ACTION_UP, 300, 250);
        assertArrayEquals(new float[]{100, 150, 300, 150, 100, 250, 300, 250}, sticker.getMappedCorners(), 0.01f);

        Sticker text = new TextSticker(activity, new TextInfo("Hello"));
        view.addSticker(text);
        float[] c = text.getMappedCorners();
        float[] mid = {200, 200};
        // c[6],c[7] is the mapped right-bottom corner, in the corner order the assertion above
        // uses.
        touch(view, MotionEvent.ACTION_DOWN, c[6], c[7]);
        // a quarter turn about the middle, twice as far out
        touch(view, MotionEvent.ACTION_MOVE, mid[0] - 2 * (c[7] - mid[1]), mid[1] + 2 * (c[6] - mid[0]));
        assertEquals(90, text.getRotation(), 0.1f);
        float[] after = text.getMappedCorners();
        // After the doubled drag, the top edge's mapped length still equals getWidth().
        assertEquals(text.getWidth(), Math.hypot(after[2] - after[0], after[3] - after[1]), 0.1);
    }

    @Test
    public void deleteRemovesTheSelectedStickerAndClearsTheSelection() {
        Sticker kept = add();
        Sticker deleted = add();
        // (150,175) is the DELETE icon of deleted, the current sticker because it was added last.
        tap(view, 150, 175);
        assertEquals(Arrays.asList(kept), view.getStickers());
        assertNull(view.getCurrentSticker());
        assertSame(deleted, view.getLastHandlingSticker());
    }
}
