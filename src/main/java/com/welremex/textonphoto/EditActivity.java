/*
 * Runs a photo-editing screen where a background image goes into frame_image and stickers, added
 * photos and text are layered over it in a StickerView. The background is either downloaded from a
 * URL that a category adapter returns for the position passed in the intent, or picked from the
 * gallery. Bottom buttons open one of two sticker panels; each category gets a fresh RecyclerView
 * adapter that shows Picasso thumbnails from a Glob URL array and, on click, starts an ImageLoader
 * task that downloads the image and adds it as a sticker. Text comes from a full-screen dialog
 * that hands its colour and font to the sticker through Glob.color and Glob.typeface. Saving locks
 * the sticker view, renders done_layout to a PNG in a Glob.appname folder, records the path in
 * Glob.FinalImagePath and opens PreviewActivity. panelState lets the panel buttons toggle, and the
 * toolbar arrow and Back both lead to the same exit confirmation dialog.
 */
package com.welremex.textonphoto;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Layout;
import android.text.TextWatcher;
import android.util.Log;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorChangedListener;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.welremex.textonphoto.adapter.CardFontStyleAdapter;
import com.welremex.textonphoto.sticker.BitmapStickerIcon;
import com.welremex.textonphoto.sticker.DeleteIconEvent;
import com.welremex.textonphoto.sticker.DrawableSticker;
import com.welremex.textonphoto.sticker.FlipHorizontallyEvent;
import com.welremex.textonphoto.sticker.HelloIconEvent;
import com.welremex.textonphoto.sticker.StickerView;
import com.welremex.textonphoto.sticker.TextSticker;
import com.welremex.textonphoto.sticker.ZoomIconEvent;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.UUID;

/**
 * The suppression covers deprecated platform calls used below, such as ProgressDialog,
 * Resources.getColor(int) and the view drawing cache used to capture the finished layout.
 */
@SuppressWarnings("deprecation")
public class EditActivity extends AppCompatActivity {
    /**
     * Set to 0 by the frame_image touch listener, together with panelState.
     */
    int touchState = 0;
    /**
     * Records which picker set is open: 0 for none, 1 for the tabbed sticker page, and 2 to 5 for
     * border, art, line and emoji on the second page. Every panel button compares against it to
     * decide whether a click shows or hides its set. Text, save and a touch on the background
     * reset it to 0, so the next panel click always shows a set.
     */
    int panelState = 0;
    Drawable drawable;
    /**
     * bitmap receives each sticker decoded by ImageLoader, bmp the background picked from the
     * gallery, and bmpo the last gallery photo added as a sticker. Being public statics, they keep
     * their values for the life of the process, not of this activity.
     */
    public static Bitmap bitmap, bmp, bmpo;
    Toolbar toolbar;
    ImageView image, frame_image;
    ImageView watermark;
    ImageView img;
    LinearLayout addimage;
    LinearLayout save, text, sticker, border, art, line;
    LinearLayout emoji;
    LinearLayout gallery;
    SeekBar brightness;
    SeekBar contrast;
    ImageView opasitybtn;
    SeekBar opacity;
    ProgressDialog progressDialog;
    ProgressBar progressbar;
    /**
     * done_layout is the layout that is rendered into the saved PNG. stickerpage holds the tabbed
     * sticker grid and morestickerpage holds the grid for border, art, line and emoji, and the
     * click handlers keep at most one of them visible.
     */
    public static RelativeLayout effect_layout, enhance, done_layout, morestickerpage, stickerpage;
    /**
     * recyclerview shows the tabbed sticker categories and recycleviewo the border, art, line and
     * emoji sets; each category switch replaces the adapter rather than changing its data.
     */
    RecyclerView recyclerview, recycleviewo;

    private static final String TAG = MainActivity.class.getSimpleName();

    /**
     * Request codes for the gallery picker: onActivityResult uses them to send the chosen image
     * either to the background, for this code, or into a new sticker, for SELECT_PHOTO_ONE.
     */
    private static final int SELECT_PHOTO = 100;
    private static final int SELECT_PHOTO_ONE = 101;

    private StickerView stickerView;

    /**
     * Captured so anonymous listeners can build dialogs with the activity as context, since inside
     * them "this" is the listener.
     */
    final Context context = this;
    /**
     * Starts as white and keeps the last colour confirmed in the picker, so the picker reopens on
     * that colour even after the text button resets Glob.color to white.
     */
    int currentTextColor = Color.WHITE;
    private TabLayout tabLayout;
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Everything after this assumes activity_edit supplies every id looked up below; each
        // findViewById result is used without a null check.
        setContentView(R.layout.activity_edit);

        toolbar = findViewById(R.id.toolbaro);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The navigation arrow does not go up directly; it asks first with the same confirmation
        // dialog that onBackPressed shows.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(context);
                dialog.setContentView(R.layout.custome_dialog);
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                // With the dialog not cancelable, touching outside or pressing Back leaves it
                // open, so it only closes through one of its two buttons.
                dialog.setCancelable(false);
                final CardView exitbtn = dialog.findViewById(R.id.exitbtn);
                CardView cancelbtn = dialog.findViewById(R.id.cancelbtn);

                exitbtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Ends the activity without saving; stickers and text placed so far are
                        // discarded.
                        finish();
                    }
                });
                cancelbtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
        // Tints the arrow with colorPrimaryDark; SRC_ATOP keeps the icon's own shape and alpha and
        // only replaces its colour.
        Drawable upArrow = toolbar.getNavigationIcon();
        upArrow.setColorFilter(getResources().getColor(R.color.colorPrimaryDark), PorterDuff.Mode.SRC_ATOP);

        img = findViewById(R.id.image);
        frame_image = findViewById(R.id.frame_image);


        // All stickers, photos and text are added to this view, which sits inside done_layout and
        // is therefore part of the saved image.
        stickerView = findViewById(R.id.edit_stickerview);
        stickerpage = findViewById(R.id.stickerpage);
        morestickerpage = findViewById(R.id.morestickerpage);

        recyclerview = findViewById(R.id.recyclerview);
        recycleviewo = findViewById(R.id.recyclerviewo);

        save = findViewById(R.id.edit_save);
        text = findViewById(R.id.edit_text);
        sticker = findViewById(R.id.edit_sticker);
        border = findViewById(R.id.edit_border);
        art = findViewById(R.id.edit_art);
        line = findViewById(R.id.edit_line);
        emoji = findViewById(R.id.edit_emoji);
        addimage = findViewById(R.id.edit_addimage);
        gallery = findViewById(R.id.edit_background);
        // The view captured by saveLayoutAsPng; anything drawn outside it is not part of the saved
        // PNG.
        done_layout = findViewById(R.id.imagem);


        // delete, zoom, flip and opacity handles, each at its own corner position of the sticker

        BitmapStickerIcon deleteIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this, R.mipmap.icon_delete),
                BitmapStickerIcon.LEFT_TOP);
        // Each handle is a BitmapStickerIcon with a corner constant and an event object;
        // StickerView receives them all as one list.
        deleteIcon.setIconEvent(new DeleteIconEvent());

        BitmapStickerIcon zoomIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this, R.mipmap.icon_resize),
                BitmapStickerIcon.RIGHT_BOTTOM);
        zoomIcon.setIconEvent(new ZoomIconEvent());

        BitmapStickerIcon flipIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this, R.mipmap.icon_flip),
                BitmapStickerIcon.RIGHT_TOP);
        flipIcon.setIconEvent(new FlipHorizontallyEvent());

        BitmapStickerIcon opacityIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this, R.mipmap.icon_opacity),
                BitmapStickerIcon.LEFT_BOTTOM);
        // The opacity handle sits at the bottom left and is wired to HelloIconEvent.
        opacityIcon.setIconEvent(new HelloIconEvent());

        // The list replaces the view's handle set in one call, so adding a handle means creating
        // it above and adding it here.
        stickerView.setIcons(Arrays.asList(deleteIcon, zoomIcon, flipIcon, opacityIcon));

        // Starting this screen requires an intent with an extras bundle. A key that is absent
        // reads as 0 from getInt, but each value is only used after hasExtra confirms its key.
        final int naturePosition = getIntent().getExtras().getInt("in");
        final int lovePosition = getIntent().getExtras().getInt("il");
        final int lightPosition = getIntent().getExtras().getInt("ili");
        final int festivalPosition = getIntent().getExtras().getInt("if");
        final int colorPosition = getIntent().getExtras().getInt("ic");


        // With "ig" the gallery opens at once, and the result is handled in onActivityResult under
        // SELECT_PHOTO, the same path the background button uses.
        if (getIntent().hasExtra("ig")) {
            try {
                Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);

                photoPickerIntent.setType("image/*");
                startActivityForResult(photoPickerIntent, SELECT_PHOTO);

            } catch (NumberFormatException n) {
                n.printStackTrace();
            } catch (NoSuchMethodError n) {
                n.printStackTrace();
            } catch (IllegalArgumentException n) {
                n.printStackTrace();
            } catch (Resources.NotFoundException n) {
                n.printStackTrace();
            } catch (InflateException n) {
                n.printStackTrace();
            } catch (NoClassDefFoundError n) {
                n.printStackTrace();
            } catch (NullPointerException n) {
                n.printStackTrace();
            } catch (OutOfMemoryError n) {
                n.printStackTrace();
            } catch (ClassCastException n) {
                n.printStackTrace();
            } catch (Exception n) {
                n.printStackTrace();
            }
        }

        // The category checks are independent, so an intent carrying several of these keys starts
        // several downloads, and whichever finishes last is the one left in frame_image.
        if (getIntent().hasExtra("in")) {
            String selectedimage = new ImageAdapternature(this).getItem(naturePosition);
            new DownloadImage().execute(selectedimage);
        }

        if (getIntent().hasExtra("il")) {
            String selectedimage = new ImageAdapterLove(this).getItem(lovePosition);
            new DownloadImage().execute(selectedimage);
        }

        if (getIntent().hasExtra("ili")) {
            String selectedimage = new ImageAdapterLight(this).getItem(lightPosition);
            new DownloadImage().execute(selectedimage);
        }

        if (getIntent().hasExtra("if")) {
            String selectedimage = new ImageAdapterFestival(this).getItem(festivalPosition);
            new DownloadImage().execute(selectedimage);
        }

        if (getIntent().hasExtra("ic")) {
            String selectedimage = new ImageAdapterColor(this).getItem(colorPosition);
            new DownloadImage().execute(selectedimage);
        }

        // A touch on the background counts as leaving the panels, so the next panel button click
        // shows its set instead of hiding it. Returning false leaves the event to the view's
        // normal handling.
        frame_image.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                touchState = 0;
                panelState = 0;
                return false;
            }
        });

        // Any touch unlocks the sticker view again after a save locked it. OnTouchListener runs
        // before the view's own touch handling, and returning false lets StickerView still receive
        // the event.
        stickerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                stickerView.setLocked(false);
                return false;
            }
        });

        // Unlike the other panel buttons, this one rebuilds the tab row as well as the grid on
        // each click, through stickerpageopen followed by tabsticklove.
        sticker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stickerpage.setVisibility(View.VISIBLE);
                morestickerpage.setVisibility(View.GONE);
                try {
                    stickerpageopen();
                    tabsticklove();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                // panelState works as a toggle: it records which button's set is open, 1 for this
                // one. A click while another set or none is open leaves it open and records 1. A
                // second click hides it and resets to 0. The panel is made visible and filled
                // before the check, so the first click shows it.
                if (panelState != 1) {
                    panelState = 1;
                } else {
                    stickerpage.setVisibility(View.GONE);
                    panelState = 0;
                }
            }
        });

        // Closes both picker pages and resets panelState before the text dialog opens.
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stickerpage.setVisibility(View.GONE);
                morestickerpage.setVisibility(View.GONE);
                panelState = 0;
                try {
                    // Each text dialog starts with white text: Done reads Glob.color, and only the
                    // colour picker's ok button changes it. Glob.typeface is not reset here, so
                    // the last font chosen carries over to the next text.
                    Glob.color = Color.WHITE;
                    openDialog();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        });

        // The grid is filled before the toggle check, so a second click on the same button reloads
        // the set and then hides the page.
        border.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stickerpage.setVisibility(View.GONE);
                morestickerpage.setVisibility(View.VISIBLE);
                try {
                    stickerborder();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                // This uses the same toggle as the sticker button, but on morestickerpage, with 2
                // for border, 3 for art, 4 for line and 5 for emoji, so switching between them
                // shows the new set.
                if (panelState != 2) {
                    panelState = 2;
                } else {
                    morestickerpage.setVisibility(View.GONE);
                    panelState = 0;
                }
            }
        });


        // Art follows the same show-or-hide toggle on morestickerpage, with state 3.
        art.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stickerpage.setVisibility(View.GONE);
                morestickerpage.setVisibility(View.VISIBLE);
                try {
                    stickerart();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                if (panelState != 3) {
                    panelState = 3;
                } else {
                    morestickerpage.setVisibility(View.GONE);
                    panelState = 0;
                }
            }
        });

        // Line follows the same toggle with state 4.
        line.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stickerpage.setVisibility(View.GONE);
                morestickerpage.setVisibility(View.VISIBLE);
                try {
                    stickerline();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                if (panelState != 4) {
                    panelState = 4;
                } else {
                    morestickerpage.setVisibility(View.GONE);
                    panelState = 0;
                }
            }
        });

        // Emoji follows the same toggle with state 5.
        emoji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stickerpage.setVisibility(View.GONE);
                morestickerpage.setVisibility(View.VISIBLE);
                try {
                    stickeremoji();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                if (panelState != 5) {
                    panelState = 5;
                } else {
                    morestickerpage.setVisibility(View.GONE);
                    panelState = 0;
                }
            }
        });

        // Adds a gallery photo as a movable sticker instead of replacing the background, which is
        // why it uses its own request code.
        addimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stickerpage.setVisibility(View.GONE);
                morestickerpage.setVisibility(View.GONE);
                try {
                    Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
                    photoPickerIntent.setType("image/*");
                    startActivityForResult(photoPickerIntent, SELECT_PHOTO_ONE);

                } catch (NumberFormatException n) {
                    n.printStackTrace();
                } catch (NoSuchMethodError n) {
                    n.printStackTrace();
                } catch (IllegalArgumentException n) {
                    n.printStackTrace();
                } catch (Resources.NotFoundException n) {
                    n.printStackTrace();
                } catch (InflateException n) {
                    n.printStackTrace();
                } catch (NoClassDefFoundError n) {
                    n.printStackTrace();
                } catch (NullPointerException n) {
                    n.printStackTrace();
                } catch (OutOfMemoryError n) {
                    n.printStackTrace();
                } catch (ClassCastException n) {
                    n.printStackTrace();
                } catch (Exception n) {
                    n.printStackTrace();
                }
            }
        });

        // Replaces the background with a gallery image through the SELECT_PHOTO path in
        // onActivityResult.
        gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stickerpage.setVisibility(View.GONE);
                morestickerpage.setVisibility(View.GONE);

                try {
                    Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);

                    photoPickerIntent.setType("image/*");
                    startActivityForResult(photoPickerIntent, SELECT_PHOTO);

                } catch (NumberFormatException n) {
                    n.printStackTrace();
                } catch (NoSuchMethodError n) {
                    n.printStackTrace();
                } catch (IllegalArgumentException n) {
                    n.printStackTrace();
                } catch (Resources.NotFoundException n) {
                    n.printStackTrace();
                } catch (InflateException n) {
                    n.printStackTrace();
                } catch (NoClassDefFoundError n) {
                    n.printStackTrace();
                } catch (NullPointerException n) {
                    n.printStackTrace();
                } catch (OutOfMemoryError n) {
                    n.printStackTrace();
                } catch (ClassCastException n) {
                    n.printStackTrace();
                } catch (Exception n) {
                    n.printStackTrace();
                }
            }
        });

        // A save always closes the panel toggle, so the next panel click after saving shows its
        // set.
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Locks the canvas so no handles are drawn into the PNG. The sticker view's touch
                // listener clears the lock again on the next touch.
                stickerView.setLocked(true);
                panelState = 0;

                try {
                    new Save().execute("/sdcard/a.png");

                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        });

    }

    /**
     * A cancelled pick, or any other resultCode, changes nothing. The second case is last in the
     * switch, so it needs no break.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        switch (requestCode) {
            case SELECT_PHOTO:
                if (resultCode == RESULT_OK) {
                    final Uri imageUri = imageReturnedIntent.getData();
                    // decodeUri scales large photos down to about 400 pixels on the shorter side
                    // and returns null when reading fails, and the result is shown as is.
                    bmp = decodeUri(imageUri);
                    frame_image.setImageBitmap(bmp);
                }

                break;
            case SELECT_PHOTO_ONE:
                if (resultCode == RESULT_OK) {
                    final Uri imageUri = imageReturnedIntent.getData();
                    bmpo = decodeUri(imageUri);
                    // The drawable field is reused by ImageLoader, so it always refers to the
                    // drawable of the sticker added most recently.
                    drawable = new BitmapDrawable(getResources(), bmpo);
                    stickerView.addSticker(new DrawableSticker(drawable));
                }

        }
    }

    /**
     * Called on every sticker button click, it points toolbar at the R.id.toolbar view and makes
     * that the action bar, then rebuilds the category tabs.
     */
    private void stickerpageopen() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        viewPager = findViewById(R.id.viewpager);
        tabLayout = findViewById(R.id.tabs);
        // stickerpageopen runs each time the sticker button is clicked, so the tabs and the listener
        // from the last click are cleared first. The first tab added is selected again, matching
        // the Love set that tabsticklove shows after this call.
        tabLayout.removeAllTabs();
        tabLayout.clearOnTabSelectedListeners();
        // Tab order is the contract for the listener below: the index returned by
        // getSelectedTabPosition picks the grid, so inserting or reordering a tab means changing
        // both places.
        tabLayout.addTab(tabLayout.newTab().setText("Love"));
        tabLayout.addTab(tabLayout.newTab().setText("General"));
        tabLayout.addTab(tabLayout.newTab().setText("Birthday"));
        tabLayout.addTab(tabLayout.newTab().setText("Glass"));
        tabLayout.addTab(tabLayout.newTab().setText("Hair"));
        tabLayout.addTab(tabLayout.newTab().setText("Much"));
        tabLayout.addTab(tabLayout.newTab().setText("Beard"));
        tabLayout.addTab(tabLayout.newTab().setText("Hat"));
        tabLayout.addTab(tabLayout.newTab().setText("Flower"));
        tabLayout.addTab(tabLayout.newTab().setText("Cat Face"));
        tabLayout.addTab(tabLayout.newTab().setText("Dog Face"));

        // The listener is registered after all tabs exist, so the automatic selection of the first
        // tab during addTab does not reach it; the sticker click handler calls tabsticklove itself
        // instead.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Example: tapping "Hat", the eighth tab added, gives position 7 and calls
                // tabstickhat. Positions outside 0 to 10 change nothing.
                if (tabLayout.getSelectedTabPosition() == 0) {
                    tabsticklove();
                } else if (tabLayout.getSelectedTabPosition() == 1) {
                    tabstickgen();
                } else if (tabLayout.getSelectedTabPosition() == 2) {
                    tabstickbday();
                } else if (tabLayout.getSelectedTabPosition() == 3) {
                    tabstickglas();
                } else if (tabLayout.getSelectedTabPosition() == 4) {
                    tabstickhair();
                } else if (tabLayout.getSelectedTabPosition() == 5) {
                    tabstickmuch();
                } else if (tabLayout.getSelectedTabPosition() == 6) {
                    tabstickbeard();
                } else if (tabLayout.getSelectedTabPosition() == 7) {
                    tabstickhat();
                } else if (tabLayout.getSelectedTabPosition() == 8) {
                    tabstickflower();
                } else if (tabLayout.getSelectedTabPosition() == 9) {
                    tabstickcatface();
                } else if (tabLayout.getSelectedTabPosition() == 10) {
                    tabstickdogface();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            // A tap on the tab already selected does nothing, so the current grid keeps its scroll
            // position.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * Each category method sets a new adapter and a new three-column vertical GridLayoutManager on
     * the same RecyclerView, so switching categories discards the old items and starts again at
     * the top.
     */
    public void tabsticklove() {
        recyclerview.setAdapter(new Adapter(this));
        GridLayoutManager layoutManager
                = new GridLayoutManager(EditActivity.this, 3, GridLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(layoutManager);
    }

    /**
     * Same pattern for the General tab, reading Glob.sticker2 through Adaptergen.
     */
    public void tabstickgen() {
        recyclerview.setAdapter(new Adaptergen(this));
        GridLayoutManager layoutManager
                = new GridLayoutManager(EditActivity.this, 3, GridLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(layoutManager);
    }

    public void tabstickbday() {
        recyclerview.setAdapter(new Adapterday(this));
        GridLayoutManager layoutManager
                = new GridLayoutManager(EditActivity.this, 3, GridLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(layoutManager);
    }

    public void tabstickglas() {
        recyclerview.setAdapter(new Adapterglas(this));
        GridLayoutManager layoutManager
                = new GridLayoutManager(EditActivity.this, 3, GridLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(layoutManager);
    }

    public void tabstickhair() {
        recyclerview.setAdapter(new Adapterhair(this));
        GridLayoutManager layoutManager
                = new GridLayoutManager(EditActivity.this, 3, GridLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(layoutManager);
    }

    public void tabstickmuch() {
        recyclerview.setAdapter(new Adaptermuch(this));
        GridLayoutManager layoutManager
                = new GridLayoutManager(EditActivity.this, 3, GridLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(layoutManager);
    }

    public void tabstickbeard() {
        recyclerview.setAdapter(new Adapterbeard(this));
        GridLayoutManager layoutManager
                = new GridLayoutManager(EditActivity.this, 3, GridLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(layoutManager);
    }

    public void tabstickhat() {
        recyclerview.setAdapter(new Adapterhat(this));
        GridLayoutManager layoutManager
                = new GridLayoutManager(EditActivity.this, 3, GridLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(layoutManager);
    }

    public void tabstickflower() {
        recyclerview.setAdapter(new Adapterflower(this));
        GridLayoutManager layoutManager
                = new GridLayoutManager(EditActivity.this, 3, GridLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(layoutManager);
    }

    public void tabstickcatface() {
        recyclerview.setAdapter(new Adaptercatface(this));
        GridLayoutManager layoutManager
                = new GridLayoutManager(EditActivity.this, 3, GridLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(layoutManager);
    }

    public void tabstickdogface() {
        recyclerview.setAdapter(new Adapterdogface(this));
        GridLayoutManager layoutManager
                = new GridLayoutManager(EditActivity.this, 3, GridLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(layoutManager);
    }

    /**
     * The four methods for the second page target recycleviewo instead, with the same three-column
     * grid.
     */
    public void stickerborder() {
        recycleviewo.setAdapter(new Adapterborder(this));
        GridLayoutManager layoutManager
                = new GridLayoutManager(EditActivity.this, 3, GridLayoutManager.VERTICAL, false);
        recycleviewo.setLayoutManager(layoutManager);
    }

    public void stickerart() {
        recycleviewo.setAdapter(new Adapterart(this));
        GridLayoutManager layoutManager
                = new GridLayoutManager(EditActivity.this, 3, GridLayoutManager.VERTICAL, false);
        recycleviewo.setLayoutManager(layoutManager);
    }

    public void stickerline() {
        recycleviewo.setAdapter(new Adapterline(this));
        GridLayoutManager layoutManager
                = new GridLayoutManager(EditActivity.this, 3, GridLayoutManager.VERTICAL, false);
        recycleviewo.setLayoutManager(layoutManager);
    }

    public void stickeremoji() {
        recycleviewo.setAdapter(new Adapteremoji(this));
        GridLayoutManager layoutManager
                = new GridLayoutManager(EditActivity.this, 3, GridLayoutManager.VERTICAL, false);
        recycleviewo.setLayoutManager(layoutManager);
    }

    /**
     * Builds the PNG's path on a background thread, then renders done_layout to it on the main
     * thread and opens PreviewActivity. The string passed to execute is not read.
     */
    private class Save extends AsyncTask<String, Void, String> {
        /**
         * Created in onPreExecute and dismissed in onPostExecute; file is set in doInBackground
         * and read in onPostExecute, on the order that AsyncTask guarantees.
         */
        ProgressDialog dialog;
        File file;

        @Override
        protected void onPreExecute() {
            // The dialog cannot be cancelled, so the user cannot interact with the screen until
            // the capture finishes.
            dialog = new ProgressDialog(EditActivity.this);
            dialog.setCancelable(false);
            dialog.setMessage("Loading...");
            dialog.show();
        }

        @Override
        protected String doInBackground(String... arg0) {
            // A random UUID name gives each save its own file, so earlier results are never
            // overwritten.
            String filename = UUID.randomUUID().toString();
            filename += ".png";

            // The folder matches the one saveLayoutAsPng creates before writing, so the parent
            // directory exists by the time the stream opens.
            file = new File(Environment.getExternalStorageDirectory() + "/" + Glob.appname + "/" + filename);

            // PreviewActivity is started after this step, and it reads the path from
            // Glob.FinalImagePath, which is the path onPostExecute saves to.
            Glob.FinalImagePath = file.getPath();
            return null;
        }

        @Override
        protected void onPostExecute(String result) {

            try {
                // The layout is drawn here, on the main thread. When the write fails, the preview
                // is not opened and a toast says so.
                if (saveLayoutAsPng(done_layout, file.getPath()) != null) {
                    // PreviewActivity starts only after the PNG is written; this activity stays on
                    // the back stack underneath it.
                    Intent j = new Intent(getApplicationContext(),PreviewActivity.class);
                    startActivity(j);
                } else {
                    Toast.makeText(EditActivity.this, "Image not saved", Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
            } catch (InflateException e) {
                e.printStackTrace();
            } catch (NoClassDefFoundError n) {
                n.printStackTrace();
            } catch (NullPointerException n) {
                n.printStackTrace();
            } catch (OutOfMemoryError n) {
                n.printStackTrace();
            } catch (ClassCastException cc) {
                cc.printStackTrace();
            } catch (Exception n) {
                n.printStackTrace();
            } catch (NoSuchMethodError n) {
                n.printStackTrace();
            }
        }
    }

    /**
     * Fetches a background image from a URL off the main thread and shows it in frame_image. Only
     * the first argument passed to execute is read.
     */
    private class DownloadImage extends AsyncTask<String, Void, Bitmap> {

        @Override
        protected Bitmap doInBackground(String... URL) {
            String imageURL = URL[0];
            Bitmap bitmap = null;
            try {
                // Download Image from URL
                InputStream input = new java.net.URL(imageURL).openStream();
                // Decode Bitmap
                bitmap = BitmapFactory.decodeStream(input);
                input.close();

            } catch (Exception e) {
                e.printStackTrace();
            }
            // null is also what decodeStream returns for data it cannot decode.
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap result) {

            // Set the bitmap into ImageView
            frame_image.setImageBitmap(result);
        }
    }

    /**
     * Holds one grid cell from frames_item or framen_item: the thumbnail and the spinner shown
     * until Picasso finishes loading it.
     */
    class PlaceViewHolder extends RecyclerView.ViewHolder {
        ImageView image1;
        ProgressBar progress;

        public PlaceViewHolder(View itemView) {
            super(itemView);
            image1 = itemView.findViewById(R.id.image1);
            progress = itemView.findViewById(R.id.progress);
        }
    }

    /**
     * Grid for the Love tab. Thumbnails come from Glob.stickerlove, and tapping one downloads the
     * same URL again at full size and adds it as a sticker.
     */
    public class Adapter extends RecyclerView.Adapter<PlaceViewHolder> {
        private Context mContext;

        public Adapter(Context mContext) {
            this.mContext = mContext;
        }

        @Override
        public PlaceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // Inflating against the parent with attachToRoot false keeps the cell's layout params
            // while leaving it to the RecyclerView to attach the view.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.frames_item, parent, false);

            return new PlaceViewHolder(v);
        }

        @Override
        public void onBindViewHolder(final PlaceViewHolder holder, final int position) {

            // Picasso loads asynchronously into the recycled ImageView; binding the holder again
            // for another position reassigns the target, so a late result from the earlier URL is
            // not shown here.
            Picasso.with(mContext)
                    .load(Glob.stickerlove[position])
                    .into(holder.image1, new Callback() {
                        @Override
                        public void onSuccess() {

                            // The spinner only disappears after a successful load; on error it
                            // keeps spinning and a toast is shown.
                            holder.progress.setVisibility(View.GONE);

                        }

                        @Override
                        public void onError() {
                            // The toast fires once per failed cell, so with no connection a grid
                            // may show several in a row.
                            Toast.makeText(mContext, "Network Connection Error", Toast.LENGTH_SHORT).show();

                        }
                    });

            holder.image1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read from the holder when the tap happens rather than from
                    // the bind argument, so it reflects the item the cell shows at that moment.
                    new ImageLoader().execute(Glob.stickerlove[holder.getAdapterPosition()]);
                }
            });

        }


        @Override
        public int getItemCount() {
            // The array length sets the number of cells, and every position passed to
            // onBindViewHolder indexes the same array.
            return Glob.stickerlove.length;
        }
    }

    /**
     * Downloads a sticker image and adds it as a movable sticker. The decoded result is stored in
     * the static bitmap field, so the last loaded sticker stays reachable from there until a
     * download fails.
     */
    private class ImageLoader extends AsyncTask<String, String, Bitmap> {

        /**
         * Nothing is shown while downloading; the thumbnail spinner has already gone, so the
         * sticker simply appears when ready.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();


        }

        @Override
        protected Bitmap doInBackground(String... args) {
            try {

                // getContent on the URL is cast to InputStream; if the connection returns another
                // content type, the cast fails into the catch below and no sticker is added.
                InputStream input = (InputStream) new URL(args[0]).getContent();
                bitmap = BitmapFactory.decodeStream(input);
                input.close();

            } catch (Exception e) {
                e.printStackTrace();
                // A failed download returns null, so no sticker is added.
                bitmap = null;
            }
            return bitmap;
        }

        /**
         * Runs on the main thread, so touching the views and the StickerView here is allowed.
         */
        protected void onPostExecute(Bitmap image) {

            if (image != null) {

                // Both picker pages close as soon as a sticker arrives, leaving the canvas
                // visible; panelState is not reset, so the next click on the same panel button
                // keeps its set open rather than reopening it.
                stickerpage.setVisibility(View.GONE);
                morestickerpage.setVisibility(View.GONE);

                try {
                    // The bitmap is wrapped in a BitmapDrawable with the activity's resources, so
                    // it takes the screen's density, and then handed to a new DrawableSticker.
                    drawable = new BitmapDrawable(getResources(), image);
                    stickerView.addSticker(new DrawableSticker(drawable));

                } catch (NullPointerException n) {
                    n.printStackTrace();
                } catch (Exception n) {
                    n.printStackTrace();
                } catch (NoSuchMethodError n) {
                    n.printStackTrace();
                }

            }
        }
    }

    /**
     * Holder for the General grid, with the same two views as PlaceViewHolder.
     */
    class PlaceViewHoldergen extends RecyclerView.ViewHolder {
        ImageView image1;
        ProgressBar progress;

        public PlaceViewHoldergen(View itemView) {
            super(itemView);
            image1 = itemView.findViewById(R.id.image1);
            progress = itemView.findViewById(R.id.progress);
        }
    }

    /**
     * General tab grid backed by Glob.sticker2; its cells use frames_item and taps go through
     * ImageLoader like the Love grid.
     */
    public class Adaptergen extends RecyclerView.Adapter<PlaceViewHoldergen> {
        private Context mContext;

        public Adaptergen(Context mContext) {
            this.mContext = mContext;
        }

        @Override
        public PlaceViewHoldergen onCreateViewHolder(ViewGroup parent, int viewType) {

            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.frames_item, parent, false);

            return new PlaceViewHoldergen(v);
        }

        @Override
        public void onBindViewHolder(final PlaceViewHoldergen holder, final int position) {

            Picasso.with(mContext)
                    .load(Glob.sticker2[position])
                    .into(holder.image1, new Callback() {
                        @Override
                        public void onSuccess() {

                            holder.progress.setVisibility(View.GONE);

                        }

                        @Override
                        public void onError() {
                            Toast.makeText(mContext, "Network Connection Error", Toast.LENGTH_SHORT).show();

                        }
                    });

            holder.image1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // EditActivity.ImageLoader names the same inner task as the unqualified form
                    // in the Love grid.
                    new EditActivity.ImageLoader().execute(Glob.sticker2[holder.getAdapterPosition()]);
                }
            });

        }


        @Override
        public int getItemCount() {
            return Glob.sticker2.length;
        }
    }

    class PlaceViewHolderday extends RecyclerView.ViewHolder {
        ImageView image1;
        ProgressBar progress;

        public PlaceViewHolderday(View itemView) {
            super(itemView);
            image1 = itemView.findViewById(R.id.image1);
            progress = itemView.findViewById(R.id.progress);
        }
    }

    /**
     * Birthday tab grid, backed by Glob.stickerbday, laid out with frames_item.
     */
    public class Adapterday extends RecyclerView.Adapter<PlaceViewHolderday> {
        private Context mContext;

        public Adapterday(Context mContext) {
            this.mContext = mContext;
        }

        @Override
        public PlaceViewHolderday onCreateViewHolder(ViewGroup parent, int viewType) {

            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.frames_item, parent, false);

            return new PlaceViewHolderday(v);
        }

        @Override
        public void onBindViewHolder(final PlaceViewHolderday holder, final int position) {

            Picasso.with(mContext)
                    .load(Glob.stickerbday[position])
                    .into(holder.image1, new Callback() {
                        @Override
                        public void onSuccess() {

                            holder.progress.setVisibility(View.GONE);

                        }

                        @Override
                        public void onError() {
                            Toast.makeText(mContext, "Network Connection Error", Toast.LENGTH_SHORT).show();

                        }
                    });

            holder.image1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new EditActivity.ImageLoader().execute(Glob.stickerbday[holder.getAdapterPosition()]);
                }
            });

        }


        @Override
        public int getItemCount() {
            return Glob.stickerbday.length;
        }
    }

    class PlaceViewHolderglas extends RecyclerView.ViewHolder {
        ImageView image1;
        ProgressBar progress;

        public PlaceViewHolderglas(View itemView) {
            super(itemView);
            image1 = itemView.findViewById(R.id.image1);
            progress = itemView.findViewById(R.id.progress);
        }
    }

    /**
     * Glass tab grid, backed by Glob.stickerglass; the array size alone sets how many cells
     * appear.
     */
    public class Adapterglas extends RecyclerView.Adapter<PlaceViewHolderglas> {
        private Context mContext;

        public Adapterglas(Context mContext) {
            this.mContext = mContext;
        }

        @Override
        public PlaceViewHolderglas onCreateViewHolder(ViewGroup parent, int viewType) {

            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.frames_item, parent, false);

            return new PlaceViewHolderglas(v);
        }

        @Override
        public void onBindViewHolder(final PlaceViewHolderglas holder, final int position) {

            Picasso.with(mContext)
                    .load(Glob.stickerglass[position])
                    .into(holder.image1, new Callback() {
                        @Override
                        public void onSuccess() {

                            holder.progress.setVisibility(View.GONE);

                        }

                        @Override
                        public void onError() {
                            Toast.makeText(mContext, "Network Connection Error", Toast.LENGTH_SHORT).show();

                        }
                    });

            holder.image1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new EditActivity.ImageLoader().execute(Glob.stickerglass[holder.getAdapterPosition()]);
                }
            });

        }


        @Override
        public int getItemCount() {
            return Glob.stickerglass.length;
        }
    }

    class PlaceViewHolderhair extends RecyclerView.ViewHolder {
        ImageView image1;
        ProgressBar progress;

        public PlaceViewHolderhair(View itemView) {
            super(itemView);
            image1 = itemView.findViewById(R.id.image1);
            progress = itemView.findViewById(R.id.progress);
        }
    }

    /**
     * Hair tab grid, backed by Glob.stickerhair.
     */
    public class Adapterhair extends RecyclerView.Adapter<PlaceViewHolderhair> {
        private Context mContext;

        public Adapterhair(Context mContext) {
            this.mContext = mContext;
        }

        @Override
        public PlaceViewHolderhair onCreateViewHolder(ViewGroup parent, int viewType) {

            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.frames_item, parent, false);

            return new PlaceViewHolderhair(v);
        }

        @Override
        public void onBindViewHolder(final PlaceViewHolderhair holder, final int position) {

            Picasso.with(mContext)
                    .load(Glob.stickerhair[position])
                    .into(holder.image1, new Callback() {
                        @Override
                        public void onSuccess() {

                            holder.progress.setVisibility(View.GONE);

                        }

                        @Override
                        public void onError() {
                            Toast.makeText(mContext, "Network Connection Error", Toast.LENGTH_SHORT).show();

                        }
                    });

            holder.image1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new EditActivity.ImageLoader().execute(Glob.stickerhair[holder.getAdapterPosition()]);
                }
            });

        }


        @Override
        public int getItemCount() {
            return Glob.stickerhair.length;
        }
    }

    class PlaceViewHoldermuch extends RecyclerView.ViewHolder {
        ImageView image1;
        ProgressBar progress;

        public PlaceViewHoldermuch(View itemView) {
            super(itemView);
            image1 = itemView.findViewById(R.id.image1);
            progress = itemView.findViewById(R.id.progress);
        }
    }

    /**
     * Grid for the "Much" tab, backed by Glob.stickermuch.
     */
    public class Adaptermuch extends RecyclerView.Adapter<PlaceViewHoldermuch> {
        private Context mContext;

        public Adaptermuch(Context mContext) {
            this.mContext = mContext;
        }

        @Override
        public PlaceViewHoldermuch onCreateViewHolder(ViewGroup parent, int viewType) {

            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.frames_item, parent, false);

            return new PlaceViewHoldermuch(v);
        }

        @Override
        public void onBindViewHolder(final PlaceViewHoldermuch holder, final int position) {

            Picasso.with(mContext)
                    .load(Glob.stickermuch[position])
                    .into(holder.image1, new Callback() {
                        @Override
                        public void onSuccess() {

                            holder.progress.setVisibility(View.GONE);

                        }

                        @Override
                        public void onError() {
                            Toast.makeText(mContext, "Network Connection Error", Toast.LENGTH_SHORT).show();

                        }
                    });

            holder.image1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new EditActivity.ImageLoader().execute(Glob.stickermuch[holder.getAdapterPosition()]);
                }
            });

        }


        @Override
        public int getItemCount() {
            return Glob.stickermuch.length;
        }
    }

    class PlaceViewHolderbeard extends RecyclerView.ViewHolder {
        ImageView image1;
        ProgressBar progress;

        public PlaceViewHolderbeard(View itemView) {
            super(itemView);
            image1 = itemView.findViewById(R.id.image1);
            progress = itemView.findViewById(R.id.progress);
        }
    }

    /**
     * Beard tab grid, backed by Glob.stickerbeard.
     */
    public class Adapterbeard extends RecyclerView.Adapter<PlaceViewHolderbeard> {
        private Context mContext;

        public Adapterbeard(Context mContext) {
            this.mContext = mContext;
        }

        @Override
        public PlaceViewHolderbeard onCreateViewHolder(ViewGroup parent, int viewType) {

            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.frames_item, parent, false);

            return new PlaceViewHolderbeard(v);
        }

        @Override
        public void onBindViewHolder(final PlaceViewHolderbeard holder, final int position) {

            Picasso.with(mContext)
                    .load(Glob.stickerbeard[position])
                    .into(holder.image1, new Callback() {
                        @Override
                        public void onSuccess() {

                            holder.progress.setVisibility(View.GONE);

                        }

                        @Override
                        public void onError() {
                            Toast.makeText(mContext, "Network Connection Error", Toast.LENGTH_SHORT).show();

                        }
                    });

            holder.image1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new EditActivity.ImageLoader().execute(Glob.stickerbeard[holder.getAdapterPosition()]);
                }
            });

        }


        @Override
        public int getItemCount() {
            return Glob.stickerbeard.length;
        }
    }

    class PlaceViewHolderhat extends RecyclerView.ViewHolder {
        ImageView image1;
        ProgressBar progress;

        public PlaceViewHolderhat(View itemView) {
            super(itemView);
            image1 = itemView.findViewById(R.id.image1);
            progress = itemView.findViewById(R.id.progress);
        }
    }

    /**
     * Hat tab grid, backed by Glob.stickerhat.
     */
    public class Adapterhat extends RecyclerView.Adapter<PlaceViewHolderhat> {
        private Context mContext;

        public Adapterhat(Context mContext) {
            this.mContext = mContext;
        }

        @Override
        public PlaceViewHolderhat onCreateViewHolder(ViewGroup parent, int viewType) {

            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.frames_item, parent, false);

            return new PlaceViewHolderhat(v);
        }

        @Override
        public void onBindViewHolder(final PlaceViewHolderhat holder, final int position) {

            Picasso.with(mContext)
                    .load(Glob.stickerhat[position])
                    .into(holder.image1, new Callback() {
                        @Override
                        public void onSuccess() {

                            holder.progress.setVisibility(View.GONE);

                        }

                        @Override
                        public void onError() {
                            Toast.makeText(mContext, "Network Connection Error", Toast.LENGTH_SHORT).show();

                        }
                    });

            holder.image1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new EditActivity.ImageLoader().execute(Glob.stickerhat[holder.getAdapterPosition()]);
                }
            });

        }


        @Override
        public int getItemCount() {
            return Glob.stickerhat.length;
        }
    }

    class PlaceViewHolderflower extends RecyclerView.ViewHolder {
        ImageView image1;
        ProgressBar progress;

        public PlaceViewHolderflower(View itemView) {
            super(itemView);
            image1 = itemView.findViewById(R.id.image1);
            progress = itemView.findViewById(R.id.progress);
        }
    }

    /**
     * Flower tab grid, backed by Glob.stickerflower.
     */
    public class Adapterflower extends RecyclerView.Adapter<PlaceViewHolderflower> {
        private Context mContext;

        public Adapterflower(Context mContext) {
            this.mContext = mContext;
        }

        @Override
        public PlaceViewHolderflower onCreateViewHolder(ViewGroup parent, int viewType) {

            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.frames_item, parent, false);

            return new PlaceViewHolderflower(v);
        }

        @Override
        public void onBindViewHolder(final PlaceViewHolderflower holder, final int position) {

            Picasso.with(mContext)
                    .load(Glob.stickerflower[position])
                    .into(holder.image1, new Callback() {
                        @Override
                        public void onSuccess() {

                            holder.progress.setVisibility(View.GONE);

                        }

                        @Override
                        public void onError() {
                            Toast.makeText(mContext, "Network Connection Error", Toast.LENGTH_SHORT).show();

                        }
                    });

            holder.image1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new EditActivity.ImageLoader().execute(Glob.stickerflower[holder.getAdapterPosition()]);
                }
            });

        }


        @Override
        public int getItemCount() {
            return Glob.stickerflower.length;
        }
    }

    class PlaceViewHoldercatface extends RecyclerView.ViewHolder {
        ImageView image1;
        ProgressBar progress;

        public PlaceViewHoldercatface(View itemView) {
            super(itemView);
            image1 = itemView.findViewById(R.id.image1);
            progress = itemView.findViewById(R.id.progress);
        }
    }

    /**
     * Cat Face tab grid, backed by Glob.stickercatface, the tenth tab at position 9.
     */
    public class Adaptercatface extends RecyclerView.Adapter<PlaceViewHoldercatface> {
        private Context mContext;

        public Adaptercatface(Context mContext) {
            this.mContext = mContext;
        }

        @Override
        public PlaceViewHoldercatface onCreateViewHolder(ViewGroup parent, int viewType) {

            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.frames_item, parent, false);

            return new PlaceViewHoldercatface(v);
        }

        @Override
        public void onBindViewHolder(final PlaceViewHoldercatface holder, final int position) {

            Picasso.with(mContext)
                    .load(Glob.stickercatface[position])
                    .into(holder.image1, new Callback() {
                        @Override
                        public void onSuccess() {

                            holder.progress.setVisibility(View.GONE);

                        }

                        @Override
                        public void onError() {
                            Toast.makeText(mContext, "Network Connection Error", Toast.LENGTH_SHORT).show();

                        }
                    });

            holder.image1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new EditActivity.ImageLoader().execute(Glob.stickercatface[holder.getAdapterPosition()]);
                }
            });

        }


        @Override
        public int getItemCount() {
            return Glob.stickercatface.length;
        }
    }

    class PlaceViewHolderdogface extends RecyclerView.ViewHolder {
        ImageView image1;
        ProgressBar progress;

        public PlaceViewHolderdogface(View itemView) {
            super(itemView);
            image1 = itemView.findViewById(R.id.image1);
            progress = itemView.findViewById(R.id.progress);
        }
    }

    /**
     * Dog Face tab grid, backed by Glob.stickerdogface, the last tab at position 10.
     */
    public class Adapterdogface extends RecyclerView.Adapter<PlaceViewHolderdogface> {
        private Context mContext;

        public Adapterdogface(Context mContext) {
            this.mContext = mContext;
        }

        @Override
        public PlaceViewHolderdogface onCreateViewHolder(ViewGroup parent, int viewType) {

            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.frames_item, parent, false);

            return new PlaceViewHolderdogface(v);
        }

        @Override
        public void onBindViewHolder(final PlaceViewHolderdogface holder, final int position) {

            Picasso.with(mContext)
                    .load(Glob.stickerdogface[position])
                    .into(holder.image1, new Callback() {
                        @Override
                        public void onSuccess() {

                            holder.progress.setVisibility(View.GONE);

                        }

                        @Override
                        public void onError() {
                            Toast.makeText(mContext, "Network Connection Error", Toast.LENGTH_SHORT).show();

                        }
                    });

            holder.image1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new EditActivity.ImageLoader().execute(Glob.stickerdogface[holder.getAdapterPosition()]);
                }
            });

        }


        @Override
        public int getItemCount() {
            return Glob.stickerdogface.length;
        }
    }

    class PlaceViewHolderborder extends RecyclerView.ViewHolder {
        ImageView image1;
        ProgressBar progress;

        public PlaceViewHolderborder(View itemView) {
            super(itemView);
            image1 = itemView.findViewById(R.id.image1);
            progress = itemView.findViewById(R.id.progress);
        }
    }

    /**
     * Border grid on the second page, backed by Glob.stickerborder. A tapped border is added as an
     * ordinary sticker, so it can be moved and resized like any other.
     */
    public class Adapterborder extends RecyclerView.Adapter<PlaceViewHolderborder> {
        private Context mContext;

        public Adapterborder(Context mContext) {
            this.mContext = mContext;
        }

        @Override
        public PlaceViewHolderborder onCreateViewHolder(ViewGroup parent, int viewType) {

            // Border, art and line cells use framen_item rather than frames_item, while the
            // binding code is the same.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.framen_item, parent, false);

            return new PlaceViewHolderborder(v);
        }

        @Override
        public void onBindViewHolder(final PlaceViewHolderborder holder, final int position) {

            Picasso.with(mContext)
                    .load(Glob.stickerborder[position])
                    .into(holder.image1, new Callback() {
                        @Override
                        public void onSuccess() {

                            holder.progress.setVisibility(View.GONE);

                        }

                        @Override
                        public void onError() {
                            Toast.makeText(mContext, "Network Connection Error", Toast.LENGTH_SHORT).show();

                        }
                    });

            holder.image1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new EditActivity.ImageLoader().execute(Glob.stickerborder[holder.getAdapterPosition()]);
                }
            });

        }


        @Override
        public int getItemCount() {
            return Glob.stickerborder.length;
        }
    }

    class PlaceViewHolderart extends RecyclerView.ViewHolder {
        ImageView image1;
        ProgressBar progress;

        public PlaceViewHolderart(View itemView) {
            super(itemView);
            image1 = itemView.findViewById(R.id.image1);
            progress = itemView.findViewById(R.id.progress);
        }
    }

    /**
     * Art grid on the second page, backed by Glob.stickerart and laid out with framen_item.
     */
    public class Adapterart extends RecyclerView.Adapter<PlaceViewHolderart> {
        private Context mContext;

        public Adapterart(Context mContext) {
            this.mContext = mContext;
        }

        @Override
        public PlaceViewHolderart onCreateViewHolder(ViewGroup parent, int viewType) {

            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.framen_item, parent, false);

            return new PlaceViewHolderart(v);
        }

        @Override
        public void onBindViewHolder(final PlaceViewHolderart holder, final int position) {

            Picasso.with(mContext)
                    .load(Glob.stickerart[position])
                    .into(holder.image1, new Callback() {
                        @Override
                        public void onSuccess() {

                            holder.progress.setVisibility(View.GONE);

                        }

                        @Override
                        public void onError() {
                            Toast.makeText(mContext, "Network Connection Error", Toast.LENGTH_SHORT).show();

                        }
                    });

            holder.image1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new EditActivity.ImageLoader().execute(Glob.stickerart[holder.getAdapterPosition()]);
                }
            });

        }


        @Override
        public int getItemCount() {
            return Glob.stickerart.length;
        }
    }

    class PlaceViewHolderline extends RecyclerView.ViewHolder {
        ImageView image1;
        ProgressBar progress;

        public PlaceViewHolderline(View itemView) {
            super(itemView);
            image1 = itemView.findViewById(R.id.image1);
            progress = itemView.findViewById(R.id.progress);
        }
    }

    /**
     * Line grid on the second page, backed by Glob.stickerline and laid out with framen_item.
     */
    public class Adapterline extends RecyclerView.Adapter<PlaceViewHolderline> {
        private Context mContext;

        public Adapterline(Context mContext) {
            this.mContext = mContext;
        }

        @Override
        public PlaceViewHolderline onCreateViewHolder(ViewGroup parent, int viewType) {

            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.framen_item, parent, false);

            return new PlaceViewHolderline(v);
        }

        @Override
        public void onBindViewHolder(final PlaceViewHolderline holder, final int position) {

            Picasso.with(mContext)
                    .load(Glob.stickerline[position])
                    .into(holder.image1, new Callback() {
                        @Override
                        public void onSuccess() {

                            holder.progress.setVisibility(View.GONE);

                        }

                        @Override
                        public void onError() {
                            Toast.makeText(mContext, "Network Connection Error", Toast.LENGTH_SHORT).show();

                        }
                    });

            holder.image1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new EditActivity.ImageLoader().execute(Glob.stickerline[holder.getAdapterPosition()]);
                }
            });

        }


        @Override
        public int getItemCount() {
            return Glob.stickerline.length;
        }
    }

    class PlaceViewHolderemoji extends RecyclerView.ViewHolder {
        ImageView image1;
        ProgressBar progress;

        public PlaceViewHolderemoji(View itemView) {
            super(itemView);
            image1 = itemView.findViewById(R.id.image1);
            progress = itemView.findViewById(R.id.progress);
        }
    }

    /**
     * Emoji grid on the second page, backed by Glob.stickeremoji.
     */
    public class Adapteremoji extends RecyclerView.Adapter<PlaceViewHolderemoji> {
        private Context mContext;

        public Adapteremoji(Context mContext) {
            this.mContext = mContext;
        }

        @Override
        public PlaceViewHolderemoji onCreateViewHolder(ViewGroup parent, int viewType) {

            // Emoji is the only second-page set that uses frames_item, the same cell as the tabbed
            // categories.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.frames_item, parent, false);

            return new PlaceViewHolderemoji(v);
        }

        @Override
        public void onBindViewHolder(final PlaceViewHolderemoji holder, final int position) {

            Picasso.with(mContext)
                    .load(Glob.stickeremoji[position])
                    .into(holder.image1, new Callback() {
                        @Override
                        public void onSuccess() {

                            holder.progress.setVisibility(View.GONE);

                        }

                        @Override
                        public void onError() {
                            Toast.makeText(mContext, "Network Connection Error", Toast.LENGTH_SHORT).show();

                        }
                    });

            holder.image1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new EditActivity.ImageLoader().execute(Glob.stickeremoji[holder.getAdapterPosition()]);
                }
            });

        }


        @Override
        public int getItemCount() {
            return Glob.stickeremoji.length;
        }
    }

    /**
     * Builds a new text dialog on each call. The typed text, chosen font and chosen colour are
     * previewed in txt, and a TextSticker is only created when Done is pressed.
     */
    private void openDialog() {

        // The full-screen theme makes the dialog cover the editor completely while text is being
        // entered.
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
        dialog.setContentView(R.layout.dialog_addtext);
        stickerpage.setVisibility(View.GONE);
        RelativeLayout done = dialog.findViewById(R.id.addtext_done41);
        RelativeLayout cancel = dialog.findViewById(R.id.addtext_cancel41);
        ImageView color = dialog.findViewById(R.id.addtext_color41);
        final TextView txt = dialog.findViewById(R.id.addtext_font_text41);
        final EditText et = dialog.findViewById(R.id.addtext_edit41);
        final GridView grid = dialog.findViewById(R.id.addtext_grid41);

        // Only onTextChanged does work: each edit copies the whole current text into the preview,
        // so it always matches the field.
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    txt.setText(s);
                } catch (NoClassDefFoundError n) {
                    n.printStackTrace();
                } catch (NullPointerException n) {
                    n.printStackTrace();
                } catch (OutOfMemoryError n) {
                    n.printStackTrace();
                } catch (ClassCastException cc) {
                    cc.printStackTrace();
                } catch (Exception n) {
                    n.printStackTrace();
                } catch (NoSuchMethodError n) {
                    n.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The grid adapter and the click handler both read Glob.fonts, so position in the grid
        // equals index into that array.
        grid.setAdapter(new CardFontStyleAdapter(this, Glob.fonts));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each tap loads a fresh Typeface from assets into the shared Glob.typeface, which
                // Done then passes to the sticker.
                Glob.typeface = Typeface.createFromAsset(getAssets(), Glob.fonts[position]);
                txt.setTypeface(Glob.typeface);
            }
        });

        color.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The picker opens on currentTextColor, with a flower-shaped wheel at density 12
                // and a hex edit field.
                ColorPickerDialogBuilder
                        .with(EditActivity.this)
                        .initialColor(currentTextColor)
                        .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                        .density(12)
                        .setOnColorChangedListener(new OnColorChangedListener() {
                            @Override
                            public void onColorChanged(int selectedColor) {
                                // Colours passed while dragging are only logged; nothing is
                                // applied until ok is pressed.
                                Log.d("ColorPicker", "onColorChanged: 0x" + Integer.toHexString(selectedColor));
                            }
                        })
                        .setOnColorSelectedListener(new OnColorSelectedListener() {
                            @Override
                            public void onColorSelected(int selectedColor) {
                            }
                        })
                        .setPositiveButton("ok", new ColorPickerClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                                // Only the ok button applies a colour; cancel leaves both
                                // currentTextColor and Glob.color unchanged.
                                changeTextColor(selectedColor);
                                if (allColors != null) {
                                    StringBuilder sb = null;
                                    for (Integer color : allColors) {
                                        if (color == null)
                                            continue;
                                        if (sb == null)
                                            sb = new StringBuilder("Color List:");
                                        sb.append("\r\n#" + Integer.toHexString(color).toUpperCase());
                                    }
                                }
                            }

                            private void changeTextColor(int selectedColor) {
                                currentTextColor = selectedColor;
                                // Glob.color is what Done applies. currentTextColor only
                                // seeds the picker the next time it opens.
                                Glob.color = currentTextColor;
                                txt.setTextColor(currentTextColor);
                            }
                        })
                        .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .showColorEdit(true)
                        .setColorEditTextColor(ContextCompat.getColor(EditActivity.this, android.R.color.holo_blue_bright))
                        .build()
                        .show();
            }
        });

        // The dialog closes after Done whether or not a sticker was added, and any failure while
        // building the sticker is only logged.
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    String s = et.getText().toString();
                    // Empty text adds nothing, so Done with an empty field acts like cancel.
                    if (s.length() != 0) {
                        // Text, colour, typeface and centre alignment are all set before
                        // resizeText and addSticker.
                        TextSticker sticker = new TextSticker(EditActivity.this);

                        sticker.setText(s);
                        sticker.setTextColor(Glob.color);
                        sticker.setTypeface(Glob.typeface);
                        sticker.setTextAlign(Layout.Alignment.ALIGN_CENTER);
                        sticker.resizeText();
                        stickerView.addSticker(sticker);
                    }
                } catch (NumberFormatException n) {
                    n.printStackTrace();
                } catch (NoSuchMethodError n) {
                    n.printStackTrace();
                } catch (IllegalArgumentException n) {
                    n.printStackTrace();
                } catch (Resources.NotFoundException n) {
                    n.printStackTrace();
                } catch (InflateException n) {
                    n.printStackTrace();
                } catch (NoClassDefFoundError n) {
                    n.printStackTrace();
                } catch (NullPointerException n) {
                    n.printStackTrace();
                } catch (OutOfMemoryError n) {
                    n.printStackTrace();
                } catch (ClassCastException n) {
                    n.printStackTrace();
                } catch (Exception n) {
                    n.printStackTrace();
                }

                dialog.dismiss();
            }
        });
        // Cancel drops the typed text, but a font or colour chosen in the dialog stays in Glob and
        // is picked up by a later Done.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Maps a 0 to 200 scale to a colour filter, with 100 leaving the image unchanged. Above 100 a
     * translucent white is drawn over the image; below 100 a translucent black is drawn only where
     * the image has pixels.
     */
    public static PorterDuffColorFilter setBrightness(int brightness) {
        if (brightness >= 100) {
            // Example: brightness 150 gives (50 * 255) / 100 = 127 with integer division, a white
            // layer at alpha 127. At 200 the alpha reaches 255, and at exactly 100 it is 0, which
            // is fully transparent.
            int value = (brightness - 100) * 255 / 100;
            return new PorterDuffColorFilter(Color.argb(value, 255, 255, 255), PorterDuff.Mode.SRC_OVER);
        } else {
            // Example: brightness 40 gives (60 * 255) / 100 = 153, a black layer at alpha 153.
            // SRC_ATOP keeps transparent areas transparent, while SRC_OVER in the brighter branch
            // draws the white over everything.
            int value = (100 - brightness) * 255 / 100;
            return new PorterDuffColorFilter(Color.argb(value, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
        }
    }

    /**
     * These two fields keep the capture from the previous save and the current one, so the older
     * bitmap can be released once a new capture replaces it.
     */
    private Bitmap previousBitmap = null;
    private Bitmap drawingCache = null;


    /**
     * Renders the given layout through its drawing cache and writes it as a PNG to filepath.
     * Returns the captured bitmap, or null when the write fails.
     */
    public Bitmap saveLayoutAsPng(RelativeLayout layout, String filepath) {

        // The drawing cache has to be enabled and built before getDrawingCache returns a bitmap of
        // the layout's current look.
        layout.setDrawingCacheEnabled(true);
        layout.buildDrawingCache();
        // The last capture moves to previousBitmap before the new one is taken, so it can be
        // recycled once the write succeeds.
        previousBitmap = drawingCache;
        drawingCache = layout.getDrawingCache();
        try {
            // mkdirs is called on every save; its result is not checked, and a folder that already
            // exists simply stays as is.
            File f = new File(Environment.getExternalStorageDirectory() + File.separator + Glob.appname + File.separator);
            f.mkdirs();

            // filepath is expected to lie inside the folder just created; Save builds it that way.
            OutputStream fout = new FileOutputStream(filepath);

            drawingCache.compress(Bitmap.CompressFormat.PNG, /*ignored for PNG*/100, fout);

            fout.flush();
            fout.close();
        } catch (Exception e) {
            e.printStackTrace();
            // On a failed write the method returns before the recycle step, so the older capture
            // is kept, and the finally block still releases the cache.
            return null;
        } finally {
            // Runs on both success and failure so the drawing cache is cleared either way.
            layout.destroyDrawingCache();
        }
        // The older bitmap is only recycled when it is a different object from the new capture and
        // has not been recycled already, so the bitmap being returned is never recycled here.
        if (previousBitmap != null && previousBitmap != drawingCache && !previousBitmap.isRecycled()) {
            previousBitmap.recycle();
            previousBitmap = null;
        }

        System.gc();
        return drawingCache;
    }

    /**
     * Reads an image from a content Uri in two passes: the first reads only its size, the second
     * decodes it downsampled by a power of two. Returns null on any failure.
     */
    private Bitmap decodeUri(Uri selectedimage) {
        try {
            BitmapFactory.Options o = new BitmapFactory.Options();
            // With inJustDecodeBounds, decodeStream fills outWidth and outHeight without
            // allocating pixels, which is why the stream is read twice.
            o.inJustDecodeBounds = true;
            InputStream input = getContentResolver().openInputStream(selectedimage);
            BitmapFactory.decodeStream(input, null, o);
            input.close();

            final int REQUIRED_SIZE = 400;

            int width_tmp = o.outWidth, height_tmp = o.outHeight;
            int scale = 1;

            // The size is halved while both halves stay at least 400. Example: 1600x1200 becomes
            // 800x600 with scale 2, then 300 is under 400, so it stops at 2. A 500x500 image stops
            // at once with scale 1, as does a failed bounds read, where the sizes come back as -1.
            while (true) {
                if (width_tmp / 2 < REQUIRED_SIZE
                        || height_tmp / 2 < REQUIRED_SIZE) {
                    break;
                }
                width_tmp /= 2;
                height_tmp /= 2;
                scale *= 2;
            }

            BitmapFactory.Options o2 = new BitmapFactory.Options();
            // Since scale is always a power of two, the decoder applies it as given; with scale 2
            // each side comes out at about half.
            o2.inSampleSize = scale;
            // The first stream was consumed and closed by the bounds pass, so a new one is opened
            // for the actual decode.
            input = getContentResolver().openInputStream(selectedimage);
            Bitmap decoded = BitmapFactory.decodeStream(input, null, o2);
            input.close();
            return decoded;
        } catch (NumberFormatException n) {
            n.printStackTrace();
        } catch (NoSuchMethodError n) {
            n.printStackTrace();
        } catch (IllegalArgumentException n) {
            n.printStackTrace();
        } catch (Resources.NotFoundException n) {
            n.printStackTrace();
        } catch (InflateException n) {
            n.printStackTrace();
        } catch (NoClassDefFoundError n) {
            n.printStackTrace();
        } catch (NullPointerException n) {
            n.printStackTrace();
        } catch (OutOfMemoryError n) {
            n.printStackTrace();
        } catch (ClassCastException n) {
            n.printStackTrace();
        } catch (Exception n) {
            n.printStackTrace();
        }
        return null;
    }

    /**
     * Shows the bitmap in the image view, then writes it as a PNG named after name directly under
     * the external storage root.
     */
    private void saveBitmap(Bitmap bitmap, String name) {
        try {
            image.setImageBitmap(bitmap);
            File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + name + ".png");
            FileOutputStream out = new FileOutputStream(file);
            // The 90 has no effect for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
        } catch (NumberFormatException n) {
            n.printStackTrace();
        } catch (NoSuchMethodError n) {
            n.printStackTrace();
        } catch (IllegalArgumentException n) {
            n.printStackTrace();
        } catch (Resources.NotFoundException n) {
            n.printStackTrace();
        } catch (InflateException n) {
            n.printStackTrace();
        } catch (NoClassDefFoundError n) {
            n.printStackTrace();
        } catch (NullPointerException n) {
            n.printStackTrace();
        } catch (OutOfMemoryError n) {
            n.printStackTrace();
        } catch (ClassCastException n) {
            n.printStackTrace();
        } catch (Exception n) {
            n.printStackTrace();
        }
    }

    /**
     * Writes the same PNG file as saveBitmap without showing the bitmap anywhere.
     */
    private void saveBitmap1(Bitmap bitmap, String name) {
        try {
            File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + name + ".png");
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
        } catch (NumberFormatException n) {
            n.printStackTrace();
        } catch (NoSuchMethodError n) {
            n.printStackTrace();
        } catch (IllegalArgumentException n) {
            n.printStackTrace();
        } catch (Resources.NotFoundException n) {
            n.printStackTrace();
        } catch (InflateException n) {
            n.printStackTrace();
        } catch (NoClassDefFoundError n) {
            n.printStackTrace();
        } catch (NullPointerException n) {
            n.printStackTrace();
        } catch (OutOfMemoryError n) {
            n.printStackTrace();
        } catch (ClassCastException n) {
            n.printStackTrace();
        } catch (Exception n) {
            n.printStackTrace();
        }
    }

    public static RelativeLayout back;

    /**
     * Back is fully taken over and super is not called, so the only way to leave the screen with
     * Back is the dialog's exit button, which finishes the activity.
     */
    @Override
    public void onBackPressed() {
        try {
            final Dialog dialog = new Dialog(context);
            dialog.setContentView(R.layout.custome_dialog);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            // As with the toolbar arrow, the dialog ignores Back and outside touches, so it stays
            // up until exit or cancel is pressed.
            dialog.setCancelable(false);
            final CardView exitbtn = dialog.findViewById(R.id.exitbtn);
            CardView cancelbtn = dialog.findViewById(R.id.cancelbtn);

            exitbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            cancelbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } catch (NumberFormatException n) {
            n.printStackTrace();
        } catch (NoSuchMethodError n) {
            n.printStackTrace();
        } catch (IllegalArgumentException n) {
            n.printStackTrace();
        } catch (Resources.NotFoundException n) {
            n.printStackTrace();
        } catch (InflateException n) {
            n.printStackTrace();
        } catch (NoClassDefFoundError n) {
            n.printStackTrace();
        } catch (NullPointerException n) {
            n.printStackTrace();
        } catch (OutOfMemoryError n) {
            n.printStackTrace();
        } catch (ClassCastException n) {
            n.printStackTrace();
        } catch (Exception n) {
            n.printStackTrace();
        }
    }
}
