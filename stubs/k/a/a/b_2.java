package k.a.a;

import android.view.View;

/** The colour picker's OK: hands the checked colour, if any, to the listener and closes. */
public class b_2 implements View.OnClickListener {
    public final d_2 picker;

    public b_2(d_2 picker) {
        this.picker = picker;
    }

    @Override
    public void onClick(View view) {
        for (int i = 0; i < picker.b.size(); i++) {
            if (picker.b.get(i).check && picker.a != null) {
                picker.a.onChooseColor(i, picker.c.r);
            }
        }
        picker.p.get().dismiss();
    }
}
