package org.wysaid.nativePort;

import android.util.Log;

/** A plain stand-in for the renderer's image handler: logs what it is asked to do and changes no pixel. */
public class CGEImageHandler {
    private static final String TAG = "CGEImageHandler";

    public void setFilterWithAddres(long address) {
        Log.i(TAG, "setFilterWithAddres " + address);
    }

    public void processFilters() {
        Log.i(TAG, "processFilters");
    }

    public void release() {
        Log.i(TAG, "release");
    }
}
