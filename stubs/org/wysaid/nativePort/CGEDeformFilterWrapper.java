package org.wysaid.nativePort;

import android.util.Log;

/**
 * A plain stand-in for the renderer's mesh-deform filter: logs each call with its arguments, so a
 * run can read what the code computed, and changes no pixel.
 */
public class CGEDeformFilterWrapper {
    private static final String TAG = "CGEDeformFilterWrapper";

    private static void log(String call, float... args) {
        StringBuilder line = new StringBuilder(call);
        for (float arg : args) {
            line.append(' ').append(arg);
        }
        Log.i(TAG, line.toString());
    }

    public static CGEDeformFilterWrapper create(int width, int height, float stride) {
        log("create", width, height, stride);
        return new CGEDeformFilterWrapper();
    }

    public void setUndoSteps(int steps) {
        log("setUndoSteps", steps);
    }

    /** Stands for the native filter: the handler is given it as an address. */
    public long getNativeAddress() {
        return System.identityHashCode(this);
    }

    public void restore() {
        log("restore");
    }

    public void release(boolean deleteFilter) {
        log("release");
    }

    public void bloatDeform(float x, float y, float w, float h, float radius, float intensity) {
        log("bloatDeform", x, y, w, h, radius, intensity);
    }

    public void wrinkleDeform(float x, float y, float w, float h, float radius, float intensity) {
        log("wrinkleDeform", x, y, w, h, radius, intensity);
    }

    public void forwardDeform(float startX, float startY, float endX, float endY, float w, float h, float radius, float intensity) {
        log("forwardDeform", startX, startY, endX, endY, w, h, radius, intensity);
    }
}
