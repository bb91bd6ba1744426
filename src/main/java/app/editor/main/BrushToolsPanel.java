/*
 * Wires the editor activity's brush and filter controls. The constructor looks up views, stores
 * several of them in the activity's own fields and attaches listeners built around the activity.
 * Its tool-bar handlers change the activity's currentMode and filterEditor.currentIndex. It also
 * fills the filter list with one text row per filter. Hiding the panel goes through applyBrush,
 * which undoes the photo view's fit-and-centre mapping to copy the drawing layer into a new photo
 * bitmap, then clears the layer.
 */
package app.editor.main;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.norbevel.photoeditors.editor.filterscolor.DegreeSeekBar;
import com.norbevel.photoeditors.main.activity.EditImageMainActivity;
import com.norbevel.photoeditors.view.PhotoEditorView;

import app.editor.listener.AddTextClickListener;
import app.editor.listener.BrushEraserSeekListener;
import app.editor.listener.BrushModeClickListener;
import app.editor.listener.BrushSizeSeekListener;
import app.editor.listener.EraserModeClickListener;
import app.editor.listener.FilterDegreeListener;
import app.editor.listener.FilterIntensitySeekListener;
import app.photo.editor.photoeditor.R;
import core.photo.editor.drawing.BrushView;
import core.photo.editor.module.tools.brush.BrushCategoryAdapter;
import core.photo.editor.module.tools.brush.StickerCategoryAdapter;
import core.photo.editor.module.tools.filter.FilterEditor;
import core.view.text.style.TextColorHelper;

import org.wysaid.view.ImageGLSurfaceView;

/**
 * The editor's brush and filter tools: finds their controls in the editor, attaches their
 * listeners and opens their panels from the tool bar. `brushView` is the drawing layer over the
 * photo, `filterView` the photo's renderer.
 */
public class BrushToolsPanel {
    public final BrushView brushView;
    public final ImageGLSurfaceView filterView;
    private final PhotoEditorView photoEditorView;

