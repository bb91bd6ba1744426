/*
 * Opens with the first path in the "SELECTED_PHOTOS" list decoded into the PhotoEditorView. The
 * tool bar buttons are wired to listener classes or to methods that open the crop, mosaic, square
 * and body-shape dialog fragments. These fragments get the current sourceBitmap, and the host
 * implements their callbacks to take back the result. currentMode chooses which panel refreshMode
 * shows. Any mode other than NONE slides the tool bar down and shows the panel area, and NONE
 * shows the tool bar again. Save captures the photo with its stickers and opens the share screen
 * with the path of the written file.
 */
package com.norbevel.photoeditors.main.activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.norbevel.photoeditors.editor.featuresfoto.sticker.adapter.RecyclerTabLayout;
import com.norbevel.photoeditors.view.PhotoEditorView;
import com.photo.editor.module.camera.capture.util.PermissionGroups;

import java.io.File;
import java.util.Arrays;

import app.common.util.DimenUtils;
import app.editor.listener.AddTextClickListener;
import app.editor.listener.BackPressClickListener;
import app.editor.listener.ClosePanelClickListener;
import app.editor.listener.LoadStickersClickListener;
import app.editor.listener.StickerOpacitySeekListener;
import app.editor.listener.StickerOperationListener;
import app.editor.listener.StickerPagerAdapter;
import app.editor.main.BrushToolsPanel;
import app.editor.main.EditMode;
import app.editor.main.EditorBaseActivity;
import app.filter.dialog.BitmapUtils;
import app.photo.beautify.body.BodyShapeFragment;
import app.photo.editor.crop.CropFragment;
import app.photo.editor.instagram.InstagramFragment;
import app.photo.editor.mosaic.MosaicFragment;
import app.photo.editor.photoeditor.R;
import app.photo.sticker.StickerIcon;
import app.sticker.tabs.StickerAdapter;
import app.sticker.tabs.TabIconAdapter;
import app.sticker.touch.DeleteStickerHandler;
import app.sticker.touch.EditStickerHandler;
import app.sticker.touch.FlipHorizontalHandler;
import app.sticker.touch.StickerTouchHandler;
import app.sticker.touch.ZoomRotateHandler;
import core.photo.editor.module.sticker.DrawableSticker;
import core.photo.editor.module.tools.filter.FilterEditor;
import core.photo.editor.module.tools.text.TextEditorDialogFragment;

/**
 * The photo editor: shows the first of the "SELECTED_PHOTOS" it is given, with a bar of tools
 * below it, the open tool's panel in place of that bar, and back and save above it.
 */
