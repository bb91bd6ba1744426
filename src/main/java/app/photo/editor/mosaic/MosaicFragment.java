/*
 * Full-screen dialog that lets the user paint an effect over a photo and save the result back to
 * the editor. The caller must set sourceBitmap, and host, before the view is created. The
 * background view shows processedBitmap, which starts as a blur and is replaced by MosaicAdapter
 * taps. The MosaicView on top shows the source with the user's strokes. A seek bar sizes the
 * brush, and undo and redo move strokes between the view's stacks. Saving composites the layers in
 * an AsyncTask and passes the bitmap to the host activity.
 */
package app.photo.editor.mosaic;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.photo.editor.photoeditor.R;

import app.filter.dialog.BitmapUtils;
import app.editor.main.EditMode;
import core.editor.main.views.BrushView;

import com.norbevel.photoeditors.editor.featuresfoto.mosaic.MosaicView;
import com.norbevel.photoeditors.main.activity.EditImageMainActivity;

public class MosaicFragment extends DialogFragment implements MosaicAdapter.MosaicListener {

    /**
     * sourceBitmap is the photo being edited, and processedBitmap is the full-image effect layer
     * written here and by MosaicAdapter. Both are recycled in onDestroy.
     */
    public Bitmap sourceBitmap, processedBitmap;

    public RecyclerView mosaicList;
    public SeekBar mosaicSizeBar, eraseSizeBar;
    public MosaicView mosaicView;

    public ImageView backgroundView;

    public RelativeLayout loadingView;
    /**
     * Cast to EditImageMainActivity when a save finishes, so it must be that activity.
     */
    public EditorHost host;

    @Override
    public void onCreate(Bundle arg) {
        super.onCreate(arg);

        // Keeps this instance, and the bitmaps it holds, across configuration changes.
        setRetainInstance(true);
    }

