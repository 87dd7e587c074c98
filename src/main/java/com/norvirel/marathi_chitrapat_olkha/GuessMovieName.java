/*
 * Runs one round of a poster-guessing puzzle. It shows a poster from the assets folder named by
 * the incoming table name, splits the movie title read from the database into letter groups,
 * scatters those letters among filler letters in a 12-cell grid, and lays out one answer box per
 * letter or space. Tapping a grid cell moves its letter into the first empty box, tapping a filled
 * box sends the letter back, and a full match with the answer opens NextMovieName with the level,
 * table, movie number and title. Three hint buttons open the UseCoins dialog with a number 0 to 3,
 * and performAction, the UseCoinsInterface method, takes the same numbers to spend stored coins.
 * The per-box arrays mCheckChar, mGridPositions and mTextViewPositions and the counters
 * mNumberOfLetters and mSetOnTap form the state these paths read and update, so getRandomLetters
 * must build them before any click is handled.
 */
package com.norvirel.marathi_chitrapat_olkha;

import android.app.FragmentManager;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.norvirel.marathi_chitrapat_olkha.adapter.CustomGrid;
import com.norvirel.marathi_chitrapat_olkha.databases.DatabaseAccess;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

/**
 * performAction below is the UseCoinsInterface method. It applies a hint or opens the coin screen
 * according to the number it receives, then refreshes the coin display.
 */
public class GuessMovieName extends AppCompatActivity implements UseCoinsInterface {

    private RelativeLayout.LayoutParams layoutParams;
    private RelativeLayout relativeLayout;
    private TextView mSetLevelNumber;
    private GridView mGridView;
    private RelativeLayout mLayout1, mLayout2;

    TextView mFreeCoins;

    DatabaseAccess databaseAccess;

    /**
     * Indexed by answer box. It holds " " for an empty box and for a space box, so a finished
     * board equals mFinalCharacters entry by entry.
     */
    String[] mCheckChar;//the letter user tap
    Button mRevealCorrect;//on click show correct letter randomly
    Button mRemoveWrong;//on click Delete wrong letter randomly
    Button mCompleteAns;//on click show the complete answer
    ImageView mMoviewPoster;
    String[] mChar;//store character from database

    String mMovieName;
    /**
     * Labels of the 12 grid cells, handed to CustomGrid in onCreate. getRandomLetters writes the
     * title's letters and filler letters into them before the adapter is attached to the grid.
     */
    String[] mText = {"अ", "आ", "इ", "ई", "उ", "ऊ", "ऋ", "ए", "ऐ", "ओ", "औ", "औ"};
    List<String> mMovies;
    int mLetterSetCount = 0;
    /**
     * For each answer box, this holds the grid cell its letter came from, or -1 when the box holds
     * no grid letter. Clearing paths use it to show that cell again.
     */
    int[] mGridPositions;
    /**
     * For each answer box, this holds -1 while the box is empty, the box's own index once it is
     * filled, and 0 for a space box. The grid tap's search for the first -1 therefore skips spaces
     * and filled boxes.
     */
    int[] mTextViewPositions;
    /**
     * Counts filled letter boxes in step with mNumberOfLetters. When it equals mChar.length, every
     * letter box is full, and only then does a wrong answer turn red.
     */
    int mSetOnTap = 0;
    ArrayList<Integer> spaceDetection = new ArrayList<>();//positions of spaces in the movie name
    ArrayList<String> mFinalCharacters = new ArrayList<>();//letters of the movie name including spaces

    ArrayList<Integer> mGridLetterPositions = new ArrayList<>();
    TextView[] mTextViews;
    private TextView textView;
    /**
     * Entry i is the grid cell, 0 to 11, holding the i-th letter of the title, with spaces not
     * counted. Entries past the letter count stay -1.
     */
    int[] mRandomNumbers = {-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1};
    /**
     * Set false when a drawn cell is already taken in getRandomLetters, then reset to true after
     * every draw.
     */
    Boolean mInsert = true;
    /**
     * Set to 1 for each grid cell that receives a title letter, so the filler pass leaves that
     * cell alone.
     */
    int[] mPutRandom = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    /**
     * Result of the last comparison of every box against mFinalCharacters.
     */
    Boolean mCorrect = true;
    /**
     * Grid taps are accepted only while this is below mChar.length.
     */
    int mNumberOfLetters = 0;

    String mTableName;

    int mNextL = 0;

    CustomGrid adapter;
    List<String> mBarakhadi;

    boolean isBottom = true;
    int mMovieNumber = 0;
    int mLevelNumber = 0;
    String[] images1 = null;
    ArrayList<String> listImages1 = null;
    /**
     * Index of the real letter behind a box index, with spaces removed, as worked out in
     * RevealCorrectMethod.
     */
    private int mLetterIndex = 0;
    /**
     * minimum and maximum form the inclusive range of box indexes for setCorrectRandomly.
     * getRandomLetters sets maximum to the last box index.
     */
    int minimum = 0;
    int maximum = 0;
    /**
     * Cached coin balance, loaded from preferences in onResume and performAction. The hint buttons
     * compare it against 20 or 100 before opening the dialog.
     */
    int mCoinsCount = 0;
    private InterstitialAd interstitial;
    SharedPreferenceManager sharedPreferenceManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guess_movie_name);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        sharedPreferenceManager = new SharedPreferenceManager(GuessMovieName.this);

        mMoviewPoster = (ImageView) findViewById(R.id.movie_poster);

        mSetLevelNumber = (TextView) findViewById(R.id.levelNumber);
        mRevealCorrect = (Button) findViewById(R.id.reveal_correct);
        mRemoveWrong = (Button) findViewById(R.id.remove_wrong);
        mCompleteAns = (Button) findViewById(R.id.complete);
        mFreeCoins = (TextView) findViewById(R.id.free_coinsM);