public class EditImageMainActivity extends EditorBaseActivity implements StickerAdapter.OnStickerSelectedListener,
        CropFragment.CropResultListener, MosaicFragment.EditorHost, InstagramFragment.HostCallback,
        BodyShapeFragment.HostCallback {
    /**
     * Holds sourceBitmap, the photo that every tool reads and that results replace.
     */
    public PhotoEditorView photoEditorView;
    /**
     * Read by refreshMode; LoadStickersTask sets it to STICKER.
     */
    public EditMode currentMode = EditMode.NONE;
    public TextEditorDialogFragment textEditorDialog;
    public TextEditorDialogFragment.TextEditorListener textEditorListener;
    public View bottomPanel;
    public View panelView;
    public View stickerContainer;
    public ViewPager stickerViewPager;
    public RecyclerTabLayout stickerTabs;
    public SeekBar opacityBar;

    // brush and filter tools (set up by BrushToolsPanel)
    public BrushToolsPanel brushToolsPanel;
    /**
     * Left unset here; BrushToolsPanel gives these views their values through this activity.
     */
    public SeekBar brushSizeBar;
    public RecyclerView brushCategoryRecycler;
    public RecyclerView stickerCategoryRecycler;
    public ImageView eraserIcon;
    public TextView brushTab;
    public TextView eraseTab;
    public TextView textTab;
    public FilterEditor filterEditor = new FilterEditor();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.AppTheme_NoActionBar);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_image);
        photoEditorView = findViewById(R.id.photoEditorView);
        bottomPanel = findViewById(R.id.bottomPanel);
        panelView = findViewById(R.id.panelView);
        stickerContainer = findViewById(R.id.stickerContainer);
        stickerViewPager = findViewById(R.id.stickerViewPager);
        stickerTabs = findViewById(R.id.stickerTabs);
        opacityBar = findViewById(R.id.opacityBar);

        // Only the first picked path is decoded; any other paths are not used.
        photoEditorView.setImageSource(BitmapFactory.decodeFile(getIntent().getStringArrayListExtra("SELECTED_PHOTOS").get(0)));
        // Four corner icons, gravity 0 to 3, each pairing a tag with the handler that runs when
        // that icon is touched.
        photoEditorView.setIcons(Arrays.asList(
                icon(R.drawable.sticker_ic_close_white_18dp, 0, "DELETE", new DeleteStickerHandler()),
                icon(R.drawable.sticker_ic_flip_white_18dp, 1, "FLIP", new FlipHorizontalHandler()),
                icon(R.drawable.sticker_ic_edit_white_18dp, 2, "EDIT", new EditStickerHandler()),
                icon(R.drawable.sticker_ic_scale_white_18dp, 3, "ZOOM", new ZoomRotateHandler())));
        photoEditorView.onStickerOperationListener = new StickerOperationListener(this);
        opacityBar.setOnSeekBarChangeListener(new StickerOpacitySeekListener(this));

        // Built after the other views are found, since it is given this activity and works on its
        // fields.
        brushToolsPanel = new BrushToolsPanel(this);

        findViewById(R.id.toolSticker).setOnClickListener(new LoadStickersClickListener(this));
        findViewById(R.id.toolText).setOnClickListener(new AddTextClickListener(this));
        findViewById(R.id.closePanel).setOnClickListener(new ClosePanelClickListener(this));
        findViewById(R.id.back).setOnClickListener(new BackPressClickListener(this));
        findViewById(R.id.save).setOnClickListener(v -> save());

        // Crop, mosaic and square frame: each opens its full-screen tool on the current photo.
        findViewById(R.id.toolCrop).setOnClickListener(v -> openCrop());
        findViewById(R.id.toolMosaic).setOnClickListener(v -> openMosaic());
        findViewById(R.id.toolSquare).setOnClickListener(v -> openSquare());
        findViewById(R.id.toolBody).setOnClickListener(v -> openBodyShape());
        // Sticker and Save need storage; the camera route has not asked for it yet.
        if (!DimenUtils.hasStoragePermission(this)) {
            // Request code 52, the same code the picker uses.
            ActivityCompat.requestPermissions(this, PermissionGroups.STORAGE, 52);
        }
    }

    /** Opens the body-shape tool on the current photo; its Save puts the result back here. */
    public void openBodyShape() {
        BodyShapeFragment fragment = new BodyShapeFragment();
        fragment.host = this;
        // Passes the current bitmap object itself; the fragment's Save hands back the result
        // through the host callback.
        fragment.originalBitmap = photoEditorView.sourceBitmap;
        fragment.show(getSupportFragmentManager(), "BodyShapeFragment");
    }

    private StickerIcon icon(int drawable, int gravity, String tag, StickerTouchHandler handler) {
        StickerIcon icon = new StickerIcon(getDrawable(drawable), gravity, tag);
        icon.handler = handler;
        return icon;
    }

    /** A sticker picked in the sticker panel goes on the photo. */
    @Override
    public void onSelected(Bitmap bitmap) {
        // Wraps the picked bitmap in a drawable sticker and adds it to the photo.
        photoEditorView.addSticker(new DrawableSticker(this, 0, new BitmapDrawable(getResources(), bitmap)));
    }

    // Crop, mosaic and square frame hand their result back into the photo.
    public void openCrop() {
        CropFragment crop = new CropFragment();
        // The crop tool works on the current photo, and onCropped replaces it with the result.
        crop.originalBitmap = photoEditorView.sourceBitmap;
        crop.resultListener = this;
        crop.show(getSupportFragmentManager(), "CropFragment");
    }

    @Override
    public void onCropped(Bitmap bitmap) {
        // The cropped bitmap becomes the new source, which later tools are then given.
        photoEditorView.setImageSource(bitmap);
    }

    public void openMosaic() {
        MosaicFragment mosaic = new MosaicFragment();
        // a copy: the tool recycles its bitmap when it closes
        mosaic.sourceBitmap = photoEditorView.sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
        mosaic.host = this;
        mosaic.show(getSupportFragmentManager(), "MosaicFragment");
    }

    public void openSquare() {
        InstagramFragment square = new InstagramFragment();
        square.originalBitmap = photoEditorView.sourceBitmap;
        // The square tool gets both the photo and the result of BitmapUtils.blur on it.
        square.blurredBitmap = BitmapUtils.blur(photoEditorView.sourceBitmap);
        square.host = this;
        square.show(getSupportFragmentManager(), "InstagramFragment");
    }

    /** Shows the panel of the current tool in place of the tool bar, or the tool bar when there is none. */
    public void refreshMode() {
        // Each panel is visible only in its own mode, so at most one of them shows.
        stickerContainer.setVisibility(currentMode == EditMode.STICKER ? View.VISIBLE : View.GONE);
        findViewById(R.id.brushPanel).setVisibility(currentMode == EditMode.BRUSH ? View.VISIBLE : View.GONE);
        findViewById(R.id.filterPanel).setVisibility(currentMode == EditMode.FILTER ? View.VISIBLE : View.GONE);
        brushToolsPanel.setPanelVisible(currentMode == EditMode.BRUSH);
        // NONE brings the tool bar back; any tool mode shows the panel area and moves the tool bar
        // away.
        if (currentMode == EditMode.NONE) {
            panelView.setVisibility(View.GONE);
            slideUp(bottomPanel);
        } else {
            panelView.setVisibility(View.VISIBLE);
            slideDown(bottomPanel);
        }
    }

    public void slideUp(View view) {
        // Moves the view from its own height below its place up to its place.
        ObjectAnimator.ofFloat(view, "translationY", view.getHeight(), 0).start();
    }

    public void slideDown(View view) {
        // Moves the view from its place down by its own height, out of sight below.
        ObjectAnimator.ofFloat(view, "translationY", 0, view.getHeight()).start();
    }

    /** Writes the photo with its drawing and stickers to the shared Pictures folder and shows it on the share screen. */
    public void save() {
        // Called before the capture, so the capture reflects whatever applyBrush does to the
        // photo.
        brushToolsPanel.applyBrush();
        // Without storage permission, Save does nothing.
        if (DimenUtils.hasStoragePermission(this)) {
            photoEditorView.captureWithStickers(bitmap -> {
                File file = DimenUtils.saveBitmap(bitmap);
                // When saveBitmap returns null, no file was written and the share screen is not
                // opened.
                if (file != null) {
                    startActivity(new Intent(this, SaveAndShareMainActivity.class).putExtra("path", file.getAbsolutePath()));
                }
            });
        }
    }

    /** Shows the sticker panel: the pages of stickers and, above them, a tab per page. */
    public class LoadStickersTask extends AsyncTask<Void, Void, StickerPagerAdapter> {
        @Override
        protected StickerPagerAdapter doInBackground(Void... voids) {
            // The sticker pages are built on a background thread.
            return new StickerPagerAdapter(EditImageMainActivity.this);
        }

        @Override
        protected void onPostExecute(StickerPagerAdapter adapter) {
            // Runs on the main thread. The pager gets its adapter first, since setUpWithAdapter
            // reads the pager's current item to mark the first tab, and only then does the mode
            // switch show the panel.
            stickerViewPager.setAdapter(adapter);
            stickerTabs.setUpWithAdapter(new TabIconAdapter(stickerViewPager, EditImageMainActivity.this));
            currentMode = EditMode.STICKER;
            refreshMode();
        }
    }
}
