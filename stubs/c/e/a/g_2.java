package c.e.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import java.io.InputStream;
import java.util.concurrent.Executor;

/**
 * The image loader's request: `H` is the model (a file path, Uri, resource id, Bitmap or Drawable)
 * and `L` says it is set. It loads the model on the calling thread, showing the placeholder first
 * and the error image when the model can't be loaded.
 */
public class g_2 {
    public final Context C;
    public Object H;
    public boolean L;
    public int placeholder;
    public int error;

    public g_2(Context context) {
        C = context;
    }

    /** apply(options): the options change nothing in a loader with no cache. */
    public g_2 a(c.e.a.p.e_2 options) {
        return this;
    }

    /** placeholder(resId) */
    public g_2 l(int resId) {
        placeholder = resId;
        return this;
    }

    /** error(resId) */
    public g_2 h(int resId) {
        error = resId;
        return this;
    }

    /** into(view) */
    public void A(ImageView view) {
        if (placeholder != 0) {
            view.setImageResource(placeholder);
        }
        Drawable drawable = load();
        if (drawable != null) {
            view.setImageDrawable(drawable);
        } else if (error != 0) {
            view.setImageResource(error);
        }
    }

    /**
     * into(target, listener, options, executor): loads the model and hands the drawable to the
     * target on the executor. When the model can't be loaded, the target is not called.
     */
    public c.e.a.p.i.c_2 z(c.e.a.p.i.c_2 target, Object listener, g_2 options, Executor executor) {
        Drawable drawable = load();
        if (drawable != null) {
            executor.execute(() -> target.b(drawable, null));
        }
        return target;
    }

    /** The model as a drawable, or null when it can't be loaded. */
    public Drawable load() {
        Bitmap bitmap = null;
        if (H instanceof Drawable) {
            return (Drawable) H;
        } else if (H instanceof Integer) {
            return C.getResources().getDrawable((Integer) H, C.getTheme());
        } else if (H instanceof Bitmap) {
            bitmap = (Bitmap) H;
        } else if (H instanceof String) {
            bitmap = BitmapFactory.decodeFile((String) H);
        } else if (H instanceof Uri) {
            try (InputStream in = C.getContentResolver().openInputStream((Uri) H)) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bitmap == null ? null : new BitmapDrawable(C.getResources(), bitmap);
    }
}
