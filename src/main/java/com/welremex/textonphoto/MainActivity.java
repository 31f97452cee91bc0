package com.welremex.textonphoto;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * The launcher: it opens the background chooser and steps out of the back stack.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(getApplicationContext(), BackgroundActivity.class));
        // Finishing here takes the launcher off the back stack, so Back from the chooser leaves
        // the app.
        finish();
    }
}
