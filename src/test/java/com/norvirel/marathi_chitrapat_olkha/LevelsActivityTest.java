/*
 * Robolectric tests for the level grid. Each test starts LevelsActivity with a per-language table
 * name and completion key, then checks the tile count, the heading and which tiles react to a
 * click. The progress stored in preferences under the table name decides how far the open tiles
 * reach. A click on an open tile starts GuessMovieName for that movie, and a click past it starts
 * nothing.
 */
package com.norvirel.marathi_chitrapat_olkha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;

public class LevelsActivityTest extends AppTest {

    private GridView levels(String language) {
        // The extras pair the movie table with its completion key, so "marathi" gives
        // marathi_movie_names and marathi_movie_completed.
        Intent i = new Intent(app, LevelsActivity.class).putExtra("table_name", language + "_movie_names")
                .putExtra("movie_completed", language + "_movie_completed");
        return (GridView) start(LevelsActivity.class, i).findViewById(R.id.grid);
    }

    private static int look(GridView grid, int position) {
        // Reads which drawable resource the tile's background was created from, so a test can tell
        // the open look from the locked look without comparing bitmaps.
        return shadowOf(grid.getChildAt(position).findViewById(R.id.level_tile).getBackground()).getCreatedFromResId();
    }

    @Test
    public void showsOneTilePerMovieOfTheLanguage() {
        GridView grid = levels("marathi");
        assertEquals(90, grid.getAdapter().getCount());
        assertEquals("स्तर (मराठी)", ((TextView) ((LevelsActivity) grid.getContext()).findViewById(R.id.leveltxt)).getText().toString());
        assertEquals(50, levels("hindi").getAdapter().getCount());
    }

    @Test
    public void opensTilesUpToStoredProgressOnly() {
        prefs.setInt("marathi_movie_names", 3);
        GridView grid = levels("marathi");
        LevelsActivity activity = (LevelsActivity) grid.getContext();
        // With progress 3, tile 3 is the last open tile and tile 4 the first locked one, so both
        // sides of the limit are checked.
        grid.performItemClick(grid.getChildAt(3), 3, 3);
        Intent i = started(activity);
        assertEquals(GuessMovieName.class.getName(), i.getComponent().getClassName());
        assertEquals(3, i.getIntExtra("movie_number", -1));
        assertEquals("marathi_movie_names", i.getStringExtra("table_name"));
        grid.performItemClick(grid.getChildAt(4), 4, 4);
        assertNull(started(activity));
        assertEquals(R.drawable.level_open, look(grid, 3));
        assertEquals(R.drawable.level_locked, look(grid, 4));
    }
}
