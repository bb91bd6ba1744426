package c.e.a.l.u;

/** The image loader's disk cache strategies; `a` is NONE. This loader keeps no cache. */
public class k_2 {
    public static final k_2 a = new k_2();
}
