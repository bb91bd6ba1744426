package c.e.a.p.i;

import android.graphics.drawable.Drawable;

import c.e.a.p.j.b_2;

/** The image loader's CustomTarget: takes the loaded drawable instead of a view. */
public abstract class c_2 {
    /** onResourceReady(resource, transition) */
    public abstract void b(Object resource, b_2 transition);

    /** onLoadCleared(placeholder) */
    public abstract void f(Drawable placeholder);
}
