package com.norbevel.photoeditors.main.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import app.common.util.DimenUtils;
import app.editor.main.EditorBaseActivity;
import app.filter.dialog.BitmapUtils;
import app.filter.dialog.FilterDialogFragment;
import app.photo.editor.photoeditor.R;

import com.norbevel.photoeditors.editor.featuresfoto.puzzle.PuzzleView;
import com.photo.editor.module.camera.capture.util.PermissionGroups;

import java.io.File;
import java.util.ArrayList;

/**
 * The grid collage of the photos in "KEY_DATA_RESULT": a tap selects a cell, Filter opens the
 * filter dialog for it, Save writes the collage and opens the share screen.
 */
public class PuzzleViewMainActivity extends EditorBaseActivity implements FilterDialogFragment.FilterHost {
    public PuzzleView puzzleView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.AppTheme_NoActionBar);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_puzzle_view);
        puzzleView = findViewById(R.id.puzzleView);
        for (String path : getIntent().getStringArrayListExtra("KEY_DATA_RESULT")) {
            // Decoded at most about 1024 pixels a side, so nine camera photos fit in memory.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / 1024);
            options.inJustDecodeBounds = false;
            puzzleView.bitmaps.add(BitmapFactory.decodeFile(path, options));
        }
        findViewById(R.id.back).setOnClickListener(v -> finish());
        findViewById(R.id.filter).setOnClickListener(v -> openFilter());
        findViewById(R.id.save).setOnClickListener(v -> save());
    }

    /** Opens the filter dialog for the selected cell, selecting the first when none is. */
    public void openFilter() {
        if (puzzleView.selected < 0) {
            puzzleView.selected = 0;
            puzzleView.invalidate();
        }
        FilterDialogFragment dialog = new FilterDialogFragment();
        dialog.host = this;
        dialog.originalBitmap = puzzleView.bitmaps.get(puzzleView.selected);
        dialog.filterBitmaps = new ArrayList<>();
        Bitmap thumbnail = ThumbnailUtils.extractThumbnail(dialog.originalBitmap, 120, 120);
        for (String name : BitmapUtils.filterNames) {
            dialog.filterBitmaps.add(BitmapUtils.filter(thumbnail, name));
        }
        dialog.show(getSupportFragmentManager(), "FilterDialogFragment");
    }

    /** Writes the collage as a PNG and opens the share screen; asks for storage first. */
    public void save() {
        if (!DimenUtils.hasStoragePermission(this)) {
            ActivityCompat.requestPermissions(this, PermissionGroups.STORAGE, 52);
            return;
        }
        File file = DimenUtils.saveBitmap(puzzleView.createBitmap());
        if (file == null) {
            Toast.makeText(this, R.string.save_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        startActivity(new Intent(this, SaveAndShareMainActivity.class).putExtra("path", file.getAbsolutePath()));
    }

    @Override
    public void onPermissionResult(boolean permissionGranted, String permission) {
        if (permissionGranted) {
            save();
        }
    }
}
