package org.wysaid.common;

/** Stand-in for the renderer's viewport: x, y, width and height in view pixels. */
public class Viewport {
    public int x, y, width, height;

    public Viewport(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
}
