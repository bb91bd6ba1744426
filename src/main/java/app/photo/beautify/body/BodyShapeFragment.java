/*
 * Runs a fullscreen dialog that reshapes parts of a photo with a GL deform filter. Each tool tab
 * (wrapBoobs, wrapWaist, wrapHip, wrapFace) sets currentMode and places marker stickers on the
 * editor. For modes 7, 9 and 4, moving the two-direction intensity bar queues GL-thread work that
 * restores the filter and re-applies repeated deforms around those stickers. For the waist tool,
 * finger drags apply forward deforms directly. Switching tabs first runs SaveImageTask, which
 * captures the current output, sets it as the editor's source and blocks touches meanwhile; Save
 * does the same and then hands the bitmap to the host activity. Each use of deformFilter shown
 * here checks for null, because onDestroy releases and nulls it on the GL thread.
 */
package app.photo.beautify.body;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.norbevel.photoeditors.editor.filterscolor.DegreeSeekBar;
import com.norbevel.photoeditors.main.activity.EditImageMainActivity;
import com.norbevel.photoeditors.view.PhotoEditorView;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.wysaid.common.Viewport;
import org.wysaid.nativePort.CGEDeformFilterWrapper;
import org.wysaid.view.ImageGLSurfaceView;

import app.common.util.DimenUtils;
import app.editor.main.EditMode;
import app.photo.editor.photoeditor.R;
import app.photo.sticker.StickerIcon;
import app.sticker.touch.ZoomRotateHandler;
import core.photo.editor.module.sticker.DrawableSticker;
import core.photo.editor.module.sticker.Sticker;
import core.photo.editor.module.sticker.StickerView;

/**
 * Lifecycle rule: originalBitmap must be assigned before onCreateView, which pushes it into both
 * the plain image view and the GL view.
 */
public class BodyShapeFragment extends DialogFragment {

    public ImageGLSurfaceView glView;
    /**
     * Last finger position in view coordinates, set on touch down and advanced after each move so
     * consecutive moves form a chain of short deform strokes.
     */
    public float touchX, touchY;
    /**
     * Brush radius in pixels for the waist tool, set to 20dp when that tab is chosen.
     */
    public float circleRadiusPx;
    /**
     * Two-direction bar whose signed degree drives how many deform steps onDegreeChanged applies;
     * its range is reset per tool.
     */
    public DegreeSeekBar intensitySeekBar;
    public PhotoEditorView photoEditorView;
    public ImageView boobsIcon, waistIcon, faceIcon, seatIcon,compareButton;

    public RelativeLayout boobsLayout, waistLayout,resetWaistLayout,faceLayout,hipLayout;
    public TextView faceLabel,seatLabel,waistLabel,boobsLabel;
    public LinearLayout magicLayout;
    public ViewGroup rootContainer;
    public SeekBar smoothSeekBar;
    public Bitmap originalBitmap;
    /**
     * Tab entries in the order 0 breast, 1 waist, 2 seat/hip, 3 face, matching the indices passed
     * to highlightTab.
     */
    public List<TabItem> tabs;
    /**
     * Base for the sticker type numbers: 0 and 1 are the two circle markers, 2 the hip marker and
     * 4 the chin marker.
     */
    public final static int ZERO_INDEX = 0;
    /**
     * Active tool. onDegreeChanged handles 7, 9 and 4; 3 (waist) has no bar handling because its
     * bar is hidden. It starts at 7 although no tab is highlighted yet.
     */
    public int currentMode = 7;
    public CGEDeformFilterWrapper deformFilter;
    /**
     * Overlay shown while SaveImageTask captures; it is hidden again when the task ends or when a
     * sticker is touched.
     */
    public RelativeLayout loadingLayout;

    public BodyShapeFragment() {
    }

    /**
     * Couples a tab's icon and label with the drawables for its normal and selected states, so
     * highlightTab can swap them.
     */
    public class TabItem {

        public ImageView icon;
        public TextView label;
        public int normalIconRes, selectedIconRes;

