/*
 * Start screen activity that shows the player's coin total in Marathi digits and opens the game
 * for Marathi or Hindi movie lists or the free-coins screen, while syncing referral coins through
 * Firebase. When the network is up and the "registered" preference is false, it scans the token
 * list for this device's ANDROID_ID. If the device is absent, it asks App Invite for an invitation
 * and registers the device; when the invitation's deep link names an inviter's mobile number, it
 * raises that inviter's NewCount. For a player with a stored mobile number, getCountofMob watches
 * the Count node and pays 100 coins for each step NewCount is above OldCount, then moves OldCount
 * up to NewCount. Coins are kept in the "coins" preference and redrawn by setCoins. The mExecute
 * flag is cleared when another screen is opened and set again in onResume, and the database
 * callbacks do nothing while it is false.
 */
package com.norvirel.marathi_chitrapat_olkha;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.appinvite.AppInvite;
import com.google.android.gms.appinvite.AppInviteInvitationResult;
import com.google.android.gms.appinvite.AppInviteReferral;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.GenericTypeIndicator;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.norvirel.marathi_chitrapat_olkha.firebaseMessaging.LogToken;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;

public class SplashScreen extends
        AppCompatActivity implements GoogleApiClient.OnConnectionFailedListener, LogToken.AddTokenListener {
    private static String TAG = "Splashscreen";
    Button mStart_marathi, mStart_hindi;
    LinearLayout mFreeCoins;
    TextView mFinal_free_coins;
    private GoogleApiClient mGoogleApiClient;
    DatabaseReference mRootRef = FirebaseDatabase.getInstance().getReference();
    DatabaseReference mRegisterNode,mCountRef,mMobNode,mOldCount,mNewCount;
    /**
     * Set by the token-list scan when an entry's deviceid equals this device's ANDROID_ID, and
     * read by CallInvitation once the scan is complete.
     */
    Boolean mAlreadyRegistered = false;
    /**
     * Mobile is what RegisterDeviceId writes as the entry's mobile field; Mobnumber is the
     * inviter's number taken from an invitation deep link and stays null otherwise.
     */
    String UserDeviceId ,UserEmail ,Mobile = "1234567890",Mobnumber ;
    SharedPreferenceManager sharedPreferenceManager;
    int mCoinsCount = 0 ;
    /**
     * Mirrors the "give" preference; false means the starting 100 coins have not yet been granted.
     */
    Boolean mGiveCoins = true ;
    NetworkConnection nc ;
    /**
     * This player's own mobile number from preferences; an empty value means no Count node is
     * watched for this player.
     */
    private String getMob = "";
    /**
     * mInvitation turns on the inviter branch of getCountofMob and mCountCoins the own-count
     * branch; mExecute gates every Count callback and is false while a screen opened from here is
     * in front.
     */
    Boolean mInvitation = false,mCountCoins =false ,mExecute = true;
    /**
     * Kept so onDestroy can detach them; each stays null if its listener was never added.
     */
    ChildEventListener mRegisterListener, mCountListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        nc = new NetworkConnection(this);
        this.trackerAnalytics();

        String token = FirebaseInstanceId.getInstance().getToken();
        String msg = getString(R.string.msg_token_fmt, token);
        Log.d(TAG+" !null", msg);
        Toast.makeText(SplashScreen.this, "!null " + msg, Toast.LENGTH_SHORT).show();

        //Add token to DB
        LogToken logToken = new LogToken(SplashScreen.this,this);
        // LogToken reports back through onTokenAdded on this activity.
        logToken.execute();

        // Count holds one node per mobile number, each with OldCount and NewCount fields; payouts
        // compare the two.
        mCountRef = mRootRef.child("Count");
        sharedPreferenceManager = new SharedPreferenceManager(this);
        mCoinsCount = sharedPreferenceManager.getInt("coins");
        mGiveCoins = sharedPreferenceManager.getBoolean("give");

        // Starting grant: when "give" reads false, coins are set to 100 and "give" is set so later
        // launches skip this. The mCoinsCount field still holds the earlier value, but onResume
        // rereads the preference before drawing.
        if(!mGiveCoins) {
            sharedPreferenceManager.setInt("coins", 100);
            sharedPreferenceManager.setBoolean("give", true);
        }

        // ANDROID_ID is the key this device is matched on in the token list.
        UserDeviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        System.out.println("User DeviceID : " + UserDeviceId);
        // Token list in which each device's registration entry is stored under a push key.
        mRegisterNode = mRootRef.child("Marathi Movie Names Tokens");

        Boolean mRegisterd = sharedPreferenceManager.getBoolean("registered");
        getMob = sharedPreferenceManager.getString("mob");

        // Without a network none of the Firebase work below starts, so referral coins wait for a
        // later launch.
        if(nc.isNetworkAvailable()) {

            // mMobNode and its OldCount/NewCount refs are set only here, and mCountCoins only
            // becomes true here, so the code that uses mMobNode under mCountCoins always has it
            // set.
            if(!getMob.equals("")){
                mCountCoins = true;
                mMobNode = mCountRef.child(getMob);
                mOldCount = mMobNode.child("OldCount");
                mNewCount = mMobNode.child("NewCount");
            }
            // Unregistered devices first check the token list, which leads to CallInvitation and
            // then getCountofMob. Registered devices go straight to the count listeners with
            // Mobnumber still null and mInvitation false, so only their own count is tracked.
            if (!mRegisterd) {
                System.out.println("SPLASH SCREEN : register if: " + mRegisterd);
                CallChildAdded();
            }else{
                System.out.println("SPLASH SCREEN : register else: " +mRegisterd);
                getCountofMob(getMob,Mobnumber,mInvitation,mCountCoins);
            }
        }
        mStart_marathi = (Button)findViewById(R.id.start_marathi);
        mStart_hindi = (Button)findViewById(R.id.start_hindi);
        mFreeCoins = (LinearLayout)findViewById(R.id.free_coins);
        mFinal_free_coins = (TextView)findViewById(R.id.final_free_coins);

        mStart_marathi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Cleared before leaving, so Count callbacks that fire while LevelsActivity is in
                // front change nothing; onResume sets it back.
                mExecute = false;
                PlaySound();
                FlurryAgent.logEvent(getResources().getString(R.string.start));

                Intent i = new Intent(SplashScreen.this,LevelsActivity.class);
                // The two extras name the tables LevelsActivity works on; the Hindi button passes
                // the hindi_ variants instead.
                i.putExtra("table_name","marathi_movie_names");
                i.putExtra("movie_completed","marathi_movie_completed");
                startActivity(i);

            }
        });

        mStart_hindi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mExecute = false;
                PlaySound();
                FlurryAgent.logEvent(getResources().getString(R.string.startH));

                Intent i = new Intent(SplashScreen.this,LevelsActivity.class);
                i.putExtra("table_name","hindi_movie_names");
                i.putExtra("movie_completed","hindi_movie_completed");
                startActivity(i);
            }
        });
        mFreeCoins.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mExecute = false;
                PlaySound();
                FlurryAgent.logEvent(getResources().getString(R.string.free_coins1));

                Intent i = new Intent(SplashScreen.this,GetFreeCoins.class);
                startActivity(i);
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Re-enables the database callbacks that the buttons disabled before leaving.
        mExecute = true;
        System.out.println("EXECUTION VALUE onresume: " + mExecute);
        String pkg = sharedPreferenceManager.getString("d_pkg");
        System.out.println("package name : " +pkg);
        // A non-empty "d_pkg" preference marks an app install to reward. 80 coins are added, and
        // the key is cleared so the next resume does not add them again. Example: 100 coins become
        // 180.
        if(!pkg.equals("")) {
            FlurryAgent.logEvent(getResources().getString(R.string.app_installed));
            mCoinsCount = sharedPreferenceManager.getInt("coins");
            sharedPreferenceManager.setInt("coins", mCoinsCount + 80);
            sharedPreferenceManager.setString("d_pkg", "");
        }
        // Reread so the display also picks up the starting grant from onCreate and any coins added
        // while another screen was open.
        mCoinsCount = sharedPreferenceManager.getInt("coins");
        setCoins(mCoinsCount);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The database listeners hold this screen; a new screen adds its own.
        if (mRegisterListener != null) {
            mRegisterNode.removeEventListener(mRegisterListener);
        }
        if (mCountListener != null) {
            mCountRef.removeEventListener(mCountListener);
        }
    }

    /**
     * Each call builds a new player for the button.mp3 asset; that player is released either on
     * completion or on a read error.
     */
    public void PlaySound(){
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
            mediaPlayer.setDataSource(descriptor.getFileDescriptor(),
                                         descriptor.getStartOffset(), descriptor.getLength());
            // setDataSource has already taken the descriptor, so it is closed before prepare.
            descriptor.close();
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            // With no audio started, no completion event will come, so the player is released here
            // instead.
            mediaPlayer.release();
            System.out.println("PLay error : " + e);
        }
    }

    /**
     * Scans every existing entry of the token list for this device, then hands off to
     * CallInvitation.
     */
    private void CallChildAdded(){
        mRegisterListener = mRegisterNode.addChildEventListener(new ChildEventListener() {

            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                System.out.println("get token count : " +dataSnapshot.getKey());
                // Each entry is read as a map of field name to value; only its deviceid field is
                // compared with this device's ANDROID_ID.
                GenericTypeIndicator<HashMap<String,Object>> t = new GenericTypeIndicator<HashMap<String,Object>>() {};
                HashMap<String,Object> map = dataSnapshot.getValue(t);
                String deviceid = String.valueOf(map.get("deviceid"));

                // Once set, the flag stays true for the rest of the scan; no later entry resets
                // it.
                if(deviceid.equals(UserDeviceId)) {
                    mAlreadyRegistered = true;
                }
                System.out.println("all user data : " + deviceid +"   "+ mAlreadyRegistered);
                System.out.println("CHILD ADDED ");
            }
            @Override
            public void onChildChanged(DataSnapshot dataSnapshot, String s) {
            }
            @Override
            public void onChildRemoved(DataSnapshot dataSnapshot) {
            }
            @Override
            public void onChildMoved(DataSnapshot dataSnapshot, String s) {
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });

        //if children add added to run first then addlistenerforsinglevlaueevent will run.
        mRegisterNode.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                System.out.println("ADD LISTENER FOR SINGLE VALUE EVENT......................................");
                // Runs after the scan, so mAlreadyRegistered reflects every entry present at that
                // time.
                CallInvitation();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }


    /**
     * Writes a new entry with this device's id, the account email, the Mobile field and the
     * current messaging token. It then sets the "registered" preference so later launches skip the
     * token-list check.
     */
    public void RegisterDeviceId(){
        UserEmailFetcher userEmailFetcher = new UserEmailFetcher();
        UserEmail = userEmailFetcher.getEmail(this);
        // A unique key, so no other device's entry is overwritten.
        DatabaseReference RegisterTokenCount = mRegisterNode.push();
        DatabaseReference Reg_deviceid = RegisterTokenCount.child("deviceid");
        DatabaseReference Reg_email = RegisterTokenCount.child("email");
        DatabaseReference Reg_mobile = RegisterTokenCount.child("mobile");
        DatabaseReference Reg_Token = RegisterTokenCount.child("token");
        Reg_deviceid.setValue(UserDeviceId);
        Reg_email.setValue(UserEmail);
        Reg_mobile.setValue(Mobile);
        Reg_Token.setValue(FirebaseInstanceId.getInstance().getToken());
        Log.d(TAG, "InstanceID token: " + FirebaseInstanceId.getInstance().getToken());
        System.out.println("DOne registration of token");

        sharedPreferenceManager.setBoolean("registered", true);
    }


    /**
     * A device already listed only gets the "registered" flag stored. Otherwise the device is
     * registered whether or not an invitation is found, and getCountofMob is started from the
     * invitation callback.
     */
    public void CallInvitation(){
        if(mAlreadyRegistered){
            System.out.println("Device ID exists.. do nothing...");
            sharedPreferenceManager.setBoolean("registered",true);
        }else{
            System.out.println("Device ID not exists.. do something...");
            mGoogleApiClient = new GoogleApiClient.Builder(this)
                    .addApi(AppInvite.API)
                    .enableAutoManage(this, this)
                    .build();
            // false keeps the deep link from being opened as a new activity; it is only read here.
            boolean autoLaunchDeepLink = false;
            AppInvite.AppInviteApi.getInvitation(mGoogleApiClient, this, autoLaunchDeepLink)
                    .setResultCallback(
                            new ResultCallback<AppInviteInvitationResult>() {
                                @Override
                                public void onResult(AppInviteInvitationResult result) {
                                    Log.d(TAG, "getInvitation:onResult:" + result.getStatus());
                                    if (result.getStatus().isSuccess()) {
                                        System.out.println("invitation called if " + mAlreadyRegistered+UserDeviceId );
                                        RegisterDeviceId();
                                        Intent intent = result.getInvitationIntent();
                                        String deepLink = AppInviteReferral.getDeepLink(intent);
                                        String invitationId = AppInviteReferral.getInvitationId(intent);
                                        System.out.println("DeepLink : " +deepLink+ "Invitation Id : "+invitationId);
                                        System.out.println("Substring : " + deepLink.substring(deepLink.indexOf("mob_no=") + 7));
                                        // Everything after the first "mob_no=" (7 characters) is
                                        // taken as the inviter's number. Example: a link ending
                                        // "?mob_no=9876543210" gives "9876543210". If the key is
                                        // absent, indexOf returns -1 and the substring starts at
                                        // index 6.
                                        Mobnumber = deepLink.substring(deepLink.indexOf("mob_no=") + 7);
                                        System.out.println("DeepLink get no : " +  Mobnumber);


                                        // Turns on the inviter branch, so getCountofMob credits
                                        // the inviter's node.
                                        mInvitation = true;
                                        getCountofMob(getMob,Mobnumber,mInvitation,mCountCoins);
                                    } else {
                                        System.out.println("invitation called else ");
                                        // Without an invitation the device is still registered,
                                        // and getCountofMob runs with only the own-count branch
                                        // possibly active.
                                        RegisterDeviceId();
                                        getCountofMob(getMob,Mobnumber,mInvitation,mCountCoins);

                                    }
                                }
                            });
            // Printed before the invitation result arrives, since getInvitation answers
            // asynchronously.
            System.out.println("getCountofMob first");
        }

    }

    /**
     * Receives connection failures of the auto-managed client and takes no action.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
    }


    /**
     * Sets up the Count node listeners for this player's number (CoinsMob) and the inviter's
     * number (Invitemob). The callbacks read these parameters, which shadow the fields of the same
     * names, so the values fixed at call time are used even if the fields change later.
     */
    private void getCountofMob(String CoinsMob,String Invitemob,Boolean mInvitation,Boolean mCountCoins){

        System.out.println("getCountofMob.......................");

        // Reads the whole Count node once; the snapshot itself is not used, only the moment it
        // arrives.
        mCountRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                System.out.println("getCountofMob 5 addListenerForSingleValueEvent.......................");
                System.out.println("EXECUTION VALUE listener for single value event: " + mExecute);
                // With an invitation, the inviter's NewCount is set to the stored "getCount" plus
                // one. "getCount" is filled from the inviter's NewCount in onChildAdded below.
                // Example: getCount 4 writes NewCount 5.
                if(mExecute) {
                    if (mInvitation) {
                        int count = sharedPreferenceManager.getInt("getCount");
                        // The inviter's node; mMobNode stays this player's own node.
                        DatabaseReference mInviterNode = mCountRef.child(Invitemob);
                        DatabaseReference messageRef1 = mInviterNode.child("NewCount");
                        count = count + 1;
                        messageRef1.setValue(count);
                        System.out.println("data change " + count);
                    }
                }

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });


        //if first children get added then only, addlistenerforsinglevalueevent will run.
        mCountListener = mCountRef.addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String s) {

                System.out.println("getCountofMob 1......................." + String.valueOf(mCountCoins) + " " + String.valueOf(mInvitation));
                System.out.println("EXECUTION VALUE addchildevent: " + mExecute);
                if(mExecute) {
                    // Own node: the amount NewCount is above OldCount is paid at 100 coins per
                    // step, and then OldCount is moved up to NewCount so the same rise is not paid
                    // twice. Example: OldCount 2 and NewCount 5 give 3, so 300 coins are added and
                    // OldCount becomes 5.
                    if (mCountCoins) {
                        System.out.println("getCountofMob 2......................." + dataSnapshot.getKey() + " " + CoinsMob);
                        if (dataSnapshot.getKey().equals(CoinsMob)) {
                            System.out.println("CountRef  child added");

                            GenericTypeIndicator<HashMap<String, Object>> t = new GenericTypeIndicator<HashMap<String, Object>>() {
                            };
                            HashMap<String, Object> map = dataSnapshot.getValue(t);
                            // Both fields must be present and hold whole numbers, or reading them
                            // throws.
                            int mOldCountCoins = Integer.parseInt(map.get("OldCount").toString());
                            int mNewCountCoins = Integer.parseInt(map.get("NewCount").toString());

                            int mFinalCoins = mNewCountCoins - mOldCountCoins;
                            System.out.println("Count valueeeeeeeeeeeeeeeeeeee : " + mFinalCoins);
                            // A zero or negative difference adds no coins, but OldCount is still
                            // set to NewCount below.
                            if (mFinalCoins > 0) {
                                int mCoinsCount = sharedPreferenceManager.getInt("coins");
                                sharedPreferenceManager.setInt("coins", mFinalCoins * 100 + mCoinsCount);
                                setCoins(mFinalCoins * 100 + mCoinsCount);
                            }
                            mOldCount = mMobNode.child("OldCount");
                            mOldCount.setValue(mNewCountCoins);
                        }
                    }

                    System.out.println("getCountofMob 3......................." + String.valueOf(mInvitation));
                    if (mInvitation) {
                        System.out.println("getCountofMob 4......................." + dataSnapshot.getKey() + " " + Invitemob);
                        // For the inviter's node, its current NewCount is stored as "getCount" for
                        // the single-value listener above to add one to.
                        if (dataSnapshot.getKey().equals(Invitemob)) {
                            GenericTypeIndicator<HashMap<String, Object>> t = new GenericTypeIndicator<HashMap<String, Object>>() {
                            };
                            HashMap<String, Object> map = dataSnapshot.getValue(t);
                            int mNewCountCoins = Integer.parseInt(map.get("NewCount").toString());
                            System.out.println("data********* key value : " + dataSnapshot.getKey() + "   " + mNewCountCoins);
                            sharedPreferenceManager.setInt("getCount", mNewCountCoins);
                        }
                    }
                }
            }

            @Override
            public void onChildChanged(DataSnapshot dataSnapshot, String s) {
                System.out.println("EXECUTION VALUE child chnaged: " + mExecute);
                // Same payout as in onChildAdded, for changes made while this listener is
                // attached. Writing OldCount below changes the node again, and that second event
                // sees a difference of zero and adds nothing.
                if(mExecute) {
                    if (mCountCoins) {
                        if (dataSnapshot.getKey().equals(CoinsMob)) {
                            System.out.println("CountRef  child changed");

                            GenericTypeIndicator<HashMap<String, Object>> t = new GenericTypeIndicator<HashMap<String, Object>>() {
                            };
                            HashMap<String, Object> map = dataSnapshot.getValue(t);
                            int mOldCountCoins = Integer.parseInt(map.get("OldCount").toString());
                            int mNewCountCoins = Integer.parseInt(map.get("NewCount").toString());

                            int mFinalCoins = mNewCountCoins - mOldCountCoins;
                            System.out.println("Count valueeeeeeeeeeeeeeeeeeee : " + mFinalCoins);
                            if (mFinalCoins > 0) {
                                int mCoinsCount = sharedPreferenceManager.getInt("coins");
                                sharedPreferenceManager.setInt("coins", mFinalCoins * 100 + mCoinsCount);
                                setCoins(mFinalCoins * 100 + mCoinsCount);
                            }

                            mOldCount = mMobNode.child("OldCount");
                            mOldCount.setValue(mNewCountCoins);
                        }
                    }
                }
                System.out.println("New Count value : " + String.valueOf(mInvitation));
            }
            @Override
            public void onChildRemoved(DataSnapshot dataSnapshot) {
            }

            @Override
            public void onChildMoved(DataSnapshot dataSnapshot, String s) {
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    /**
     * Reports a screen view named "Home Scene" through the application's app tracker and turns on
     * advertising-id collection for that tracker.
     */
    public void trackerAnalytics(){
        Tracker t = ((TriviaApplication) this.getApplication()).getTracker(
                TriviaApplication.TrackerName.APP_TRACKER);
        t.setScreenName("Home Scene");
        t.send(new HitBuilders.AppViewBuilder().build());
        t.enableAdvertisingIdCollection(true);
    }

    /**
     * Shows the total in the digit set of marathi_numbers. Each decimal digit is looked up in
     * english_numbers and replaced by the string at the same index in marathi_numbers; for
     * example, 120 becomes the entries at the indexes of "1", "2" and "0". Both arrays must list
     * the same digits in the same order, and a character missing from english_numbers gives index
     * -1, which the array lookup rejects.
     */
    private void setCoins(int mCoinsCount){
        char[] coinChars = Integer.toString(mCoinsCount).toCharArray();

        //Copy the characters in the array to a String array so that we can work on it
        String[] coinDigits = new String[coinChars.length];
        for (int i = 0; i < coinChars.length; i++) {
            coinDigits[i] = String.valueOf(coinChars[i]);
        }
        String[] english_unicodes = getResources().getStringArray(R.array.english_numbers);
             String[] marathi_unicodes = getResources().getStringArray(R.array.marathi_numbers);

        String english_coins,marathi_coins = "";
        int mIndex;
        for(int p = 0; p<coinDigits.length; p++){
            english_coins = coinDigits[p];
            mIndex = Arrays.asList(english_unicodes).indexOf(english_coins);
            marathi_coins =marathi_coins + marathi_unicodes[mIndex];
        }
        mFinal_free_coins.setText(marathi_coins);
    }

    /**
     * Same action as the free-coins layout's listener but logs the free_coins2 event; its single
     * View parameter is the signature of a click handler.
     */
    public void GetFreeCoins(View view) {
        mExecute = false;
        PlaySound();
        FlurryAgent.logEvent(getResources().getString(R.string.free_coins2));
        Intent i = new Intent(this,GetFreeCoins.class);
        startActivity(i);
    }

    /**
     * Callback from LogToken; the returned token is only logged.
     */
    @Override
    public void onTokenAdded(String s) {
        System.out.println("Returned Token.........." + s);
    }
}
