/*
 * Pairs a width:height ratio from Ratio with two drawable ids: one for the selected list entry and
 * one for every other state.
 */
package app.photo.editor.crop.ratio;

import app.ratio.model.Ratio;

public class AspectRatio extends Ratio {
    public int selectedIconRes;
    public int normalIconRes;

    public AspectRatio(int ratioX, int ratioY, int normalIconRes, int selectedIconRes) {
        super(ratioX, ratioY);
        this.selectedIconRes = selectedIconRes;
        this.normalIconRes = normalIconRes;
    }
}
