/*
 * Receives the colour string of a tapped swatch from BrushCategoryAdapter.
 */
package com.photo.editing.ui.tools.brush;

public interface BrushColorListener {

    /** color: "#AARRGGBB". */
    void onColorSelected(String color);
}
