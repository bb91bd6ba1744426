/*
 * Opens the editor on a blue photo, picks a tool and drives it with clicks and synthetic drags. It
 * then checks pixels in the brush layer, the source bitmap or the saved file, or checks the
 * renderer's filter config. Saving needs WRITE_EXTERNAL_STORAGE granted first, and the saved path
 * is read from the next started activity's extra. The last test builds a DegreeSeekBar on its own
 * to check that its range clamps both dragged and set values.
 */
package com.norbevel.photoeditors.main.activity;

import static com.norbevel.photoeditors.main.activity.EditImageMainActivityTest.touch;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.norbevel.photoeditors.editor.filterscolor.DegreeSeekBar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.wysaid.view.ImageGLSurfaceView;

import java.util.ArrayList;
import java.util.List;

import app.photo.editor.photoeditor.R;
import core.photo.editor.drawing.BrushView;
import core.photo.editor.module.sticker.Sticker;
import core.photo.editor.module.tools.filter.FilterEditor;

/** The brush, magic brush, eraser size and filter jobs, from the editor as MainActivity opens it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BrushFilterToolsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Each call opens a new editor; idling lets the tool's panel finish opening before the
     * asserts.
     */
    private EditImageMainActivity open(int tool) throws Exception {
        EditImageMainActivity a = EditImageMainActivityTest.open(tmp, EditImageMainActivityTest.bluePhoto());
        a.findViewById(tool).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    /**
     * Down, one move and up at the end point make a single straight segment.
     */
    private static void drag(View view, float x0, float y0, float x1, float y1) {
        touch(view, MotionEvent.ACTION_DOWN, x0, y0);
        touch(view, MotionEvent.ACTION_MOVE, x1, y1);
        touch(view, MotionEvent.ACTION_UP, x1, y1);
    }

    @Test
    public void brushPaintsStrokesInTheColourAndSizePickedAndSaveKeepsThem() throws Exception {
        EditImageMainActivity a = open(R.id.toolBrush);
        BrushView brush = a.brushToolsPanel.brushView;
        assertEquals(View.VISIBLE, a.findViewById(R.id.brushPanel).getVisibility());
        assertEquals(View.VISIBLE, brush.getVisibility());
        assertEquals(20, a.brushSizeBar.getProgress());
        // Bar progress 20 goes with a 30 px stroke.
        assertEquals(30, brush.paint.getStrokeWidth(), 0);

        a.brushCategoryRecycler.findViewHolderForAdapterPosition(1).itemView.performClick(); // red
        int w = brush.getWidth(), h = brush.getHeight();
        drag(brush, 0, h / 2f, w, h / 2f);
        // 12 px below the line lies inside a 30 px stroke's 15 px half-width, so it is red.
        assertEquals(Color.RED, brush.layer.getPixel(w / 2, h / 2 + 12));
        a.brushSizeBar.setProgress(0);
        drag(brush, 0, h / 4f, w, h / 4f);
        // At progress 0 the stroke is thinner: 3 px off the line is painted, while 8 px off stays
        // transparent (0).
        assertEquals(Color.RED, brush.layer.getPixel(w / 2, h / 4 + 3));
        assertEquals(0, brush.layer.getPixel(w / 2, h / 4 + 8));
        a.textTab.performClick();
        EditImageMainActivityTest.typeText(a, "Hi", R.id.addTextDone);
        assertEquals(View.VISIBLE, a.opacityBar.getVisibility());

        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        a.findViewById(R.id.save).performClick();
        Bitmap saved = BitmapFactory.decodeFile(shadowOf(a).getNextStartedActivity().getStringExtra("path"));
        // The strokes end up in the saved image: (10,100) is red while (10,75) keeps the photo's
        // blue.
        assertEquals(Color.RED, saved.getPixel(10, 100));
        assertEquals(Color.BLUE, saved.getPixel(10, 75));
        a.findViewById(R.id.closePanel).performClick();
        // Closing hides the brush view as INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, brush.getVisibility());
    }

    @Test
    public void theWholePhotoCanBePaintedWhileThePanelAndTheOpacityBarShow() throws Exception {
        // A portrait photo, so it is fitted by a different axis than the landscape test photo.
        Bitmap portrait = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        portrait.eraseColor(Color.BLUE);
        EditImageMainActivity a = EditImageMainActivityTest.open(tmp, portrait);
        a.findViewById(R.id.toolText).performClick();
        EditImageMainActivityTest.typeText(a, "Hi", R.id.addTextDone);
        Sticker text = a.photoEditorView.getStickers().get(0);
        View photo = a.photoEditorView;
        float wide = text.getMappedCorners()[2] - text.getMappedCorners()[0];
        // The fit scale is the smaller axis ratio, e.g. a 600x600 view gives min(2, 1.5)=1.5.
        float scaleBefore = Math.min(photo.getWidth() / 300f, photo.getHeight() / 400f);
        a.findViewById(R.id.toolBrush).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, a.opacityBar.getVisibility());
        a.brushCategoryRecycler.findViewHolderForAdapterPosition(1).itemView.performClick(); // red
        // the smaller photo shows the text as wide on it as before
        float scale = Math.min(photo.getWidth() / 300f, photo.getHeight() / 400f);
        // The text's width measured in photo pixels stays within 0.5 of what it was before the
        // brush panel opened.
        assertEquals(wide / scaleBefore, (text.getMappedCorners()[2] - text.getMappedCorners()[0]) / scale, 0.5);

        // a stroke through the window across the photo's row 380 of 400
        int[] at = new int[2];
        photo.getLocationInWindow(at);
        // The view top, plus the margin left after centring the photo, (H-400s)/2, plus 380 rows
        // at scale s; e.g. H 700 and s 1.5 give 620.
        float y = at[1] + (photo.getHeight() + 400 * scale) / 2 - 20 * scale;
        // Sent to the decor view, so the touch goes through normal window dispatch, 1 px inside
        // both edges.
        drag(a.getWindow().getDecorView(), at[0] + 1, y, at[0] + photo.getWidth() - 1, y);
        // The text sticker keeps full alpha 255 after the stroke passes.
        assertEquals(255, text.getAlpha());

        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        a.findViewById(R.id.save).performClick();
        Bitmap saved = BitmapFactory.decodeFile(shadowOf(a).getNextStartedActivity().getStringExtra("path"));
        // (150,380) is the middle of row 380 in the photo's own pixels.
        assertEquals(Color.RED, saved.getPixel(150, 380));
    }

    @Test
    public void magicBrushStampsThePickedBrushAlongTheStroke() throws Exception {
        EditImageMainActivity a = open(R.id.toolBrush);
        a.eraseTab.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        BrushView brush = a.brushToolsPanel.brushView;
        assertEquals(3, brush.drawMode);
        // The erase tab swaps the colour list for the magic brush list.
        assertEquals(View.VISIBLE, a.stickerCategoryRecycler.getVisibility());
        assertEquals(View.GONE, a.brushCategoryRecycler.getVisibility());

        drag(brush, 20, 50, 220, 50); // eraser size 40: a stamp every 40 pixels
        // (140,50) lies on the stroke and shows the first brush's colour; 25 px below is
        // untouched.
        assertEquals(Color.rgb(255, 214, 0), brush.layer.getPixel(140, 50));
        assertEquals(0, brush.layer.getPixel(140, 75));
        // Position 1 makes the second magic brush current before the next stroke.
        a.stickerCategoryRecycler.findViewHolderForAdapterPosition(1).itemView.performClick();
        drag(brush, 20, 120, 220, 120);
        assertEquals(Color.rgb(0, 229, 255), brush.layer.getPixel(140, 120));
    }

    @Test
    public void eraserBarSetsTheEraserSizeAndItsReleaseAppliesTheBrush() throws Exception {
        EditImageMainActivity a = open(R.id.toolBrush);
        BrushView brush = a.brushToolsPanel.brushView;
        drag(brush, 0, brush.getHeight() / 2f, brush.getWidth(), brush.getHeight() / 2f); // white
        SeekBar bar = a.findViewById(R.id.eraserSizeBar);
        touch(bar, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, bar.getHeight() / 2f);
        // Dragging from the middle to the right end reaches the largest size, 100.
        touch(bar, MotionEvent.ACTION_MOVE, bar.getWidth(), bar.getHeight() / 2f);
        assertEquals(100, brush.eraserSize, 0);
        // While the finger is down the source bitmap is unchanged; only the release paints the
        // layer into it and then clears the layer.
        assertEquals(Color.BLUE, a.photoEditorView.sourceBitmap.getPixel(150, 100));
        touch(bar, MotionEvent.ACTION_UP, bar.getWidth(), bar.getHeight() / 2f);
        assertEquals(Color.WHITE, a.photoEditorView.sourceBitmap.getPixel(150, 100));
        assertEquals(0, brush.layer.getPixel(brush.getWidth() / 2, brush.getHeight() / 2));
    }

    @Test
    public void filterDegreesSetTheChosenAdjustmentAndTheRendererGetsTheConfig() throws Exception {
        EditImageMainActivity a = open(R.id.toolFilter);
        assertEquals(View.VISIBLE, a.findViewById(R.id.filterPanel).getVisibility());
        ImageGLSurfaceView renderer = a.photoEditorView.glSurfaceView;
        LinearLayout list = a.findViewById(R.id.filterList);
        DegreeSeekBar bar = a.findViewById(R.id.degreeBar);
        // Index 1 runs from 1.5 down to 0.5 and starts at 1.
        FilterEditor.Filter contrast = a.filterEditor.filters.get(1);
        list.getChildAt(1).performClick();

        touch(bar, MotionEvent.ACTION_DOWN, 500, 10);
        // Far left pins the ruler at 50, giving contrast's start value 1.5. The other adjustments
        // stay at their midpoints 0, 1 and 0, as the expected config shows.
        touch(bar, MotionEvent.ACTION_MOVE, -1000, 10);
        assertEquals(50, bar.currentDegrees);
        assertEquals(contrast.startValue, contrast.value, 1e-6);
        assertEquals("@adjust brightness 0.0 @adjust contrast 1.5 @adjust saturation 1.0 @adjust exposure 0.0", renderer.filterConfig);
        // Far right reaches the other end, 0.5.
        touch(bar, MotionEvent.ACTION_MOVE, 2000, 10);
        assertEquals(contrast.endValue, contrast.value, 1e-6);
        assertEquals(a.filterEditor.getConfig(), renderer.filterConfig);
        // Back at the touch-down x the degree is 0, which gives the midpoint 1.
        touch(bar, MotionEvent.ACTION_MOVE, 500, 10);
        assertEquals(1, contrast.value, 1e-6);
        // Stopping 40 px left of the start leaves 4 degrees, which the reselect below reads back.
        touch(bar, MotionEvent.ACTION_MOVE, 460, 10);
        touch(bar, MotionEvent.ACTION_UP, 460, 10);

        // the ruler follows the chosen adjustment's value
        list.getChildAt(0).performClick();
        // The ruler follows each adjustment's own value: brightness is still at its midpoint,
        // degree 0, and contrast comes back at 4.
        assertEquals(0, bar.currentDegrees);
        list.getChildAt(1).performClick();
        assertEquals(4, bar.currentDegrees);

        ((SeekBar) a.findViewById(R.id.intensityBar)).setProgress(75);
        assertEquals(0.75f, renderer.filterIntensity, 0);
    }

    @Test
    public void degreeRulerStaysInItsRange() {
        DegreeSeekBar bar = new DegreeSeekBar(RuntimeEnvironment.getApplication(), null);
        List<String> heard = new ArrayList<>();
        bar.setScrollingListener(new DegreeSeekBar.DegreeScrollListener() {
            public void onScrollStart() {
                heard.add("start");
            }

            public void onDegreeChanged(int degree) {
                heard.add("" + degree);
            }

            public void onScrollEnd() {
                heard.add("end");
            }
        });
        bar.setRange(-20, 20);
        touch(bar, MotionEvent.ACTION_DOWN, 0, 0);
        // 1000 px left clamps at the top end, 20.
        touch(bar, MotionEvent.ACTION_MOVE, -1000, 0);
        // Still clamped at 20, so no change is heard.
        touch(bar, MotionEvent.ACTION_MOVE, -2000, 0);
        // Past the start to the right clamps at -20.
        touch(bar, MotionEvent.ACTION_MOVE, 1000, 0);
        touch(bar, MotionEvent.ACTION_UP, 1000, 0);
        assertEquals(List.of("start", "20", "-20", "end"), heard);
        // Set values clamp too: 35 becomes 20.
        bar.setCurrentDegrees(35);
        assertEquals(20, bar.currentDegrees);
        // Narrowing the range pulls the current 20 in to 5.
        bar.setRange(-5, 5);
        assertEquals(5, bar.currentDegrees);
    }
}