    public BrushToolsPanel(EditImageMainActivity a) {
        // photoEditorView is assigned first because filterView is read from it two lines below.
        photoEditorView = a.photoEditorView;
        brushView = a.findViewById(R.id.brushView);
        filterView = photoEditorView.glSurfaceView;

        // The views are stored in the activity's fields, so the activity and the listeners built
        // from it can reach them once this constructor has run.
        a.brushSizeBar = a.findViewById(R.id.brushSizeBar);
        a.brushSizeBar.setOnSeekBarChangeListener(new BrushSizeSeekListener(a));
        ((SeekBar) a.findViewById(R.id.eraserSizeBar)).setOnSeekBarChangeListener(new BrushEraserSeekListener(a));
        a.brushCategoryRecycler = a.findViewById(R.id.brushCategoryRecycler);
        // Both category lists scroll horizontally, and each adapter gets the same brushView to
        // draw on.
        a.brushCategoryRecycler.setLayoutManager(new LinearLayoutManager(a, LinearLayoutManager.HORIZONTAL, false));
        a.brushCategoryRecycler.setAdapter(new BrushCategoryAdapter(a, brushView));
        a.stickerCategoryRecycler = a.findViewById(R.id.stickerCategoryRecycler);
        a.stickerCategoryRecycler.setLayoutManager(new LinearLayoutManager(a, LinearLayoutManager.HORIZONTAL, false));
        a.stickerCategoryRecycler.setAdapter(new StickerCategoryAdapter(a, brushView));
        a.eraserIcon = a.findViewById(R.id.eraserIcon);
        a.brushTab = a.findViewById(R.id.brushTab);
        a.brushTab.setOnClickListener(new BrushModeClickListener(a));
        a.eraseTab = a.findViewById(R.id.eraseTab);
        a.eraseTab.setOnClickListener(new EraserModeClickListener(a));
        a.textTab = a.findViewById(R.id.textTab);
        a.textTab.setOnClickListener(new AddTextClickListener(a));
        // Choosing the brush tool sets the mode and lets the activity refresh. It then simulates a
        // tap on the brush tab, so that tab's own listener runs as if the user had tapped it.
        a.findViewById(R.id.toolBrush).setOnClickListener(v -> {
            a.currentMode = EditMode.BRUSH;
            a.refreshMode();
            a.brushTab.performClick();
        });

        DegreeSeekBar degreeBar = a.findViewById(R.id.degreeBar);
        degreeBar.setScrollingListener(new FilterDegreeListener(a));
        ((SeekBar) a.findViewById(R.id.intensityBar)).setOnSeekBarChangeListener(new FilterIntensitySeekListener(a));
        LinearLayout filterList = a.findViewById(R.id.filterList);
        // Adds one row per filter in the editor's order, so a row's index in filterList equals its
        // filter's index.
        for (FilterEditor.Filter filter : a.filterEditor.filters) {
            TextView item = new TextView(a);
            item.setText(filter.name);
            item.setPadding(24, 24, 24, 24);
            // At this point the child count counts only the rows added before, so only the first
            // row starts in the accent colour.
            TextColorHelper.applyTextColor(a, filterList.getChildCount() == 0 ? R.color.colorAccent : R.color.white, item);
            // The tap handler below relies on row order: indexOfChild gives the filter index, and
            // every row is recoloured so only the tapped one is accented. The ruler formula puts a
            // value equal to endValue at -50 and one equal to startValue at 50.
            item.setOnClickListener(v -> {
                a.filterEditor.currentIndex = filterList.indexOfChild(v);
                for (int i = 0; i < filterList.getChildCount(); i++) {
                    TextColorHelper.applyTextColor(a, filterList.getChildAt(i) == v ? R.color.colorAccent : R.color.white, (TextView) filterList.getChildAt(i));
                }
                // the ruler goes to the degree of the chosen adjustment's value (the degree listener's formula backwards)
                degreeBar.setCurrentDegrees(Math.round((filter.value - filter.endValue) / (filter.startValue - filter.endValue) * 100 - 50));
            });
            // The row is added only after its colour is chosen, which keeps the child-count test
            // above correct.
            filterList.addView(item);
        }
        a.findViewById(R.id.toolFilter).setOnClickListener(v -> {
            // The filter tool only switches the mode; unlike the brush tool, it has no tab to
            // click.
            a.currentMode = EditMode.FILTER;
            a.refreshMode();
        });
    }

    /** Shows the drawing layer over the photo, or merges what it holds into the photo and hides it. */
    public void setPanelVisible(boolean visible) {
        // Hiding merges first, so the strokes are written into the photo before the layer is
        // hidden. Showing leaves the photo untouched.
        if (!visible) {
            applyBrush();
        }
        brushView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /** Draws what the brush view holds into the photo where it shows over it, and clears the brush view. */
    public void applyBrush() {
        // Works on a mutable ARGB_8888 copy, since the canvas must draw into a writable bitmap.
        Bitmap photo = photoEditorView.sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(photo);
        // the photo is shown fitted and centred in the photo view, which the brush view covers
        float scale = Math.min((float) photoEditorView.getWidth() / photo.getWidth(), (float) photoEditorView.getHeight() / photo.getHeight());
        canvas.scale(1 / scale, 1 / scale);
        canvas.translate(-(photoEditorView.getWidth() - photo.getWidth() * scale) / 2, -(photoEditorView.getHeight() - photo.getHeight() * scale) / 2);
        // The layer is drawn at the origin of view coordinates. Layer pixels outside the shown
        // photo land outside the bitmap and are dropped.
        canvas.drawBitmap(brushView.layer, 0, 0, null);
        // The layer is cleared only after it has been drawn, and the merged copy then replaces the
        // photo's source.
        brushView.clear();
        photoEditorView.setImageSource(photo);
    }
}
