/*
 * Adapter for a grid of count level tiles. Each tile is labelled by getLabel, which subclasses may
 * override. Each tile gets an open or locked background by comparing its position with a progress
 * number read from preferences.
 */
package com.norvirel.marathi_chitrapat_olkha.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norvirel.marathi_chitrapat_olkha.R;
import com.norvirel.marathi_chitrapat_olkha.SharedPreferenceManager;

public class CustomLevelsGrid extends BaseAdapter {
    private Context mContext;
    private int mCount;
    private int mProgress;

    /**
     * progressKey is the preference holding the completed count; tiles past it look locked.
     */
    public CustomLevelsGrid(Context context, int count, String progressKey) {
        mContext = context;
        mCount = count;
        // Read once here, so progress saved later shows only in a newly built adapter.
        mProgress = new SharedPreferenceManager(context).getInt(progressKey);
    }

    @Override
    public int getCount() {
        return mCount;
    }

    @Override
    public Object getItem(int position) {
        // The item is the position itself; there is no backing list.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    protected String getLabel(int position) {
        // Positions are 0-based and labels 1-based: position 0 shows "1".
        return String.valueOf(position + 1);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View grid = convertView;
        if (grid == null) {
            grid = LayoutInflater.from(mContext).inflate(R.layout.grid_item_level, parent, false);
        }
        TextView textView = (TextView) grid.findViewById(R.id.level_tile);
        textView.setText(getLabel(position));
        // Same rule as the screens' click: positions up to the stored progress open.
        textView.setBackgroundResource(position <= mProgress ? R.drawable.level_open : R.drawable.level_locked);
        return grid;
    }
}
