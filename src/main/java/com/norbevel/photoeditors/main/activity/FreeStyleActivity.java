/*
 * Builds a free-form photo collage from the image paths passed in the launching intent and lets
 * the user restyle and save it. Three seek bars and a color picker push border width, border
 * radius and border color onto every CollageItemView, and a tab strip switches between a color
 * list, a list built with the "radian" option and a list of the collage's own photos. Choosing a
 * photo from that list blurs it in the background into the collage background and stores it in
 * selectedBackground, which the blur seek bar later re-blurs at other radii. Saving draws the
 * collage twice and hands both bitmaps to SaveCollageTask, which composes, stores and scans the
 * result and then opens the share screen.
 */
package com.norbevel.photoeditors.main.activity;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.util.DimenUtils;
import app.editor.core.collage.CollageControlAdapter;
import app.editor.core.collage.CollageItemView;
import app.editor.main.EditorBaseActivity;
import app.editor.core.main.listener.MediaScanListener;
import app.editor.core.tools.ui.background.adapter.BackgroundAdapter;
import app.filter.dialog.BitmapUtils;
import app.photo.editor.photoeditor.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.github.dhaval2404.imagepicker.ImagePicker;
import com.norbevel.photoeditors.collage.CollageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import petrov.kristiyan.colorpicker.ColorPicker;