        public TabItem(
                final ImageView icon,
                final TextView label,
                final int normalIconRes,
                final int selectedIconRes) {

            this.normalIconRes = normalIconRes;
            this.selectedIconRes = selectedIconRes;
            this.icon = icon;
            this.label = label;
        }

    }

    /**
     * Wires the views, listeners, stickers and GL surface, and hides the tool-specific controls
     * until a tab is picked. The window feature is requested first because features can only be
     * requested before the dialog's content is set.
     */
    @Override
    @SuppressLint("ResourceType")
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        getDialog().getWindow().setDimAmount(0.0f);

        View root = inflater.inflate(R.layout.beauty_layout, container, false);

        intensitySeekBar = root.findViewById(R.id.intensityTwoDirection);
        // Initial range only; each tool tab sets its own range (±30, or ±15 for face) before use.
        intensitySeekBar.setRange(-20, 20);

        photoEditorView = root.findViewById(R.id.photoEditorView);
        glView = photoEditorView.getGLSurfaceView();
        loadingLayout = root.findViewById(R.id.loadingView);
        boobsIcon = root.findViewById(R.id.boobs);
        boobsLayout = root.findViewById(R.id.wrapBoobs);
        boobsLayout.setOnClickListener(toolClickListener);
        boobsLabel = root.findViewById(R.id.tvBoobs);

        waistIcon = root.findViewById(R.id.waist);
        waistLayout = root.findViewById(R.id.wrapWaist);
        waistLayout.setOnClickListener(toolClickListener);
        waistLabel = root.findViewById(R.id.tvWaist);

        resetWaistLayout = root.findViewById(R.id.resetWaist);
        resetWaistLayout.setOnClickListener(toolClickListener);

        seatIcon = root.findViewById(R.id.seat);
        hipLayout = root.findViewById(R.id.wrapHip);
        hipLayout.setOnClickListener(toolClickListener);
        seatLabel = root.findViewById(R.id.tvSeat);

        faceIcon = root.findViewById(R.id.face);
        faceLayout = root.findViewById(R.id.wrapFace);
        faceLayout.setOnClickListener(toolClickListener);
        faceLabel = root.findViewById(R.id.tvFace);
        magicLayout = root.findViewById(R.id.magicLayout);

        rootContainer = root.findViewById(android.R.id.content);

        smoothSeekBar = root.findViewById(R.id.intensitySmooth);
        smoothSeekBar.setOnSeekBarChangeListener(smoothChangeListener);

        // Added in the same order as the highlightTab indices used by the click listener.
        tabs = new ArrayList<>();
        tabs.add(new TabItem(boobsIcon, boobsLabel, R.drawable.boobs, R.drawable.boobs_selected));
        tabs.add(new TabItem(waistIcon, waistLabel, R.drawable.waist, R.drawable.waist_selected));
        tabs.add(new TabItem(seatIcon, seatLabel, R.drawable.seat, R.drawable.seat_selected));
        tabs.add(new TabItem(faceIcon, faceLabel, R.drawable.beauty_face, R.drawable.beauty_face_selected));

        intensitySeekBar.setScrollingListener(new DeformScrollListener(this));

        // The two resize handles share one ZoomRotateHandler type and differ only in drawable and
        // the position number passed to StickerIcon.
        StickerIcon zoom = new StickerIcon(getContext().getDrawable(R.drawable.sticker_ic_scale_white_18dp), 3, "ZOOM");
        zoom.handler = new ZoomRotateHandler();
        StickerIcon zoomDown = new StickerIcon(getContext().getDrawable(R.drawable.sticker_ic_scale_white_2_18dp), 2, "ZOOM");
        zoomDown.handler = new ZoomRotateHandler();

        photoEditorView.setIcons(Arrays.asList( zoom, zoomDown));
        photoEditorView.setBackgroundColor(Color.BLACK);
        photoEditorView.locked = false;
        photoEditorView.invalidate();
        photoEditorView.constrained = true;
        photoEditorView.postInvalidate();

