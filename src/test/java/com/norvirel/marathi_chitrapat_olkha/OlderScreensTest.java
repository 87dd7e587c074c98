/*
 * Tests three screens that work by level number rather than by table name: LevelNames,
 * LevelCompleted and LevelCompleteDialog. Their progress sits in preferences under keys built from
 * the level, such as level2, plus a CompletedLevel value. assertOpens checks that an intent
 * targets the right class with the expected level and movie extras. The dialog test hosts the
 * fragment in a bare Activity and drains the looper so its view exists before it is read.
 */
package com.norvirel.marathi_chitrapat_olkha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class OlderScreensTest extends AppTest {

    private static void assertOpens(Intent intent, Class<?> screen, int levelNumber, int movieNumber) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(levelNumber, intent.getIntExtra("level_number", -1));
        assertEquals(movieNumber, intent.getIntExtra("movie_number", -1));
    }

    @Test
    public void levelNamesOpensUnlockedTilesAndGoesHomeOnBack() {
        prefs.setInt("level2", 3);
        LevelNames screen = start(LevelNames.class, new Intent(app, LevelNames.class).putExtra("level_number", 2));
        GridView grid = (GridView) screen.findViewById(R.id.grid);
        assertEquals(10, grid.getAdapter().getCount());

        // With level2 set to 3, tile 4 is locked and starts nothing, while tile 3 opens movie 3 of
        // level 2.
        grid.performItemClick(grid.getChildAt(4), 4, 4);
        assertNull(started(screen));
        grid.performItemClick(grid.getChildAt(3), 3, 3);
        assertOpens(started(screen), GuessMovieName.class, 2, 3);

        // Back from this grid starts SplashScreen and finishes the grid, rather than only
        // returning to the previous screen.
        screen.onBackPressed();
        assertEquals(SplashScreen.class.getName(), started(screen).getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    private LevelCompleted completed(int level) {
        return start(LevelCompleted.class, new Intent(app, LevelCompleted.class)
                .putExtra("level_number", level).putExtra("movie_number", 7));
    }

    @Test
    public void levelCompletedSavesProgressAndLeadsOn() {
        LevelCompleted screen = completed(2);
        // The heading shows the level one-based in Devanagari digits, so level_number 2 appears as
        // ३.
        assertEquals("संच ३\nपूर्ण झाला", ((TextView) screen.findViewById(R.id.level_completed)).getText().toString());
        // The movie number from the intent, 7, is saved as the level's progress, and
        // CompletedLevel becomes the level plus one, here 3.
        assertEquals(7, prefs.getInt("level2"));
        assertEquals(3, prefs.getInt("CompletedLevel"));

        screen.findViewById(R.id.next_btn).performClick();
        // Next opens movie 0 of the following level, refresh restarts the same level at movie 0,
        // and home goes to SplashScreen; each button is pressed on a fresh screen.
        assertOpens(started(screen), GuessMovieName.class, 3, 0);
        screen = completed(2);
        screen.findViewById(R.id.refresh_btn).performClick();
        assertOpens(started(screen), GuessMovieName.class, 2, 0);
        screen = completed(2);
        screen.findViewById(R.id.home_btn).performClick();
        assertEquals(SplashScreen.class.getName(), started(screen).getComponent().getClassName());

        // For level 8, next starts SplashScreen and finishes instead of opening movie 0 of level
        // 9.
        screen = completed(8);
        screen.findViewById(R.id.next_btn).performClick();
        assertEquals(SplashScreen.class.getName(), started(screen).getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void levelCompleteDialogShowsTheMovie() {
        // The dialog is shown through getFragmentManager, the platform fragment API, so a plain
        // Activity is enough to host it.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle args = new Bundle();
        args.putInt("level_number", 1);
        args.putInt("movie_number", 2);
        args.putString("movie_name", "सामना");
        LevelCompleteDialog dialog = new LevelCompleteDialog();
        dialog.setArguments(args);
        dialog.show(host.getFragmentManager(), "dialog");
        idle();

        assertEquals("सामना", ((TextView) dialog.getView().findViewById(R.id.dialog_moview_name)).getText().toString());
        assertNotNull(((ImageView) dialog.getView().findViewById(R.id.dialog_movie_poster)).getDrawable());
    }
}