public class FreeStyleActivity  extends EditorBaseActivity implements CollageControlAdapter.ControlListener, BackgroundAdapter.BackgroundListener{
    public CollageView collageView;
    public RecyclerView collageControlList;
    public List<String> imagePaths;
    /**
     * Built during field initialization with the activity as its listener, so it exists before
     * onCreate attaches it to collageControlList.
     */
    public CollageControlAdapter controlAdapter = new CollageControlAdapter(this);
    public RecyclerView colorList, radianList,backgroundList;
    public ConstraintLayout backgroundLayout,layoutPanel;
    public TextView colorTab, radianTab,blurTab;
    public SeekBar borderSeekBar,borderRadiusSeekBar,blurSeekBar;
    /**
     * Default width in the seek bar's units; items only receive it once any of the three seek bars
     * reports a change.
     */
    public int borderWidth = 8;
    public int borderRadiusValue = 0;
    /**
     * Shared by all three seek bars and dispatched on the bar's id. It ignores the fromUser flag,
     * so programmatic setProgress calls also trigger it.
     */
    public SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int value, boolean b) {
            switch (seekBar.getId()) {
                case R.id.sk_border:
                    borderWidth = value;
                    break;
                case R.id.sk_border_radius:
                    borderRadiusValue = value;
                    break;
                case R.id.sk_blurr:
                    // value / 2 is integer division before the float conversion, so progress 7
                    // gives a radius of 3.0 and progress 1 gives 0.0.
                    float blurRadius = value / 2;
                    // Nothing happens until a photo has been picked in the blur tab, because only
                    // onBackgroundSelected sets selectedBackground.
                    if (selectedBackground!=null && selectedBackground.drawable!=null){
                        new AsyncTask() {
                            @Override
                            public void onPreExecute() {
                            }

                            @Override
                            public Object doInBackground(Object[] param) {
                                // Always blurs the stored, unblurred drawable, so moving the bar
                                // replaces the previous blur instead of stacking on it. The cast
                                // requires the item's drawable to be a BitmapDrawable, otherwise a
                                // ClassCastException is thrown on the worker thread.
                                return BitmapUtils.blur(((BitmapDrawable)selectedBackground.drawable).getBitmap(), blurRadius);
                            }

                            @Override
                            public void onPostExecute(Object param) {
                                Bitmap bitmap = (Bitmap)param;
                                // Runs on the main thread and replaces whatever color or drawable
                                // the collage background held.
                                collageView.setBackground(new BitmapDrawable(getResources(), bitmap));
                            }
                        }.execute(new Void[0]);
                    }
                default:
                    break;
            }
            // Runs after every branch, so a change on any bar, including blur, re-applies both
            // stored border values to each item and redraws it.
            for (CollageItemView item: collageView.items){
                item.borderRadius = borderRadiusValue;
                item.borderWidth = borderWidth;
                item.invalidate();
            }

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String error = null;
        // requestCode is not checked, so any successful result carrying a data URI becomes the
        // collage background.
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            Uri imageUri = data.getData();
            if (imageUri != null) {
                // Loading is bound to collageView and finishes asynchronously; the background
                // changes only when the image is ready, and onLoadCleared leaves the current
                // background in place.
                Glide.with(collageView).load(imageUri).into(new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        collageView.setBackground(resource);
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {}
                });
            }
        } else if (resultCode == ImagePicker.RESULT_ERROR) {
            if (data != null) {
                error = data.getStringExtra(ImagePicker.EXTRA_ERROR);
            }
            Toast.makeText(this, error == null ? "Unknown Error!" : error, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme has to be set before super.onCreate and setContentView so the inflated views
        // pick it up.
        setTheme(R.style.AppTheme_NoActionBar);
        setFullScreen();

        super.onCreate(savedInstanceState);
        setContentView(R.layout.freestyle_activity_layout);
        backgroundLayout = findViewById(R.id.changeBackgroundLayout);
        layoutPanel= findViewById(R.id.changeLayoutLayout);
        borderSeekBar = findViewById(R.id.sk_border);
        borderSeekBar.setOnSeekBarChangeListener(seekBarListener);
        borderRadiusSeekBar = findViewById(R.id.sk_border_radius);
        borderRadiusSeekBar.setOnSeekBarChangeListener(seekBarListener);
        blurSeekBar = findViewById(R.id.sk_blurr);
        blurSeekBar.setOnSeekBarChangeListener(seekBarListener);
        findViewById(R.id.imgCloseLayout).setOnClickListener(toolbarClickListener);

        findViewById(R.id.chooseBg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the gallery with cropping; the chosen image comes back through
                // onActivityResult and becomes the collage background.
                ImagePicker.with(FreeStyleActivity.this).galleryOnly().crop().start();
            }
        });



        findViewById(R.id.border_color_picker).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ColorPicker colorPicker = new ColorPicker(FreeStyleActivity.this);
                colorPicker.setColors(R.array.text_edit_colors);
                colorPicker.show();

                // The listener is attached after show, which still works because it is only called
                // when the user taps a color. The chosen color goes to every item currently in the
                // collage.
                colorPicker.setOnChooseColorListener(new ColorPicker.OnChooseColorListener() {
                    @Override
                    public void onChooseColor(int position, int color) {
                        for (CollageItemView item : collageView.items) {
                            item.borderColor = color;
                            item.invalidate();
                        }
                    }
                });

            }
        });
        colorList = findViewById(R.id.colorList);
        colorList.setLayoutManager(new LinearLayoutManager(getApplicationContext(),LinearLayoutManager.HORIZONTAL, false));
        colorList.setHasFixedSize(true);
        // Registers the activity as the BackgroundListener, so taps in this list end up in
        // onBackgroundSelected.
        colorList.setAdapter(new BackgroundAdapter(getApplicationContext(),this));
        radianList = findViewById(R.id.radianList);
        radianList.setLayoutManager(new LinearLayoutManager(getApplicationContext(),LinearLayoutManager.HORIZONTAL, false));
        radianList.setHasFixedSize(true);
        radianList.setAdapter(new BackgroundAdapter(getApplicationContext(),this, true ));
        backgroundList = findViewById(R.id.backgroundList);
        backgroundList.setLayoutManager(new LinearLayoutManager(getApplicationContext(),LinearLayoutManager.HORIZONTAL, false));
        // backgroundList gets no adapter here; the blur tab builds one from the collage photos
        // each time it is opened.
        backgroundList.setHasFixedSize(true);
        colorTab = findViewById(R.id.tv_color);
        colorTab.setOnClickListener(toolbarClickListener);
        radianTab = findViewById(R.id.tv_radian);
        radianTab.setOnClickListener(toolbarClickListener);
        blurTab=findViewById(R.id.tv_blur);
        blurTab.setOnClickListener(toolbarClickListener);
        findViewById(R.id.imgCloseBackground).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                backgroundLayout.setVisibility(View.GONE);
            }
        });
        // Expects an ArrayList of image path strings under this key; with a missing extra or an
        // empty list the collage starts with no items.
        imagePaths = getIntent().getStringArrayListExtra("KEY_DATA_RESULT");

        collageView = findViewById(R.id.collage);

        RelativeLayout layout = findViewById(R.id.layoutCollage);
        collageView.setFixedCollage(false);

        if (imagePaths != null && imagePaths.size() > 0) {
            CollageView collage = collageView;
            List<String> paths = imagePaths;
            // Add one item view per picked photo and load the photo into it
            for (String path : paths) {
                CollageItemView item = new CollageItemView(collage.context);
                // The card placeholder is shown while loading and also kept if a path cannot be
                // loaded, so each path still yields one item.
                Glide.with(collage.context).load(path).placeholder(R.drawable.item_card_bg)
                        .error(R.drawable.item_card_bg).into(item);
                collage.items.add(item);
            }
        }
        collageControlList = findViewById(R.id.collageControl);
        collageControlList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        collageControlList.setAdapter(controlAdapter);
        Button saveButton = findViewById(R.id.save);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // When DimenUtils.hasStoragePermission returns false the tap does nothing.
                if(DimenUtils.hasStoragePermission(FreeStyleActivity.this)){
                    FreeStyleActivity fragment = FreeStyleActivity.this;


                    int bw = fragment.collageView.getWidth();
                    int bh = fragment.collageView.getHeight();
                    // The view must already be laid out: with a zero height the ratio becomes
                    // infinite, the computed bitmap height becomes 0 and createBitmap throws.
                    float ratio = (float) bw / (float) bh;
                    int targetBitmapWidth = 1920;
                    // Height keeps the view's aspect ratio at a fixed width of 1920, e.g. a
                    // 960x1280 view gives ratio 0.75, a 1920x2560 bitmap and a scale factor of 2.0
                    // on both axes.
                    Bitmap lowBitmap = Bitmap.createBitmap(targetBitmapWidth, (int) ((float) targetBitmapWidth / ratio), Bitmap.Config.ARGB_8888);
                    Canvas canvas2 = new Canvas(lowBitmap);
                    // The view is scaled to fill the larger canvas, so this is the high-resolution copy.
                    canvas2.scale((float) targetBitmapWidth / bw, (float) targetBitmapWidth / bw);
                    collageView.draw(canvas2);

                    bw = fragment.collageView.getWidth();
                    bh = fragment.collageView.getHeight();
                    // This second copy matches the view's size exactly. SaveCollageTask stretches
                    // it under the whole first bitmap.
                    Bitmap highBit = Bitmap.createBitmap(bw, bh, Bitmap.Config.ARGB_8888);
                    Canvas canvas3 = new Canvas(highBit);
                    collageView.draw(canvas3);
                    // Order matters: SaveCollageTask treats index 0 as the 1920-wide copy that
                    // sets the output size and index 1 as the view-sized copy.
                    new SaveCollageTask().execute(new Bitmap[]{lowBitmap, highBit});
                }
            }
        });

        ImageView imageView = findViewById(R.id.exitEditMode);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Handles the three style tabs and the layout panel's close button. Each tab shows its own
     * list, underlines and tints its label and resets the other two tabs, so only one list is
     * visible at a time; the seek bar for blur only shows with the blur tab.
     */
    public View.OnClickListener toolbarClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tv_color:
                    colorList.setVisibility(View.VISIBLE);
                    colorTab.setBackgroundResource(R.drawable.border_bottom);
                    colorTab.setTextColor(getResources().getColor(R.color.colorAccent));
                    // Scrolls back to the start and clears the adapter's selection so no entry
                    // appears chosen when the tab reopens.
                    colorList.scrollToPosition(0);
                    ((BackgroundAdapter)colorList.getAdapter()).selectedPosition = -1;
                    colorList.getAdapter().notifyDataSetChanged();
                    radianList.setVisibility(View.GONE);
                    radianTab.setBackgroundResource(0);
                    radianTab.setTextColor(getResources().getColor(R.color.text_color_edit));
                    backgroundList.setVisibility(View.GONE);
                    blurSeekBar.setVisibility(View.GONE);
                    blurTab.setBackgroundResource(0);
                    blurTab.setTextColor(getResources().getColor(R.color.text_color_edit));
                    break;
                case R.id.tv_radian:
                    radianList.setVisibility(View.VISIBLE);
                    radianTab.setBackgroundResource(R.drawable.border_bottom);
                    radianTab.setTextColor(getResources().getColor(R.color.colorAccent));
                    radianList.scrollToPosition(0);
                    ((BackgroundAdapter)radianList.getAdapter()).selectedPosition = -1;
                    radianList.getAdapter().notifyDataSetChanged();
                    colorList.setVisibility(View.GONE);
                    colorTab.setBackgroundResource(0);
                    colorTab.setTextColor(getResources().getColor(R.color.text_color_edit));
                    backgroundList.setVisibility(View.GONE);
                    blurSeekBar.setVisibility(View.GONE);
                    blurTab.setBackgroundResource(0);
                    blurTab.setTextColor(getResources().getColor(R.color.text_color_edit));
                    break;
                case R.id.tv_blur:
                    // Gathers the drawables currently displayed by the collage items, skipping
                    // null items and items still without a drawable, so the list reflects the
                    // photos at the moment the tab is tapped.
                    ArrayList<Drawable> backgrounds = new ArrayList<>();
                    for (CollageItemView item:collageView.items){
                        if (item != null&& item.getDrawable() != null){
                            backgrounds.add(item.getDrawable());
                        }
                    }
                    // A new adapter is created on every tap of this tab, dropping any previous
                    // selection in the list.
                    BackgroundAdapter backgroundAdapter = new BackgroundAdapter(getApplicationContext(), FreeStyleActivity.this, backgrounds);
                    backgroundAdapter.selectedPosition = -1;
                    backgroundList.setAdapter( backgroundAdapter);
                    backgroundList.setVisibility(View.VISIBLE);
                    blurSeekBar.setVisibility(View.VISIBLE);
                    blurTab.setBackgroundResource(R.drawable.border_bottom);
                    blurTab.setTextColor(getResources().getColor(R.color.colorAccent));
                    radianList.setVisibility(View.GONE);
                    radianTab.setBackgroundResource(0);
                    radianTab.setTextColor(getResources().getColor(R.color.text_color_edit));
                    colorList.setVisibility(View.GONE);
                    colorTab.setBackgroundResource(0);
                    colorTab.setTextColor(getResources().getColor(R.color.text_color_edit));
                    break;
                case R.id.imgCloseLayout:
                    layoutPanel.setVisibility(View.GONE);
                    break;
            }
        }
    };

    /**
     * Animates translationY from one view height below its resting place back to 0. Before layout
     * getHeight returns 0, so the view does not move.
     */
    public  void slideUp(View view){
        ObjectAnimator animator = ObjectAnimator.ofFloat(view,"translationY",view.getHeight(),0);
        animator.start();
    }

    // slide the view from its current position to below itself
    public  void slideDown(View view){
        ObjectAnimator animator = ObjectAnimator.ofFloat(view,"translationY",0,view.getHeight());
        animator.start();

    }


    @Override
    public void onBackgroundSelected(BackgroundAdapter.BackgroundItem background) {
        if (background.isColor) {
            collageView.setBackgroundColor(background.color);
        } else if (background.drawable!=null){
            selectedBackground = background;
            new AsyncTask() {
                @Override
                public void onPreExecute() {
                }

                @Override
                public Object doInBackground(Object[] param) {
                    // Same BitmapDrawable cast requirement as the seek bar blur; the blur runs off
                    // the main thread and the result is applied in onPostExecute.
                    return BitmapUtils.blur(((BitmapDrawable)background.drawable).getBitmap(), 5f);
                }

                @Override
                public void onPostExecute(Object param) {
                    Bitmap bitmap = (Bitmap)param;
                    collageView.setBackground(new BitmapDrawable(getResources(), bitmap));
                }
            }.execute(new Void[0]);
        }else {
            collageView.setBackgroundResource(background.color);
        }
    }
    /**
     * Written only by onBackgroundSelected and read by the blur seek bar; stays null until a photo
     * is chosen in the blur tab.
     */
    public BackgroundAdapter.BackgroundItem selectedBackground = null;

    @SuppressLint("StaticFieldLeak")
    public class SaveCollageTask extends AsyncTask<Bitmap, Void, String> {
        @Override
        public void onPreExecute() {
        }

        @Override
        public String doInBackground(Bitmap... bitmaps) {
            Bitmap lowBit = bitmaps[0];
            Bitmap higBit = bitmaps[1];

            // The output takes the size of the first bitmap, e.g. 1920x2560 for the 960x1280 case.
            Bitmap finalBitmap = Bitmap.createBitmap(lowBit.getWidth(), lowBit.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(finalBitmap);

            // The stretched view-sized copy goes under, and the high-resolution copy, drawn last,
            // covers it wherever it is opaque.
            canvas.drawBitmap(higBit, null, new RectF(0f, 0f, lowBit.getWidth(), lowBit.getHeight()), null);
            canvas.drawBitmap(lowBit, null, new RectF(0f, 0f, lowBit.getWidth(), lowBit.getHeight()), null);

            // Both inputs are recycled once composed, so the caller must not draw them again after
            // starting the task.
            lowBit.recycle();
            higBit.recycle();

            // A null file skips scanning and leaves path null.
            File file = DimenUtils.saveBitmap(finalBitmap);
            String path = null;
            if (file != null) {
                try {
                    // The scan is asynchronous; the bitmap can be recycled right away because the
                    // file has already been written. path is set only when scanFile returns
                    // without throwing.
                    MediaScannerConnection.scanFile(getApplicationContext(), new String[]{file.getAbsolutePath()}, null, new MediaScanListener(this));
                    finalBitmap.recycle();
                    path = file.getAbsolutePath();
                } catch (Exception e) {
                    finalBitmap.recycle();
                    e.printStackTrace();
                } catch (Throwable th) {
                    finalBitmap.recycle();
                    th.printStackTrace();
                    throw th;
                }
            }
            return path;
        }

        @Override
        public void onPostExecute(String path) {
            // Starts the share screen even when saving failed, in which case the "path" extra is
            // null.
            Intent intent = new Intent(FreeStyleActivity.this, SaveAndShareMainActivity.class);
            intent.putExtra("path", path);
            startActivity(intent);
        }
    }

}
