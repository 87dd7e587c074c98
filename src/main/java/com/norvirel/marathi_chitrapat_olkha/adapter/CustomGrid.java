/*
 * Grid adapter for the letter tiles of the guessing screen. It makes one tile per entry of the
 * letters array, and each tile shows that entry's string.
 */
package com.norvirel.marathi_chitrapat_olkha.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norvirel.marathi_chitrapat_olkha.R;

public class CustomGrid extends BaseAdapter {
    private Context mContext;
    // Kept by reference: GuessMovieName fills the array after building the adapter.
    private String[] mLetters;

    public CustomGrid(Context context, String[] letters) {
        mContext = context;
        mLetters = letters;
    }

    @Override
    public int getCount() {
        // The length is read at each call, and getView reads the array's current entry, so entries
        // changed in place show in tiles drawn afterwards.
        return mLetters.length;
    }

    @Override
    public Object getItem(int position) {
        return mLetters[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A reused tile keeps the visibility GuessMovieName gave its letter.
        View grid = convertView;
        if (grid == null) {
            grid = LayoutInflater.from(mContext).inflate(R.layout.grid_item_letter, parent, false);
        }
        TextView textView = (TextView) grid.findViewById(R.id.grid_letter);
        textView.setText(mLetters[position]);
        return grid;
    }
}
