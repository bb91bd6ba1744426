package app.ratio.model;

/** A width-to-height ratio, ratioX:ratioY. */
public class Ratio {
    public int ratioX;
    public int ratioY;

    public Ratio(int ratioX, int ratioY) {
        this.ratioX = ratioX;
        this.ratioY = ratioY;
    }

    /** Width over height. */
    public float getRatio() {
        return (float) ratioX / ratioY;
    }
}
