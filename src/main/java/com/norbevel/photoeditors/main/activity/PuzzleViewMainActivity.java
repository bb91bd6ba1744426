package com.norbevel.photoeditors.main.activity;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.editor.main.EditorBaseActivity;
import app.photo.editor.photoeditor.R;

/** The collage: shows the photos of "KEY_DATA_RESULT". */
public class PuzzleViewMainActivity extends EditorBaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.AppTheme_NoActionBar);
        super.onCreate(savedInstanceState);
        LinearLayout photos = new LinearLayout(this);
        photos.setOrientation(LinearLayout.VERTICAL);
        for (String path : getIntent().getStringArrayListExtra("KEY_DATA_RESULT")) {
            ImageView photo = new ImageView(this);
            photo.setImageBitmap(BitmapFactory.decodeFile(path));
            photos.addView(photo, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        }
        setContentView(photos);
    }
}
