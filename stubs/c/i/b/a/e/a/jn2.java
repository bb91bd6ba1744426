package c.i.b.a.e.a;

/** Stand-in for an ad request, built from its builder. */
public class jn2 {
    public jn2(mn2 builder) {
    }
}
