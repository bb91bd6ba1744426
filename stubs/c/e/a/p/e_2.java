package c.e.a.p;

import c.e.a.l.u.k_2;

/** The image loader's request options (Glide's RequestOptions), under its obfuscated name. */
public class e_2 {
    /** diskCacheStrategyOf(strategy) */
    public static e_2 w(k_2 strategy) {
        return new e_2();
    }

    /** signature(key): the key changes nothing in a loader with no cache. */
    public e_2 p(c.e.a.l.m key) {
        return this;
    }
}
