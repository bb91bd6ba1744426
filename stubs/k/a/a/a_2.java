package k.a.a;

/** The colour picker's swatch (ColorPal): a colour and whether it is checked. */
public class a_2 {
    public final int color;
    public boolean check;

    public a_2(int color, boolean check) {
        this.color = color;
        this.check = check;
    }
}
