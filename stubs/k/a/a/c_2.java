package k.a.a;

import android.view.View;

/** The colour picker's Cancel: closes the dialog. */
public class c_2 implements View.OnClickListener {
    public final d_2 picker;

    public c_2(d_2 picker) {
        this.picker = picker;
    }

    @Override
    public void onClick(View view) {
        picker.p.get().dismiss();
    }
}
