/*
 * Drives BodyShapeFragment through the editor activity opened on a blue test photo. Each test
 * opens the body tool, picks a tab, and moves markers or the degree bar with synthetic touches. It
 * then compares the lines the deform filter wrapper logged under its tag with expected lines built
 * by times, call and after. The helpers share state only through the editor field and the global
 * ShadowLog, which tab and deforms clear so that each check sees only new calls. The smooth bar,
 * compare and save tests check the renderer config, its alpha and the bitmap handed back instead.
 */
package app.photo.beautify.body;

import static com.norbevel.photoeditors.main.activity.EditImageMainActivityTest.touch;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.norbevel.photoeditors.main.activity.EditImageMainActivity;
import com.norbevel.photoeditors.main.activity.EditImageMainActivityTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.wysaid.common.Viewport;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.photo.editor.photoeditor.R;
import core.photo.editor.module.sticker.DrawableSticker;

/** The body-shape jobs, from the editor as MainActivity opens it; the renderer stand-in logs what it gets. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BodyShapeFragmentTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private EditImageMainActivity editor;

    /**
     * Every call opens a new editor and replaces the editor field, so a second open in one test
     * works on a new activity.
     */
    private BodyShapeFragment open() throws Exception {
        editor = EditImageMainActivityTest.open(tmp, EditImageMainActivityTest.bluePhoto());
        editor.findViewById(R.id.toolBody).performClick();
        // Idling commits the fragment transaction, so findFragmentByTag can find it.
        shadowOf(Looper.getMainLooper()).idle();
        return (BodyShapeFragment) editor.getSupportFragmentManager().findFragmentByTag("BodyShapeFragment");
    }

    /** Lets the capture task the fragment started finish. */
    private static void settle(BodyShapeFragment f) throws Exception {
        // Polls at most 300 times, 10 ms apart, about 3 s, while the loading overlay shows, idling
        // so that results posted to the main thread land. It stops silently when time runs out.
        for (int i = 0; i < 300 && f.loadingLayout.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One more idle flushes anything posted by the step that hid the overlay.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens a tool tab, presses Done on its tip if one shows; says whether it showed, and whether its flag is then off. */
    private static boolean tab(BodyShapeFragment f, View wrap, String flag) throws Exception {
        // Comparing the latest dialog before and after the click tells whether this tab opened a
        // new tip.
        Dialog before = ShadowDialog.getLatestDialog();
        wrap.performClick();
        settle(f);
        Dialog tip = ShadowDialog.getLatestDialog();
        if (tip != before) {
            View done = tip.findViewById(R.id.btnDone);
            // The first child of the Done button's parent is taken as the tip text; more than 20
            // characters shows a real message was set.
            assertTrue(((TextView) ((ViewGroup) done.getParent()).getChildAt(0)).getText().length() > 20);
            done.performClick();
            assertFalse(tip.isShowing());
        }
        // The default is true, so this passes only when the flag was stored as false.
        assertFalse(f.getContext().getSharedPreferences("PHOTO_EDITOR_PRO_2019", Context.MODE_PRIVATE).getBoolean(flag, true));
        // Drops log lines caused by opening the tab, so later deform checks start empty.
        ShadowLog.clear();
        return tip != before;
    }

    /** Where the renderer view is, its size, and where the picture is drawn in it. */
    private static String place(BodyShapeFragment f) {
        int[] at = new int[2];
        f.glView.getLocationInWindow(at);
        Viewport v = f.glView.getRenderViewport();
        // One string holding window position, size and viewport, so a single equality shows that
        // nothing moved.
        return Arrays.toString(at) + " " + f.glView.getWidth() + "x" + f.glView.getHeight() + " " + Arrays.asList(v.x, v.y, v.width, v.height);
    }

    /** Drags the degree bar from where it stands to the given degree. */
    private static void degree(BodyShapeFragment f, int to) {
        // The drag assumes 10 dp per degree, counted from the bar's current degree. A higher
        // degree moves the finger left, e.g. going from 0 to 3 at density 2 moves it from 200 to
        // 140.
        float step = 10 * f.getResources().getDisplayMetrics().density;
        float dx = (to - f.intensitySeekBar.currentDegrees) * step;
        touch(f.intensitySeekBar, MotionEvent.ACTION_DOWN, 200, 10);
        touch(f.intensitySeekBar, MotionEvent.ACTION_MOVE, 200 - dx, 10);
        touch(f.intensitySeekBar, MotionEvent.ACTION_UP, 200 - dx, 10);
    }

    /** What the deform filter received since the last look, one call a line. */
    private static List<String> deforms() {
        List<String> calls = new ArrayList<>();
        // Only lines under the deform wrapper's tag count, but the whole log is cleared
        // afterwards.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("CGEDeformFilterWrapper")) {
            calls.add(item.msg);
        }
        ShadowLog.clear();
        return calls;
    }

    /**
     * Repeats the whole sequence in order, e.g. times(2, a, b) gives a, b, a, b.
     */
    private static List<String> times(int n, String... calls) {
        List<String> all = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            all.addAll(Arrays.asList(calls));
        }
        return all;
    }

    /**
     * Float formatting matches the log lines, e.g. call("x", 1, 0.5f) gives "x 1.0 0.5".
     */
    private static String call(String name, float... args) {
        StringBuilder line = new StringBuilder(name);
        for (float arg : args) {
            line.append(' ').append(arg);
        }
        return line.toString();
    }

    /**
     * Works on a copy, so rest itself is left unchanged.
     */
    private static List<String> after(String first, List<String> rest) {
        List<String> all = new ArrayList<>(rest);
        all.add(0, first);
        return all;
    }

    @Test
    public void bustMarkersBloatOrWrinkleOncePerDegree() throws Exception {
        BodyShapeFragment f = open();
        // Taken before the tab opens, to prove the tab leaves the renderer's place and viewport
        // alone.
        String place = place(f);
        assertTrue(tab(f, f.boobsLayout, "first_boob"));
        assertEquals(place, place(f));
        assertEquals(f.getResources().getColor(R.color.colorAccent), f.boobsLabel.getCurrentTextColor());
        assertEquals(f.getResources().getColor(R.color.white), f.faceLabel.getCurrentTextColor());
        assertEquals(2, f.photoEditorView.getStickers().size());
        float cx = f.photoEditorView.getWidth() / 2f, cy = f.photoEditorView.getHeight() / 2f;
        float w = f.glView.getRenderViewport().width, h = f.glView.getRenderViewport().height;
        touch(f.photoEditorView, MotionEvent.ACTION_DOWN, cx, cy); // the top marker moves 50 right
        touch(f.photoEditorView, MotionEvent.ACTION_MOVE, cx + 50, cy);
        touch(f.photoEditorView, MotionEvent.ACTION_UP, cx + 50, cy);
        // Forgets anything the marker drag logged.
        ShadowLog.clear();

        // From 0 to 3 the expected log is one restore, then three bloats at the unmoved centre
        // marker, then three at the moved one, each with radius 48 and strength 0.03.
        degree(f, 3);
        List<String> bloat = times(3, call("bloatDeform", cx, cy, w, h, 48, 0.03f));
        bloat.addAll(times(3, call("bloatDeform", cx + 50, cy, w, h, 48, 0.03f)));
        assertEquals(after("restore", bloat), deforms());
        // Each change starts with a restore and then applies one call per marker per unit of the
        // new degree, so -1 gives one wrinkle each rather than undoing the bloats.
        degree(f, -1);
        assertEquals(Arrays.asList("restore", call("wrinkleDeform", cx, cy, w, h, 48, 0.03f),
                call("wrinkleDeform", cx + 50, cy, w, h, 48, 0.03f)), deforms());
        degree(f, 0);
        // Degree 0 only restores.
        assertEquals(Arrays.asList("restore"), deforms());

        assertFalse(tab(f, f.boobsLayout, "first_boob")); // the tip shows once
    }

    @Test
    public void hipMarkerSidesAreDraggedOutOrIn() throws Exception {
        BodyShapeFragment f = open();
        assertTrue(tab(f, f.hipLayout, "first_hip"));
        DrawableSticker hip = (DrawableSticker) f.photoEditorView.getStickers().get(0);
        assertEquals(2, hip.type);
        float[] c = hip.getMappedCorners();
        // The left and right x come from the first two mapped corners, y is midway between two
        // corner y values, and the sticker height serves as the radius.
        float x1 = c[0], x2 = c[2], y = (c[1] + c[5]) / 2, r = hip.getHeight();
        float w = f.glView.getRenderViewport().width, h = f.glView.getRenderViewport().height;
        degree(f, 2);
        // Degree 2 gives two rounds. Each round drags the right side 20 px outward, from x2-20 to
        // x2+20, and the left side outward the other way. Negative degrees reverse both drags.
        assertEquals(after("restore", times(2, call("forwardDeform", x2 - 20, y, x2 + 20, y, w, h, r, 0.01f),
                call("forwardDeform", x1 + 20, y, x1 - 20, y, w, h, r, 0.01f))), deforms());
        degree(f, -2);
        assertEquals(after("restore", times(2, call("forwardDeform", x2 + 20, y, x2 - 20, y, w, h, r, 0.01f),
                call("forwardDeform", x1 - 20, y, x1 + 20, y, w, h, r, 0.01f))), deforms());
    }

    @Test
    public void faceChinGetsSixDragsPerDegree() throws Exception {
        BodyShapeFragment f = open();
        assertTrue(tab(f, f.faceLayout, "first_face"));
        DrawableSticker chin = (DrawableSticker) f.photoEditorView.getStickers().get(0);
        assertEquals(4, chin.type);
        float[] c = chin.getMappedCorners();
        float x1 = c[0], x2 = c[2], top = c[1], r = chin.getWidth();
        // hlx is halfway between x1 and the centre x, and hc is halfway between x1 and hlx, e.g.
        // x1 100 and x2 300 give hlx 150 and hc 125.
        float hlx = (x1 + (x1 + x2) / 2) / 2, hc = x1 + (hlx - x1) / 2;
        degree(f, 2);
        List<String> calls = deforms();
        // One restore plus six drags per degree: 1+2*6=13 for degree 2, and 1+6=7 for -1 below.
        assertEquals(13, calls.size());
        // The cast happens before halving, so the offset is an integer division, e.g. r 101.7
        // gives 50. Positive degrees drag toward smaller x, and -1 drags the other way.
        assertEquals(call("forwardDeform", x2, top, x2 - (int) r / 2, top, hlx, hc, r, 0.002f), calls.get(1));
        degree(f, -1);
        calls = deforms();
        assertEquals(7, calls.size());
        assertEquals(call("forwardDeform", x2, top, x2 + (int) r / 2, top, hlx, hc, r, 0.002f), calls.get(1));
    }

    @Test
    public void waistDragsFollowTheFingerAndResetRestores() throws Exception {
        BodyShapeFragment f = open();
        assertTrue(tab(f, f.waistLayout, "first_waise"));
        // Waist mode replaces the degree bar with a reset button and uses no markers.
        assertEquals(View.GONE, f.intensitySeekBar.getVisibility());
        assertEquals(View.VISIBLE, f.resetWaistLayout.getVisibility());
        assertTrue(f.photoEditorView.getStickers().isEmpty());
        float w = f.glView.getRenderViewport().width, h = f.glView.getRenderViewport().height;

        touch(f.photoEditorView, MotionEvent.ACTION_DOWN, 100, 100);
        // The view is drawn while the finger is still down, so the touch circle is part of the
        // capture.
        Bitmap shot = Bitmap.createBitmap(f.photoEditorView.getWidth(), f.photoEditorView.getHeight(), Bitmap.Config.ARGB_8888);
        f.photoEditorView.draw(new Canvas(shot));
        assertTrue(Color.red(shot.getPixel(100 + 20, 100)) > 200); // the white 20 dp circle at the finger, on blue
        touch(f.photoEditorView, MotionEvent.ACTION_MOVE, 120, 100);
        touch(f.photoEditorView, MotionEvent.ACTION_MOVE, 140, 110);
        touch(f.photoEditorView, MotionEvent.ACTION_UP, 140, 110);
        // Each move logs one forwardDeform from the previous point to the new one, with radius 200
        // and strength 0.02; the up adds nothing.
        assertEquals(Arrays.asList(call("forwardDeform", 100, 100, 120, 100, w, h, 200, 0.02f),
                call("forwardDeform", 120, 100, 140, 110, w, h, 200, 0.02f)), deforms());

        degree(f, 5); // the bar does nothing in this mode
        assertEquals(Arrays.asList(), deforms());
        f.resetWaistLayout.performClick();
        // Reset only restores the renderer.
        assertEquals(Arrays.asList("restore"), deforms());
    }

    @Test
    public void smoothBarReleaseSetsTheBeautifyConfig() throws Exception {
        BodyShapeFragment f = open();
        SeekBar bar = f.smoothSeekBar;
        // 40% along the track between its paddings; only the release sets the config, which then
        // carries 40.
        float x = bar.getPaddingLeft() + 0.4f * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight());
        touch(bar, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f);
        touch(bar, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f);
        assertEquals("@beautify face 1 40 640", f.glView.filterConfig);
        touch(bar, MotionEvent.ACTION_DOWN, 0, bar.getHeight() / 2f);
        touch(bar, MotionEvent.ACTION_UP, 0, bar.getHeight() / 2f);
        // Releasing at the left edge leaves an empty config, with no filter.
        assertEquals("", f.glView.filterConfig);
    }

    @Test
    public void compareHidesTheProcessedLayerWhilePressed() throws Exception {
        BodyShapeFragment f = open();
        touch(f.compareButton, MotionEvent.ACTION_DOWN, 5, 5);
        // Pressing makes the processed renderer fully transparent; release brings back alpha 1.
        assertEquals(0, f.glView.getAlpha(), 0);
        touch(f.compareButton, MotionEvent.ACTION_UP, 5, 5);
        assertEquals(1, f.glView.getAlpha(), 0);
    }

    @Test
    public void saveHandsTheCaptureToTheEditorAndCloseDoesNot() throws Exception {
        // A separate bitmap lets assertSame show which bitmap the editor ends up holding.
        Bitmap processed = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        BodyShapeFragment f = open();
        Bitmap photo = editor.photoEditorView.sourceBitmap;
        // The fragment holds the editor's own bitmap instance, not a copy.
        assertSame(photo, f.originalBitmap);
        f.glView.setImageBitmap(processed); // what the renderer shows after its deforms
        f.getView().findViewById(R.id.imgClose).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(f.isAdded());
        // Close leaves the editor's bitmap as it was.
        assertSame(photo, editor.photoEditorView.sourceBitmap);

        // Opens a new editor; the editor field now points at it for the check below.
        f = open();
        f.glView.setImageBitmap(processed);
        f.getView().findViewById(R.id.imgSave).performClick();
        // Save starts the capture task, and settle waits until it finishes.
        settle(f);
        assertFalse(f.isAdded());
        assertSame(processed, editor.photoEditorView.sourceBitmap);
    }
}
