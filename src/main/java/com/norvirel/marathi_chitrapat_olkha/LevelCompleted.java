/*
 * Shown after a level ends: displays the level's label, saves progress to preferences, and offers
 * replay, next level or home. The saved "level" + n value is what LevelNames reads to decide which
 * movies open. All three buttons finish this screen before starting the next one, so it never
 * stays on the back stack.
 */
package com.norvirel.marathi_chitrapat_olkha;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class LevelCompleted extends AppCompatActivity {

    TextView mLevelCoomleted;
    SharedPreferenceManager sharedPreferenceManager;
    Button mNext , mRefresh, mHome;
    String[] mLevels;
    int mLevelNumber, mMovieNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_level_completed);

        sharedPreferenceManager = new SharedPreferenceManager(this);

        mLevelNumber = getIntent().getIntExtra("level_number" , 0);
        mMovieNumber = getIntent().getIntExtra("movie_number", 0);

        mLevels = getResources().getStringArray(R.array.level_numbers);
        System.out.println("Level Number : "+mLevelNumber);
        mLevelCoomleted = (TextView) findViewById(R.id.level_completed);

        mRefresh = (Button) findViewById(R.id.refresh_btn);
        mHome = (Button) findViewById(R.id.home_btn);
        mNext = (Button) findViewById(R.id.next_btn);


        // level_number must be a valid index into the level_numbers array.
        mLevelCoomleted.setText("संच "+mLevels[mLevelNumber]+"\nपूर्ण झाला");


        // Saves the reached movie number under "level" + n, e.g. "level3".
        sharedPreferenceManager.setInt("level"+mLevelNumber, mMovieNumber);

        // Finishing level 3 stores 4.
        sharedPreferenceManager.setInt("CompletedLevel", (mLevelNumber +1));

        mRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(LevelCompleted.this,GuessMovieName.class);
                // Replay restarts the same level from movie 0.
                i.putExtra("movie_number",0);
                i.putExtra("level_number",mLevelNumber);
                finish();
                startActivity(i);
            }
        });

        mNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Level 8 is treated as the last one, so Next goes home instead of starting level
                // 9.
                if (mLevelNumber == 8){
                    Intent i = new Intent(LevelCompleted.this,SplashScreen.class);
                   finish();
                    startActivity(i);
                }
                else {

                    Intent i = new Intent(LevelCompleted.this, GuessMovieName.class);
                    i.putExtra("movie_number", 0);
                    i.putExtra("level_number", mLevelNumber + 1);
                    finish();
                    startActivity(i);
                }
            }
        });

        mHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(LevelCompleted.this,SplashScreen.class);
               finish();
                startActivity(i);
            }
        });


    }
}
