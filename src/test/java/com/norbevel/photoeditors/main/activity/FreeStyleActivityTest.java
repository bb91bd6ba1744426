/*
 * Robolectric tests for FreeStyleActivity, the collage screen, each starting from three 40x40 PNGs
 * in the external Pictures folder, white with a left half of red, green or blue. open passes their
 * paths in "KEY_DATA_RESULT" and waits until Glide has loaded every collage item, since those
 * loads run off the main thread. Tests then drive the layout and background panels, the
 * gallery-pick result, the border colour dialog, save and exit. One test reaches the screen from
 * MainActivity through PickImageActivity instead.
 */
package com.norbevel.photoeditors.main.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.*;
import android.graphics.drawable.*;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.editor.core.collage.CollageItemView;
import app.filter.dialog.BitmapUtils;
import app.photo.editor.photoeditor.R;

import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.norbevel.photoeditors.editor.featuresfoto.puzzle.photopicker.activity.PickImageActivity;
import com.photo.editor.module.camera.capture.util.PermissionGroups;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FreeStyleActivityTest {
    /**
     * Paths of the three photos in red, green, blue order; they are also the activity's input.
     */
    private final ArrayList<String> paths = new ArrayList<>();

    @Before
    public void photos() throws Exception {
        // AsyncTask work runs on the calling thread, so tasks finish within the call that starts
        // them.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        File dir = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES);
        // Creates the folder so the PNGs can be written into it.
        dir.mkdirs();
        int[] colours = {Color.RED, Color.GREEN, Color.BLUE};
        for (int i = 0; i < 3; i++) {
            Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.WHITE);
            // Columns 0 to 19 are coloured and 20 to 39 stay white.
            new Canvas(bitmap).drawRect(0, 0, 20, 40, paint(colours[i]));
            File file = new File(dir, "p" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            paths.add(file.getPath());
        }
    }

    private static Paint paint(int colour) {
        Paint paint = new Paint();
        paint.setColor(colour);
        return paint;
    }

    private static void idle() {
        // Advances the looper clock a full second, so delayed tasks run as well as queued ones.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Idles the main looper until the condition holds, for five seconds at most: Glide loads on its own threads. */
    private static void until(BooleanSupplier done) {
        // At most 500 rounds of an idle and a 10 ms park; a time-out returns without failing and
        // leaves that to later assertions.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idle();
            LockSupport.parkNanos(10_000_000);
        }
    }

    private FreeStyleActivity open() {
        Intent intent = new Intent().putExtra("KEY_DATA_RESULT", paths);
        FreeStyleActivity a = Robolectric.buildActivity(FreeStyleActivity.class, intent).setup().get();
        // Reads the Glide request attached to each item view and waits until each one is complete.
        until(() -> a.collageView.items.stream().allMatch(item -> new DrawableImageViewTarget(item).getRequest().isComplete()));
        return a;
    }

    private static Bitmap background(FreeStyleActivity a) {
        // Throws ClassCastException while the background is not a BitmapDrawable.
        return ((BitmapDrawable) a.collageView.getBackground()).getBitmap();
    }

    private static void click(RecyclerView list, int position) {
        // Idles first so the list has laid-out children; getChildAt counts laid-out children,
        // which matches adapter positions only while the list sits at its top.
        idle();
        list.getChildAt(position).performClick();
        idle();
    }

    @Test
    public void homeOpensThePickedPhotosAndOneDrags() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Free style first asks in a dialog, whose positive button starts the picker for a result.
        main.findViewById(R.id.freeStyle).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(PickImageActivity.class.getName(), pick.getComponent().getClassName());
        Activity picker = Robolectric.buildActivity(PickImageActivity.class, pick).setup().get();
        // The picker requests storage permission with code 52; the grant is given and the result
        // delivered with 0, granted, for each permission before the grid is used.
        assertEquals(52, shadowOf(picker).getLastRequestedPermission().requestCode);
        shadowOf(picker.getApplication()).grantPermissions(PermissionGroups.STORAGE);
        picker.onRequestPermissionsResult(52, PermissionGroups.STORAGE, new int[]{0, 0});
        // Picks the first three photos in the grid, then Done; the picker's result intent goes
        // back to MainActivity, which starts FreeStyleActivity with it.
        for (int i = 0; i < 3; i++) {
            click(picker.findViewById(R.id.photoGrid), i);
        }
        picker.findViewById(R.id.done).performClick();
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        Intent started = shadowOf(main).getNextStartedActivity();
        FreeStyleActivity a = Robolectric.buildActivity(FreeStyleActivity.class, started).setup().get();
        assertEquals(3, a.collageView.items.size());
        CollageItemView item = a.collageView.items.get(1);
        assertNotNull(item.getDrawable());
        // The touch lands 10 in from the second item's top-left and moves 30 on each axis with one
        // shared down time; the item must end 30 further along both axes.
        float x = item.getX(), y = item.getY(), cx = x + 10, cy = y + 10;
        long t = SystemClock.uptimeMillis();
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, 30}, {MotionEvent.ACTION_UP, 30}}) {
            a.collageView.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], cx + e[1], cy + e[1], 0));
        }
        assertEquals(x + 30, item.getX(), 0.01);
        assertEquals(y + 30, item.getY(), 0.01);
        // Save leads on to SaveAndShareMainActivity.
        a.findViewById(R.id.save).performClick();
        idle();
        assertEquals(SaveAndShareMainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void borderBarsFrameEveryItemAndCloseHidesThePanel() {
        FreeStyleActivity a = open();
        // The first control entry opens the layout panel, and both bars apply to every item.
        click(a.findViewById(R.id.collageControl), 0);
        assertEquals(View.VISIBLE, a.layoutPanel.getVisibility());
        a.borderSeekBar.setProgress(20);
        a.borderRadiusSeekBar.setProgress(30);
        for (CollageItemView item : a.collageView.items) {
            assertEquals(20, item.borderWidth);
            assertEquals(30, item.borderRadius);
        }
        CollageItemView item = a.collageView.items.get(0);
        Bitmap shown = Bitmap.createBitmap(item.getWidth(), item.getHeight(), Bitmap.Config.ARGB_8888);
        item.draw(new Canvas(shown));
        // Drawn with width 20 and radius 30, the item is white near its top edge above the red
        // half and red at its middle.
        assertEquals(Color.WHITE, shown.getPixel(item.getWidth() / 4, 5));
        assertEquals(Color.RED, shown.getPixel(item.getWidth() / 4, item.getHeight() / 2));
        a.findViewById(R.id.imgCloseLayout).performClick();
        assertEquals(View.GONE, a.layoutPanel.getVisibility());
    }

    @Test
    public void backgroundTabsSetColourGradientAndBlur() {
        FreeStyleActivity a = open();
        // The second control entry opens the background panel.
        click(a.findViewById(R.id.collageControl), 1);
        assertEquals(View.VISIBLE, a.backgroundLayout.getVisibility());
        a.colorTab.performClick();
        // Colour entry 2 sets a flat colour; gradient entry 1 sets a two-colour gradient.
        click(a.colorList, 2);
        assertEquals(0xFFFFCDD2, ((ColorDrawable) a.collageView.getBackground()).getColor());
        a.radianTab.performClick();
        click(a.radianList, 1);
        assertArrayEquals(new int[]{0xFF0277BD, 0xFF80DEEA}, ((GradientDrawable) a.collageView.getBackground()).getColors());
        a.blurTab.performClick();
        // The blur tab lists three entries; entry 1 blurs the second item's photo at radius 5,
        // equal pixel for pixel to BitmapUtils.blur.
        assertEquals(3, a.backgroundList.getAdapter().getItemCount());
        click(a.backgroundList, 1);
        Bitmap photo = ((BitmapDrawable) a.collageView.items.get(1).getDrawable()).getBitmap();
        assertTrue(background(a).sameAs(BitmapUtils.blur(photo, 5)));
        assertFalse(background(a).sameAs(photo));
        // Progress 7 blurs at radius 3: the halving drops the odd half.
        a.blurSeekBar.setProgress(7);
        idle();
        assertTrue(background(a).sameAs(BitmapUtils.blur(photo, 3)));
        a.findViewById(R.id.imgCloseBackground).performClick();
        assertEquals(View.GONE, a.backgroundLayout.getVisibility());
    }

    @Test
    public void galleryPickBecomesTheBackgroundAndErrorsToast() {
        FreeStyleActivity a = open();
        a.findViewById(R.id.chooseBg).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        // chooseBg starts an ACTION_PICK request with code 2404.
        assertEquals(2404, pick.requestCode);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(paths.get(2)))));
        // The picked file loads asynchronously; once it is shown, the background equals the
        // decoded file.
        until(() -> a.collageView.getBackground() instanceof BitmapDrawable);
        assertTrue(background(a).sameAs(BitmapFactory.decodeFile(paths.get(2))));
        Drawable shown = a.collageView.getBackground();
        // A cancelled pick keeps the same background drawable.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        assertSame(shown, a.collageView.getBackground());
        // Result code 64 toasts the "extra.error" message, or "Unknown Error!" when there is no
        // data.
        shadowOf(a).receiveResult(pick.intent, 64, new Intent().putExtra("extra.error", "No image"));
        assertEquals("No image", ShadowToast.getTextOfLatestToast());
        shadowOf(a).receiveResult(pick.intent, 64, null);
        assertEquals("Unknown Error!", ShadowToast.getTextOfLatestToast());
    }

    private Dialog colourDialog(FreeStyleActivity a, int colour) {
        // Opens the border colour dialog, checks for ten palette colours, clicks one and returns
        // the dialog, still open.
        a.findViewById(R.id.border_color_picker).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView palette = dialog.findViewById(R.id.colorPalette);
        assertEquals(10, palette.getAdapter().getItemCount());
        click(palette, colour);
        return dialog;
    }

    @Test
    public void borderColourOkFramesEveryItemAndCancelDoesNot() {
        FreeStyleActivity a = open();
        // Colour 2 with OK sets every item's border; colour 6 with Cancel closes the dialog and
        // leaves colour 2's value on each item.
        colourDialog(a, 2).findViewById(R.id.positive).performClick();
        Dialog dialog = colourDialog(a, 6);
        dialog.findViewById(R.id.negative).performClick();
        assertFalse(dialog.isShowing());
        for (CollageItemView item : a.collageView.items) {
            assertEquals(0xFFF44336, item.borderColor);
        }
    }

    @Test
    public void saveWritesAPngAndSharesItOnlyWithPermission() throws Exception {
        FreeStyleActivity a = open();
        a.findViewById(R.id.chooseBg).performClick(); // a clear background
        // A blank 8x8 ARGB_8888 PNG beside the first photo becomes the background, so the output's
        // gaps stay transparent.
        File clear = new File(paths.get(0) + ".png");
        try (FileOutputStream out = new FileOutputStream(clear)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The chooseBg intent is taken with getNextStartedActivity and used to deliver the pick
        // result.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(clear)));
        until(() -> a.collageView.getBackground() instanceof BitmapDrawable);
        a.findViewById(R.id.save).performClick();
        // Without WRITE_EXTERNAL_STORAGE, save starts nothing; once it is granted, save writes a
        // PNG and starts the share screen with its path.
        assertNull(shadowOf(a).getNextStartedActivity());
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        a.findViewById(R.id.save).performClick();
        idle();
        Intent share = shadowOf(a).getNextStartedActivity();
        assertEquals(SaveAndShareMainActivity.class.getName(), share.getComponent().getClassName());
        String path = share.getStringExtra("path");
        Bitmap saved = BitmapFactory.decodeFile(path);
        // The saved collage is 1920 wide.
        assertEquals(1920, saved.getWidth());
        assertEquals(0, Color.alpha(saved.getPixel(20, 20))); // the corner's gap, with no unscaled copy in it
        // The written path was passed to the media scanner.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(path));
    }

    @Test
    public void exitClosesTheScreen() {
        FreeStyleActivity a = open();
        // exitEditMode finishes the activity.
        a.findViewById(R.id.exitEditMode).performClick();
        assertTrue(a.isFinishing());
    }
}
