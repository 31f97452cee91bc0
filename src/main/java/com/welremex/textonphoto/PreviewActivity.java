/*
 * Sets up a toolbar whose up arrow closes the screen, tints that arrow, then decodes the file at
 * Glob.FinalImagePath into the preview view.
 */
package com.welremex.textonphoto;

import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

/**
 * Shows the PNG that EditActivity's Save has just written to Glob.FinalImagePath.
 */
public class PreviewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Calling getSupportActionBar is only non-null here because setSupportActionBar ran on the
        // line before.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Tinting works only after the home-as-up call above, which is what gives the toolbar a
        // navigation icon.
        toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.colorPrimaryDark), PorterDuff.Mode.SRC_ATOP);

        ImageView preview = findViewById(R.id.preview_image);
        // If the file cannot be decoded, decodeFile returns null and the image view is simply left
        // empty.
        preview.setImageBitmap(BitmapFactory.decodeFile(Glob.FinalImagePath));
    }
}
