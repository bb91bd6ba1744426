package k.a.a;

import android.app.Activity;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import app.photo.editor.photoeditor.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * The colour picker (ColorPicker): a dialog of colour swatches with OK and Cancel. Its view `r`
 * holds the title, the swatch list `q` and the buttons `s` (OK) and `t` (Cancel); OK hands the
 * checked colour to the listener `a`.
 */
public class d_2 {
    public a_2 a;
    public ArrayList<k.a.a.a_2> b;
    public e_2 c;
    public TypedArray d;
    public WeakReference<Activity> e;
    public int f = 5;
    public String g;
    public int h, i, j, k;
    public int l;
    public String m, n;
    public WeakReference<f_2> p;
    public RecyclerView q;
    public View r;
    public Button s, t;

    public d_2(Activity activity) {
        e = new WeakReference<>(activity);
        r = LayoutInflater.from(activity).inflate(R.layout.color_palette_layout, null);
        q = r.findViewById(R.id.colorPalette);
        s = r.findViewById(R.id.positive);
        t = r.findViewById(R.id.negative);
        g = activity.getString(R.string.choose_color);
        n = activity.getString(R.string.ok);
        m = activity.getString(R.string.cancel);
    }

    /** OnChooseColorListener */
    public interface a_2 {
        void onChooseColor(int position, int color);
    }
}
