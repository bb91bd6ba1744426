package app.editor.core.main.listener;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

/** Logs that the gallery has taken in a picture the task saved. */
public class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public MediaScanListener(AsyncTask<?, ?, ?> task) {
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        Log.d("MediaScanListener", path + " is in the gallery as " + uri);
    }
}
