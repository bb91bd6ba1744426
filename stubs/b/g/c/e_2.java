package b.g.c;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

/** androidx's ConstraintSet under its obfuscated name: each obfuscated member calls the real one. */
public class e_2 extends ConstraintSet {
    /** clone */
    public void c(ConstraintLayout layout) {
        clone(layout);
    }

    /** connect */
    public void d(int startId, int startSide, int endId, int endSide, int margin) {
        connect(startId, startSide, endId, endSide, margin);
    }

    /** applyTo */
    public void a(ConstraintLayout layout) {
        applyTo(layout);
    }
}
