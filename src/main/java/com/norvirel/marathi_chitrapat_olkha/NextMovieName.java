/*
 * Shows the screen that follows a cleared level. It reads the movie number, name and table from
 * the launching intent, updates the saved progress and coin total, and shows the title with a
 * rounded poster from the asset folder named after the table. Progress is kept in preferences
 * under the table name as the next unplayed number, and coins are kept under "coins". The buttons
 * relaunch the guess screen for the same number, close this screen, or open the next number; on
 * the table's last movie the next button only closes the screen.
 */
package com.norvirel.marathi_chitrapat_olkha;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.norvirel.marathi_chitrapat_olkha.databases.DatabaseAccess;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class NextMovieName extends AppCompatActivity implements View.OnClickListener {

    private TextView mMoviewName;
    private ImageView mMoviePoster;
    Map<String, String> mSetCompletes;
    int mMovieNumber;
    String mMovieName, mTableName, Flurry_str;
    private Button mRefresh, mHome, mNext;
    DatabaseAccess databaseAccess;
    /**
     * Asset file names in the table's folder; the poster for movie n is entry n of this listing.
     */
    private String[] images;
    private ArrayList<String> listImages;
    SharedPreferenceManager sharedPreferenceManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_next_movie_name);
        PlaySound("Level_Cleared.wav");
        sharedPreferenceManager = new SharedPreferenceManager(this);
        databaseAccess = DatabaseAccess.getInstance(this);
        mSetCompletes = new HashMap<>();

        mMoviewName = (TextView) findViewById(R.id.dialog_moview_name);
        mMoviePoster = (ImageView) findViewById(R.id.dialog_movie_poster);
        mRefresh = (Button) findViewById(R.id.refresh_btn);
        mHome = (Button) findViewById(R.id.home_btn);
        mNext = (Button) findViewById(R.id.next_btn);

        mRefresh.setOnClickListener(this);
        mHome.setOnClickListener(this);
        mNext.setOnClickListener(this);


        // The movie number is zero-based: it indexes the asset listing and is compared with count
        // - 1 to detect the last movie.
        mMovieNumber = getIntent().getIntExtra("movie_number", 0);
        mMovieName = getIntent().getStringExtra("movie_name");
        mTableName = getIntent().getStringExtra("table_name");
        // Must run after mTableName is read, because the event prefix depends on it; e.g. table
        // marathi_movie_names with movie 3 logs the event Marathi_level_3.
        FlurryString();
        System.out.println("flurry event : " + Flurry_str + mMovieNumber);
        FlurryAgent.logEvent(Flurry_str + mMovieNumber);

        System.out.println("movie name : " + mMovieName + mMovieNumber);


        // mMovieC is the stored next-unplayed number for this table, 0 if never saved. Coins are
        // paid only when the solved movie is at or past it: with progress 3, solving movie 3 adds
        // 10 coins and stores 4, while solving movie 1 later changes neither value.
        int mMovieC = sharedPreferenceManager.getInt(mTableName);
        System.out.println("NextMovieName  : " + mMovieC + " " + mMovieNumber);
        int mCoinsCount = sharedPreferenceManager.getInt("coins");
        if (mMovieC <= mMovieNumber) {
            mCoinsCount = mCoinsCount + 10;
            sharedPreferenceManager.setInt("coins", mCoinsCount);
        }

        // Progress only moves forward, because movie + 1 is written only when it is not below the
        // stored value.
        if (mMovieC <= (mMovieNumber + 1)) {
            sharedPreferenceManager.setInt(mTableName, mMovieNumber + 1);
        }

        mMoviewName.setText(mMovieName);


        try {

            System.out.println("folder name : " + mTableName);
            images = getAssets().list(mTableName);
            System.out.println("images1 : " + images);
            listImages = new ArrayList<>(Arrays.asList(images));
        } catch (IOException e) {
            System.out.println("shows error : " + e);
        }

        try {


            // Decodes the poster, closes the stream, then rounds its corners with a radius
            // argument of 15 before display; the cast expects the asset to decode as a bitmap
            // drawable.
            InputStream inputstream = getAssets().open(mTableName + "/" + listImages.get(mMovieNumber));
            Drawable draw = Drawable.createFromStream(inputstream, null);
            inputstream.close();
            Bitmap bitmap2 = ((BitmapDrawable) draw).getBitmap();
            bitmap2 = ImageConverter.getRoundedCornerBitmap(bitmap2, 15);
            mMoviePoster.setImageBitmap(bitmap2);
        } catch (IOException e) {
            System.out.println("shows error in CustomGrid : " + e);
        }


    }

    @Override
    public void onClick(final View v) {
        PlaySound("button.mp3");
        Intent i = new Intent(this, GuessMovieName.class);

        switch (v.getId()) {
            case R.id.refresh_btn:
                FlurryAgent.logEvent(getResources().getString(R.string.refresh));
                i.putExtra("movie_number", mMovieNumber);
                i.putExtra("table_name", mTableName);
                i.putExtra("movie_number", mMovieNumber);
                finish();
                startActivity(i);
                break;
            case R.id.home_btn:
                FlurryAgent.logEvent(getResources().getString(R.string.home));
                finish();
                break;
            case R.id.next_btn:

                System.out.println("tablecnt : " + tableCount());
                // On the table's last movie there is no next one, so the screen just closes;
                // otherwise the guess screen opens at mMovieNumber + 1 in the same table.
                if (tableCount()) {
                    finish();
                } else {
                    System.out.println("NEXT MOVIE : " + mMovieNumber);
                    FlurryAgent.logEvent(getResources().getString(R.string.next));
                    i.putExtra("table_name", mTableName);
                    i.putExtra("movie_number", mMovieNumber + 1);
                    finish();
                    startActivity(i);
                }
                break;
        }

    }

    /**
     * Uses a new player for each call. The asset is opened as a descriptor with offset and length
     * because it lies inside the package file, the descriptor can be closed once the data source
     * is set, and prepare() runs synchronously before start(). A failed setup releases the player
     * at once, since no completion will follow.
     */
    public void PlaySound(String SoundFileName) {
        MediaPlayer mediaPlayer = new MediaPlayer();
        // The player frees its native resources once the sound has played.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        try {
            AssetFileDescriptor descriptor;
            descriptor = getAssets().openFd(SoundFileName);
            mediaPlayer.reset();
            mediaPlayer.setDataSource(descriptor.getFileDescriptor(),
                    descriptor.getStartOffset(), descriptor.getLength());
            descriptor.close();
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            mediaPlayer.release();
            System.out.println("PLay error : " + e);
        }
    }

    /**
     * True when mMovieNumber is the last zero-based index of the table, using the fixed count for
     * the two known tables; e.g. with a count of 50, movie 49 is last. Any other table leaves
     * count at 0, so the comparison is against -1.
     */
    public boolean tableCount() {
        int count = 0;

        databaseAccess.getNames(mTableName);

        if (mTableName.equals("marathi_movie_names")) {
            count = Constants.MARATHI_MOVIES_COUNT;
        } else if (mTableName.equals("hindi_movie_names")) {
            count = Constants.HINDI_MOVIES_COUNT;
        }

        System.out.println("count count : " + mMovieNumber + " " + (count - 1));
        return (count - 1) == mMovieNumber;
    }

    /**
     * Picks the analytics event prefix from the table name; for any other table the field is left
     * unchanged.
     */
    public void FlurryString() {
        if (mTableName.equals("marathi_movie_names")) {
            Flurry_str = "Marathi_level_";
        } else if (mTableName.equals("hindi_movie_names")) {
            Flurry_str = "Hindi_level_";
        }
    }


}
