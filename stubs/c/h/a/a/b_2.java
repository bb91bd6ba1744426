package c.h.a.a;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

/**
 * The image picker's builder (ImagePicker.Builder): `a` is the provider, `c_4` the crop flag, and
 * a(requestCode) starts the device's gallery pick, whose result comes back to the activity's
 * onActivityResult. This stand-in picks from the gallery whatever the provider, uncropped.
 */
public class b_2 {
    public final Activity activity;
    public c.h.a.a.c.a_2 a = c.h.a.a.c.a_2.BOTH;
    public boolean c_4;

    public b_2(Activity activity) {
        this.activity = activity;
    }

    /** start(requestCode) */
    public void a(int requestCode) {
        activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), requestCode);
    }
}
