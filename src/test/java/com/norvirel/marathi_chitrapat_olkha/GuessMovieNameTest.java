/*
 * Drives the movie-guessing screen with rows of marathi_movie_names picked by number. The tests
 * tap letter tiles into answer boxes, empty boxes, buy hints with coins, and check that
 * NextMovieName is launched with the solved name. Helpers find boxes across both rows and find
 * tiles by text and visibility. Taps go through the grid's item click, so the screen's own item
 * listener handles them. The numbers used are 0 for श्वास, 1 for नटरंग, 7 for लय भारी and 75 for
 * प्यार वाली लव्ह स्टोरी.
 */
package com.norvirel.marathi_chitrapat_olkha;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class GuessMovieNameTest extends AppTest {

    /**
     * The extras tell the screen which row of which table to load.
     */
    private GuessMovieName guess(int number) {
        return start(GuessMovieName.class, new Intent(app, GuessMovieName.class)
                .putExtra("movie_number", number).putExtra("table_name", "marathi_movie_names"));
    }

    private static List<TextView> boxes(GuessMovieName screen) {
        // Boxes are taken from Layout1 then Layout2, so an index counts across both rows, gap
        // boxes included.
        List<TextView> boxes = new ArrayList<>();
        for (int layout : new int[]{R.id.Layout1, R.id.Layout2}) {
            ViewGroup row = (ViewGroup) screen.findViewById(layout);
            for (int i = 0; i < row.getChildCount(); i++) {
                boxes.add((TextView) row.getChildAt(i));
            }
        }
        return boxes;
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    /**
     * Returns the first tile with that text and visibility, or null. VISIBLE marks a letter still
     * free to tap, and INVISIBLE marks one already placed in a box.
     */
    private static TextView tile(GuessMovieName screen, String letter, int visibility) {
        GridView grid = (GridView) screen.findViewById(R.id.grid);
        for (int p = 0; p < grid.getChildCount(); p++) {
            TextView tile = grid.getChildAt(p).findViewById(R.id.grid_letter);
            if (tile.getVisibility() == visibility && text(tile).equals(letter)) {
                return tile;
            }
        }
        return null;
    }

    private static void tap(GuessMovieName screen, String... letters) {
        GridView grid = (GridView) screen.findViewById(R.id.grid);
        for (String letter : letters) {
            TextView tile = tile(screen, letter, View.VISIBLE);
            if (tile == null) {
                fail("no tile " + letter);
            }
            // The tile's parent is its grid cell. The cell's index among the grid's children is
            // passed to performItemClick as both position and id.
            int p = grid.indexOfChild((View) tile.getParent());
            grid.performItemClick(grid.getChildAt(p), p, p);
        }
    }

    private static void assertSolved(GuessMovieName screen, int number, String name) {
        // Reads the next launch, so nothing else may have been started since the last check.
        Intent i = started(screen);
        assertEquals(NextMovieName.class.getName(), i.getComponent().getClassName());
        assertEquals(number, i.getIntExtra("movie_number", -1));
        assertEquals("marathi_movie_names", i.getStringExtra("table_name"));
        assertEquals(name, i.getStringExtra("movie_name"));
        // The screen finishes itself once the name is solved.
        assertTrue(screen.isFinishing());
    }

    private static void hint(GuessMovieName screen, int button, int title, int reply) {
        screen.findViewById(button).performClick();
        idle();
        // The dialog fragment is found by its "dialog" tag. As these tests use the titles, index 0
        // is reveal, 1 is remove wrong, 2 is complete and 3 is too few coins.
        Dialog dialog = ((DialogFragment) screen.getFragmentManager().findFragmentByTag("dialog")).getDialog();
        assertEquals(screen.getResources().getStringArray(R.array.use_coins_title)[title],
                text(dialog.findViewById(R.id.use_coins_title)));
        dialog.findViewById(reply).performClick();
        idle();
    }

    @Test
    public void tappingTheLettersInOrderSolvesTheMovie() {
        GuessMovieName screen = guess(0);
        List<TextView> boxes = boxes(screen);
        assertNotNull(((ImageView) screen.findViewById(R.id.movie_poster)).getDrawable());
        assertEquals(2, boxes.size());
        // The grid holds 12 tiles for this two-letter name.
        assertEquals(12, ((GridView) screen.findViewById(R.id.grid)).getChildCount());
        // A tap fills the first empty box, so स goes into box 0 even though it belongs in box 1.
        tap(screen, "स");
        assertEquals("स", text(boxes.get(0)));
        tap(screen, "श्वा");
        assertEquals("श्वा", text(boxes.get(1)));
        // With every box full but in the wrong order, nothing launches and box 0 turns red.
        assertEquals(Color.RED, boxes.get(0).getCurrentTextColor());
        assertNull(started(screen));
        // Clicking a filled box empties it to a single space and shows its tile again, and the red
        // mark goes.
        boxes.get(0).performClick();
        assertEquals(" ", text(boxes.get(0)));
        assertNotNull(tile(screen, "स", View.VISIBLE));
        assertNotEquals(Color.RED, boxes.get(1).getCurrentTextColor());
        boxes.get(1).performClick();
        // With both boxes empty, tapping the letters in the right order solves the name.
        tap(screen, "श्वा", "स");
        assertSolved(screen, 0, "श्वास");
    }

    @Test
    public void hintsSpendCoins() {
        // Costs traced through the asserts: remove wrong takes 20 (140 to 120), reveal takes 20
        // (120 to 100) and complete takes 100 (100 to 0).
        prefs.setInt("coins", 140);
        GuessMovieName screen = guess(1);
        List<TextView> boxes = boxes(screen);
        String[] answer = {"न", "ट", "रं", "ग"};
        // ट is wrong in box 0, since the name starts with न, which gives remove wrong a letter to
        // take out.
        tap(screen, "ट");
        hint(screen, R.id.remove_wrong, 1, R.id.yes_btn);
        assertEquals(120, prefs.getInt("coins"));
        assertEquals(" ", text(boxes.get(0)));
        assertNotNull(tile(screen, "ट", View.VISIBLE));
        hint(screen, R.id.reveal_correct, 0, R.id.yes_btn);
        assertEquals(100, prefs.getInt("coins"));
        // Reveal fills one empty box with its right letter and hides that letter's tile. The loop
        // accepts any box, and the count must come out at exactly one.
        int filled = 0;
        for (int i = 0; i < answer.length; i++) {
            if (!text(boxes.get(i)).equals(" ")) {
                assertEquals(answer[i], text(boxes.get(i)));
                assertNotNull(tile(screen, answer[i], View.INVISIBLE));
                filled++;
            }
        }
        assertEquals(1, filled);
        hint(screen, R.id.complete, 2, R.id.yes_btn);
        assertEquals(0, prefs.getInt("coins"));
        // Complete fills the boxes at once but the launch comes later, so the looper is run 600 ms
        // ahead before checking.
        assertEquals("ग", text(boxes.get(3)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertSolved(screen, 1, "नटरंग");
    }

    @Test
    public void removeWrongWithNoWrongLetterTakesNoCoins() {
        // With only a correct letter placed there is nothing to remove, so the 40 coins stay and न
        // stays in box 0.
        prefs.setInt("coins", 40);
        GuessMovieName screen = guess(1);
        tap(screen, "न");
        hint(screen, R.id.remove_wrong, 1, R.id.yes_btn);
        assertEquals(40, prefs.getInt("coins"));
        assertEquals("न", text(boxes(screen).get(0)));
    }

    @Test
    public void clickSoundsReleaseTheirPlayers() {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Records a shadow for every MediaPlayer created from here on.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        GuessMovieName screen = guess(0);
        tap(screen, "स");
        boxes(screen).get(0).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // There is one player per click, for the tile tap and the box click. Each reaches END,
        // meaning released, once its 1000 ms track completes within the 2 seconds run.
        assertEquals(2, players.size());
        for (ShadowMediaPlayer player : players) {
            assertEquals(ShadowMediaPlayer.State.END, player.getState());
        }
    }

    @Test
    public void hintsWithTooFewCoinsOfferFreeCoins() {
        // 10 coins is below every hint's price, so each button opens the too-few-coins dialog with
        // title 3.
        prefs.setInt("coins", 10);
        GuessMovieName screen = guess(0);
        for (int button : new int[]{R.id.reveal_correct, R.id.remove_wrong, R.id.complete}) {
            // Choosing no closes the dialog and launches nothing.
            hint(screen, button, 3, R.id.no_btn);
            assertNull(screen.getFragmentManager().findFragmentByTag("dialog"));
        }
        assertNull(started(screen));
        // Choosing yes opens GetFreeCoins without spending coins or filling a box.
        hint(screen, R.id.complete, 3, R.id.yes_btn);
        assertEquals(GetFreeCoins.class.getName(), started(screen).getComponent().getClassName());
        assertEquals(10, prefs.getInt("coins"));
        assertEquals(" ", text(boxes(screen).get(0)));
    }

    @Test
    public void namesSplitIntoLettersAndGaps() {
        GuessMovieName screen = guess(7);
        // A vowel sign or conjunct joins the consonant before it, so श्वा is one letter and श्वास
        // splits into two.
        assertArrayEquals(new String[]{"श्वा", "स"}, screen.setUnicodeStringArrayMarathi("श्वास"));
        assertArrayEquals(new String[]{"न", "ट", "रं", "ग"}, screen.setUnicodeStringArrayMarathi("नटरंग"));
        List<TextView> boxes = boxes(screen);
        assertEquals(5, boxes.size());
        for (int i = 0; i < 5; i++) {
            // The space in लय भारी becomes box 2, which has no background; the other four boxes
            // have one.
            assertEquals(i != 2, boxes.get(i).getBackground() != null);
        }
        // Taps skip the gap, so the third letter, भा, lands in box 3.
        tap(screen, "ल", "य", "भा", "री");
        assertEquals("भा", text(boxes.get(3)));
        // The solved name keeps its space.
        assertSolved(screen, 7, "लय भारी");
    }

    @Test
    public void revealAfterSeveralGapsHidesThatLettersTile() {
        // 20 coins pays for exactly one reveal.
        prefs.setInt("coins", 20);
        GuessMovieName screen = guess(75);
        GridView grid = (GridView) screen.findViewById(R.id.grid);
        // The boxes are 0 प्या, 1 र, 2 gap, 3 वा, 4 ली, 5 gap, 6 ल, 7 व्ह, 8 gap, 9 स्टो and 10
        // री. These taps fill boxes 0, 1, 3, 4 and 6.
        tap(screen, "प्या", "र", "वा", "ली", "ल");
        List<Integer> answerTiles = new ArrayList<>();
        // mRandomNumbers holds the grid position of each answer letter in letter order, with gaps
        // not counted.
        for (int n : screen.mRandomNumbers) {
            answerTiles.add(n);
        }
        // The first visible tile not used by the answer carries a wrong letter, and clicking it
        // puts that letter into box 7.
        int decoy = 0;
        while (grid.getChildAt(decoy).findViewById(R.id.grid_letter).getVisibility() != View.VISIBLE
                || answerTiles.contains(decoy)) {
            decoy++;
        }
        grid.performItemClick(grid.getChildAt(decoy), decoy, decoy);
        // These taps fill boxes 9 and 10, leaving box 7 as the only wrong box.
        tap(screen, "स्टो", "री");
        hint(screen, R.id.reveal_correct, 0, R.id.yes_btn);
        // Reveal swaps the wrong letter in box 7 for व्ह and shows the decoy tile again.
        assertEquals("व्ह", text(boxes(screen).get(7)));
        assertEquals(View.VISIBLE, grid.getChildAt(decoy).findViewById(R.id.grid_letter).getVisibility());
        // व्ह is the sixth letter, so it is index 5 of mRandomNumbers though it sits in box 7,
        // because the gaps in boxes 2 and 5 have no entry.
        assertEquals(View.INVISIBLE, grid.getChildAt(screen.mRandomNumbers[5]).findViewById(R.id.grid_letter).getVisibility());
        assertSolved(screen, 75, "प्यार वाली लव्ह स्टोरी");
    }
}
