/*
 * Shows a full-screen crop dialog for originalBitmap, with a horizontal ratio list, rotate and
 * flip buttons, and save and close actions. A tap in AspectRatioAdapter calls onRatioSelected,
 * which switches the crop view between free and fixed-ratio cropping. Save runs CropSaveTask: it
 * shows a touch-blocking overlay, crops off the UI thread, hands the bitmap to resultListener and
 * closes the dialog. Callers set originalBitmap before the view is built and resultListener before
 * a save ends.
 */
package app.photo.editor.crop;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.photo.editor.photoeditor.R;
import app.photo.editor.crop.ratio.AspectRatioAdapter;
import app.ratio.model.Ratio;

import com.isseiaoki.simplecropview.CropImageView;

public class CropFragment extends DialogFragment implements
        AspectRatioAdapter.AspectRatioSelectListener {

    public CropImageView cropView;
    public RelativeLayout loadingView;

    public Bitmap originalBitmap;

    /**
     * Receives the cropped bitmap once per save and must be non-null by the time a save finishes.
     */
    public CropResultListener resultListener;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle bundle) {
        // Window features must be requested before the dialog's content is set, which is why this
        // runs while the view is still being built.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        final View view = layoutInflater.inflate(R.layout.crop_layout, container, false);

        final AspectRatioAdapter aspectRatioAdapter = new AspectRatioAdapter();
        aspectRatioAdapter.listener = this;
        RecyclerView ratioList = view.findViewById(R.id.fixed_ratio_list);
        ratioList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        ratioList.setAdapter(aspectRatioAdapter);

        cropView = view.findViewById(R.id.crop_view);
        // Free mode matches the adapter's first entry, 10:10, which starts out selected.
        cropView.setCropMode(CropImageView.CropMode.FREE);

        view.findViewById(R.id.rotate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropView.rotateImage(CropImageView.RotateDegrees.ROTATE_90D);
            }
        });

        view.findViewById(R.id.h_flip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flip(-1, 1);
            }
        });

        view.findViewById(R.id.v_flip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flip(1, -1);
            }
        });

        view.findViewById(R.id.imgSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An AsyncTask instance can run only once, so each tap builds a new one.
                new CropSaveTask().execute();
            }
        });

        loadingView = view.findViewById(R.id.loadingView);
        loadingView.setVisibility(View.GONE);

        view.findViewById(R.id.imgClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        }
    }

    @Override
    public void onRatioSelected(Ratio ratio) {
        // A 10:10 ratio marks the free crop mode
        if (ratio.ratioX == 10 && ratio.ratioY == 10) {
            cropView.setCropMode(CropImageView.CropMode.FREE);
        } else {
            // Any other entry locks the crop frame to ratioX:ratioY, for example 16:9.
            cropView.setCustomRatio(ratio.ratioX, ratio.ratioY);
        }
    }

    /** Mirrors the image being cropped: sx -1 left to right, sy -1 top to bottom. */
    private void flip(float sx, float sy) {
        Bitmap image = cropView.getImageBitmap();
        Matrix matrix = new Matrix();
        matrix.setScale(sx, sy);
        // Builds a new bitmap of the same size drawn through the mirror matrix, without filtering,
        // and shows it in place of the current one.
        cropView.setImageBitmap(Bitmap.createBitmap(image, 0, 0, image.getWidth(), image.getHeight(), matrix, false));
    }

    public interface CropResultListener {

        void onCropped(Bitmap bitmap);
    }

    public void setLoadingVisible(boolean loadingVisible) {
        if (loadingVisible) {
            // Blocking touches on the whole window keeps the user from tapping Save again or any
            // other button while a crop is running.
            getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            loadingView.setVisibility(View.VISIBLE);
        } else {
            // A task that ends after the dialog has closed finds no dialog.
            if (getDialog() != null) {
                getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
            loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // A retained fragment survives configuration changes, so originalBitmap and resultListener
        // keep their values when the activity is recreated.
        setRetainInstance(true);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        // Looks the crop view up again and loads originalBitmap into it; this runs after
        // onCreateView, so the field must already be set.
        cropView = view.findViewById(R.id.crop_view);
        cropView.setImageBitmap(originalBitmap);
    }

    public class CropSaveTask extends AsyncTask<Void, Void, Bitmap> {

        @Override
        public Bitmap doInBackground(Void[] params) {
            // Runs off the UI thread; the crop frame, rotations and flips applied to the view
            // decide the result.
            return cropView.getCroppedBitmap();
        }

        @Override
        public void onPostExecute(Bitmap result) {
            // onPostExecute runs on the UI thread, so the overlay, the listener and the dialog can
            // be touched here directly.
            setLoadingVisible(false);
            resultListener.onCropped(result);
            dismiss();
        }

        @Override
        public void onPreExecute() {
            // Runs on the UI thread before doInBackground, so the overlay is up before cropping
            // starts.
            setLoadingVisible(true);
        }
    }
}
