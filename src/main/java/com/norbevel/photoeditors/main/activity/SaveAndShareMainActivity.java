/*
 * Shows the image file named by the "path" extra. Share hands that same file to a chooser through
 * a FileProvider content URI, and home returns to MainActivity.
 */
package com.norbevel.photoeditors.main.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import app.editor.main.EditorBaseActivity;
import app.photo.editor.photoeditor.R;

import java.io.File;

/** Shows the saved picture ("path") and offers to share it or to go home. */
public class SaveAndShareMainActivity extends EditorBaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.AppTheme_NoActionBar);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_share);
        String path = getIntent().getStringExtra("path");
        ((ImageView) findViewById(R.id.savedImage)).setImageBitmap(BitmapFactory.decodeFile(path));
        findViewById(R.id.share).setOnClickListener(v -> {
            // The authority must match one declared for a FileProvider, and getUriForFile throws
            // IllegalArgumentException when the file lies outside that provider's configured
            // paths.
            Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(path));
            Intent send = new Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, uri);
            // Without this grant the receiving app could not read the content URI.
            send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(send, getString(R.string.share)));
        });
        findViewById(R.id.home).setOnClickListener(v -> startActivity(new Intent(this, MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)));
    }
}