        // Only touch down, touch move and sticker touched down do work; the other callbacks are
        // left empty.
        photoEditorView.onStickerOperationListener = new StickerView.OnStickerOperationListener() {
            @Override
            public void onStickerAdded(Sticker sticker) {

            }

            @Override
            public void onTouchDown(float x, float y) {
                touchX = x;
                touchY = y;
            }

            @Override
            public void onStickerClicked(Sticker sticker) {

            }

            @Override
            public void onStickerDeleted(Sticker sticker) {

            }

            @Override
            public void onStickerDragFinished(Sticker sticker) {

            }

            @Override
            public void onStickerFlipped(Sticker sticker) {

            }

            @Override
            public void onStickersCleared() {

            }

            // The deform is queued through glView.flush so it runs on the GL thread. The viewport
            // is read here so the deform maps touch points against the rendered image size.
            // currentMode is not checked; the waist tool hides the bar and adds no stickers, so
            // its edits come through this path.
            @Override
            public void onTouchMove(float x, float y) {

                final Viewport viewport = glView.getRenderViewport();
                final float height = viewport.height;

                // the previous touch point is taken now, before the GL thread runs the deform
                final float startX = touchX, startY = touchY;
                glView.flush(true, () -> deform(startX, startY, x, y, viewport.width, height));
                touchX = x;
                touchY = y;
            }

            @Override
            public void onTouchUp(float x, float y) {

            }

            // Hides the loading overlay as soon as the user touches a sticker.
            @Override
            public void onStickerTouchedDown(Sticker sticker) {
                loadingLayout.setVisibility(View.GONE);
            }

            @Override
            public void onStickerZoomFinished(Sticker sticker) {

            }

            @Override
            public void onStickerDoubleTapped(Sticker sticker) {

            }
        };

