/*
 * Shows a full-screen dialog where the photo and a blurred copy sit inside a frame whose aspect
 * ratio, background color and border margin the user sets from three tabbed panels. It then
 * renders that frame to a bitmap and hands it back to the editing activity. The host must set
 * originalBitmap and blurredBitmap before the view is created, because onCreateView places them
 * into image views. Ratio picks resize wrapInstagram through onRatioSelected, color picks change
 * photoView's background and padding, and the seek bar sets photoView's margins. Saving captures
 * wrapInstagram's drawing cache and runs SaveBitmapTask, which shows the loading overlay, crops
 * off the main thread, updates the host activity and closes the dialog.
 */
package app.photo.editor.instagram;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.photo.editor.photoeditor.R;
import com.common.util.DimenUtils;
import app.ratio.model.Ratio;
import app.editor.main.EditMode;
import com.photo.editing.ui.tools.brush.BrushCategoryAdapter;
import com.photo.editing.ui.tools.brush.BrushColorListener;
import app.photo.editor.crop.ratio.AspectRatioAdapter;
import app.filter.dialog.BitmapUtils;

import com.norbevel.photoeditors.main.activity.EditImageMainActivity;

public class InstagramFragment extends DialogFragment implements AspectRatioAdapter.AspectRatioSelectListener, BackgroundAdapter.BackgroundSelectListener, BrushColorListener {
    /**
     * Frame holding the composition; its size follows the chosen ratio, and its drawing cache is
     * what gets saved.
     */
    public FrameLayout wrapInstagram;

    /**
     * Shows originalBitmap; the seek bar sets its margins and the color list sets its background
     * and padding.
     */
    public ImageView photoView;

    public RecyclerView ratioList;

    public RecyclerView backgroundList;

    public ConstraintLayout ratioLayout;

    /**
     * Only ever used by casting to EditImageMainActivity in SaveBitmapTask, so it must hold that
     * activity before a save finishes.
     */
    public HostCallback host;

    public TextView ratioTab;

    public TextView backgroundTab;

    public TextView borderTab;

    public LinearLayout instagramPadding;

    /**
     * Must be assigned before onCreateView runs, which puts it into photoView.
     */
    public Bitmap originalBitmap;

    /**
     * Must be assigned before onCreateView, and must not be null when the view is destroyed, since
     * onDestroyView recycles it.
     */
    public Bitmap blurredBitmap;

    public ImageView blurView;

    public RelativeLayout loadingView;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The window feature must be requested before the content is added, so it happens before
        // inflation.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);


        View rootView = inflater.inflate(R.layout.insta_layout, container, false);

        // Registers this fragment as the listener so a tapped ratio reaches onRatioSelected.
        AspectRatioAdapter aspectRatioAdapter = new AspectRatioAdapter(true);
        aspectRatioAdapter.listener = this;

        loadingView = rootView.findViewById(R.id.loadingView);
        // Starts hidden and is only shown through setLoading(true) while a save runs.
        loadingView.setVisibility(View.GONE);

        //fixed ratio list
        ratioList = rootView.findViewById(R.id.fixed_ratio_list);

        ratioList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        ratioList.setAdapter(aspectRatioAdapter);

