/*
 * Full-screen dialog that previews filters applied to originalBitmap and, on save, hands the
 * previewed bitmap to the host's puzzle view. The caller sets filterBitmaps, originalBitmap and
 * host before the view is created, and filterBitmaps must be non-null by onDestroy, which clears
 * it. onCreateView builds the filter list with the fragment itself as the FilterCallback. Each
 * applyFilter runs a FilterTask that blocks touches and shows loadingView, filters originalBitmap
 * off the main thread, then shows the result in preview and restores touch. Save takes whatever
 * preview holds: the last finished filter, or the original.
 */
package app.filter.dialog;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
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

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import app.photo.editor.photoeditor.R;

import com.norbevel.photoeditors.main.activity.PuzzleViewMainActivity;

import java.util.Arrays;
import java.util.List;

public class FilterDialogFragment extends DialogFragment implements FilterCallback{

    public List<Bitmap> filterBitmaps;
    public RecyclerView filterList;
    public Bitmap originalBitmap;
    public ImageView preview;
    public RelativeLayout loadingView;

    public FilterHost host;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance, and with it the bitmaps set by the caller, across configuration
        // changes.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Window features must be requested before the dialog's content is set, which
        // DialogFragment does after onCreateView returns.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        View view = inflater.inflate(R.layout.filter_layout, container , false);
        filterList = view.findViewById(R.id.rvFilterView);
        // Passing this fragment as the callback routes a selection in the adapter to applyFilter;
        // the names shown come from BitmapUtils.filterNames.
        FilterAdapter adapter = new FilterAdapter(filterBitmaps, this,getContext(), Arrays.asList(BitmapUtils.filterNames));
        filterList.setAdapter(adapter);
        preview = view.findViewById(R.id.preview);
        preview.setImageBitmap(originalBitmap);

        view.findViewById(R.id.imgSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast relies on preview holding a BitmapDrawable, which setImageBitmap
                // provides; host must be a PuzzleViewMainActivity for the next cast to succeed.
                Bitmap bitmap = ((BitmapDrawable)preview.getDrawable()).getBitmap();
                ((PuzzleViewMainActivity) host).puzzleView.replace(bitmap, "");
                dismiss();
            }
        });

        loadingView = view.findViewById(R.id.loadingView);
        // Hidden until a FilterTask starts.
        loadingView.setVisibility(View.GONE);
        view.findViewById(R.id.imgClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        return view;
    }

    public void setLoading(boolean isLoading) {
        if (isLoading) {
            // A non-touchable window ignores every tap, including another filter pick, until the
            // task finishes.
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

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog != null) {
            // Done in onStart, once the dialog is being shown, so the full-screen size and black
            // background replace the dialog window's defaults.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        }
    }

    @Override
    public void applyFilter(String name) {
        // Each pick starts a new task; the touch block set in onPreExecute keeps picks from
        // overlapping.
        new FilterTask().execute(name);

    }
    public class FilterTask extends AsyncTask<String, Void, Bitmap> {

        @Override
        public void onPreExecute() {
            setLoading(true);
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            // Runs on the main thread, so the preview can be updated directly.
            preview.setImageBitmap(bitmap);
            setLoading(false);
        }

        @Override
        public Bitmap doInBackground(String... params) {
            // Always filters originalBitmap, not the preview, so filters never stack: picking A
            // then B shows only B applied to the original.
            return BitmapUtils.filter(originalBitmap, params[0]);
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the thumbnail list held by this retained instance.
        filterBitmaps.clear();
    }

    public interface FilterHost {
    }
}