//----------------------------------------------SET Movie Number,Table Name, Level Number,Numbers----------------------------
        mMovieNumber = getIntent().getIntExtra("movie_number", 0);
        // mMovieNumber selects both the database row (mMovieNumber + 1) and the poster at that
        // index of the asset folder listing.
        mTableName = getIntent().getStringExtra("table_name");
        mLevelNumber = getIntent().getIntExtra("level_number", 0);

        String[] numbers = getResources().getStringArray(R.array.level_numbers);
        System.out.println("level & movie" + mLevelNumber + "  " + mMovieNumber);

        relativeLayout = (RelativeLayout) findViewById(R.id.MainLayout);
        layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        mLayout1 = (RelativeLayout) findViewById(R.id.Layout1);
        mLayout2 = (RelativeLayout) findViewById(R.id.Layout2);

        databaseAccess = DatabaseAccess.getInstance(this);
        // The database is opened here, before the barakhadi list and the title are read through
        // it.
        databaseAccess.open();

        // Filler letters for grid cells that hold no title letter.
        mBarakhadi = databaseAccess.getNames("barakhadi");
//----------------------------------------GET IMAGES FROM FOLDER-----------------------------------------------------
        try {
            System.out.println("folder name : " + mTableName);
            // Lists the asset folder named by table_name. The entry at index mMovieNumber of this
            // listing is the poster for this round.
            images1 = getAssets().list(mTableName);
            System.out.println("images1 : " + images1);
            listImages1 = new ArrayList<>(Arrays.asList(images1));//Images stored in listImages
        } catch (IOException e) {
            System.out.println("shows error : " + e);
        }
        if (images1.length > 0) {//----------------Log the image list--------
            for (int i = 0; i < images1.length; i++) {
                System.out.println("images1 list : " + images1[i] + " " + listImages1.get(i));
            }
        }
        // The adapter wraps mText now, but it is attached to the grid only inside
        // getRandomLetters, after mText is filled.
        adapter = new CustomGrid(GuessMovieName.this, mText);

        mGridView = (GridView) findViewById(R.id.grid);

        // Must run before the poster load and before any click, because it builds the boxes and
        // the per-box arrays that every handler indexes into.
        getRandomLetters(mMovieNumber);
        try {
            InputStream inputstream = getAssets().open(mTableName + "/" + listImages1.get(mMovieNumber));
            System.out.println("folder name* : " + mTableName + "/" + listImages1.get(mMovieNumber));
            Drawable drawable = Drawable.createFromStream(inputstream, null);
            inputstream.close();
            // The decoded Drawable is cast to BitmapDrawable to reach its bitmap, which
            // ImageConverter then rounds with a corner radius of 15.
            Bitmap imagebackground = ((BitmapDrawable) drawable).getBitmap();
            Bitmap rounded = ImageConverter.getRoundedCornerBitmap(imagebackground, 15);

            mMoviewPoster.setImageBitmap(rounded);
        } catch (IOException e) {
            System.out.println("shows error in CustomGrid : " + e);
        }
//----------------------------------------------Remove Wrong Menthod------------------------------------------------------------
        mRemoveWrong.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                PlaySound();//playsound
                Bundle mUseCoinsBundle = new Bundle();
                UseCoins mUseCoinsdialog = new UseCoins();
                FragmentManager manager = getFragmentManager();

                // 20 matches the charge in performAction case 1. Below that balance, the bundle
                // carries 3, which performAction treats as opening GetFreeCoins.
                if (mCoinsCount < 20) {
                    FlurryAgent.logEvent(getResources().getString(R.string.sufficient_coins));
                    mUseCoinsBundle.putInt("title", 3);
                    mUseCoinsBundle.putInt("text", 3);
                } else {
                    FlurryAgent.logEvent(getResources().getString(R.string.hint2));
                    mUseCoinsBundle.putInt("title", 1);
                    mUseCoinsBundle.putInt("text", 1);
                }
                mUseCoinsdialog.setArguments(mUseCoinsBundle);
                mUseCoinsdialog.show(manager, "dialog");
                mUseCoinsdialog.setCancelable(false);
            }
        });
//----------------------------------------------Reveal Correct Menthod------------------------------------------------------------
        mRevealCorrect.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                PlaySound();//playsound
                Bundle mUseCoinsBundle = new Bundle();
                UseCoins mUseCoinsdialog = new UseCoins();
                FragmentManager manager = getFragmentManager();

                // Same balance check as remove-wrong. With enough coins, number 0 is passed, which
                // performAction handles by charging 20 and revealing one letter.
                if (mCoinsCount < 20) {
                    FlurryAgent.logEvent(getResources().getString(R.string.sufficient_coins));
                    mUseCoinsBundle.putInt("title", 3);
                    mUseCoinsBundle.putInt("text", 3);
                } else {
                    FlurryAgent.logEvent(getResources().getString(R.string.hint1));
                    mUseCoinsBundle.putInt("title", 0);
                    mUseCoinsBundle.putInt("text", 0);
                }
                mUseCoinsdialog.setArguments(mUseCoinsBundle);
                mUseCoinsdialog.show(manager, "dialog");
                mUseCoinsdialog.setCancelable(false);
            }
        });
//----------------------------------------------Complete Menthod---------------------------------------
        mCompleteAns.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                PlaySound();//playsound
                Bundle mUseCoinsBundle = new Bundle();
                UseCoins mUseCoinsdialog = new UseCoins();
                FragmentManager manager = getFragmentManager();

                // Completing costs 100 in performAction case 2, so this threshold is 100 rather
                // than 20.
                if (mCoinsCount < 100) {
                    FlurryAgent.logEvent(getResources().getString(R.string.sufficient_coins));
                    mUseCoinsBundle.putInt("title", 3);
                    mUseCoinsBundle.putInt("text", 3);
                } else {
                    FlurryAgent.logEvent(getResources().getString(R.string.hint3));
                    mUseCoinsBundle.putInt("title", 2);
                    mUseCoinsBundle.putInt("text", 2);
                }
                mUseCoinsdialog.setArguments(mUseCoinsBundle);
                mUseCoinsdialog.show(manager, "dialog");
                mUseCoinsdialog.setCancelable(false);
            }
        });
