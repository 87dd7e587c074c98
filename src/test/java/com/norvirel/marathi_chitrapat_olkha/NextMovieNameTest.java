/*
 * Tests the screen shown after a movie is solved. solved() opens the movie database and starts
 * NextMovieName with the movie number, table name and title. click() presses a button, checks that
 * the screen finishes and returns the intent it started, or null when it started none. Solving
 * movie 0 with no progress pays 10 coins and sets progress to 1, while a movie below the stored
 * progress pays nothing and leaves progress alone.
 */
package com.norvirel.marathi_chitrapat_olkha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvirel.marathi_chitrapat_olkha.databases.DatabaseAccess;

import org.junit.Test;

public class NextMovieNameTest extends AppTest {

    private NextMovieName solved(String table, int number, String name) {
        DatabaseAccess.getInstance(app).open();
        Intent i = new Intent(app, NextMovieName.class).putExtra("movie_number", number).putExtra("table_name", table)
                .putExtra("level_number", 0).putExtra("movie_name", name);
        return start(NextMovieName.class, i);
    }

    private static Intent click(NextMovieName screen, int button) {
        screen.findViewById(button).performClick();
        assertTrue(screen.isFinishing());
        return started(screen);
    }

    private static void assertGuess(Intent i, String table, int number) {
        assertEquals(GuessMovieName.class.getName(), i.getComponent().getClassName());
        assertEquals(table, i.getStringExtra("table_name"));
        assertEquals(number, i.getIntExtra("movie_number", -1));
    }

    @Test
    public void firstSolvePaysAndUnlocksNextMovie() {
        NextMovieName screen = solved("marathi_movie_names", 0, "श्वास");
        assertEquals(10, prefs.getInt("coins"));
        assertEquals(1, prefs.getInt("marathi_movie_names"));
        assertEquals("श्वास", ((TextView) screen.findViewById(R.id.dialog_moview_name)).getText().toString());
        assertNotNull(((ImageView) screen.findViewById(R.id.dialog_movie_poster)).getDrawable());
        assertGuess(click(screen, R.id.next_btn), "marathi_movie_names", 1);
    }

    @Test
    public void solvingAgainPaysNothingAndReplayOrHomeLeave() {
        prefs.setInt("coins", 50);
        prefs.setInt("marathi_movie_names", 5);
        NextMovieName screen = solved("marathi_movie_names", 2, "सैराट");
        assertEquals(50, prefs.getInt("coins"));
        assertEquals(5, prefs.getInt("marathi_movie_names"));
        assertGuess(click(screen, R.id.refresh_btn), "marathi_movie_names", 2);
        // A fresh screen is needed here because the first one finished when replay was pressed,
        // and home finishes without starting anything.
        assertNull(click(solved("marathi_movie_names", 2, "सैराट"), R.id.home_btn));
    }

    @Test
    public void nextOnLastMovieOfLanguageGoesBack() {
        // Movie 89 is the last of the 90 Marathi movies and 49 the last of the 50 Hindi ones, the
        // same counts the level grid test checks, so next has no movie to open.
        assertNull(click(solved("marathi_movie_names", 89, "कॉफी आणि बरंच काही"), R.id.next_btn));
        assertNull(click(solved("hindi_movie_names", 49, "करण अर्जुन"), R.id.next_btn));
        // Even though nothing is started, solving the last Hindi movie still raises its progress
        // to 50, one past the last index.
        assertEquals(50, prefs.getInt("hindi_movie_names"));
    }
}
