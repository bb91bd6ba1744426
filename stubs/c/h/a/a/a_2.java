package c.h.a.a;

/** The image picker's answer to its provider chooser: a chosen provider starts the pick, none starts nothing. */
public class a_2 {
    public final b_2 builder;
    public final int requestCode;

    public a_2(b_2 builder, int requestCode) {
        this.builder = builder;
        this.requestCode = requestCode;
    }

    /** onResult(provider) */
    public void a(c.h.a.a.c.a_2 provider) {
        if (provider != null) {
            builder.a = provider;
            builder.a(requestCode);
        }
    }
}