    @Override
    public void onActivityCreated(Bundle arg) {
        super.onActivityCreated(arg);

    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle arg) {
        // Window features have to be requested before the dialog window receives its content,
        // which is why this runs before inflation.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        View view = inflater.inflate(R.layout.mosaic_layout, container, false);

        mosaicView = view.findViewById(R.id.mosaicView);
        mosaicView.setImageBitmap(sourceBitmap);
        // Matches the blur placed in processedBitmap below and the adapter's default selection of
        // position 0.
        mosaicView.setMosaicItem(new MosaicAdapter.MosaicItem(R.drawable.blue_mosoic, 0, MosaicAdapter.MosaicType.BLUR));

        loadingView = view.findViewById(R.id.loadingView);
        loadingView.setVisibility(View.GONE);

        backgroundView = view.findViewById(R.id.backgroundView);
        processedBitmap = BitmapUtils.blur(sourceBitmap);
        backgroundView.setImageBitmap(processedBitmap);
        eraseSizeBar = view.findViewById(R.id.eraseSize);
        // Only mosaicSizeBar is used on this screen; the erase size bar stays hidden.
        eraseSizeBar.setVisibility(View.GONE);


        mosaicSizeBar = view.findViewById(R.id.mosaicSize);


        mosaicList = view.findViewById(R.id.rvMosaic);
        mosaicList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mosaicList.setHasFixedSize(true);
        // The adapter gets this fragment as its listener and casts it back to reach the bitmaps
        // and views.
        mosaicList.setAdapter(new MosaicAdapter(getContext(), this));

        view.findViewById(R.id.imgSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new task is created on every tap, because an AsyncTask instance can execute
                // only once.
                new SaveMosaicTask().execute();
            }
        });

        view.findViewById(R.id.imgClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mosaicSizeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Offset by 25 so the smallest brush is 25: progress 0 gives 25, and progress 50
                // gives 75.
                mosaicView.setBrushBitmapSize(progress + 25);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Start a new path and rebuild both brush paints with the current stroke width
                mosaicView.currentPath = new Path();
                mosaicView.pathStarted = false;
                mosaicView.erasePaint.setAntiAlias(true);
                mosaicView.erasePaint.setDither(true);
                mosaicView.erasePaint.setStyle(Paint.Style.FILL);
                mosaicView.erasePaint.setStrokeJoin(Paint.Join.ROUND);
                mosaicView.erasePaint.setStrokeCap(Paint.Cap.ROUND);
                mosaicView.erasePaint.setStrokeWidth(mosaicView.brushSize);
                // The erase paint ends up as a STROKE with a blur mask of radius 15 and DST_OUT,
                // so it clears pixels along the path with soft edges. The FILL style set earlier
                // is overwritten.
                mosaicView.erasePaint.setMaskFilter(new BlurMaskFilter(15.0F, BlurMaskFilter.Blur.NORMAL));
                mosaicView.erasePaint.setStrokeWidth(mosaicView.brushSize);
                mosaicView.erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
                mosaicView.erasePaint.setStyle(Paint.Style.STROKE);
                mosaicView.drawPaint.setAntiAlias(true);
                mosaicView.drawPaint.setDither(true);
                mosaicView.drawPaint.setStyle(Paint.Style.FILL);
                mosaicView.drawPaint.setStrokeJoin(Paint.Join.ROUND);
                mosaicView.drawPaint.setStrokeCap(Paint.Cap.ROUND);
                mosaicView.drawPaint.setStrokeWidth(mosaicView.brushSize);
                // The draw paint composites normally with SRC_OVER and also ends as a STROKE of
                // width brushSize.
                mosaicView.drawPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
                mosaicView.drawPaint.setStyle(Paint.Style.STROKE);
                mosaicView.drawPaint.setStrokeWidth(mosaicView.brushSize);
                mosaicView.invalidate();
            }
        });

        view.findViewById(R.id.undo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Undo takes the newest stroke off undoStack, keeps it on redoStack and drops it
                // from strokes, so it disappears on the next redraw.
                if (!mosaicView.undoStack.empty()) {
                    BrushView.BrushStroke stroke = mosaicView.undoStack.pop();
                    mosaicView.redoStack.push(stroke);
                    mosaicView.strokes.remove(stroke);
                    mosaicView.invalidate();
                }
                mosaicView.undoStack.empty();
            }
        });

        view.findViewById(R.id.redo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Redo puts the stroke back into strokes and onto undoStack, so the same stroke
                // can be undone again.
                if (!mosaicView.redoStack.empty()) {
                    BrushView.BrushStroke stroke = mosaicView.redoStack.pop();
                    mosaicView.strokes.push(stroke);
                    mosaicView.undoStack.push(stroke);
                    mosaicView.invalidate();
                }
                mosaicView.redoStack.empty();
            }
        });

        return view;
    }

    @Override
    public void onViewCreated(View view, final Bundle savedInstanceState) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The saved image is a separate bitmap built in doInBackground, so recycling both fields
        // here does not affect what the host received.
        sourceBitmap.recycle();
        sourceBitmap = null;
        processedBitmap.recycle();
        processedBitmap = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // getDialog() returns null when the fragment is not shown as a dialog.
        if (dialog != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        }
    }

    public class SaveMosaicTask extends AsyncTask<Void, Void, Bitmap> {

        @Override
        public void onPreExecute() {
            setLoading(true);
        }

        @Override
        public Bitmap doInBackground(Void... params) {
            // Reads the fragment's bitmaps and the view's strokes on the worker thread while the
            // window ignores touches.
            Bitmap sourceBitmap = MosaicFragment.this.sourceBitmap;
            Bitmap processedBitmap = MosaicFragment.this.processedBitmap;

            MosaicView v = mosaicView;

            // Draw the brush strokes over the source image at view size
            Bitmap overlay = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas overlayCanvas = new Canvas(overlay);
            overlayCanvas.drawBitmap(sourceBitmap, null, new RectF(0, 0, v.getWidth(), v.getHeight()), null);

            for (BrushView.BrushStroke brush : v.strokes)
                overlayCanvas.drawPath(brush.path, brush.paint);

            // Compose the effect layer and the overlay at source size
            Bitmap result = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas resultCanvas = new Canvas(result);
            resultCanvas.drawBitmap(processedBitmap, null, new RectF(0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight()), null);
            resultCanvas.drawBitmap(overlay, null, new RectF(0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight()), null);

            return result;
        }

        @Override
        public void onPostExecute(Bitmap result) {
            setLoading(false);

            // The result becomes the editor's image, and the editor mode is reset to NONE before
            // the dialog closes.
            EditImageMainActivity a = (EditImageMainActivity) host;
            a.photoEditorView.setImageSource(result);
            a.currentMode = EditMode.NONE;

            dismiss();
        }
    }

    public void setLoading(boolean value) {
        if (value) {
            // Blocks touch input to the dialog window while the save runs, and shows the loading
            // view.
            getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            loadingView.setVisibility(View.VISIBLE);
        } else {
            // A task that ends after the dialog has closed finds no dialog.
            if (getDialog() != null) {
                getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Empty marker type for whatever hosts this fragment.
     */
    public interface EditorHost {
    }
}
