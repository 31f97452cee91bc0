/*
 * Supplies the font grid with one TextView cell per asset path, each showing the sample "Abc". New
 * cells get their fixed size, colour and text once when created. Every bind then applies the
 * typeface loaded from the asset at that position, so recycled cells pick up their new font.
 */
package com.welremex.textonphoto.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * The text dialog's font grid: each cell shows a short sample in the font file at its position,
 * loaded from assets.
 */
public class CardFontStyleAdapter extends BaseAdapter {
    private Context mContext;
    private String[] fonts;

    public CardFontStyleAdapter(Context mContext, String[] fonts) {
        this.mContext = mContext;
        this.fonts = fonts;
    }

    @Override
    public int getCount() {
        return fonts.length;
    }

    @Override
    public String getItem(int position) {
        return fonts[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Casting is safe here because this adapter only ever creates TextView cells, so any
        // convertView it gets back is one of them.
        TextView cell = (TextView) convertView;
        if (cell == null) {
            cell = new TextView(mContext);
            // Each row is the full column width and 100 px high; the height is raw pixels, not dp.
            cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
            cell.setGravity(Gravity.CENTER);
            cell.setTextColor(Color.BLACK);
            // The value 22 is read as sp by the single-argument setTextSize.
            cell.setTextSize(22);
            cell.setText("Abc");
        }
        // This runs on every bind, outside the creation branch, because a recycled cell still
        // carries the font of its previous position.
        cell.setTypeface(Typeface.createFromAsset(mContext.getAssets(), fonts[position]));
        return cell;
    }
}
