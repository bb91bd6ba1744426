/*
 * Gathers the image files under the shared DCIM and Pictures folders into the photos list, newest
 * first, and shows them in a three-column grid. Each tap in the grid toggles a path in the
 * selected list, and the background colour of the cell marks that state. The limits come from
 * readLimits. In this class a tap that fills the selection returns at once through
 * onSelectionChanged, and the Done button returns through done() once at least minCount paths are
 * picked. Subclasses change the limits, the result key and the auto-return by overriding
 * readLimits and onSelectionChanged.
 */
package com.norbevel.photoeditors.editor.featuresfoto.picker;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.util.DimenUtils;
import app.editor.main.EditorBaseActivity;
import app.photo.editor.photoeditor.R;
import com.photo.editor.module.camera.capture.util.PermissionGroups;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Lists the photos in the shared DCIM and Pictures folders, newest first, in a grid; without
 * storage permission it asks for it and lists them once granted. A tap
 * selects a photo, up to MAX_COUNT; reaching it returns the paths under "SELECTED_PHOTOS".
 */
public class PhotoPickerActivity extends EditorBaseActivity {
    /**
     * Shared by the grid adapter, whose item count and positions index into this list.
     */
    public final ArrayList<String> photos = new ArrayList<>();
    /**
     * Selected paths in tap order. This same list is put into the result intent.
     */
    public final ArrayList<String> selected = new ArrayList<>();
    public int maxCount;
    /**
     * Defaults that hold unless readLimits replaces them.
     */
    public int minCount = 1;
    public String resultKey = "SELECTED_PHOTOS";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.AppTheme_NoActionBar);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_picker);
        // Must run before any tap can check maxCount.
        readLimits();
        if (DimenUtils.hasStoragePermission(this)) {
            photos.addAll(listPhotos());
        } else {
            // Request code 52. The grid starts empty until onPermissionResult fills it.
            ActivityCompat.requestPermissions(this, PermissionGroups.STORAGE, 52);
        }
        RecyclerView grid = findViewById(R.id.photoGrid);
        // Three columns, matching the cell size of a third of the screen width set in
        // PhotoAdapter.
        grid.setLayoutManager(new GridLayoutManager(this, 3));
        grid.setAdapter(new PhotoAdapter());
        findViewById(R.id.done).setOnClickListener(v -> done());
    }

    @Override
    public void onPermissionResult(boolean permissionGranted, String permission) {
        if (permissionGranted) {
            // Refills the list, then tells the grid that all of its rows changed.
            photos.addAll(listPhotos());
            ((RecyclerView) findViewById(R.id.photoGrid)).getAdapter().notifyDataSetChanged();
        }
    }

    /** Reads the selection limits of this picker from its intent. */
    public void readLimits() {
        // With the default of 1, the first tap fills the selection and returns at once.
        maxCount = getIntent().getIntExtra("MAX_COUNT", 1);
    }

    /** Returns once the selection is full. */
    public void onSelectionChanged() {
        // Taps never add past maxCount, so the count reaches it exactly.
        if (selected.size() == maxCount) {
            done();
        }
    }

    /** Returns the selected paths, or shows a message while fewer than the minimum are selected. */
    public void done() {
        // With the default minCount of 1, Done with nothing picked only shows the message.
        if (selected.size() < minCount) {
            Toast.makeText(this, getString(R.string.pick_at_least, minCount), Toast.LENGTH_SHORT).show();
            return;
        }
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(resultKey, selected));
        finish();
    }

    /** The non-empty jpg, jpeg and png files under the shared DCIM and Pictures folders, newest first. */
    public static List<String> listPhotos() {
        List<File> files = new ArrayList<>();
        collect(new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM), files);
        collect(new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES), files);
        // Compares b to a, so larger modification times sort first: a file changed later comes
        // before one changed earlier.
        Collections.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        List<String> paths = new ArrayList<>();
        for (File file : files) {
            paths.add(file.getAbsolutePath());
        }
        return paths;
    }

    private static void collect(File dir, List<File> out) {
        File[] children = dir.listFiles();
        // listFiles gives null when the folder is missing, is not a directory, or cannot be read;
        // that folder then adds nothing.
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Lower-casing lets names such as IMG.JPG or a.Png match the extension test.
            String name = child.getName().toLowerCase();
            if (child.isDirectory()) {
                collect(child, out);
            } else if (child.length() > 0 && (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png"))) {
                out.add(child);
            }
        }
    }

    class PhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ImageView cell = new ImageView(parent.getContext());
            // Each cell is a square one third of the screen width. On a 1080-pixel-wide screen
            // that is 360 by 360.
            int size = parent.getResources().getDisplayMetrics().widthPixels / 3;
            cell.setLayoutParams(new ViewGroup.LayoutParams(size, size));
            cell.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Padding of one sixteenth of the cell (22 pixels for a 360-pixel cell), with
            // cropToPadding, leaves a border where the selection background shows.
            cell.setPadding(size / 16, size / 16, size / 16, size / 16);
            cell.setCropToPadding(true);
            return new RecyclerView.ViewHolder(cell) { };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            String path = photos.get(position);
            ImageView cell = (ImageView) holder.itemView;
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Decodes at one eighth of each side, one sixty-fourth of the pixels. A 4000×3000
            // photo gives a 500×375 thumbnail.
            options.inSampleSize = 8;
            cell.setImageBitmap(BitmapFactory.decodeFile(path, options));
            cell.setBackgroundColor(selected.contains(path) ? getColor(R.color.colorAccent) : Color.TRANSPARENT);
            cell.setOnClickListener(v -> {
                // A selected path is removed here, so a second tap unselects it.
                if (selected.remove(path)) {
                    notifyItemChanged(position);
                } else if (selected.size() < maxCount) {
                    selected.add(path);
                    notifyItemChanged(position);
                    onSelectionChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return photos.size();
        }
    }
}
