/*
 * Robolectric tests that drive EditImageMainActivity through clicks, synthetic touches and its
 * text dialog, then read its views and stickers back. The static open writes a photo as a PNG into
 * the temporary folder, passes that single path in a "SELECTED_PHOTOS" list extra and runs the
 * activity through setup; EditorToolsTest reuses it along with touch. Clicks post work to the main
 * looper, so typeText, openStickers and the tests idle the looper before asserting. The sticker
 * panel opens only after WRITE_EXTERNAL_STORAGE is granted, which the stickers test checks first.
 */
package com.norbevel.photoeditors.main.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.wysaid.view.ImageGLSurfaceView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

import app.photo.editor.photoeditor.R;
import core.photo.editor.module.sticker.DrawableSticker;
import core.photo.editor.module.sticker.Sticker;
import core.photo.editor.module.sticker.TextSticker;

/** The editor's jobs, from the editor opened as MainActivity opens it with one picked photo. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditImageMainActivityTest {
    /**
     * A fresh folder for each test holds the PNG that open writes, and it is removed after the
     * test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** A 300x200 blue photo. */
    public static Bitmap bluePhoto() {
        // ARGB_8888 with every pixel erased to opaque blue, so any pixel read from the shown photo
        // can be compared to Color.BLUE exactly.
        Bitmap photo = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        return photo;
    }

    /** The editor as MainActivity opens it, with the photo picked. */
    public static EditImageMainActivity open(TemporaryFolder tmp, Bitmap photo) throws Exception {
        File file = tmp.newFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless and ignores the quality argument, so the pixels the editor decodes
            // equal this bitmap's.
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> picked = new ArrayList<>();
        picked.add(file.getPath());
        // The editor reads the picked photos as a list of file paths; here the list holds just
        // this one.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditImageMainActivity.class)
                .putExtra("SELECTED_PHOTOS", picked);
        // setup() runs create, start and resume and makes the activity visible, so its views are
        // laid out before the caller touches them.
        return Robolectric.buildActivity(EditImageMainActivity.class, intent).setup().get();
    }

    private EditImageMainActivity open() throws Exception {
        return open(tmp, bluePhoto());
    }

    public static void touch(View view, int action, float x, float y) {
        // Down time and meta state are 0; the event goes straight to the view, bypassing the
        // window, and is recycled because obtain takes it from a shared pool.
        MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    public static void tap(View view, float x, float y) {
        // A down and an up at one point with no move between, so the view sees a tap and not a
        // drag.
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_UP, x, y);
    }

    private void openStickers(EditImageMainActivity a) throws Exception {
        // Granted before the click because without it the sticker panel stays hidden, as the
        // stickers test shows.
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        a.findViewById(R.id.toolSticker).performClick();
        // Polls at most 500 times, sleeping 10 ms and running queued main-looper tasks each round,
        // about five seconds in all; it does not fail on time-out and leaves that to the caller's
        // assertions.
        for (int i = 0; i < 500 && a.stickerContainer.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Then advances the looper clock 500 ms so that tasks posted with a delay also run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Types the text (if any) in the open text dialog and presses the button; gives the text it started with. */
    static String typeText(EditImageMainActivity a, String text, int button) {
        // The tool click posts the dialog fragment's commit, so idling first makes its view exist.
        shadowOf(Looper.getMainLooper()).idle();
        // requireView throws when the fragment has no view, failing the test here and not at a
        // later null.
        View dialog = a.getSupportFragmentManager().findFragmentByTag("TextEditorDialogFragment").requireView();
        EditText field = dialog.findViewById(R.id.addTextEditText);
        // Read before any typing so callers can check what the dialog was prefilled with, such as
        // "World" when an existing text sticker is reopened.
        String start = field.getText().toString();
        // A null text leaves the field as it is, for cancelling or keeping the text.
        if (text != null) {
            field.setText(text);
        }
        dialog.findViewById(button).performClick();
        // Runs the dismissal and the sticker change that the button posts.
        shadowOf(Looper.getMainLooper()).idle();
        return start;
    }

    private static String text(Sticker sticker) {
        // Throws ClassCastException for a sticker that is not a TextSticker.
        return ((TextSticker) sticker).textInfo.text;
    }

    @Test
    public void opensWithThePickedPhoto() throws Exception {
        EditImageMainActivity a = open();
        // The GL view's drawable holds the decoded photo: 300 wide and blue at its centre, (150,
        // 100).
        Bitmap shown = ((BitmapDrawable) a.photoEditorView.glSurfaceView.getDrawable()).getBitmap();
        assertEquals(300, shown.getWidth());
        assertEquals(Color.BLUE, shown.getPixel(150, 100));
        // Both views must hold the very same bitmap instance.
        assertSame(shown, ((BitmapDrawable) a.photoEditorView.sourceImageView.getDrawable()).getBitmap());
    }

    @Test
    public void stickers() throws Exception {
        EditImageMainActivity a = open();
        // Without the storage permission, even after a 100 ms wait and an idle, the panel stays
        // hidden.
        a.findViewById(R.id.toolSticker).performClick();
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, a.panelView.getVisibility());

        openStickers(a);
        assertEquals(View.VISIBLE, a.panelView.getVisibility());
        assertEquals(0, a.stickerViewPager.getCurrentItem());
        assertEquals(13, a.stickerTabs.getAdapter().getItemCount());
        // The first tab starts selected; clicking tab 3 must move both the pager and the selection
        // to it.
        assertTrue(a.stickerTabs.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.image).isSelected());
        a.stickerTabs.findViewHolderForAdapterPosition(3).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(3, a.stickerViewPager.getCurrentItem());
        assertTrue(a.stickerTabs.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.image).isSelected());

        a.stickerViewPager.computeScroll(); // a drawn frame moves the pager to the page
        RecyclerView page3 = null;
        // The page on screen is the child whose left edge equals the pager's scroll offset; if
        // none matches, page3 stays null and the click below throws.
        for (int i = 0; i < a.stickerViewPager.getChildCount(); i++) {
            View page = a.stickerViewPager.getChildAt(i);
            if (page.getLeft() == a.stickerViewPager.getScrollX()) {
                page3 = (RecyclerView) page;
            }
        }
        page3.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Clicking the page's first sticker adds exactly one sticker to the editor.
        assertEquals(1, a.photoEditorView.getStickers().size());
        Sticker sticker = a.photoEditorView.getStickers().get(0);
        // page 3 holds the grey stickers
        assertEquals(Color.rgb(117, 117, 117), ((BitmapDrawable) ((DrawableSticker) sticker).drawable).getBitmap().getPixel(48, 48));
        // A new sticker shows the opacity bar at the full 255; setting the bar to 100 sets the
        // sticker's alpha to 100.
        assertEquals(View.VISIBLE, a.opacityBar.getVisibility());
        assertEquals(255, a.opacityBar.getProgress());
        a.opacityBar.setProgress(100);
        assertEquals(100, sticker.getAlpha());

        // The drag moves the sticker by (40, 30): afterwards it contains the point 45 right and
        // below of where the drag ended, but not the point 45 left and above of where it began.
        float cx = a.photoEditorView.getWidth() / 2f, cy = a.photoEditorView.getHeight() / 2f;
        touch(a.photoEditorView, MotionEvent.ACTION_DOWN, cx, cy);
        touch(a.photoEditorView, MotionEvent.ACTION_MOVE, cx + 40, cy + 30);
        touch(a.photoEditorView, MotionEvent.ACTION_UP, cx + 40, cy + 30);
        assertTrue(sticker.contains(cx + 40 + 45, cy + 30 + 45));
        assertFalse(sticker.contains(cx - 45, cy - 45));

        // A tap near the top-left corner, off the sticker, clears the selection and hides the bar;
        // a tap where the drag ended selects the same sticker again.
        tap(a.photoEditorView, 2, 2);
        assertNull(a.photoEditorView.getCurrentSticker());
        assertEquals(View.GONE, a.opacityBar.getVisibility());
        tap(a.photoEditorView, cx + 40, cy + 30);
        assertSame(sticker, a.photoEditorView.getCurrentSticker());
        assertEquals(View.VISIBLE, a.opacityBar.getVisibility());

        // Mapped corners come as x, y pairs: tapping the second corner flips the sticker, and
        // tapping the first removes it and hides the bar.
        float[] c = sticker.getMappedCorners();
        tap(a.photoEditorView, c[2], c[3]);
        assertTrue(sticker.flipped);
        tap(a.photoEditorView, c[0], c[1]);
        assertTrue(a.photoEditorView.getStickers().isEmpty());
        assertEquals(View.GONE, a.opacityBar.getVisibility());

        // closePanel hides the sticker panel again.
        a.findViewById(R.id.closePanel).performClick();
        assertEquals(View.GONE, a.panelView.getVisibility());
    }

    @Test
    public void text() throws Exception {
        EditImageMainActivity a = open();
        // Each text tool click opens the dialog and Done adds a text sticker, so the list keeps
        // the order of adding: "Hello" at 0, "World" at 1.
        a.findViewById(R.id.toolText).performClick();
        typeText(a, "Hello", R.id.addTextDone);
        a.findViewById(R.id.toolText).performClick();
        typeText(a, "World", R.id.addTextDone);
        assertEquals(2, a.photoEditorView.getStickers().size());
        assertEquals("Hello", text(a.photoEditorView.getStickers().get(0)));
        Sticker world = a.photoEditorView.getStickers().get(1);
        assertEquals("World", text(world));

        float[] c = world.getMappedCorners();
        // Tapping the third mapped corner of "World" reopens the dialog prefilled with its text;
        // Done then replaces the text in place, keeping two stickers with "Earth" at index 1.
        tap(a.photoEditorView, c[4], c[5]);
        assertEquals("World", typeText(a, "Earth", R.id.addTextDone));
        assertEquals(2, a.photoEditorView.getStickers().size());
        assertEquals("Earth", text(a.photoEditorView.getStickers().get(1)));
        assertFalse(a.isFinishing());

        Sticker earth = a.photoEditorView.getStickers().get(1);
        // Two taps at the view centre hide the Earth sticker's border and open the dialog holding
        // "Earth"; Cancel shows the border again and leaves the editor open.
        tap(a.photoEditorView, a.photoEditorView.getWidth() / 2f, a.photoEditorView.getHeight() / 2f);
        tap(a.photoEditorView, a.photoEditorView.getWidth() / 2f, a.photoEditorView.getHeight() / 2f);
        assertFalse(earth.showBorder);
        assertEquals("Earth", typeText(a, null, R.id.addTextCancel));
        assertTrue(earth.showBorder);
        assertFalse(a.isFinishing());

        // In a fresh editor with no text added, cancelling the first text dialog finishes the
        // activity.
        EditImageMainActivity empty = open();
        empty.findViewById(R.id.toolText).performClick();
        typeText(empty, null, R.id.addTextCancel);
        assertTrue(empty.isFinishing());
    }

    @Test
    public void backControlLeavesTheEditor() throws Exception {
        EditImageMainActivity a = open();
        // One click on back finishes the activity straight away.
        a.findViewById(R.id.back).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void saveWritesThePhotoWithItsStickers() throws Exception {
        EditImageMainActivity a = open();
        openStickers(a);
        ((RecyclerView) a.stickerViewPager.getChildAt(0)).findViewHolderForAdapterPosition(0).itemView.performClick();
        a.findViewById(R.id.closePanel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap rendered = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        rendered.eraseColor(Color.GREEN);
        // The GL view is swapped for one whose getResultBitmap returns a green 300x200 bitmap, so
        // the saved image's base comes from this bitmap rather than from GL rendering.
        a.photoEditorView.glSurfaceView = new ImageGLSurfaceView(a, null) {
            @Override
            public Bitmap getResultBitmap() {
                return rendered; // the renderer's picture after the adjustments
            }
        };
        // Save starts SaveAndShareMainActivity with the written file's path in the "path" extra.
        a.findViewById(R.id.save).performClick();

        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(SaveAndShareMainActivity.class.getName(), next.getComponent().getClassName());
        Bitmap saved = BitmapFactory.decodeFile(next.getStringExtra("path"));
        assertEquals(300, saved.getWidth());
        // The corner shows the green base and the centre the sticker's colour, so the sticker is
        // drawn over the rendered picture.
        assertEquals(Color.GREEN, saved.getPixel(2, 2));
        assertEquals(Color.rgb(229, 57, 53), saved.getPixel(150, 100));

        // Opening the share screen with that same intent shows the saved image, sticker included.
        SaveAndShareMainActivity share = Robolectric.buildActivity(SaveAndShareMainActivity.class, next).setup().get();
        Bitmap shown = ((BitmapDrawable) ((ImageView) share.findViewById(R.id.savedImage)).getDrawable()).getBitmap();
        assertEquals(Color.rgb(229, 57, 53), shown.getPixel(150, 100));
    }
}
