/*
 * Shows a grid of movies for one language table and opens GuessMovieName for an unlocked cell. The
 * table name from the intent sets the title, the database table read through DatabaseAccess and
 * the preference key for progress. Movie names load once in onCreate, and their count sets the
 * number of grid cells. onResume rereads progress and rebuilds the adapter. This screen is not
 * finished when a movie is opened, so returning to it refreshes the unlock limit.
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
import android.widget.TextView;

import com.norvirel.marathi_chitrapat_olkha.adapter.CustomLevelsGrid;
import com.norvirel.marathi_chitrapat_olkha.databases.DatabaseAccess;

import java.io.IOException;
import java.util.List;

public class LevelsActivity extends AppCompatActivity {

    private GridView mGridView;
    private CustomLevelsGrid adapter;
    private TextView mLevelTitle;
    int mMovieCompleted = 0;
    String[] mLevelNumbers;
    /**
     * mTableName serves as the database table and as the preference key for progress.
     */
    String mTableName, mCompletedMovieName;
    SharedPreferenceManager sharedPreferenceManager;
     DatabaseAccess databaseAccess;
     List<String> mMovies;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_levels);

        mGridView = (GridView) findViewById(R.id.grid);
        mLevelTitle = (TextView) findViewById(R.id.leveltxt);
        mTableName = getIntent().getStringExtra(Constants.TABLE_NAME);
        mCompletedMovieName = getIntent().getStringExtra(Constants.MOVIE_COMPLETED);

         System.out.println("Language : "+mTableName);
         setLevelTitle(mTableName);

        sharedPreferenceManager = new SharedPreferenceManager(this);

        databaseAccess = DatabaseAccess.getInstance(this);
        // The database must be opened before getNames can read it.
        databaseAccess.open();

        // The size of this list sets how many grid cells are shown.
        mMovies = databaseAccess.getNames(mTableName);

        for(int i=0;i<mMovies.size();i++){
            System.out.println("movie : "+ mMovies.get(i)+" "+mMovies.size());
        }



        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Cells 0 through mMovieCompleted open; a progress of 0 leaves only the
                        // first cell playable.
                        if (position <= mMovieCompleted){
                            PlaySound();
                            System.out.println("position levelsActivity : "+position+" "+mMovieCompleted);
                            Intent i = new Intent(LevelsActivity.this,GuessMovieName.class);
                            i.putExtra(Constants.MOVIE_NUMBER,position);
                            i.putExtra(Constants.TABLE_NAME, mTableName);
                            // The table name travels on, so the guessing screen reads the same
                            // language's data.
                            startActivity(i);
                        }
            }
        });
    }
    /**
     * Any other table name leaves the title as the layout set it.
     */
    private void setLevelTitle (String mTableName){
        if (mTableName.equals(Constants.MARATHI_TABLE_NAME)){
            mLevelTitle.setText("स्तर (मराठी)");
        }
        else if (mTableName.equals(Constants.HINDI_TABLE_NAME)){
            mLevelTitle.setText("स्तर (हिंदी)");
        }
    }
    /**
     * Plays "button.mp3" from the assets on a new player for each tap.
     */
    public void PlaySound() {
        MediaPlayer mediaPlayer = new MediaPlayer();
        // The player frees its native resources once the sound has played.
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
            descriptor.close();
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            // If the asset fails to load, the player never starts, so it is released here.
            mediaPlayer.release();
            System.out.println("PLay error : "+e);
        }
    }
    @Override
    protected void onResume() {
        super.onResume();

        // The key is the table name itself, e.g. "marathi_movie_names".
        mMovieCompleted    = sharedPreferenceManager.getInt(mTableName);

        System.out.println("LevelsActivity mMovieCompleted" +mMovieCompleted);



        // The cell count comes from the database list, not from the counts in Constants.
        adapter = new CustomLevelsGrid(LevelsActivity.this, mMovies.size(), mTableName);
        mGridView.setAdapter(adapter);
    }
}
