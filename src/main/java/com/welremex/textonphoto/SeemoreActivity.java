/*
 * Picks one category adapter from whichever known extra key the intent carries and shows it in a
 * grid. The toolbar's up arrow finishes the screen. The chosen key is kept so that each tap
 * forwards the category to EditActivity together with the tapped position.
 */
package com.welremex.textonphoto;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

/**
 * Lists one background category in a full-screen grid. BackgroundActivity names the category by
 * the extra's key ("in", "il", "ili", "if" or "ic"); a tap sends the same key with the tapped
 * position to EditActivity, as the grids of BackgroundActivity do.
 */
public class SeemoreActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seemore);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // This is non-null only because the toolbar was installed as the action bar just above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.colorPrimaryDark), PorterDuff.Mode.SRC_ATOP);

        // The key is final so the anonymous click listener below can capture it.
        final String key;
        ImageAdapter adapter;
        // Only the key's presence is tested, never its value. The checks run in this order, so if
        // several keys are present the first one wins: an intent with both "il" and "if" opens the
        // love category.
        if (getIntent().hasExtra("in")) {
            key = "in";
            adapter = new ImageAdapternature(this);
        } else if (getIntent().hasExtra("il")) {
            key = "il";
            adapter = new ImageAdapterLove(this);
        } else if (getIntent().hasExtra("ili")) {
            key = "ili";
            adapter = new ImageAdapterLight(this);
        } else if (getIntent().hasExtra("if")) {
            key = "if";
            adapter = new ImageAdapterFestival(this);
        } else {
            // Any intent with none of the four keys, including one with no extras, falls through
            // to the color category.
            key = "ic";
            adapter = new ImageAdapterColor(this);
        }

        GridView gridview = findViewById(R.id.gridview);
        gridview.setAdapter(adapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Intent openclickimage = new Intent(getApplicationContext(), EditActivity.class);
                // The extra's value is the grid position, 0 to 5 for the six-entry arrays, stored
                // under the category key.
                openclickimage.putExtra(key, position);
                startActivity(openclickimage);
            }
        });
    }
}
