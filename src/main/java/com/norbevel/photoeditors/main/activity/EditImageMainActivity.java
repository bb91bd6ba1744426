package com.norbevel.photoeditors.main.activity;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import app.editor.main.EditorBaseActivity;
import app.photo.editor.photoeditor.R;

/** The photo editor: shows the first of the "SELECTED_PHOTOS" it is given. */
public class EditImageMainActivity extends EditorBaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.AppTheme_NoActionBar);
        super.onCreate(savedInstanceState);
        ImageView photo = new ImageView(this);
        photo.setImageBitmap(BitmapFactory.decodeFile(getIntent().getStringArrayListExtra("SELECTED_PHOTOS").get(0)));
        setContentView(photo);
    }
}