//-----------------------------------------Grid Item Click---------------------------------------------------
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                System.out.println("NUmber of letters : " + mNumberOfLetters);
                // Once as many boxes are filled as the title has letters, that is when every
                // letter box is full, further grid taps do nothing.
                if (mNumberOfLetters < mChar.length) {
                    PlaySound();//playsound
                    ViewGroup gridChild = (ViewGroup) mGridView.getChildAt(position);
                    int childSize = gridChild.getChildCount();

                    for (int k = 0; k < childSize; k++) {
                        if (gridChild.getChildAt(k) instanceof TextView) {//----------Getting value from this Grid position
                            // A hidden TextView means this cell's letter is already in a box, so a
                            // second tap on it changes nothing.
                            if (gridChild.getChildAt(k).getVisibility() == View.VISIBLE) {
                                gridChild.getChildAt(k).setVisibility(View.INVISIBLE);//---------Hide that Item

                                // Finds the first box marked -1. Space boxes carry 0 and filled
                                // boxes their own index, so only empty letter boxes qualify; for
                                // boxes [filled, space, empty], this picks 2.
                                for (int mGet = 0; mGet < mTextViewPositions.length; mGet++) {
                                    System.out.println("textpositions : " + mTextViewPositions[mGet]);
                                    if (mTextViewPositions[mGet] == -1) {
                                        mLetterSetCount = mGet;
                                        break;
                                    }
                                }//------------------Getting the position where value should be placed-----------------
                                System.out.println("Letter count : " + mLetterSetCount);
                                TextView mTextView = mTextViews[mLetterSetCount];
                                mTextView.setText(((TextView) gridChild.getChildAt(k)).getText().toString());//-----------Place value at textview

                                System.out.println("AllGrid : " + mLetterSetCount + " " + position + " ");//value for testing

                                // Records the source cell so that a tap on the box, or a
                                // remove-wrong or reveal hint, can show this cell again later.
                                mGridPositions[mLetterSetCount] = position;
                                mTextViewPositions[mLetterSetCount] = mLetterSetCount;
                                mNumberOfLetters++;
                                mSetOnTap++;
                                mCheckChar[mLetterSetCount] = ((TextView) gridChild.getChildAt(k)).getText().toString();

                                System.out.println("kavita : mGridPositions : " + mLetterSetCount + " " + position);
                                System.out.println("kavita : mTextViewPositions : " + mLetterSetCount + " " + mLetterSetCount);
                                System.out.println("kavita : mCheckChar : " + mLetterSetCount + " " + ((TextView) gridChild.getChildAt(k)).getText().toString());

                                System.out.println("checking count ++ : " + mLetterSetCount + " " + mCheckChar[mLetterSetCount]);
                                // Compares every box with the answer. Spaces match because both
                                // sides hold " ", while an empty letter box holds " " against a
                                // letter, so a match needs every letter box filled correctly.
                                for (int mPrint = 0; mPrint < mCheckChar.length; mPrint++) {
                                    System.out.println("checking count ** : " + mCheckChar[mPrint] + " " + mFinalCharacters.get(mPrint));

                                    if (!mCheckChar[mPrint].equals(mFinalCharacters.get(mPrint))) {
                                        System.out.println(" checking Not correct : " + mCheckChar[mPrint] + "  " + mFinalCharacters.get(mPrint));
                                        mCorrect = false;
                                        break;
                                    } else {
                                        mCorrect = true;
                                    }
                                }
                                // On a full match, an interstitial is requested, NextMovieName is
                                // started with this round's extras, and finish() ends this screen.
                                if (mCorrect) {
                                    interstitial_ad();
                                    Intent i = new Intent(GuessMovieName.this, NextMovieName.class);
                                    i.putExtra("movie_number", mMovieNumber);
                                    i.putExtra("table_name", mTableName);
                                    i.putExtra("level_number", mLevelNumber);
                                    i.putExtra("movie_number", mMovieNumber);
                                    i.putExtra("movie_name", mMovieName);
                                    finish();
                                    startActivity(i);
                                } else {
                                    // A mismatch turns every box red only when all letter boxes
                                    // are full. The clearing paths set another colour back when a
                                    // box is emptied from that full state.
                                    if (mSetOnTap == mChar.length) {
                                        System.out.println("textview Array size : " + mTextViews.length);
                                        for (int mT = 0; mT < mTextViews.length; mT++) {
                                            TextView mTV = mTextViews[mT];
                                            mTV.setTextColor(Color.RED);
                                        }
                                    }
                                }
                                System.out.println("checking mCorrect : " + mCorrect);
                            }
                        }
                    }
                }
            }
        });
    } //---------------------------------END onCreate---------------------------------------------------------------------------------------------

    /**
     * Shows a coin count by replacing each decimal digit with the entry at the same index in
     * marathi_numbers that the digit has in english_numbers. For example, 120 splits into "1", "2"
     * and "0", each is looked up, and the three results are joined in order. Every digit must
     * appear in english_numbers, because a digit that is missing yields index -1.
     */
    private void setCoins(int coin_count) {
        char[] coinChars = Integer.toString(coin_count).toCharArray();
        String[] coinDigits = new String[coinChars.length];

        for (int i = 0; i < coinChars.length; i++) {
            coinDigits[i] = String.valueOf(coinChars[i]);
        }
        String english_coins, marathi_coins = "";
        String[] english_unicodes = getResources().getStringArray(R.array.english_numbers);
        String[] marathi_unicodes = getResources().getStringArray(R.array.marathi_numbers);

        for (int p = 0; p < coinDigits.length; p++) {
            english_coins = coinDigits[p];
            int mIndex = Arrays.asList(english_unicodes).indexOf(english_coins);
            marathi_coins = marathi_coins + marathi_unicodes[mIndex];
        }
        mFreeCoins.setText(marathi_coins);
    }

    //----------------------------------------------Remove Wrong Menthod-------------------------------------------------------------------------------------------------
    private boolean RemoveWrongMethod() {
        // Returns false when no wrongly filled box exists, and performAction then charges nothing.
        FlurryAgent.logEvent(getResources().getString(R.string.wrong_Y));

        System.out.println("check char final : " + mCheckChar.length + mFinalCharacters.size());
        for (int m = 0; m < mCheckChar.length; m++) {
            System.out.println("Checkinggg : " + mCheckChar[m] + " " + mFinalCharacters.get(m) + " " + mGridPositions[m]);
        }

        // Clears only the first box whose letter is wrong and which holds a letter taken from the
        // grid, then stops; returns whether a letter was taken out.
        for (int mPrint = 0; mPrint < mCheckChar.length; mPrint++) {
            // A box whose mGridPositions entry is -1 is skipped even when it is empty, so the box
            // cleared is the first one filled from the grid with a wrong letter. Revealed letters
            // match the answer and are not picked while they stay in place.
            if (!mCheckChar[mPrint].equals(mFinalCharacters.get(mPrint))) {
                if (mPrint != 0) {
                    System.out.println("checking count ** : " + mPrint + " " + mCheckChar[mPrint - 1] + " " + mFinalCharacters.get(mPrint) + mGridPositions[mPrint]);
                }
                if (mGridPositions[mPrint] != -1) {
                    // If every letter box was full, the red colour of a wrong full answer is
                    // replaced, since the board stops being full once this letter is removed.
                    if (mSetOnTap == mChar.length) {
                        System.out.println("textview Array size : " + mTextViews.length);
                        for (int mT = 0; mT < mTextViews.length; mT++) {
                            TextView mTV = mTextViews[mT];
                            mTV.setTextColor(Color.parseColor("#ffd480"));
                        }
                    }
                    System.out.println(" checking Not correct : " + mCheckChar[mPrint] + "  " + mFinalCharacters.get(mPrint));

                    TextView mWrongBox = mTextViews[mPrint];
                    mWrongBox.setText(" ");

                    System.out.println("mfinal : " + mGridPositions[mPrint]);
                    ViewGroup gridChild = (ViewGroup) mGridView.getChildAt(mGridPositions[mPrint]);
                    int childSize = gridChild.getChildCount();
                    for (int k = 0; k < childSize; k++) {
                        if (gridChild.getChildAt(k) instanceof TextView) {
                            gridChild.getChildAt(k).setVisibility(View.VISIBLE);
                            // Box ids are index + 1, so getId() - 1 equals mPrint here. The box
                            // goes back to -1, so the next grid tap fills it if it is the earliest
                            // empty box.
                            mTextViewPositions[mWrongBox.getId() - 1] = -1;
                            mGridPositions[mPrint] = -1;
                            mCheckChar[mWrongBox.getId() - 1] = " ";
                            // Both counters drop once per TextView child of the cell, matching how
                            // a grid tap raised them when the letter was placed.
                            mNumberOfLetters--;
                            mSetOnTap--;
                        }
                    }
                    return true;
                }
            }
        }
        return false;
    }

    //----------------------------------------------Reveal Complete Method-------------------------------------------------------------------------------------------------
    private void RevealCompleteMethod() {
        // Writes the answer into every box and into mCheckChar, and disables the grid so no taps
        // land during the 500 ms wait before NextMovieName starts.
        FlurryAgent.logEvent(getResources().getString(R.string.complete_Y));

        for (int mT = 0; mT < mTextViews.length; mT++) {
            TextView mTV = mTextViews[mT];
            mCheckChar[mT] = mFinalCharacters.get(mT);
            mTV.setText(mFinalCharacters.get(mT));
            mGridView.setEnabled(false);
        }

        // Hides each cell that holds a title letter. Entries of -1 in mRandomNumbers mark unused
        // slots and are skipped.
        for (int mT = 0; mT < mRandomNumbers.length; mT++) {
            System.out.println("valuesT : " + mT + " " + mRandomNumbers[mT] + " " + mRandomNumbers.length + " " + mTextViews.length);//value for testing
            if (mRandomNumbers[mT] != -1) {
                ViewGroup gridChild = (ViewGroup) mGridView.getChildAt(mRandomNumbers[mT]);
                int childSize = gridChild.getChildCount();
                for (int k = 0; k < childSize; k++) {
                    if (gridChild.getChildAt(k) instanceof TextView) {
                        if (gridChild.getChildAt(k).getVisibility() == View.VISIBLE) {
                            gridChild.getChildAt(k).setVisibility(View.INVISIBLE);
                        }
                    }
                }
            }
        }
        // The 500 ms delay lets the filled answer show before the next screen opens, with the same
        // extras a correct guess passes.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                interstitial_ad();
                Intent i = new Intent(GuessMovieName.this, NextMovieName.class);
                i.putExtra("movie_number", mMovieNumber);
                i.putExtra("table_name", mTableName);
                i.putExtra("level_number", mLevelNumber);
                i.putExtra("movie_number", mMovieNumber);
                i.putExtra("movie_name", mMovieName);
                finish();
                startActivity(i);
            }
        }, 500);
    }

    //-----------------------------------Interstitial add display after complete revealing methods----------------------
    public void interstitial_ad() {
        // A new InterstitialAd is created and loaded on every call. Its listener calls
        // displayInterstitial once the ad has loaded.
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getString(R.string.ad_unit_id));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest);
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                displayInterstitial();
            }
        });
    }

    public void displayInterstitial() {
        // show() runs only on a loaded ad.
        if (interstitial.isLoaded()) {
            System.out.println("Add Loaded");
            interstitial.show();
        }
    }

    //----------------------------------------------Reveal Correct Method-------------------------------------------------------------------------------------------------
    private void RevealCorrectMethod() {//Get Letter correct

        // Reveals one letter in a box that is empty or holds a wrong letter. The loop redraws a
        // random box until its content differs from the answer; space boxes always match and are
        // never chosen. At least one such box exists while the round is unfinished, because any
        // full match leaves the activity.
        FlurryAgent.logEvent(getResources().getString(R.string.correct_Y));
        Boolean mPlaced = true;
        while (mPlaced) {
            int mCorrectRandom = setCorrectRandomly();
            System.out.println("Randomm : " + mCorrectRandom);
            if (!mCheckChar[mCorrectRandom].equals(mFinalCharacters.get(mCorrectRandom))) {
                // If the board was full, which is when it shows red, the boxes get their neutral
                // colour back before one box is corrected.
                if (mSetOnTap == mChar.length) {
                    System.out.println("textview Array size : " + mTextViews.length);
                    for (int mT = 0; mT < mTextViews.length; mT++) {
                        TextView mTV = mTextViews[mT];
                        mTV.setTextColor(Color.parseColor("#ffd480"));
                    }
                }
                TextView mRevealedBox = mTextViews[mCorrectRandom];
                mRevealedBox.setText(mFinalCharacters.get(mCorrectRandom));

                System.out.println("checking count ++ ++ : " + mCorrectRandom + " " + mCheckChar[mCorrectRandom]);
                System.out.println("Randommm not equal : " + mCheckChar[mCorrectRandom] + " " + mFinalCharacters.get(mCorrectRandom));

                mPlaced = false;
                // mLetterIndex turns the box index into the index of the real letter by subtracting
                // one for each space before it, e.g. box 4 after one space at index 2 becomes
                // letter 3. spaceDetection holds letter indexes, so gap mChk stands at box
                // spaceDetection.get(mChk) + mChk (each earlier gap adds a box).
                mLetterIndex = mCorrectRandom;

                for (int mChk = 0; mChk < spaceDetection.size(); mChk++) {
                    if (mCorrectRandom > spaceDetection.get(mChk) + mChk) {
                        mLetterIndex--;
                    }
                    System.out.println("Spacedetection : " + mCorrectRandom + " " + String.valueOf(spaceDetection.get(mChk)) + " " + String.valueOf(mLetterIndex));
                }

                System.out.println("mGridpositions : " + mGridPositions[mCorrectRandom]);
                // A box holding a wrong grid letter has that cell shown again and the correct
                // letter's cell hidden. The counters stay unchanged because the box stays filled.
                if (mGridPositions[mCorrectRandom] != -1) {
                    ViewGroup gridChild = (ViewGroup) mGridView.getChildAt(mGridPositions[mCorrectRandom]);
                    int childSize = gridChild.getChildCount();
                    for (int k = 0; k < childSize; k++) {
                        if (gridChild.getChildAt(k) instanceof TextView) {
                            gridChild.getChildAt(k).setVisibility(View.VISIBLE);
                        }
                    }
                    ViewGroup gridChild1 = (ViewGroup) mGridView.getChildAt(mRandomNumbers[mLetterIndex]);
                    childSize = gridChild1.getChildCount();
                    for (int k = 0; k < childSize; k++) {
                        if (gridChild1.getChildAt(k) instanceof TextView) {
                            gridChild1.getChildAt(k).setVisibility(View.INVISIBLE);
                        }
                    }
                } else {
                    // An empty box becomes filled here, so both counters rise once per TextView
                    // child, as they do for a grid tap.
                    ViewGroup gridChild = (ViewGroup) mGridView.getChildAt(mRandomNumbers[mLetterIndex]);
                    int childSize = gridChild.getChildCount();
                    for (int k = 0; k < childSize; k++) {
                        if (gridChild.getChildAt(k) instanceof TextView) {
                            gridChild.getChildAt(k).setVisibility(View.INVISIBLE);
                            mNumberOfLetters++;
                            mSetOnTap++;
                        }
                    }
                }
                // The box now points at the cell of its correct letter, so tapping the box later
                // returns that letter to the grid.
                mGridPositions[mCorrectRandom] = mRandomNumbers[mLetterIndex];
                mTextViewPositions[mCorrectRandom] = mCorrectRandom;
                mCheckChar[mCorrectRandom] = mFinalCharacters.get(mCorrectRandom);

                System.out.println("correct kavita : mGridPositions : " + mLetterIndex + " " + mRandomNumbers[mLetterIndex]);
                System.out.println("correct kavita : mTextViewPositions : " + mLetterIndex + " " + mLetterIndex);
                System.out.println("correct kavita : mCheckChar : " + mLetterIndex + " " + mFinalCharacters.get(mCorrectRandom));

                // The same full comparison as a grid tap, since the revealed letter may have been
                // the last one missing.
                for (int mchk = 0; mchk < mCheckChar.length; mchk++) {
                    System.out.println("checking count ** : " + mCheckChar[mchk] + " " + mFinalCharacters.get(mchk));
                    if (!mCheckChar[mchk].equals(mFinalCharacters.get(mchk))) {
                        System.out.println(" checking Not correct : " + mCheckChar[mchk] + "  " + mFinalCharacters.get(mchk)); //value for testing
                        mCorrect = false;
                        break;
                    }
                    mCorrect = true;
                }
                System.out.println("new Correct : " + mCorrect + " " + mFinalCharacters.get(mCorrectRandom));
                if (mCorrect) {
                    interstitial_ad();
                    Intent i = new Intent(GuessMovieName.this, NextMovieName.class);
                    i.putExtra("movie_number", mMovieNumber);
                    i.putExtra("table_name", mTableName);
                    i.putExtra("level_number", mLevelNumber);
                    i.putExtra("movie_number", mMovieNumber);
                    i.putExtra("movie_name", mMovieName);
                    finish();
                    startActivity(i);
                }
            }
        }
    }

    private void getRandomLetters(int mLetterNum) {//Get characters, fill the grid and build the answer boxes
        // Both lists are cleared first: setUnicodeStringArrayMarathi appends to spaceDetection,
        // and mFinalCharacters is built by appending.
        mFinalCharacters.clear();
        spaceDetection.clear();

        //---------------------------------------------Get Movie Name from here-------------------------------------
        mMovieName = databaseAccess.getMovieName(mTableName, mLetterNum + 1);

        // mChar gets one entry per letter group with spaces dropped. The same call records where
        // the spaces were in spaceDetection.
        mChar = setUnicodeStringArrayMarathi(mMovieName);
        System.out.println("mChar length : " + mChar.length);

        for (int k = 0; k < mChar.length; k++) {
            System.out.println("mChar : " + mChar[k] + " " + mChar.length);

            // Before letter k, one space entry is added for each recorded gap at k. For
            // spaceDetection [2] and letters A, B, C, D, the boxes become A, B, space, C, D.
            for (int j = 0; j < spaceDetection.size(); j++) {
                if (k == spaceDetection.get(j)) {
                    System.out.println("Space added : " + String.valueOf(spaceDetection.get(j)));
                    mFinalCharacters.add(" ");
                }
            }

            mFinalCharacters.add(mChar[k]);
            System.out.println("value position" + k + " separate : " + mChar[k] + "*");
        }
        // maximum is the last box index, which bounds setCorrectRandomly.
        maximum = mFinalCharacters.size() - 1;
        System.out.println("Textview object : " + mTextViews);
        // mTextViews is non-null only when an earlier board exists. Its boxes are removed and the
        // per-board state reset; the second row holds views only when there were more than 8
        // boxes.
        if (mTextViews != null) {
            System.out.println("Textview object : " + mTextViews.length);

            if (mTextViews.length > 8) {
                mLayout2.removeAllViews();
            }
            mLayout1.removeAllViews();
            mTextViews = null;
            mNumberOfLetters = 0;
            mCheckChar = null;
            mTextViewPositions = null;
            mGridPositions = null;
            for (int j = 0; j < mRandomNumbers.length; j++) {
                mRandomNumbers[j] = -1;
            }
        }
        // Every per-box array is sized by boxes, counting spaces, while mRandomNumbers is indexed
        // by letters without spaces.
        mTextViews = new TextView[mFinalCharacters.size()];
        mCheckChar = new String[mFinalCharacters.size()];
        mTextViewPositions = new int[mFinalCharacters.size()];
        mGridPositions = new int[mFinalCharacters.size()];

        for (int i = 0; i < mFinalCharacters.size(); i++) {
            mCheckChar[i] = " ";
            mTextViewPositions[i] = -1;
            mGridPositions[i] = -1;
        }
        // Draws a distinct cell from 0 to 11 for each letter. A draw that hits a taken cell sets
        // mInsert to false and steps i back so the draw repeats. mChar.length must be at most 12,
        // the number of cells and of mRandomNumbers entries.
        for (int i = 0; i < mChar.length; i++) {
            System.out.println("i value : " + i);
            int mRandom = randInt(0, 11);
            for (int k = 0; k < mRandomNumbers.length; k++) {
                if (mRandomNumbers[k] != -1 && mRandomNumbers[k] == mRandom) {
                    mInsert = false;
                    i--;
                    break;
                }
            }
            if (mInsert) {
                // mRandomNumbers[i] holds the grid cell of the i-th real letter (spaces excluded),
                // which RevealCorrectMethod relies on through mLetterIndex.
                mRandomNumbers[i] = mRandom;
            }
            mInsert = true;
        }
        int putAt = 0;
        // Walking mRandomNumbers in order gives letter putAt to cell mRandomNumbers[putAt]. From
        // the letter count on, entries are -1, and the cell with that index gets a random
        // barakhadi letter unless it holds a title letter. For 3 letters in cells [7, 1, 9], cells
        // 3 to 11 except 7 and 9 get filler, while cells 0 and 2 keep their earlier mText text.
        for (int o = 0; o < mRandomNumbers.length; o++) {
            System.out.println("Random Numbers : " + mRandomNumbers[o]);
            if (mRandomNumbers[o] != -1) {
                mText[mRandomNumbers[o]] = mChar[putAt];
                putAt++;
                mPutRandom[mRandomNumbers[o]] = 1;
            } else {
                if (mPutRandom[o] == 0) {
                    mText[o] = mBarakhadi.get(randInt(0, mBarakhadi.size() - 1));
                }
            }
        }

        // Attached only now, after mText holds this board's letters.
        mGridView.setAdapter(adapter);

        for (int Count = 0; Count < mFinalCharacters.size(); Count++) {
            int mTextSize = 0;
            RelativeLayout.LayoutParams lparams;
            // Extra-large screens use the large box dimensions and text size 25; mTextSize records
            // that choice.
            if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
                mTextSize = 1;
                lparams = new RelativeLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.text_view_height_large), getResources().getDimensionPixelSize(R.dimen.text_view_width_large));
            } else {
                lparams = new RelativeLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.text_view_height), getResources().getDimensionPixelSize(R.dimen.text_view_width));
            }
            lparams.addRule(RelativeLayout.BELOW, R.id.movie_poster);
            lparams.setMargins(4, 4, 4, 4);
            // Boxes 0 to 7 form the first row in mLayout1, each to the right of the one before.
            // Box 8 starts mLayout2 with no left anchor, and later boxes chain to the right of the
            // previous one.
            if (Count < 8) {
                if (Count > 0)
                    lparams.addRule(RelativeLayout.RIGHT_OF, mTextViews[Count - 1].getId());

                textView = new TextView(this);
                textView.setLayoutParams(lparams);
                if (mTextSize == 1) {
                    textView.setTextSize(25);
                }
                textView.setText(" ");

                textView.setTextColor(getResources().getColor(R.color.new_text_color));
                textView.setGravity(Gravity.CENTER);
                if (!mFinalCharacters.get(Count).equals(" ")) {
                    textView.setBackgroundResource(R.drawable.movie_letter_bg);
                } else {
                    // Space boxes get no background and position 0 instead of -1, so grid taps
                    // never fill them.
                    mTextViewPositions[Count] = 0;
                }
                // Ids start at 1, so the handlers recover a box index as getId() - 1, and RIGHT_OF
                // refers to a real id.
                textView.setId(Count + 1);

                mTextViews[Count] = textView;

                mLayout1.addView(textView);
            } else {
                if (Count > 8)
                    lparams.addRule(RelativeLayout.RIGHT_OF, mTextViews[Count - 1].getId());

                textView = new TextView(this);
                textView.setLayoutParams(lparams);

                if (mTextSize == 1) {
                    textView.setTextSize(25);
                }
                textView.setText(" ");

                textView.setTextColor(getResources().getColor(R.color.new_text_color));
                textView.setGravity(Gravity.CENTER);
                if (!mFinalCharacters.get(Count).equals(" ")) {
                    textView.setBackgroundResource(R.drawable.movie_letter_bg);
                } else {
                    mTextViewPositions[Count] = 0;
                }
                textView.setId(Count + 1);

                mTextViews[Count] = textView;

                mLayout2.addView(textView);
            }
            // Tapping a filled box returns its letter to the grid cell named in mGridPositions and
            // marks the box empty. Tapping an empty box or a space box, whose text is " ", does
            // nothing.
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    System.out.println("textview id : " + v.getId() + "text : " + textView.getText());

                    for (int i = 0; i < mTextViews.length; i++) {
                        if (v.getId() == mTextViews[i].getId()) {
                            TextView mNew = mTextViews[i];
                            System.out.println("Click Text : " + mNew.getText());
                            if (!mNew.getText().toString().equals(" ")) {
                                PlaySound();//playsound
                                System.out.println("Click click");
                                mNew.setText(" ");
                                // Emptying a box from the full state replaces the red colour of a
                                // wrong full answer.
                                if (mSetOnTap == mChar.length) {
                                    System.out.println("textview Array size : " + mTextViews.length);
                                    for (int mT = 0; mT < mTextViews.length; mT++) {
                                        TextView mTV = mTextViews[mT];
                                        mTV.setTextColor(Color.parseColor("#ffd480"));
                                    }
                                }
                                System.out.println("Grid value letter: " + mGridPositions[i] + " " + i);//value for testing
                                ViewGroup gridChild = (ViewGroup) mGridView.getChildAt(mGridPositions[i]);
                                int childSize = gridChild.getChildCount();

                                for (int k = 0; k < childSize; k++) {
                                    if (gridChild.getChildAt(k) instanceof TextView) {
                                        gridChild.getChildAt(k).setVisibility(View.VISIBLE);

                                        mTextViewPositions[v.getId() - 1] = -1;
                                        mGridPositions[i] = -1;
                                        mCheckChar[v.getId() - 1] = " ";
                                        mNumberOfLetters--;
                                        mSetOnTap--;
                                    }
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Returns a value from min to max with both ends included; randInt(0, 11) calls nextInt(12)
     * and yields 0 to 11.
     */
    public static int randInt(int min, int max) {
        Random rand = new Random();
        int randomNum = rand.nextInt((max - min) + 1) + min;

        return randomNum;
    }

    //Split Marathi Wrodss
    public String[] setUnicodeStringArrayMarathi(String word) {

        // Splits the title into letter groups, one UTF-16 unit at a time, writing each unit as a
        // four-digit uppercase hex code. A unit listed in string_array_unicode_vowels_consonants
        // starts a new group unless the previous unit is 094D, in which case it joins the current
        // group; any other unit also joins the current group. A unit 0020 forms no group and
        // instead records in spaceDetection the index of the group that follows it.
        char[] charArray = word.toCharArray();

        ArrayList<String> strArray = new ArrayList<>();
        String[] unicodeConsonantsVowels = getResources().getStringArray(R.array.string_array_unicode_vowels_consonants);

        String tempStr = "";
        for (int i = 0; i < charArray.length; i++) {
            String hex = String.format("%04X", (int) charArray[i]);
            System.out.println("Hello original : " + i + "  " + charArray[i] + " hex : " + hex);

            if (hex.equals("0020")) {
                // strArray.size() counts finished groups but not the one in progress, so adding 1
                // gives the index of the group after the gap. For A B 0020 C D, strArray holds
                // only A at that point, giving 2.
                spaceDetection.add(strArray.size() + 1);
            } else if (Arrays.asList(unicodeConsonantsVowels).contains(hex)) {
                System.out.println("Hello consonants vowels......" + hex);
                // For a starting unit after the first character, the group built so far is pushed
                // before the new one begins; at index 0 nothing has been built yet.
                if (i > 0) {
                    System.out.println("if i > 0 = true");

                    if (String.format("%04X", (int) charArray[i - 1]).equalsIgnoreCase("094D")) {
                        hex = "\\u" + hex;
                        tempStr = tempStr + hex;
                        System.out.println("Hello integer tempstr true if ......" + hex + " character" + charArray[i]);
                    } else {
                        strArray.add(tempStr);

                        hex = "\\u" + hex;
                        tempStr = hex;
                        System.out.println("Hello integer tempstr true else......" + hex + " character" + charArray[i]);

                    }
                } else {
                    System.out.println("if i > 0 = false");

                    hex = "\\u" + hex;
                    tempStr = hex;
                    System.out.println("Hello integer tempstr false else......" + hex + " character" + charArray[i]);

                }
            } else {
                hex = "\\u" + hex;
                tempStr = tempStr + hex;
                System.out.println("Hello Not a unicodeConsonantsVowels" + tempStr);
            }
            // The group in progress is pushed after the last unit, since otherwise groups are
            // pushed only when the next one starts.
            if (i == charArray.length - 1) {
                System.out.println("Hello : add : " + strArray + "  " + tempStr);
                strArray.add(tempStr);
            }
        }
        System.out.println("Hello......" + charArray.length + "\t" + strArray.size() + strArray);

        String[] stringArrayUnicodeText = new String[strArray.size()];
        int increment = 0;
        for (String s : strArray) {
            String changeUnicodeStr = s.split(" ")[0];
            String[] arr = changeUnicodeStr.replace("\\", "").split("u");
            String text = "";
            for (int i = 1; i < arr.length; i++) {
                int hexVal = Integer.parseInt(arr[i], 16);
                text += (char) hexVal;
            }

            stringArrayUnicodeText[increment] = text;
            increment++;
        }

        return stringArrayUnicodeText;
    }

    //Slide Top
    public void SlideToAbove(final int mNum) {
        // Moves the main layout up by five times its own height over 700 ms and keeps it there.
        // When the animation ends, it is cleared and the poster becomes entry mNum of listImages1,
        // read from the folder "level" plus mLevelNumber.
        Animation slide = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -5.0f);
        slide.setDuration(700);
        slide.setFillAfter(true);
        slide.setFillEnabled(true);
        relativeLayout.startAnimation(slide);

        slide.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                relativeLayout.clearAnimation();

                try {
                    InputStream inputstream = getAssets().open("level" + mLevelNumber + "/" + listImages1.get(mNum));
                    Drawable drawable = Drawable.createFromStream(inputstream, null);
                    inputstream.close();
                    mMoviewPoster.setImageDrawable(drawable);
                } catch (IOException e) {
                    System.out.println("shows error in CustomGrid : " + e);
                }
            }
        });
    }

    //Slide Down
    public void SlideToDown(final int mNum) {
        // Like SlideToAbove, but moves the layout down by 5.2 times its height over 1000 ms before
        // swapping the poster.
        TranslateAnimation slide = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 5.2f);
        slide.setDuration(1000);
        slide.setFillAfter(true);
        slide.setFillEnabled(true);
        relativeLayout.startAnimation(slide);

        slide.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                relativeLayout.clearAnimation();

                try {
                    InputStream inputstream = getAssets().open("level" + mLevelNumber + "/" + listImages1.get(mNum));
                    Drawable drawable = Drawable.createFromStream(inputstream, null);
                    inputstream.close();
                    mMoviewPoster.setImageDrawable(drawable);
                } catch (IOException e) {
                    System.out.println("shows error in CustomGrid : " + e);
                }
            }
        });
    }

    public int setCorrectRandomly() {
        Random rn = new Random();
        // nextInt(range) yields 0 to range - 1, so the result runs from minimum to maximum
        // inclusive; with 5 boxes, that is 0 to 4.
        int range = maximum - minimum + 1;
        int randomNum = rn.nextInt(range) + minimum;

        return randomNum;
    }


    public void PlaySound() {
        // A new player is created for every tap; it frees its native resources once the sound
        // has played.
        MediaPlayer mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        try {
            // The sound is read through an asset file descriptor with its start offset and length,
            // because an asset can sit inside the package file rather than as a file of its own.
            AssetFileDescriptor descriptor = getAssets().openFd("button.mp3");
            mediaPlayer.reset();
            mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            descriptor.close();
            // prepare() blocks until the player is ready, so start() can follow directly.
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            // On a read failure, the player is released here, because the completion listener will
            // never run.
            mediaPlayer.release();
            System.out.println("PLay error : " + e);
        }
    }

    /**
     * Plays the tap sound, logs the event and opens the GetFreeCoins screen.
     */
    public void GetFreeCoins(View v) {
        PlaySound();//playsound
        FlurryAgent.logEvent(getResources().getString(R.string.free_coins2));
        Intent i = new Intent(this, GetFreeCoins.class);
        startActivity(i);
    }

    @Override
    public void performAction(int ActionNumber) {
        // Each paid case re-reads the stored balance before subtracting, so the charge is taken
        // from the saved value. Case 3 only opens GetFreeCoins, and the setCoins call at the end
        // then shows the balance already held.
        switch (ActionNumber) {
            case 0:
                // Revealing costs 20, charged before the letter is placed.
                mCoinsCount = sharedPreferenceManager.getInt("coins");
                mCoinsCount = mCoinsCount - 20;
                sharedPreferenceManager.setInt("coins", mCoinsCount);

                RevealCorrectMethod();
                break;
            case 1:
                mCoinsCount = sharedPreferenceManager.getInt("coins");
                // Paid only when a wrong letter was taken out.
                if (RemoveWrongMethod()) {
                    mCoinsCount = mCoinsCount - 20;
                    sharedPreferenceManager.setInt("coins", mCoinsCount);
                }

                break;
            case 2:
                // Completing costs 100, charged before the answer is filled in.
                mCoinsCount = sharedPreferenceManager.getInt("coins");
                mCoinsCount = mCoinsCount - 100;
                sharedPreferenceManager.setInt("coins", mCoinsCount);

                RevealCompleteMethod();

                break;
            case 3:
                FlurryAgent.logEvent(getResources().getString(R.string.enough_Y));
                Intent i = new Intent(this, GetFreeCoins.class);
                startActivity(i);
                break;
        }
        setCoins(mCoinsCount);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A non-empty d_pkg value adds 80 coins, and the key is then cleared so later resumes do
        // not add the coins again.
        String pkg = sharedPreferenceManager.getString("d_pkg");
        System.out.println("package name : " + pkg);
        if (!pkg.equals("")) {
            mCoinsCount = sharedPreferenceManager.getInt("coins");
            sharedPreferenceManager.setInt("coins", mCoinsCount + 80);
            sharedPreferenceManager.setString("d_pkg", "");
        }
        // Reloads the balance for display and for the hint buttons, whose checks read mCoinsCount.
        mCoinsCount = sharedPreferenceManager.getInt("coins");
        setCoins(mCoinsCount);
    }
}