        //background list
        backgroundList = rootView.findViewById(R.id.rv_background);
        backgroundList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));

        backgroundList.setAdapter(new BackgroundAdapter(getContext(), this));
        backgroundList.setVisibility(View.GONE);

        ratioTab = rootView.findViewById(R.id.ratio);

        // Each of the three tab handlers shows its own panel, hides the other two, and gives only
        // its own tab the accent color and bottom border. The handler can use backgroundTab and
        // borderTab, which are assigned further down, because clicks only arrive after this method
        // has returned.
        ratioTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ratioList.setVisibility(View.VISIBLE);
                backgroundList.setVisibility(View.GONE);
                instagramPadding.setVisibility(View.GONE);

                ratioTab.setTextColor(getResources().getColor(R.color.colorAccent));
                ratioTab.setBackground(getResources().getDrawable(R.drawable.border_bottom));

                backgroundTab.setTextColor(getResources().getColor(R.color.text_color_edit));
                borderTab.setTextColor(getResources().getColor(R.color.text_color_edit));
                backgroundTab.setBackgroundResource(0);
                borderTab.setBackgroundResource(0);
            }
        });

        backgroundTab = rootView.findViewById(R.id.background);
        backgroundTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ratioList.setVisibility(View.GONE);
                backgroundList.setVisibility(View.VISIBLE);
                instagramPadding.setVisibility(View.GONE);

                backgroundTab.setTextColor(getResources().getColor(R.color.colorAccent));
                backgroundTab.setBackground(getResources().getDrawable(R.drawable.border_bottom));

                ratioTab.setTextColor(getResources().getColor(R.color.text_color_edit));
                borderTab.setTextColor(getResources().getColor(R.color.text_color_edit));
                ratioTab.setBackgroundResource(0);
                borderTab.setBackgroundResource(0);
            }
        });

        instagramPadding = rootView.findViewById(R.id.instagramPadding);
        instagramPadding.setVisibility(View.GONE);

        borderTab = rootView.findViewById(R.id.border);
        borderTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                instagramPadding.setVisibility(View.VISIBLE);
                ratioList.setVisibility(View.GONE);
                backgroundList.setVisibility(View.GONE);

                borderTab.setTextColor(getResources().getColor(R.color.colorAccent));
                borderTab.setBackground(getResources().getDrawable(R.drawable.border_bottom));

                backgroundTab.setTextColor(getResources().getColor(R.color.text_color_edit));
                ratioTab.setTextColor(getResources().getColor(R.color.text_color_edit));
                backgroundTab.setBackgroundResource(0);
                ratioTab.setBackgroundResource(0);
            }
        });

        //color list
        RecyclerView colorList = rootView.findViewById(R.id.rv_colors);
        colorList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));

        colorList.setHasFixedSize(true);

        // Color picks come back to onColorSelected through the BrushColorListener implemented
        // here.
        colorList.setAdapter(new BrushCategoryAdapter(getContext(), this, true));


        //instagram padding
        SeekBar paddingSeek = rootView.findViewById(R.id.paddingInsta);


        // Progress is taken as dp and applied as equal margins on all four sides of photoView. For
        // example, progress 10 on a 3x density screen gives 30 px per side. The cast requires
        // photoView's parent to hand out FrameLayout parameters.
        paddingSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int p = DimenUtils.dpToPx(getContext(), progress);
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) photoView.getLayoutParams ();
                params.setMargins (p,p,p,p);
                photoView.setLayoutParams(params);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        //init view
        photoView = rootView.findViewById(R.id.instagramPhoto);
        photoView.setImageBitmap(originalBitmap);
        // Lets the view's bounds follow the bitmap's aspect, so the margins and padding frame the
        // photo closely.
        photoView.setAdjustViewBounds (true);
        //init screen size
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        // Only size.x, the display width, is used below.
        display.getSize(size);

        ratioLayout = rootView.findViewById(R.id.ratioLayout);
        blurView = rootView.findViewById(R.id.blurView);

        blurView.setImageBitmap(blurredBitmap);

        wrapInstagram = rootView.findViewById(R.id.wrapInstagram);
        // The frame starts as a square as wide as the display, before any ratio has been picked.
        ConstraintLayout.LayoutParams p = new ConstraintLayout.LayoutParams (size.x, size.x);
        wrapInstagram.setLayoutParams(p);

        // Tying all four sides to ratioLayout centers the frame in it; onRatioSelected repeats the
        // same constraints after each resize.
        ConstraintSet constraintSet = new ConstraintSet ();
        constraintSet.clone (ratioLayout);
        constraintSet.connect (wrapInstagram.getId (), ConstraintSet.TOP,
                ratioLayout.getId (), ConstraintSet.TOP, 0);
        constraintSet.connect (wrapInstagram.getId (), ConstraintSet.LEFT,
                ratioLayout.getId (), ConstraintSet.LEFT, 0);
        constraintSet.connect (wrapInstagram.getId (), ConstraintSet.BOTTOM,
                ratioLayout.getId (), ConstraintSet.BOTTOM, 0);
        constraintSet.connect (wrapInstagram.getId (), ConstraintSet.RIGHT,
                ratioLayout.getId (), ConstraintSet.RIGHT, 0);
        constraintSet.applyTo (ratioLayout);


        rootView.findViewById(R.id.imgClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        //imgSave
        rootView.findViewById(R.id.imgSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Turning the cache off and on again drops any earlier capture, so getDrawingCache
                // builds a fresh bitmap from the current frame.
                wrapInstagram.setDrawingCacheEnabled(false);
                wrapInstagram.setDrawingCacheEnabled(true);
                // The captured bitmap is recycled by the task, and onPostExecute then destroys the
                // cache.
                new SaveBitmapTask ().execute(wrapInstagram.getDrawingCache(false));
            }
        });

        return rootView;

    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            // Stretches the dialog window to the full screen on a black background each time the
            // fragment starts.
            dialog.getWindow().setLayout(width, height);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));

        }
    }


    @Override
    public void onRatioSelected(Ratio aspectRatio) {

        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        // Reads the measured height, so this only gives a real size once layout has run; before
        // that it is 0.
        int layoutHeight = ratioLayout.getHeight();

        int widthFrame, heightFrame;

        // Portrait ratios try full height first and fall back to full width when the resulting
        // width would not fit.
        if (aspectRatio.ratioY > aspectRatio.ratioX) {

            if ((int) ((float) layoutHeight * aspectRatio.getRatio()) < size.x) {
                heightFrame = layoutHeight;
                widthFrame = (int) ((float) heightFrame * aspectRatio.getRatio());
            } else {
                widthFrame = size.x;
                heightFrame = (int) ((float) widthFrame / aspectRatio.getRatio());
            }

        } else {
            // Square and landscape ratios try full width first and fall back to full height when
            // the resulting height would overflow.
            int heightByWidthLayout = (int) ((float) size.x / aspectRatio.getRatio());

            if (heightByWidthLayout > layoutHeight) {
                heightFrame = layoutHeight;
                widthFrame = (int) ((float) heightFrame * aspectRatio.getRatio());
            } else {
                widthFrame = size.x;
                heightFrame = (int) ((float) widthFrame / aspectRatio.getRatio());
            }

        }

        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams (widthFrame, heightFrame);
        wrapInstagram.setLayoutParams(params);
        ConstraintSet constraintSet = new ConstraintSet ();
        constraintSet.clone (ratioLayout);
        constraintSet.connect (wrapInstagram.getId (), ConstraintSet.TOP,
                ratioLayout.getId (), ConstraintSet.TOP, 0);
        constraintSet.connect (wrapInstagram.getId (), ConstraintSet.LEFT,
                ratioLayout.getId (), ConstraintSet.LEFT, 0);
        constraintSet.connect (wrapInstagram.getId (), ConstraintSet.BOTTOM,
                ratioLayout.getId (), ConstraintSet.BOTTOM, 0);
        constraintSet.connect (wrapInstagram.getId (), ConstraintSet.RIGHT,
                ratioLayout.getId (), ConstraintSet.RIGHT, 0);
        constraintSet.applyTo (ratioLayout);
    }

    // Shows or hides the loading overlay; touches are blocked while it is shown
    public void setLoading(boolean show) {
        if (show) {
            try {
                // Any exception while the dialog or its window is missing is swallowed, so the
                // task still goes on.
                getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                loadingView.setVisibility(View.VISIBLE);
            } catch (Exception e) {
            }
        } else {
            // Must follow every setLoading(true), or the window stays untouchable.
            // A task that ends after the dialog has closed finds no dialog.
            if (getDialog() != null) {
                getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
            loadingView.setVisibility(View.GONE);
        }
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance, and the bitmaps in its fields, across configuration changes instead
        // of rebuilding it.
        setRetainInstance(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Frees the blurred bitmap's pixel memory as soon as the views go. Both fields are
        // cleared, so a later view would show no image unless the host assigns new bitmaps.
        this.blurredBitmap.recycle();
        this.blurredBitmap = null;
        this.originalBitmap = null;
    }

    @Override
    public void onColorSelected(String color) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
        photoView.setBackgroundColor(Color.parseColor(color));
        // A fully transparent pick removes the padding, so no border shows. Any other color gets 3
        // dp of padding, through which the background shows as a border.
        if (!color.equals("#00000000")) {
            int padding = DimenUtils.dpToPx(getContext(), 3);
            photoView.setPadding (padding,padding,padding,padding);
        } else {
            photoView.setPadding (0,0,0,0);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Runs its steps in order: onPreExecute blocks touches and shows the overlay on the main
     * thread, doInBackground crops on a worker thread, and onPostExecute applies the result back
     * on the main thread.
     */
    public class SaveBitmapTask extends AsyncTask<Bitmap, Void, Bitmap> {
        @Override
        public void onPreExecute() {
            setLoading(true);
        }

        @Override
        public Bitmap doInBackground(Bitmap... bitmaps) {
            // The cropped result is a separate bitmap, so the captured cache bitmap can be
            // recycled right after.
            Bitmap cropBitmap = BitmapUtils.cropBitmap(bitmaps[0]);
            bitmaps[0].recycle();
            bitmaps[0] = null;

            return cropBitmap;
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            // Unblocks touches before the dialog closes, matching the setLoading(true) in
            // onPreExecute.
            setLoading(false);
            ((EditImageMainActivity) host).photoEditorView.setImageSource(bitmap);
            ((EditImageMainActivity) host).currentMode = EditMode.NONE;
            ((EditImageMainActivity) host).refreshMode();

            // Releases the capture kept by wrapInstagram now that its bitmap has been used.
            wrapInstagram.destroyDrawingCache();

            dismiss();

        }
    }

    /**
     * Declares no methods; the host is reached only through the cast to EditImageMainActivity.
     */
    public interface HostCallback {
    }


}
