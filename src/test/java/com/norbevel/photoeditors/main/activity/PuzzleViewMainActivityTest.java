/*
 * Tests check that the collage screen places, filters and saves photos correctly by reading pixels
 * back from the drawn collage. Before each test, four 90x30 PNGs are written with a distinct
 * colour in the middle third only, so a cell shows that colour only where the middle of its photo
 * is drawn. AsyncTasks are set to run inline, and the main looper is drained after each action, so
 * photo loading, filtering and saving finish before the asserts. start() opens the collage
 * straight from the four paths, while the first test reaches it through the home screen and the
 * picker.
 */
package com.norbevel.photoeditors.main.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.filter.dialog.BitmapUtils;
import app.filter.dialog.FilterDialogFragment;
import app.photo.editor.photoeditor.R;

import com.norbevel.photoeditors.editor.featuresfoto.puzzle.PuzzleView;
import com.norbevel.photoeditors.editor.featuresfoto.puzzle.photopicker.activity.PickImageActivity;
import com.photo.editor.module.camera.capture.util.PermissionGroups;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PuzzleViewMainActivityTest {
    /**
     * Middle-third colours for p0 to p3; a cell showing COLORS[i] proves that photo i landed in
     * cell i.
     */
    static final int[] COLORS = {0xFF1E88E5, 0xFFC86432, 0xFF43A047, 0xFF8E24AA};
    /**
     * Absolute paths of the four photos in the order written; start() passes this list as
     * KEY_DATA_RESULT.
     */
    final ArrayList<String> paths = new ArrayList<>();

    /** Four 90x30 photos: the middle third in its colour, the outer thirds red (cropped away). */
    @Before
    public void photos() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        for (int i = 0; i < 4; i++) {
            Bitmap photo = Bitmap.createBitmap(90, 30, Bitmap.Config.ARGB_8888);
            photo.eraseColor(Color.RED);
            for (int x = 30; x < 60; x++) for (int y = 0; y < 30; y++) photo.setPixel(x, y, COLORS[i]);
            File file = new File(dir, "p" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                photo.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // p0 gets the latest modification time (4,000,000 ms) and p3 the earliest (1,000,000
            // ms), giving the files a strict order that the picker-grid checks depend on.
            file.setLastModified(1000000L * (4 - i));
            paths.add(file.getAbsolutePath());
        }
        // Running AsyncTask work inline on the calling thread means bitmap loading and filtering
        // complete inside the click or idle that started them.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    PuzzleViewMainActivity start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PuzzleViewMainActivity.class);
        PuzzleViewMainActivity a = Robolectric.buildActivity(PuzzleViewMainActivity.class,
                intent.putExtra("KEY_DATA_RESULT", paths)).setup().get();
        idle();
        return a;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns null once the dialog has been dismissed, which the filter test uses to check that
     * saving closes it.
     */
    static FilterDialogFragment dialog(PuzzleViewMainActivity a) {
        return (FilterDialogFragment) a.getSupportFragmentManager().findFragmentByTag("FilterDialogFragment");
    }

    /**
     * Samples the centre of a cell, away from its edges and the gaps between cells.
     */
    static int at(Bitmap b, Rect r) {
        return b.getPixel(r.centerX(), r.centerY());
    }

    /**
     * Reads the centre pixel of the view's drawable; the cast requires a BitmapDrawable.
     */
    static int shown(ImageView view) {
        Bitmap b = ((BitmapDrawable) view.getDrawable()).getBitmap();
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    @Test
    public void collageFromMainShowsFourPhotosInTwoByTwo() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.collage).performClick();
        shadowOf(main.getApplication()).grantPermissions(PermissionGroups.STORAGE);
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        PickImageActivity picker = Robolectric.buildActivity(PickImageActivity.class, pick).setup().get();
        idle();
        RecyclerView grid = picker.findViewById(R.id.photoGrid);
        // Grid children 0 to 3 are the first four photos, so cell i of the collage is expected to
        // hold photo i.
        for (int i = 0; i < 4; i++) grid.getChildAt(i).performClick();
        idle();
        View tile = grid.getChildAt(0);
        Bitmap mark = Bitmap.createBitmap(tile.getWidth(), tile.getHeight(), Bitmap.Config.ARGB_8888);
        tile.draw(new Canvas(mark));
        // A selected tile draws the accent colour at its left edge, sampled one pixel in at
        // mid-height.
        assertEquals(picker.getColor(R.color.colorAccent), mark.getPixel(1, tile.getHeight() / 2));
        picker.findViewById(R.id.done).performClick();
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        PuzzleViewMainActivity a = Robolectric.buildActivity(PuzzleViewMainActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        idle();

        PuzzleView view = a.puzzleView;
        Bitmap shot = view.createBitmap();
        for (int i = 0; i < 4; i++) {
            Rect cell = view.cell(i);
            assertEquals(COLORS[i], at(shot, cell));
            // A pixel just inside the cell's left edge must still be the middle colour, so the red
            // outer thirds of each photo are cropped away and not scaled in.
            assertEquals(COLORS[i], shot.getPixel(cell.left + 1, cell.centerY()));
        }
        assertEquals(view.cell(0).top, view.cell(1).top);
        assertEquals(view.cell(0).left, view.cell(2).left);
        // Cells 0 and 1 share a top and 0 and 2 share a left, forming a 2x2 layout; the third
        // assert requires a gap between the two rows.
        assertTrue(view.cell(2).top > view.cell(0).bottom);
    }

    @Test
    public void filterDialogPreviewsOnTheOriginalSavesAndCloses() {
        PuzzleViewMainActivity a = start();
        PuzzleView view = a.puzzleView;
        Rect cell = view.cell(1);
        // A down and up at the centre of cell 1 form a tap that selects index 1.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, cell.centerX(), cell.centerY(), 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, cell.centerX(), cell.centerY(), 0));
        assertEquals(1, view.selected);
        Bitmap original = view.bitmaps.get(1);

        a.findViewById(R.id.filter).performClick();
        idle();
        View root = dialog(a).getView();
        ImageView preview = root.findViewById(R.id.preview);
        // assertSame shows the dialog previews the exact bitmap held by the view, not a copy.
        assertSame(original, ((BitmapDrawable) preview.getDrawable()).getBitmap());
        RecyclerView list = root.findViewById(R.id.rvFilterView);
        assertEquals(BitmapUtils.filterNames.length, list.getAdapter().getItemCount());
        // The second thumbnail shows the same grey that the preview shows after that filter is
        // tapped, so thumbnails are rendered with the filter itself.
        assertEquals(Color.rgb(124, 124, 124), shown(list.getChildAt(1).findViewById(R.id.filterThumb)));

        list.getChildAt(1).performClick();
        idle();
        // Each tap re-renders the preview from the original, so tapping filter 2 after filter 1
        // gives 164,146,114 and not filter 2 applied on top of grey.
        assertEquals(Color.rgb(124, 124, 124), shown(preview));
        list.getChildAt(2).performClick();
        idle();
        assertEquals(Color.rgb(164, 146, 114), shown(preview));
        root.findViewById(R.id.imgSave).performClick();
        idle();
        assertNull(dialog(a));
        // Saving dismisses the dialog and puts the filtered bitmap in slot 1; (45,15) is the
        // centre of the 90x30 photo.
        assertEquals(Color.rgb(164, 146, 114), view.bitmaps.get(1).getPixel(45, 15));

        Bitmap sepia = view.bitmaps.get(1);
        a.findViewById(R.id.filter).performClick();
        idle();
        root = dialog(a).getView();
        ((RecyclerView) root.findViewById(R.id.rvFilterView)).getChildAt(3).performClick();
        root.findViewById(R.id.imgClose).performClick(); // before the filter is done
        a.getSupportFragmentManager().executePendingTransactions();
        idle();
        assertSame(sepia, view.bitmaps.get(1));
    }

    @Test
    public void saveAsksForStorageThenWritesTheCollageAndOpensShare() {
        PuzzleViewMainActivity a = start();
        PuzzleView view = a.puzzleView;
        view.selected = 2;
        // Replaces cell 2 with an inverted copy, so the saved image can be checked for a change to
        // one cell only.
        view.replace(BitmapUtils.filter(view.bitmaps.get(2), "Invert"), "");
        ShadowActivity shadow = shadowOf(a);

        a.findViewById(R.id.save).performClick();
        assertEquals(52, shadow.getLastRequestedPermission().requestCode);
        // Clears anything started before the grant, so the next intent read is the one opened
        // after saving.
        shadow.clearNextStartedActivities();
        shadowOf(a.getApplication()).grantPermissions(PermissionGroups.STORAGE);
        a.onRequestPermissionsResult(52, PermissionGroups.STORAGE,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});

        Intent share = shadow.getNextStartedActivity();
        assertEquals(SaveAndShareMainActivity.class.getName(), share.getComponent().getClassName());
        Bitmap saved = BitmapFactory.decodeFile(share.getStringExtra("path"));
        // The saved file has the view's width, so cell rectangles can be sampled from it directly.
        assertEquals(view.getWidth(), saved.getWidth());
        for (int i = 0; i < 4; i++) {
            int c = COLORS[i];
            // Cell 2 must hold 255 minus each channel of its colour, e.g. 0xFF43A047 (67,160,71)
            // becomes (188,95,184); other cells keep their colour.
            assertEquals(i == 2 ? Color.rgb(255 - Color.red(c), 255 - Color.green(c), 255 - Color.blue(c)) : c,
                    at(saved, view.cell(i)));
        }
    }

    @Test
    public void gridByCountAndReplaceWithoutSelection() {
        PuzzleViewMainActivity a = start();
        PuzzleView view = a.puzzleView;
        Bitmap first = view.bitmaps.get(0);
        // With nothing selected yet, replace must leave bitmap 0 untouched.
        view.replace(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888), "");
        assertSame(first, view.bitmaps.get(0));
        a.findViewById(R.id.filter).performClick();
        idle();
        // Opening the filter with no selection selects cell 0 and hands its bitmap to the dialog.
        assertEquals(0, view.selected);
        assertSame(first, dialog(a).originalBitmap);

        // count -> cells per row
        int[][] rows = {{2}, {2, 1}, {2, 2}, {3, 2}, {3, 3}, {3, 3, 1}, {3, 3, 2}, {3, 3, 3}};
        PuzzleView grid = new PuzzleView(a, null);
        grid.layout(0, 0, 600, 900);
        for (int n = 2; n <= 9; n++) {
            grid.bitmaps.add(first);
            // The first pass adds two bitmaps, and each later pass adds one, so the count equals n
            // in every pass.
            if (n == 2) grid.bitmaps.add(first);
            int i = 0;
            for (int r = 0; r < rows[n - 2].length; r++) {
                int k = rows[n - 2][r];
                for (int c = 0; c < k; c++, i++) {
                    Rect cell = grid.cell(i);
                    // Every cell in a row shares the top of that row's first cell, at index i-c.
                    assertEquals("n=" + n + " cell " + i, grid.cell(i - c).top, cell.top);
                    // Rows split the 900 px height evenly and cells split the 600 px width, each
                    // within gap+2 px; for n=5 the second row starts near 450 and its cells are
                    // about 300-gap wide.
                    assertEquals(r * 900 / rows[n - 2].length, cell.top, grid.gap + 2);
                    assertEquals(c * 600 / k, cell.left, grid.gap + 2);
                    assertEquals(600 / k - grid.gap, cell.width(), grid.gap + 2);
                }
            }
            // The rows for each count must add up to exactly n cells.
            assertEquals(n, i);
        }
    }

    @Test
    public void filtersOnKnownPixels() {
        // A two-pixel source: a dark green and a near white, one at each x.
        Bitmap source = Bitmap.createBitmap(new int[]{Color.rgb(20, 100, 20), Color.rgb(250, 240, 240)}, 2, 1, Bitmap.Config.ARGB_8888);
        int[][] expected = {
                {20, 100, 20, 250, 240, 240}, {66, 66, 66, 242, 242, 242}, {88, 78, 61, 255, 255, 227},
                {235, 155, 235, 5, 15, 15}, {50, 100, 0, 255, 240, 210}, {0, 100, 50, 220, 240, 255}};
        for (int f = 0; f < expected.length; f++) {
            Bitmap out = BitmapUtils.filter(source, BitmapUtils.filterNames[f]);
            // Every filter must return a new bitmap and leave the source unchanged for later
            // filters in the loop.
            assertNotSame(source, out);
            int[] e = expected[f];
            assertEquals(BitmapUtils.filterNames[f], Color.rgb(e[0], e[1], e[2]), out.getPixel(0, 0));
            assertEquals(BitmapUtils.filterNames[f], Color.rgb(e[3], e[4], e[5]), out.getPixel(1, 0));
        }
    }
}