        compareButton = root.findViewById(R.id.compare);
        // hides the processed layer while pressed so the original shows through
        compareButton.setOnTouchListener((v,event)-> {
            // Only ACTION_UP restores full opacity; all other actions keep consuming the gesture
            // so the up event still arrives.
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    photoEditorView.getGLSurfaceView().setAlpha(0.0f);
                    return true;
                case MotionEvent.ACTION_UP:
                    photoEditorView.getGLSurfaceView().setAlpha(1.0f);
                    return false;
                default:
                    return true;
            }
        });

        // Saves with saveToHost true, so the result is handed to the host activity and the dialog
        // closes.
        root.findViewById(R.id.imgSave).setOnClickListener(v-> new BodyShapeFragment.SaveImageTask(true).execute());

        root.findViewById(R.id.imgClose).setOnClickListener(v-> dismiss());

        // Deferred path for when the GL surface has no image handler yet. Once the surface exists,
        // it loads the bitmap and queues DeformInitRunnable on the GL thread. When a handler
        // already exists, only the bitmap is set here.
        ImageGLSurfaceView.OnSurfaceCreatedCallback surfaceCallback = () -> {
            glView.setImageBitmap(originalBitmap);
            glView.queueEvent(new DeformInitRunnable(BodyShapeFragment.this));
        };
        photoEditorView.sourceImageView.setImageBitmap(originalBitmap);
        if (photoEditorView.glSurfaceView.getImageHandler() != null) {
            photoEditorView.glSurfaceView.setImageBitmap(originalBitmap);
        } else {
            photoEditorView.glSurfaceView.setSurfaceCreatedCallback(surfaceCallback);
        }
        photoEditorView.sourceBitmap = originalBitmap;
        // Posted so it runs after layout, when the render viewport has a size. It then sizes the
        // editor to exactly that viewport, centered, so touch coordinates line up with the image.
        if(Build.VERSION.SDK_INT>Build.VERSION_CODES.M) {
            photoEditorView.post(() -> {
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(glView.getRenderViewport().width, glView.getRenderViewport().height);
                lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                photoEditorView.setLayoutParams(lp);
            });
        }

        // Until a tab is chosen, the intensity bar, waist reset, magic panel and loading overlay
        // stay hidden.
        intensitySeekBar.setVisibility(View.GONE);
        resetWaistLayout.setVisibility(View.GONE);
        magicLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);

        return root;
    }

    /**
     * Handles the four tool tabs plus the waist reset. Each tab follows the same order: show a
     * one-time tip if its preference flag is unset (the flag defaults to true), capture the
     * current result via renderPreview, then set the bar range, mode, highlight and stickers.
     */
    public View.OnClickListener toolClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            switch (v.getId()) {

                case R.id.wrapBoobs:
                    // The tip dialog is not cancelable, so only its Done button, handled by
                    // TipDismissListener, closes it.
                    if (getContext().getSharedPreferences("PHOTO_EDITOR_PRO_2019", Context.MODE_PRIVATE).getBoolean("first_boob", true)) {
                        final View dialogTemplateView = LayoutInflater.from(getContext()).inflate(R.layout.boobs_instruction, rootContainer, false);

                        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                        builder.setCancelable(false);
                        builder.setView(dialogTemplateView);

                        final AlertDialog dialog = builder.create();

                        final View btnDone = dialogTemplateView.findViewById(R.id.btnDone);
                        btnDone.setOnClickListener(new TipDismissListener(BodyShapeFragment.this, dialog));

                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialog.show();
                    }
                    // Captures the current output as the new source before this tool's stickers
                    // and mode take over.
                    renderPreview();
                    intensitySeekBar.setVisibility(View.VISIBLE);
                    intensitySeekBar.setRange(-30, 30);
                    resetWaistLayout.setVisibility(View.GONE);
                    photoEditorView.setDrawCirclePoint(false);
                    highlightTab(0);
                    magicLayout.setVisibility(View.GONE);
                    currentMode = 7;
                    // The bar is reset to 0 so a new tool starts with no pending deform steps.
                    intensitySeekBar.setCurrentDegrees(0);
                    // Existing markers are cleared before adding this tool's two circle markers,
                    // typed 0 and 1; both get bloated or wrinkled together in mode 7.
                    photoEditorView.getStickers().clear();
                    photoEditorView.addSticker(new DrawableSticker(getContext(),ZERO_INDEX,getContext().getDrawable(R.drawable.circle)));
                    photoEditorView.addSticker(new DrawableSticker(getContext(),ZERO_INDEX + 1,getContext().getDrawable(R.drawable.circle)));
                    break;

                case R.id.wrapWaist:
                    if (getContext().getSharedPreferences("PHOTO_EDITOR_PRO_2019", Context.MODE_PRIVATE).getBoolean("first_waise", true)) {
                        final View dialogTemplateView = LayoutInflater.from(getContext()).inflate(R.layout.waise_instruction, rootContainer, false);

                        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                        builder.setCancelable(false);
                        builder.setView(dialogTemplateView);

                        final AlertDialog dialog = builder.create();

                        final View btnDone = dialogTemplateView.findViewById(R.id.btnDone);
                        btnDone.setOnClickListener(new FragmentTipDismissListener(BodyShapeFragment.this, dialog));

                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialog.show();
                    }
                    renderPreview();
                    highlightTab(1);
                    magicLayout.setVisibility(View.GONE);
                    // No sticker is left in handling, and circle-point drawing is turned on, so
                    // drags paint the waist brush instead of moving a marker.
                    photoEditorView.setHandlingSticker(null);
                    photoEditorView.setDrawCirclePoint(true);
                    resetWaistLayout.setVisibility(View.VISIBLE);
                    intensitySeekBar.setVisibility(View.GONE);
                    currentMode = 3;
                    intensitySeekBar.setCurrentDegrees(0);
                    // 20dp becomes pixels through the screen density; for example, at density 3
                    // the radius is 60px.
                    circleRadiusPx = DimenUtils.dpToPx(getContext(), 20);//dp
                    photoEditorView.setCircleRadius((int) circleRadiusPx);
                    photoEditorView.getStickers().clear();
                    break;

                case R.id.resetWaist:
                    // Reset runs only once the GL image is ready. It restores the filter on the GL
                    // thread and then requests a redraw so the undone state shows.
                    if (glView.getImageHandler() != null) {
                        glView.flush(true, () -> {
                            if (deformFilter != null) {
                                deformFilter.restore();
                                glView.requestRender();
                            }
                        });
                    }
                    break;
                case R.id.wrapHip:
                    if (getContext().getSharedPreferences("PHOTO_EDITOR_PRO_2019", Context.MODE_PRIVATE).getBoolean("first_hip", true)) {
                        final View dialogTemplateView = LayoutInflater.from(getContext()).inflate(R.layout.hip_instruction, rootContainer, false);

                        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                        builder.setCancelable(false);
                        builder.setView(dialogTemplateView);

                        final AlertDialog dialog = builder.create();

                        final View btnDone = dialogTemplateView.findViewById(R.id.btnDone);
                        btnDone.setOnClickListener(new FragmentHipTipDismissListener(BodyShapeFragment.this, dialog));

                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialog.show();
                    }
                    renderPreview();
                    intensitySeekBar.setVisibility(View.VISIBLE);
                    intensitySeekBar.setRange(-30, 30);
                    resetWaistLayout.setVisibility(View.GONE);
                    photoEditorView.setDrawCirclePoint(false);
                    highlightTab(2);
                    intensitySeekBar.setCurrentDegrees(0);
                    currentMode = 9;
                    photoEditorView.getStickers().clear();
                    // A single hip marker of type 2; onScrollStart gives type 2 its radius from
                    // the vertical bounds.
                    photoEditorView.addSticker(new DrawableSticker(getContext(),2,getResources().getDrawable(R.drawable.hip_1)));
                    break;
                case R.id.wrapFace:
                    if (getContext().getSharedPreferences("PHOTO_EDITOR_PRO_2019", Context.MODE_PRIVATE).getBoolean("first_face", true)) {
                        final View dialogTemplateView = LayoutInflater.from(getContext()).inflate(R.layout.chin_instruction, rootContainer, false);

                        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                        builder.setCancelable(false);
                        builder.setView(dialogTemplateView);

                        final AlertDialog dialog = builder.create();

                        final View btnDone = dialogTemplateView.findViewById(R.id.btnDone);
                        btnDone.setOnClickListener(new FragmentFaceTipDismissListener(BodyShapeFragment.this, dialog));

                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialog.show();
                    }

                    renderPreview();
                    currentMode = 4;
                    intensitySeekBar.setVisibility(View.VISIBLE);
                    // The face tool uses a narrower range of ±15, so at most 15 steps are applied
                    // each side.
                    intensitySeekBar.setRange(-15, 15);
                    resetWaistLayout.setVisibility(View.GONE);
                    photoEditorView.setDrawCirclePoint(false);
                    highlightTab(3);
                    magicLayout.setVisibility(View.GONE);
                    intensitySeekBar.setCurrentDegrees(0);
                    photoEditorView.getStickers().clear();
                    // A single chin marker of type 4, handled by the mode 4 branch of
                    // onDegreeChanged.
                    photoEditorView.addSticker(new DrawableSticker(getContext(),4,getResources().getDrawable(R.drawable.chin)));
                    break;
            }
        }
    };

    /**
     * One forward (push) deform from the previous touch point to the current one, with a fixed
     * radius of 200 and strength 0.02. It does nothing while the filter is null.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void deform(final float mTouchX, final float mTouchY, final float x, final float y, final float width, final float height) {
        if (deformFilter != null) {
            deformFilter.forwardDeform(mTouchX, mTouchY, x, y, width, height, 200f, 0.02f);
        }
    }

    /**
     * Translates intensity-bar movement into deforms around the current stickers. Each change
     * restores the filter first, so the result depends only on the absolute degree, not on earlier
     * positions.
     */
    public class DeformScrollListener implements DegreeSeekBar.DegreeScrollListener {
        public final BodyShapeFragment fragment;

        public DeformScrollListener(final BodyShapeFragment fragment) {
            this.fragment = fragment;

        }

        /**
         * Snapshots each marker's radius and center when a drag of the bar begins; onDegreeChanged
         * reads both. Example: bounds (0,0,120,80) give radius 120 for types 0, 1 and 4, and 80
         * for type 2. Every sticker is cast to DrawableSticker.
         */
        @Override
        public void onScrollStart() {
            for(Sticker sticker:photoEditorView.getStickers()){
                DrawableSticker s = (DrawableSticker) sticker;
                RectF outer = s.getBounds();
                if(s.type ==ZERO_INDEX || s.type ==ZERO_INDEX + 1||s.type ==ZERO_INDEX +4 )
                    s.radius = (int)(outer.left + outer.right);
                else  if(s.type ==ZERO_INDEX +2 )
                    s.radius = (int)(outer.top + outer.bottom);
                // The center computed here is stored on the sticker, so later deforms use where
                // the marker sat when the scroll started.
                PointF f = new PointF();
                s.getCenter(f);
                float[] center = new float[2];
                float[] edges = new float[2];
                s.mapCenter(f,center,edges);
                s.center = f;
            }
        }

        /**
         * Forces a final redraw once the bar is released.
         */
        @Override
        public void onScrollEnd() {
            fragment.glView.requestRender();
        }

        /**
         * For degree d, each deform is repeated |d| times after a restore. For example, d = 5 with
         * the two breast circles gives 10 bloat calls at strength 0.03, and d = 0 only restores.
         */
        @Override
        public void onDegreeChanged(final int degree) {
            final Viewport viewport = glView.getRenderViewport();
            final float width = viewport.width;
            final float height = viewport.height;
            if (currentMode == 7 ) {
                glView.flush(true, () -> {
                    if (deformFilter != null) {
                        // Restore comes first, so repeated callbacks at the same degree don't
                        // stack.
                        deformFilter.restore();
                        for (Sticker s : photoEditorView.getStickers()) {
                            PointF point = ((DrawableSticker)s).center;
                            Log.i("CURRENT", degree + "");
                            // Positive degrees bloat (enlarge) and negative ones wrinkle (shrink)
                            // around each circle's center, with a radius of half the sticker
                            // width.
                            for (int i = 0; i < Math.abs(degree); i++) {
                                if (degree > 0 )
                                    deformFilter.bloatDeform(point.x, point.y, width, height, s.getWidth() / 2, 0.03f);
                                else if (degree < 0 )
                                    deformFilter.wrinkleDeform(point.x, point.y, width, height, s.getWidth() / 2, 0.03f);
                            }
                        }
                    }
                });
            } else if (currentMode == 9) {
                glView.flush(true, () -> {
                    if (deformFilter != null) {
                        deformFilter.restore();
                        // Every sticker in the editor is cast to DrawableSticker, so the hip mode
                        // assumes only DrawableSticker markers are present.
                        for (DrawableSticker sticker : (List<DrawableSticker>) (List) photoEditorView.getStickers()) {

                            PointF point = sticker.center;
                            RectF outer = new RectF();
                            RectF bound = sticker.getBounds();
                            // Maps the sticker's local bounds through its matrix to get on-screen
                            // left (x1) and right (x2) edges.
                            sticker.matrix.mapRect(outer,bound);
                            float x1 = outer.left;
                            float x2 = outer.right;
                            for (int i = 0; i < Math.abs(degree); i++) {
                                if (degree > 0) {
                                    // Positive degrees push both edges outward by 40px strokes at
                                    // the center height. Example: x1=100 and x2=300 move 280→320
                                    // and 120→80. Negative degrees reverse the strokes, drawing
                                    // the sides inward. Strength is 0.01 per stroke, with the
                                    // radius taken from onScrollStart.
                                    deformFilter.forwardDeform(x2 - 20, point.y, x2 + 20, point.y, width, height, sticker.radius, 0.01f);
                                    deformFilter.forwardDeform(x1 + 20, point.y, x1 - 20, point.y, width, height, sticker.radius, 0.01f);
                                } else {
                                    deformFilter.forwardDeform(x2 + 20, point.y, x2 - 20, point.y, width, height, sticker.radius, 0.01f);
                                    deformFilter.forwardDeform(x1 - 20, point.y, x1 + 20, point.y, width, height, sticker.radius, 0.01f);
                                }
                            }
                        }
                    }
                });
            }else if (currentMode == 4) {
                glView.flush(true, () -> {
                    if (deformFilter != null) {
                        deformFilter.restore();
                        for (DrawableSticker sticker : (List<DrawableSticker>) (List) photoEditorView.getStickers()) {

                            PointF point = sticker.center;
                            RectF outer = new RectF();
                            RectF bound = sticker.getBounds();
                            sticker.matrix.mapRect(outer,bound);
                            float x1 = outer.left;
                            float x2 = outer.right;
                            float y1 = outer.top;
                            float y2 = outer.bottom;
                            // The stroke length is half the radius snapshotted in onScrollStart.
                            float size = sticker.radius/2;
                            for (int i = 0; i < Math.abs(degree); i++) {
                                if (degree > 0) {
                                    // Derived guide points. Example: box x 0..400 centered at 200,
                                    // y 0..200 gives hlx=100, hc=50, hly=100, hc2=50, hrx2=300,
                                    // hrc3=350. These are three points down each side, from the
                                    // top corner toward mid-height.
                                    float hlx = (x1 + point.x)/2;
                                    float hc = x1 + (hlx - x1)/2;
                                    float hly = (y2 + y1)/2;
                                    float hc2 = (hly - y1)/2 + y1;

                                    float hrx2 = (point.x + x2)/2;
                                    float hrc3 = x2 - (x2 - hrx2)/2;

                                    // For positive degrees, the three right-side points are pushed
                                    // left and the three left-side points pushed right, drawing
                                    // the outline inward. Strength rises from 0.002 at the corners
                                    // to 0.007 at mid-height.
                                    deformFilter.forwardDeform(x2, y1, x2 - size, y1, hlx, hc, sticker.radius, 0.002f);
                                    deformFilter.forwardDeform(hrc3, hc2, hrc3 - size, hc2, hlx, hc, sticker.radius, 0.005f);

                                    deformFilter.forwardDeform(hrx2, hly, hrx2 - size, hly, hlx, hc, sticker.radius, 0.007f);

                                    deformFilter.forwardDeform(x1, y1, x1 + size, y1, hlx, hc, sticker.radius, 0.002f);
                                    deformFilter.forwardDeform(hc, hc2, hc + size, hc2, hlx, hc, sticker.radius, 0.005f);


                                    deformFilter.forwardDeform(hlx, hly, hlx + size, hly, hlx, hc, sticker.radius, 0.007f);
                                } else {

                                    float hlx = (x1 + point.x)/2;
                                    float hc = x1 + (hlx - x1)/2;
                                    float hly = (y2 + y1)/2;
                                    float hc2 = (hly - y1)/2 + y1;

                                    float hrx2 = (point.x + x2)/2;
                                    float hrc3 = x2 - (x2 - hrx2)/2;

                                    // For negative degrees, the right-side points are pushed right
                                    // and the left-side ones left, widening the outline with the
                                    // same strength gradient.
                                    deformFilter.forwardDeform(x2, y1, x2 + size, y1, hlx, hc, sticker.radius, 0.002f);
                                    deformFilter.forwardDeform(hrc3, hc2, hrc3 + size, hc2, hlx, hc, sticker.radius, 0.005f);

                                    deformFilter.forwardDeform(hrx2, hly, hrx2 + size, hly, hlx, hc, sticker.radius, 0.007f);

                                    deformFilter.forwardDeform(x1 + size, y1, x1, y1, hlx, hc, sticker.radius, 0.002f);
                                    deformFilter.forwardDeform(hc, hc2, hc - size, hc2, hlx, hc, sticker.radius, 0.005f);

                                    deformFilter.forwardDeform(hlx, hly, hlx - size, hly, hlx, hc, sticker.radius, 0.007f);
                                }
                            }
                        }
                    }
                });
            }
        }

    }

    /**
     * Only the release of the smooth bar acts; dragging changes nothing until the finger lifts.
     */
    public SeekBar.OnSeekBarChangeListener smoothChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
        }

        @Override
        public void onStartTrackingTouch(final SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(final SeekBar seekBar) {
            // Progress 0 sets an empty config, clearing the beautify filter. Otherwise the
            // progress goes in as a string so MessageFormat doesn't apply locale number grouping.
            // For example, 40 yields "@beautify face 1 40 640".
            glView.setFilterWithConfig(
                    smoothSeekBar.getProgress() == 0 ? "" :
                    MessageFormat.format("@beautify face 1 {0} 640", smoothSeekBar.getProgress() + ""));
        }
    };

    /**
     * The filter is released and nulled on the GL thread, after the deforms already queued, so
     * none runs on a released filter. The GL view is paused last.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (glView.getImageHandler() != null) {
            glView.queueEvent(() -> {
                if (deformFilter != null) {
                    deformFilter.release(true);
                    deformFilter = null;
                }
            });
            glView.release();
        }
        // The GL view is paused even when no image was loaded.
        glView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Captures the editor's rendered output off the UI thread while the dialog ignores touches.
     * The no-arg form, used by renderPreview, only updates the editor; the saveToHost form also
     * hands the bitmap to the host activity and dismisses.
     */
    public class SaveImageTask extends AsyncTask<Void, Void, Bitmap> {
        public boolean saveToHost;
        public final BodyShapeFragment fragment = BodyShapeFragment.this;
        public SaveImageTask(){super();}
        public SaveImageTask(boolean saveToHost){super();this.saveToHost= saveToHost;}

        @Override
        public Bitmap doInBackground(final Void... params) {

            // A one-slot array lets the callback hand back its bitmap; the loop below waits on it.
            final Bitmap[] bitmaps = new Bitmap[1];
            bitmaps[0] = null;
            photoEditorView.captureBitmap(new BitmapResultCallback(this, bitmaps));
            // the capture callback fills the array from another thread
            while (bitmaps[0] == null) {
                // An interrupt is logged and the wait continues, so the task returns only once a
                // bitmap arrives.
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            return bitmaps[0];
        }

        /**
         * Runs on the UI thread: makes the capture the editor's source, hides the loader and
         * re-enables touch, then queues DeformRestoreRunnable on the GL thread if an image is
         * loaded.
         */
        @Override
        public void onPostExecute(Bitmap bm) {
            photoEditorView.setImageSource(bm);
            loadingLayout.setVisibility(View.GONE);
            // Any exception here is ignored, for example when the dialog no longer exists.
            try {
                getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }catch (Exception e){}
            if (glView.getImageHandler() != null) {
                glView.flush(true, new DeformRestoreRunnable(this));
            }

            // Precondition: host must be an EditImageMainActivity, because it is cast and its
            // editor receives the bitmap before the mode is reset and the dialog closes.
            if(saveToHost){
                final EditImageMainActivity main = (EditImageMainActivity) host;
                main.photoEditorView.setImageSource(bm);
                main.currentMode = EditMode.NONE;
                dismiss();
            }
        }

        /**
         * Blocks touches on the dialog window and shows the loader before the capture starts, so
         * no edits land mid-capture.
         */
        @Override
        public void onPreExecute() {
            getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            loadingLayout.setVisibility(View.VISIBLE);
        }
    }

    public interface HostCallback {
    }

    /**
     * Set by the caller; SaveImageTask casts it to EditImageMainActivity when saving.
     */
    public HostCallback host;

    /**
     * Captures the current result and makes it the editor's source without saving to the host.
     */
    public final void renderPreview(){
        new SaveImageTask().execute();
    }

    /**
     * Gives the tab at the given index its selected icon and accent label color, and resets all
     * others to normal and white. An index outside 0..3 leaves every tab unselected.
     */
    public final void highlightTab(final int selectedTabIndex) {

        for (int i = 0; i < tabs.size(); i++) {
            final TabItem tab = tabs.get(i);

            if (i == selectedTabIndex) {
                tab.icon.setImageResource(tab.selectedIconRes);
                tab.label.setTextColor(getResources().getColor(R.color.colorAccent));
            } else {
                tab.icon.setImageResource(tab.normalIconRes);
                tab.label.setTextColor(getResources().getColor(R.color.white));
            }

        }
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {

    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The fragment instance is kept across configuration changes, so fields such as
        // originalBitmap and currentMode survive a rotation.
        setRetainInstance(true);
    }

    @Override
    public void onStart() {

        super.onStart();

        if (getDialog() != null) {
            // Runs after onCreateView, so the black full-size window background here replaces the
            // transparent one set there.
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
