/*
 * Robolectric tests drive the home screen's buttons and follow each one into the screens it
 * starts. They stand in for the user by clicking views, granting or denying permissions on the
 * shadow application, and feeding results back with receiveResult. Helpers write small PNG files
 * under external storage, launch an activity from a captured intent, click and then drain the main
 * looper, and check the storage permission request code. Started intents are read from each
 * shadow's queue in order, so every test consumes them in the order its clicks produced them.
 */
package com.norbevel.photoeditors.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;


import app.photo.editor.photoeditor.R;

import com.app.common.AppController;
import com.app.common.Feedback;
import com.app.common.dialog.FreeStyleDialog;
import com.common.utils.DimenUtils;
import com.norbevel.photoeditors.editor.featuresfoto.picker.PhotoPickerActivity;
import com.norbevel.photoeditors.editor.featuresfoto.puzzle.photopicker.activity.PickImageActivity;
import com.photo.editor.module.camera.capture.util.PermissionGroups;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Native graphics mode makes bitmap compression and decoding produce real pixels, which the editor
 * and collage checks read back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * setup() runs the full create, start and resume lifecycle, so views, listeners and the ad
     * object exist before any test clicks.
     */
    private MainActivity home() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Writes an 8x8 PNG into the named folder under external storage and returns its absolute
     * path, which the pickers are expected to list and return unchanged. The mkdirs result is
     * ignored, so an existing folder is reused.
     */
    static String photo(String folder, String name) throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), folder);
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    /**
     * Sets the captured intent's component to the target class (mutating that intent), so an
     * intent read from a shadow's queue can launch the real activity.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    /**
     * Idling the main looper after the click runs whatever the click posted, such as a dialog
     * callback or an adapter update, before the test asserts.
     */
    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * findViewHolderForAdapterPosition returns null for a row that is not laid out, so the
     * position must already be visible in the grid.
     */
    private static void tapPhoto(PhotoPickerActivity picker, int position) {
        RecyclerView grid = picker.findViewById(R.id.photoGrid);
        tap(grid.findViewHolderForAdapterPosition(position).itemView);
    }

    /**
     * Checks that the screen asked with request code 52, grants the storage group on the shadow
     * application, then delivers the callback with two grant results (0 is PERMISSION_GRANTED).
     * The idle lets work posted by the callback, such as loading photos, finish.
     */
    private void allow(Activity a) {
        assertEquals(52, shadowOf(a).getLastRequestedPermission().requestCode);
        shadowOf(app).grantPermissions(PermissionGroups.STORAGE);
        a.onRequestPermissionsResult(52, PermissionGroups.STORAGE, new int[]{0, 0});
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Drains every intent the activity started. Each one must have no component, so no screen of
     * the app was opened.
     */
    private static void assertOpensNoScreen(Activity activity) {
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            assertNull(next.getComponent());
        }
    }

    /**
     * Passing true resolves references, so data holds the final colour int even when the theme
     * points at a colour resource.
     */
    private static int accent(Activity activity) {
        TypedValue value = new TypedValue();
        activity.getTheme().resolveAttribute(androidx.appcompat.R.attr.colorAccent, value, true);
        return value.data;
    }

    @Test
    public void homeScreenOpensWithItsThemeButtonsAndAd() {
        MainActivity activity = home();
        // Compares the theme's resolved accent with the colour resource, so a change of theme or
        // missing attribute fails here.
        assertEquals(activity.getColor(R.color.colorAccent), accent(activity));
        for (int id : new int[]{R.id.editFunction, R.id.takePhoto, R.id.collage, R.id.rate_maker, R.id.ratingApp, R.id.freeStyle}) {
            assertTrue(activity.findViewById(id).hasOnClickListeners());
        }
        // assertEquals on the whole flag set means any other system UI flag set on the decor view
        // also fails the test.
        assertEquals(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, activity.getWindow().getDecorView().getSystemUiVisibility());
        assertNotNull(AppController.getInstance().context);
        // The ad request must exist right after setup, while isLoaded stays false because no ad
        // loads under Robolectric.
        assertNotNull(activity.videoAd.request);
        assertFalse(activity.videoAd.isLoaded());
    }

    @Test
    public void editPicksOnePhotoAndOpensTheEditor() throws Exception {
        String path = photo(Environment.DIRECTORY_DCIM, "a.png");
        MainActivity activity = home();
        shadowOf(app).grantPermissions(PermissionGroups.STORAGE);
        // Two clicks in a row within one click interval: the following assert that only one pick
        // was started checks that the second click is swallowed.
        activity.findViewById(R.id.editFunction).performClick();
        activity.findViewById(R.id.editFunction).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertEquals(PhotoPickerActivity.class.getName(), pick.getComponent().getClassName());
        // MAX_COUNT of 1 limits the picker to a single photo, and the tap below is expected to
        // return right away with RESULT_OK.
        assertEquals(1, pick.getIntExtra("MAX_COUNT", 0));

        PhotoPickerActivity picker = open(PhotoPickerActivity.class, pick);
        tapPhoto(picker, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals(Arrays.asList(path), result.getStringArrayListExtra("SELECTED_PHOTOS"));

        // Handing the picker's result intent back to the home screen mimics the activity result
        // the system would deliver; the editor must then receive the same one-path list.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, result);
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditImageMainActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(Arrays.asList(path), editor.getStringArrayListExtra("SELECTED_PHOTOS"));
        // Width 8 proves the editor decoded the file written by photo() rather than some
        // placeholder.
        assertEquals(8, open(EditImageMainActivity.class, editor).photoEditorView.sourceBitmap.getWidth());
    }

    @Test
    public void withoutPermissionsTheButtonsOnlyAsk() {
        MainActivity activity = home();
        activity.findViewById(R.id.editFunction).performClick();
        // Without storage granted, the edit button only requests permissions with code 2, and
        // assertOpensNoScreen then shows that no screen was opened.
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertOpensNoScreen(activity);
        activity.findViewById(R.id.takePhoto).performClick();
        // The camera button asks for CAMERA first, and again nothing is opened until it is
        // granted.
        assertEquals(Manifest.permission.CAMERA, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertOpensNoScreen(activity);
    }

    @Test
    public void clickGuardLetsOneTapThroughPerInterval() {
        MainActivity activity = home();
        // First call passes and records the time; an immediate second call is refused.
        assertTrue(DimenUtils.canHandleClick(activity));
        assertFalse(DimenUtils.canHandleClick(activity));
        // Under Robolectric's paused looper SystemClock.sleep advances the simulated clock
        // instantly, so exactly one interval later a click is accepted again.
        SystemClock.sleep(DimenUtils.CLICK_INTERVAL);
        assertTrue(DimenUtils.canHandleClick(activity));
    }

    @Test
    public void cameraPhotoOpensTheEditorAndGoesToTheGallery() throws Exception {
        MainActivity activity = home();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        activity.findViewById(R.id.takePhoto).performClick();
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // EXTRA_OUTPUT carries the URI the camera app should write to, and the matching file path
        // is the first entry of photoHelper.selectedPhotos.
        assertNotNull(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        String path = activity.photoHelper.selectedPhotos.get(0);
        // The output file is created before the camera starts, so it exists while still empty.
        assertTrue(new File(path).exists());
        assertFalse(PhotoPickerActivity.listPhotos().contains(path)); // empty until the camera writes it
        try (FileOutputStream out = new FileOutputStream(path)) { // the camera app writes the photo
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        assertTrue(PhotoPickerActivity.listPhotos().contains(path));

        // The camera returns no data intent (null); the home screen must rely on the path it
        // stored before launching the camera.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditImageMainActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(Arrays.asList(path), editor.getStringArrayListExtra("SELECTED_PHOTOS"));
        // The media scan runs from posted work, so the looper is drained before checking that the
        // new photo path was handed to the scanner.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(path));
        EditImageMainActivity e = open(EditImageMainActivity.class, editor);
        // The editor asks for storage with code 52 on opening; granting it lets save start
        // SaveAndShareMainActivity.
        allow(e);
        e.findViewById(R.id.save).performClick();
        SaveAndShareMainActivity share = open(SaveAndShareMainActivity.class, shadowOf(e).getNextStartedActivity());
        share.findViewById(R.id.share).performClick(); // FileProvider keeps the first test's roots: keep its uses in this test
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(share).getNextStartedActivity().getAction());
    }

    @Test
    public void collagePicksTwoToNinePhotosAndOpensTheCollage() throws Exception {
        ArrayList<String> paths = new ArrayList<>();
        // Ten photos, one more than the collage maximum, so the test can show that the tenth tap
        // is refused.
        for (int i = 0; i < 10; i++) {
            paths.add(photo(Environment.DIRECTORY_PICTURES, "p" + i + ".png"));
        }
        MainActivity activity = home();
        activity.findViewById(R.id.collage).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        PickImageActivity picker = open(PickImageActivity.class, pick);
        // Both results are -1 (PERMISSION_DENIED): the picker must then load no photos, and
        // allow() below grants and reloads.
        picker.onRequestPermissionsResult(52, PermissionGroups.STORAGE, new int[]{-1, -1});
        assertTrue(picker.photos.isEmpty());
        allow(picker);
        tapPhoto(picker, 0);
        // With one photo chosen, done is rejected with the pick_at_least toast (minimum 2) and the
        // picker keeps running.
        picker.findViewById(R.id.done).performClick();
        assertFalse(picker.isFinishing());
        assertEquals(picker.getString(R.string.pick_at_least, 2), ShadowToast.getTextOfLatestToast());
        for (int i = 1; i < 10; i++) {
            tapPhoto(picker, i);
        }
        // Positions 0 to 9 were tapped, ten in all, yet the selection stays at 9, the collage
        // maximum.
        assertEquals(9, picker.selected.size());
        picker.findViewById(R.id.done).performClick();
        ArrayList<String> picked = shadowOf(picker).getResultIntent().getStringArrayListExtra("KEY_DATA_RESULT");
        assertEquals(9, picked.size());

        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        Intent collage = shadowOf(activity).getNextStartedActivity();
        assertEquals(PuzzleViewMainActivity.class.getName(), collage.getComponent().getClassName());
        assertEquals(picked, collage.getStringArrayListExtra("KEY_DATA_RESULT"));
        // Nine bitmaps in the puzzle view show that every picked path was loaded.
        assertEquals(9, open(PuzzleViewMainActivity.class, collage).puzzleView.bitmaps.size());
    }

    @Test
    public void freeStyleStartsThePickWithoutAnAdAndOnReward() {
        MainActivity activity = home();
        activity.findViewById(R.id.freeStyle).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof FreeStyleDialog && dialog.isShowing());
        // The dialog's positive button starts the pick directly; the reward callback called below
        // must start an identical pick, and each assertFreeStylePick call consumes one queued
        // intent.
        tap(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        assertFreeStylePick(activity);
        activity.adHelper.onUserEarnedReward();
        assertFreeStylePick(activity);
    }

    private static void assertFreeStylePick(MainActivity activity) {
        // Requires the free-style request code and a PickImageActivity intent limited to between 2
        // and 9 images.
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(FreeStyleDialog.REQUEST_FREE_STYLE, pick.requestCode);
        assertEquals(PickImageActivity.class.getName(), pick.intent.getComponent().getClassName());
        assertEquals(2, pick.intent.getIntExtra("KEY_LIMIT_MIN_IMAGE", 0));
        assertEquals(9, pick.intent.getIntExtra("KEY_LIMIT_MAX_IMAGE", 0));
    }

    @Test
    public void settingsAndRatingOpenTheirPages() {
        MainActivity activity = home();
        activity.findViewById(R.id.ratingApp).performClick();
        // The rate button opens the store page built from the app's own package name.
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(activity).getNextStartedActivity().getDataString());
        activity.findViewById(R.id.rate_maker).performClick();
        SettingsActivity settings = open(SettingsActivity.class, shadowOf(activity).getNextStartedActivity());
        settings.findViewById(R.id.settingsRate).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(settings).getNextStartedActivity().getAction());
        settings.findViewById(R.id.settingsFeedback).performClick();
        Intent mail = shadowOf(settings).getNextStartedActivity();
        // Feedback builds a mailto URI from the email_feedback string and puts Title_email in the
        // subject.
        assertEquals("mailto:" + settings.getString(R.string.email_feedback), mail.getDataString());
        assertEquals(settings.getString(R.string.Title_email), mail.getStringExtra(Intent.EXTRA_SUBJECT));
        settings.findViewById(R.id.settingsBack).performClick();
        assertTrue(settings.isFinishing());
    }

    @Test
    public void backOnlineAsksToRateOnce() {
        MainActivity activity = home();
        // With the default network connected, back shows the Feedback dialog instead of closing.
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof Feedback);
        // The neutral button starts an ACTION_SENDTO intent; the dialog is shown again afterwards
        // because the click dismissed it.
        tap(dialog.getButton(AlertDialog.BUTTON_NEUTRAL));
        assertEquals(Intent.ACTION_SENDTO, shadowOf(activity).getNextStartedActivity().getAction());
        dialog.show();
        tap(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        // The positive button stores Show_rate as true and opens a view intent, yet the activity
        // stays open.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("Show_rate", false));
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
        assertFalse(activity.isFinishing());
        // With Show_rate now true, a second back press finishes the activity without asking again.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backExitsFromTheDialogOrWhenOffline() {
        MainActivity activity = home();
        activity.onBackPressed();
        // The negative button of the back dialog finishes the activity.
        Button exit = ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE);
        tap(exit);
        assertTrue(activity.isFinishing());

        MainActivity offline = home();
        // A null active network makes the home screen treat the device as offline, so back
        // finishes at once with no dialog.
        shadowOf((ConnectivityManager) app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        offline.onBackPressed();
        assertTrue(offline.isFinishing());
    }

    @Test
    public void shortVideoOpensWithItsTheme() {
        ShortVideoActivity activity = Robolectric.buildActivity(ShortVideoActivity.class).setup().get();
        // The short video screen must resolve the same accent colour as the home screen's theme.
        assertEquals(activity.getColor(R.color.colorAccent), accent(activity));
    }
}
