package j.a.b;

/** Stand-in for the renderer's viewport: x (a), y (b), width (c) and height (d) in view pixels. */
public class a_2 {
    public int a, b, c, d;

    public a_2(int x, int y, int width, int height) {
        a = x;
        b = y;
        c = width;
        d = height;
    }
}
