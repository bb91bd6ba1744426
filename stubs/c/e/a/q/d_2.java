package c.e.a.q;

import c.e.a.l.m;

/** The image loader's key made of one object (ObjectKey), under its obfuscated name. */
public class d_2 implements m {
    public final Object object;

    public d_2(Object object) {
        this.object = object;
    }
}
