/*
 * Builds a screen of background choices: a toolbar whose back arrow closes the activity, a gallery
 * card, five image grids and five "see more" labels, all wired once in onCreate. Each grid tap
 * opens EditActivity with an int extra under a category key ("in", "il", "ili", "if", "ic"), where
 * the value is the tapped position. The gallery card opens EditActivity under key "ig" with
 * Glob.position instead. Each label opens SeemoreActivity with the same category key holding a
 * null String, so only the key itself marks the category.
 */
package com.welremex.textonphoto;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

public class BackgroundActivity extends AppCompatActivity {

    Toolbar toolbar;
    CardView gallarycard;
    /**
     * Five labels, one per category grid, each leading to the full list for that category.
     */
    TextView naturetext,lovetext,lighttext,festiveltext,colortext;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_background);

        toolbar = findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        // Must come after setSupportActionBar, otherwise getSupportActionBar would not reflect
        // this toolbar and the up arrow tinted below would not be the toolbar's navigation icon.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // getNavigationIcon only has an icon because home-as-up was enabled above; SRC_ATOP paints
        // colorPrimaryDark over the icon's opaque pixels and keeps its shape.
        toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.colorPrimaryDark), PorterDuff.Mode.SRC_ATOP);

//setting up all card pointers to java code

        gallarycard = findViewById(R.id.back_gallary);
        naturetext = findViewById(R.id.nature_text);
        lovetext = findViewById(R.id.love_text);
        lighttext = findViewById(R.id.light_text);
        festiveltext = findViewById(R.id.festivel_text);
        colortext = findViewById(R.id.colors_text);

        gallarycard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent newgallary = new Intent(getApplicationContext(), EditActivity.class);
                // The value comes from the shared static Glob.position, so it is whatever was last
                // stored there, not anything chosen on this screen.
                newgallary.putExtra("ig",Glob.position);
                startActivity(newgallary);
            }
        });


        //Creating gridview Object for card

        GridView gridview = findViewById(R.id.gridview);
        // The position an item listener receives is the item's index in this adapter.
        gridview.setAdapter(new ImageAdapternature(this));
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v,
                                    int position, long id) {

                Intent openclickimage = new Intent(getApplicationContext(), EditActivity.class);
                // The key "in" marks the nature grid; for example, tapping the third image sends
                // in=2.
                openclickimage.putExtra("in",position);
                startActivity(openclickimage);
            }
        });

        GridView gridview1 = findViewById(R.id.gridview1);
        // Same pattern as the nature grid, with key "il" marking the love images.
        gridview1.setAdapter(new ImageAdapterLove(this));
        gridview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v,
                                    int position, long id) {

                Intent openclickimage = new Intent(getApplicationContext(), EditActivity.class);
                openclickimage.putExtra("il",position);
                startActivity(openclickimage);
            }
        });

        GridView gridview2 = findViewById(R.id.gridview2);
        // Same pattern, with key "ili" marking the light images.
        gridview2.setAdapter(new ImageAdapterLight(this));
        gridview2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?>parent, View v,
                                    int position, long id) {

                Intent openclickimage = new Intent(getApplicationContext(), EditActivity.class);
                openclickimage.putExtra("ili",position);
                startActivity(openclickimage);
            }
        });

        GridView gridview3 = findViewById(R.id.gridview3);
        // Same pattern, with key "if" marking the festival images.
        gridview3.setAdapter(new ImageAdapterFestival(this));
        gridview3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v,
                                    int position, long id) {

                Intent openclickimage = new Intent(getApplicationContext(), EditActivity.class);
                openclickimage.putExtra("if",position);
                startActivity(openclickimage);
            }
        });

        GridView gridview4 = findViewById(R.id.gridview4);
        // Same pattern, with key "ic" marking the color images.
        gridview4.setAdapter(new ImageAdapterColor(this));
        gridview4.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v,
                                    int position, long id) {

                Intent openclickimage = new Intent(getApplicationContext(), EditActivity.class);
                openclickimage.putExtra("ic",position);
                startActivity(openclickimage);
            }
        });

//connecting all text views to their see-more activity here

        naturetext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent openclickimage = new Intent(getApplicationContext(), SeemoreActivity.class);
                // The cast picks the String overload of putExtra, since a bare null would be
                // ambiguous; the key is still stored with a null value, so hasExtra reports true
                // for it.
                openclickimage.putExtra("in",(String)null);
                startActivity(openclickimage);
            }
        });

        lovetext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent openclickimage = new Intent(getApplicationContext(), SeemoreActivity.class);
                // Reuses the love grid's key "il", so both screens name the love category by the
                // same key.
                openclickimage.putExtra("il",(String)null);
                startActivity(openclickimage);
            }
        });

        lighttext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent openclickimage = new Intent(getApplicationContext(), SeemoreActivity.class);
                // Key "ili" matches the light grid's key.
                openclickimage.putExtra("ili",(String)null);
                startActivity(openclickimage);
            }
        });

        festiveltext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent openclickimage = new Intent(getApplicationContext(), SeemoreActivity.class);
                // Key "if" matches the festival grid's key.
                openclickimage.putExtra("if",(String) null);
                startActivity(openclickimage);
            }
        });
        colortext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent openclickimage = new Intent(getApplicationContext(), SeemoreActivity.class);
                // Key "ic" matches the color grid's key; each label sends exactly one category
                // key, none of them with a value.
                openclickimage.putExtra("ic",(String)null);
                startActivity(openclickimage);
            }
        });
    }
}
