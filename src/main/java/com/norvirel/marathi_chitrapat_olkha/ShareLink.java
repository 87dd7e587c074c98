/*
 * Lets the player register a 10-digit mobile number, share an invite link that carries it, and
 * turn counts stored in the Firebase database into coins. Confirming a number attaches it to this
 * device's entries under the token node, matched by ANDROID_ID. On the first confirmation it also
 * creates a Count/<number> node with OldCount and NewCount if one is missing. A listener on Count
 * pays 100 coins for each unit NewCount is above OldCount and then sets OldCount to NewCount, so
 * the same counts are not paid twice. The number is also saved in preferences as "mob"; when it is
 * present at start, the field is filled and locked and the count listener starts at once.
 */
package com.norvirel.marathi_chitrapat_olkha;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.GenericTypeIndicator;
import com.google.firebase.database.ValueEventListener;

import java.io.IOException;
import java.util.HashMap;

public class ShareLink extends AppCompatActivity {
    /**
     * Taken when the activity object is constructed, before onCreate; every node used here is a
     * child of this root.
     */
    DatabaseReference mRootRef = FirebaseDatabase.getInstance().getReference();
    DatabaseReference mMobNode;
    EditText mMobileNumber;
    DatabaseReference mCountRef;
    TextView mAwardCount, mFinalAwardCoins;
    DatabaseReference mOldCount, mNewCount, mRegisterNode, mInstalledRef;
    int mOld, mNew;
    ImageView mDisableView;
    private String mStart = "";
    /**
     * Holds the last Count snapshot as text, starting at "00"; it is only printed.
     */
    String count = "00";
    SharedPreferenceManager sharedPreferenceManager;
    private String getMob = "";
    int mIncease = 0;
    Button mOk;
    /**
     * Becomes false after the first award on this screen, and from then on both count callbacks
     * ignore every event. One visit therefore pays at most once, and the award's own OldCount
     * write cannot pay again.
     */
    Boolean mExecute = true;
    /**
     * Kept so onDestroy can remove them; each stays null until its method has registered a
     * listener.
     */
    ChildEventListener mTokenListener, mCountListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_link);

        mMobileNumber = (EditText) findViewById(R.id.mobile_number);
        mAwardCount = (TextView) findViewById(R.id.award_count);
        mDisableView = (ImageView) findViewById(R.id.disableView);
        mOk = (Button) findViewById(R.id.ok);
        mFinalAwardCoins = (TextView) findViewById(R.id.award_coins_count);


        sharedPreferenceManager = new SharedPreferenceManager(this);
        mCountRef = mRootRef.child("Count");
        mInstalledRef = mRootRef.child("Installed");


        // The empty default of getString means no number has been saved yet.
        getMob = sharedPreferenceManager.getString("mob");
        mRegisterNode = mRootRef.child("Marathi Movie Names Tokens");

        // Order matters: disableText writes the saved number into the field, and the node
        // references below are built from that field's text.
        if (!getMob.equals("")) {
            disableText(getMob);
            getCountofMob(getMob);
            mMobNode = mCountRef.child(mMobileNumber.getText().toString());
            mOldCount = mMobNode.child("OldCount");
            mNewCount = mMobNode.child("NewCount");


        }

        mOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlaySound();
                // An invalid number changes nothing beyond the toast, the field error and the
                // focus.
                if (!validatePhone()) {
                    Toast.makeText(getApplicationContext(), "Check Mobile Number", Toast.LENGTH_SHORT)
                            .show();
                    requestFocus(mMobileNumber);
                } else {

                    FlurryAgent.logEvent(getResources().getString(R.string.entered_mob_no));

                    // The "set" flag makes this setup run once per install, so only the first
                    // confirmed number gets its Count node created here.
                    Boolean mSet = sharedPreferenceManager.getBoolean("set");
                    if (!mSet) {
                        mMobNode = mCountRef.child(mMobileNumber.getText().toString());
                        mOldCount = mMobNode.child("OldCount");
                        mNewCount = mMobNode.child("NewCount");
                        // A number that already has counts keeps them; a new one starts both at 0
                        // in one write, so no listener sees a node with one count.
                        mMobNode.addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(DataSnapshot dataSnapshot) {
                                if (dataSnapshot.getValue() == null) {
                                    HashMap<String, Object> mZeroCounts = new HashMap<>();
                                    mZeroCounts.put(mOldCount.getKey(), 0);
                                    mZeroCounts.put(mNewCount.getKey(), 0);
                                    mMobNode.setValue(mZeroCounts);
                                }
                            }

                            @Override
                            public void onCancelled(DatabaseError databaseError) {
                            }
                        });


                        // The flag is set as soon as the read is started, not when the
                        // asynchronous read completes.
                        sharedPreferenceManager.setBoolean("set", true);
                    }

                    // All three steps use the field's current text. disableText runs last, locking
                    // the field and hiding OK, so this branch normally runs once per screen.
                    CallSetMobileNumber(mMobileNumber.getText().toString());
                    getCountofMob(mMobileNumber.getText().toString());
                    disableText(mMobileNumber.getText().toString());
                }
            }
        });

        // Tapping the overlay only prompts for a number; disableText hides it once a number is
        // confirmed.
        mDisableView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlaySound();
                Toast.makeText(getApplicationContext(), "Check Mobile Number & press Ok", Toast.LENGTH_SHORT)
                        .show();
                requestFocus(mMobileNumber);
            }
        });

    }

    /**
     * Writes the number into the mobile field of every token entry whose deviceid equals this
     * device's ANDROID_ID. A child listener checks each existing entry as it is delivered and also
     * any entry added while the screen is open.
     */
    private void CallSetMobileNumber(final String mob) {

        String UserDeviceId;

        UserDeviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        // Store the mobile number on the token entry registered for this device
        mTokenListener = mRegisterNode.addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String s) {

                System.out.println("get token count : " + dataSnapshot.getKey());

                GenericTypeIndicator<HashMap<String, Object>> t = new GenericTypeIndicator<HashMap<String, Object>>() {
                };
                // The entry is read as a map, and String.valueOf turns whatever type is stored for
                // deviceid into text for the comparison.
                String deviceid = String.valueOf(dataSnapshot.getValue(t).get("deviceid"));


                if (deviceid.equals(UserDeviceId)) {

                    DatabaseReference Reg_Mob = mRegisterNode.child(dataSnapshot.getKey()).child("mobile");
                    Reg_Mob.setValue(mob);
                }

                System.out.println("all user data : " + deviceid + "   " + "done registration of refreshed token");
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

    }


    /**
     * The three share handlers take a View so they fit a click-handler signature. Each validates
     * the field and passes its current text on, without needing OK to have been pressed.
     */
    public void WhatsAppClick(View v) {
        PlaySound();
        if (!validatePhone()) {
            Toast.makeText(getApplicationContext(), "Check Mobile Number", Toast.LENGTH_SHORT)
                    .show();
        } else {
            WhatsAppButtonClick(mMobileNumber.getText().toString());
        }
    }

    public void GmailClick(View v) {
        PlaySound();
        if (!validatePhone()) {
            Toast.makeText(getApplicationContext(), "Check Mobile Number", Toast.LENGTH_SHORT)
                    .show();
        } else {
            GmailButtonClick(mMobileNumber.getText().toString());
        }
    }

    public void HikeClick(View v) {
        PlaySound();
        if (!validatePhone()) {
            Toast.makeText(getApplicationContext(), "Check Mobile Number", Toast.LENGTH_SHORT)
                    .show();
        } else {
            HikeButtonClick(mMobileNumber.getText().toString());
        }
    }


    /**
     * Accepts only exactly 10 ASCII digits; e.g. "9876543210" passes, while "98765" or "98765
     * 43210" get the invalid error. On failure the field shows an error and takes focus; on
     * success its error is cleared.
     */
    private boolean validatePhone() {
        boolean Phonestate = false;
        String Phone = mMobileNumber.getText().toString();

        if (Phone.isEmpty()) {
            mMobileNumber.setError("Field can't be empty!");
            requestFocus(mMobileNumber);
        } else if (Phone.matches("[0-9]+") && (Phone.length() == 10)) {
            mMobileNumber.setError(null);
            Phonestate = true;
        } else {
            mMobileNumber.setError("Invalid Phone No.!");
            requestFocus(mMobileNumber);
        }
        return Phonestate;

    }


    /**
     * Saves the number as "mob" before sharing, so the next visit starts with the field locked
     * even if OK was never pressed. The shared text is the invite message, then a new line, then a
     * link whose mob_no parameter carries the number.
     */
    public void WhatsAppButtonClick(String Mob) {
        FlurryAgent.logEvent(getResources().getString(R.string.whatsapp_share));

        sharedPreferenceManager.setString("mob", Mob);
        mStart = "'गेस मुव्हीज - guess your favourite movie' हा गेम मी खेळत आहे.  तुम्हीही  खेळा, तुम्हालाही आवडेल.";
        String deeplink = "https://applink.example/?link=https://play.google.com/store/apps/details?mob_no=" + Mob + "&id=com.norvirel.marathi_chitrapat_olkha&apn=com.norvirel.marathi_chitrapat_olkha&amv=1";

        PackageManager pm = this.getPackageManager();
        try {


            Intent waIntent = new Intent(Intent.ACTION_SEND);
            waIntent.setType("text/plain");

            pm.getPackageInfo("com.whatsapp", PackageManager.GET_META_DATA);
            //Check if package exists or not. If not then code
            //in catch block will be called
            waIntent.setPackage("com.whatsapp");

            waIntent.putExtra(Intent.EXTRA_TEXT, mStart + "\n" + deeplink);
            // The chooser is limited to the single package set above.
            startActivity(Intent.createChooser(waIntent, "Share with"));

        } catch (PackageManager.NameNotFoundException e) {
            Toast.makeText(this, "WhatsApp not Installed", Toast.LENGTH_SHORT)
                    .show();

        }
    }

    /**
     * Shares the same text and link as the other handlers, but no installed check is made before
     * the intent is limited to the mail app package.
     */
    public void GmailButtonClick(String Mob) {
        FlurryAgent.logEvent(getResources().getString(R.string.gmail_share));
        sharedPreferenceManager.setString("mob", Mob);
        String deeplink = "https://applink.example/?link=https://play.google.com/store/apps/details?mob_no=" + Mob + "&id=com.norvirel.marathi_chitrapat_olkha&apn=com.norvirel.marathi_chitrapat_olkha&amv=1";

        String subject = "'गेस मुव्हीज - guess your favourite movie' हा गेम मी खेळत आहे.  तुम्हीही  खेळा, तुम्हालाही आवडेल.";
        Intent email = new Intent(Intent.ACTION_SEND);
        email.setType("text/html");

        email.setPackage("com.google.android.gm");


        email.putExtra(Intent.EXTRA_TEXT, subject + "\n" + deeplink);
        // This second setType replaces text/html, so the intent goes out as message/rfc822.
        email.setType("message/rfc822");

        startActivity(Intent.createChooser(email, "Choose an Email client :"));
    }

    /**
     * Mirrors the first share handler with a different chat package and its own not-installed
     * message.
     */
    public void HikeButtonClick(String Mob) {
        FlurryAgent.logEvent(getResources().getString(R.string.hike_share));
        sharedPreferenceManager.setString("mob", Mob);
        mStart = "'गेस मुव्हीज - guess your favourite movie' हा गेम मी खेळत आहे.  तुम्हीही  खेळा, तुम्हालाही आवडेल.";
        String deeplink = "https://applink.example/?link=https://play.google.com/store/apps/details?mob_no=" + Mob + "&id=com.norvirel.marathi_chitrapat_olkha&apn=com.norvirel.marathi_chitrapat_olkha&amv=1";

        PackageManager pm = this.getPackageManager();
        try {


            Intent waIntent = new Intent(Intent.ACTION_SEND);
            waIntent.setType("text/plain");

            pm.getPackageInfo("com.bsb.hike", PackageManager.GET_META_DATA);
            //Check if package exists or not. If not then code
            //in catch block will be called
            waIntent.setPackage("com.bsb.hike");

            waIntent.putExtra(Intent.EXTRA_TEXT, mStart + "\n" + deeplink);
            startActivity(Intent.createChooser(waIntent, "Share with"));

        } catch (PackageManager.NameNotFoundException e) {
            Toast.makeText(this, "Hike not Installed", Toast.LENGTH_SHORT)
                    .show();

        }
    }


    /**
     * The soft keyboard is forced visible only if the view actually took focus.
     */
    private void requestFocus(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }


    // Awards 100 coins for each new count recorded for this number since the last visit
    private void getCountofMob(final String mob) {


        // Listens to the whole Count node and acts only on the child keyed by this number.
        // onChildAdded delivers the existing entry once at registration and onChildChanged
        // delivers later updates, and both run the same award. Example: OldCount 2 and NewCount 5
        // add (5 - 2) * 100 = 300 coins, show 5 and 500, and write OldCount = 5. The coin label
        // shows NewCount * 100, the total ever counted, not the amount just added.
        mCountListener = mCountRef.addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String s) {

                System.out.println("EXECUTION VALUE sharelink : childadded : " + mExecute);
                if (mExecute) {
                    if (dataSnapshot.getKey().equals(mob)) {
                        System.out.println("CountRef  child added");
                        count = dataSnapshot.getValue().toString();

                        GenericTypeIndicator<HashMap<String, Object>> t = new GenericTypeIndicator<HashMap<String, Object>>() {
                        };
                        HashMap<String, Object> map = dataSnapshot.getValue(t);
                        mAwardCount.setText(map.get("NewCount").toString());
                        int mOldCountCoins = Integer.parseInt(map.get("OldCount").toString());
                        int mNewCountCoins = Integer.parseInt(map.get("NewCount").toString());

                        int mFinalCoins = (mNewCountCoins - mOldCountCoins);
                        mFinalAwardCoins.setText(Integer.toString(mNewCountCoins * 100));
                        System.out.println("Count valueeeeeeeeeeeeeeeeeeee : " + mFinalCoins);
                        if (mFinalCoins > 0) {
                            mExecute = false;
                            int mCoinsCount = sharedPreferenceManager.getInt("coins");
                            sharedPreferenceManager.setInt("coins", mCoinsCount + (mFinalCoins * 100));

                        }
                        // While mExecute holds, OldCount is written back even when nothing was
                        // paid. This needs mMobNode to have been set earlier, in onCreate or in
                        // the OK handler.
                        mOldCount = mMobNode.child("OldCount");
                        mOldCount.setValue(mNewCountCoins);
                    }
                }

            }

            @Override

            public void onChildChanged(DataSnapshot dataSnapshot, String s) {

                // Same computation as onChildAdded, for updates arriving while the screen is open;
                // once mExecute is false they are skipped.
                System.out.println("EXECUTION VALUE sharelink : childchanged : " + mExecute);
                if (mExecute) {
                    if (dataSnapshot.getKey().equals(mob)) {
                        System.out.println("CountRef  child changed");

                        GenericTypeIndicator<HashMap<String, Object>> t = new GenericTypeIndicator<HashMap<String, Object>>() {
                        };
                        HashMap<String, Object> map = dataSnapshot.getValue(t);
                        mAwardCount.setText(map.get("NewCount").toString());
                        int mOldCountCoins = Integer.parseInt(map.get("OldCount").toString());
                        int mNewCountCoins = Integer.parseInt(map.get("NewCount").toString());

                        int mFinalCoins = (mNewCountCoins - mOldCountCoins);
                        mFinalAwardCoins.setText(Integer.toString(mNewCountCoins * 100));
                        System.out.println("Count valueeeeeeeeeeeeeeeeeeee : " + mFinalCoins);
                        if (mFinalCoins > 0) {
                            mExecute = false;
                            int mCoinsCount = sharedPreferenceManager.getInt("coins");
                            sharedPreferenceManager.setInt("coins", mCoinsCount + (mFinalCoins * 100));

                        }
                        mOldCount = mMobNode.child("OldCount");
                        mOldCount.setValue(mNewCountCoins);
                    }
                }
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

        // Runs right after the listener is registered and before any callback arrives, so it
        // prints the value count held beforehand.
        System.out.println("Count value : " + count);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The database listeners hold this screen; a new screen adds its own.
        if (mTokenListener != null) {
            mRegisterNode.removeEventListener(mTokenListener);
        }
        if (mCountListener != null) {
            mCountRef.removeEventListener(mCountListener);
        }
    }

    /**
     * Locks the registration: saves the number as "mob", shows it in a disabled field, and hides
     * both the OK button and the prompting overlay, so the number cannot be changed on this
     * screen.
     */
    public void disableText(String mob) {
        sharedPreferenceManager.setString("mob", mob);
        mMobileNumber.setText(mob);
        mMobileNumber.setEnabled(false);
        mOk.setVisibility(View.GONE);
        mDisableView.setVisibility(View.GONE);
    }

    /**
     * Plays the click asset with a new player each time; the descriptor supplies offset and length
     * inside the package, and a failed setup releases the player at once.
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
            AssetFileDescriptor descriptor;
            descriptor = getAssets().openFd("button.mp3");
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


}
