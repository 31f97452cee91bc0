/*
 * Turns a fixed array of image URLs into grid cells, with one cell per entry and the position as
 * both index and id. getView reuses a recycled cell or inflates frames_item, shows its progress
 * bar, and has Picasso load the URL at that position into image1. On success the bar is hidden; on
 * failure a toast appears and the bar stays. Each subclass passes its own static array to the
 * constructor.
 */
package com.welremex.textonphoto;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

/**
 * Grid adapter of one background category. Each item is the image's URL, which EditActivity
 * downloads as the frame; each cell shows that image through Picasso.
 */
public abstract class ImageAdapter extends BaseAdapter {
    private Context mContext;
    private String[] images;

    public ImageAdapter(Context mContext, String[] images) {
        this.mContext = mContext;
        this.images = images;
    }

    @Override
    public int getCount() {
        // The grid shows exactly this many cells, so an empty array gives an empty grid.
        return images.length;
    }

    @Override
    public String getItem(int position) {
        return images[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View cell = convertView;
        if (cell == null) {
            // The cell is inflated against the parent for its layout params but not attached,
            // since the GridView attaches the returned view itself.
            cell = LayoutInflater.from(mContext).inflate(R.layout.frames_item, parent, false);
        }
        final ProgressBar progress = cell.findViewById(R.id.progress);
        // This is reset on every bind because a recycled cell may still have the bar hidden by an
        // earlier successful load.
        progress.setVisibility(View.VISIBLE);
        Picasso.with(mContext)
                .load(images[position])
                .into(cell.findViewById(R.id.image1), new Callback() {
                    @Override
                    public void onSuccess() {
                        progress.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError() {
                        // The progress bar is left visible here, so a failed cell keeps spinning
                        // under the toast.
                        Toast.makeText(mContext, "Network Connection Error", Toast.LENGTH_SHORT).show();
                    }
                });
        return cell;
    }
}
