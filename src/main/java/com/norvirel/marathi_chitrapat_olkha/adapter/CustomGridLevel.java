/*
 * Level grid whose tiles show the given strings instead of 1-based numbers. Lock state comes from
 * the preference "level" + levelNumber, for example "level3" for levelNumber 3.
 */
package com.norvirel.marathi_chitrapat_olkha.adapter;

import android.content.Context;

public class CustomGridLevel extends CustomLevelsGrid {
    private String[] mLevelNumbers;

    public CustomGridLevel(Context context, String[] levelNumbers, int flag, int levelNumber) {
        super(context, levelNumbers.length, "level" + levelNumber);
        mLevelNumbers = levelNumbers;
    }

    @Override
    protected String getLabel(int position) {
        return mLevelNumbers[position];
    }
}
