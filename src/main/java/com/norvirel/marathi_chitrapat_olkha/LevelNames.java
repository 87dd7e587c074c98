/*
 * Shows a grid for one level's movies and opens GuessMovieName for a tapped movie that is
 * unlocked. The level number arrives as an intent extra. onResume reloads the saved progress under
 * "level" + level and rebuilds the adapter, so progress saved on other screens shows on return. A
 * tap at or below that progress plays a click sound, logs a Flurry event, and replaces this screen
 * with the guessing screen.
 */
package com.norvirel.marathi_chitrapat_olkha;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.flurry.android.FlurryAgent;
import com.norvirel.marathi_chitrapat_olkha.adapter.CustomGridLevel;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class LevelNames extends AppCompatActivity {
    private GridView mGridView;
    private CustomGridLevel adapter;
    String[] mLevelNumbers;
    /**
     * mMovieCompleted is the highest unlocked position, refreshed in onResume; mLevelNumber comes
     * from the intent.
     */
    int mMovieCompleted , mLevelNumber = 0;

    SharedPreferenceManager sharedPreferenceManager;
    /**
     * Reused across taps, so each logged event carries every position tapped so far on this
     * screen.
     */
    Map<String, String> mLevel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_level_names);

        mLevel = new HashMap<String, String>();

        mLevelNumber = getIntent().getIntExtra("level_number",0);

        mLevelNumbers = getResources().getStringArray(R.array.level_numbers);

        sharedPreferenceManager = new SharedPreferenceManager(this);

        mGridView = (GridView) findViewById(R.id.grid);

        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Positions 0 through mMovieCompleted open; a progress of 4 unlocks the
                        // first five cells.
                        if (position <= mMovieCompleted){
                            PlaySound();

                            mLevel.put("level"+position, "level"+position);
                            FlurryAgent.logEvent("Level selection", mLevel);

                            Intent i = new Intent(LevelNames.this,GuessMovieName.class);
                            i.putExtra("movie_number",position);
                            i.putExtra("level_number",mLevelNumber);
                            // Finishing first keeps this grid off the back stack.
                            finish();
                            startActivity(i);
                        }


            }
        });
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Reading this on each resume keeps the unlock limit current after a movie is finished
        // elsewhere.
        mMovieCompleted = sharedPreferenceManager.getInt("level"+mLevelNumber);
        System.out.println("Movie completed : "+mMovieCompleted);
        // The adapter gets the level label array and this level's number.
        adapter = new CustomGridLevel(LevelNames.this, mLevelNumbers,1,mLevelNumber);
        mGridView.setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {
        // Back always goes to the home screen (SplashScreen) and finishes this screen rather than popping the stack.
        Intent i = new Intent(LevelNames.this,SplashScreen.class);
        finish();
        startActivity(i);
    }
    public void PlaySound() {
        // A new MediaPlayer is created on every tap; it is released once the sound has played.
        MediaPlayer mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        try {
            AssetFileDescriptor descriptor = getAssets().openFd("button.mp3");
            mediaPlayer.reset();
            mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            // The descriptor can be closed once setDataSource returns; the player keeps its own
            // reference.
            descriptor.close();
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            // On failure the completion listener never runs, so the player is released here.
            mediaPlayer.release();
            System.out.println("PLay error : "+e);
        }

    }
}
