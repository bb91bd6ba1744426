package k.a.a;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

/** The colour picker's dialog (CustomDialog): shows the given view. */
public class f_2 extends Dialog {
    public f_2(Context context, View view) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);
    }
}
