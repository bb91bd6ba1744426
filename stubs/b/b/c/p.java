package b.b.c;

import android.content.Context;

import androidx.appcompat.app.AppCompatDialog;

/** androidx.appcompat.app.AppCompatDialog under its obfuscated name. */
public class p extends AppCompatDialog {
    public p(Context context) {
        super(context);
    }
}
