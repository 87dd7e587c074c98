/*
 * Lists apps from a remote Firebase location that are not yet installed on the device, and credits
 * coins when a listed app turns out to be installed. In onCreate, a child listener reads each
 * entry's link, image and name, takes the package name from the link, and asks PackageManager
 * whether that package is installed. Only missing apps are appended to mValues, and the list
 * adapter is rebuilt after each entry. In onResume, entries whose "install"+index preference is 1
 * are checked again; installed ones are removed, and a pending "d_pkg" value pays 80 coins.
 * onDestroy detaches the child listener.
 */
package com.norvirel.marathi_chitrapat_olkha;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;

import com.firebase.client.ChildEventListener;
import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;
import com.flurry.android.FlurryAgent;
import com.norvirel.marathi_chitrapat_olkha.adapter.AppListAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class DownloadAppsList extends AppCompatActivity {
    ListView mAppList;
   SharedPreferenceManager sharedPreferenceManager;
    /**
     * Each child under this location is read as a map with "link", "img" and "name" values.
     */
    Firebase mFirebase = new Firebase("https://app-catalog.example/links");

    /**
     * Apps not installed, in arrival order; the adapter is built from this list, so list positions
     * equal indexes here.
     */
    ArrayList<mFirebaseValues> mValues = new ArrayList<>();
    ArrayList<mFirebaseValues> mFinalValues = new ArrayList<>();
    /**
     * Kept so onDestroy can detach the same listener.
     */
    ChildEventListener mAppsListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_apps_list);

        mAppList = (ListView) findViewById(R.id.AppList);

        sharedPreferenceManager = new SharedPreferenceManager(this);

        mFirebase.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {
            }
        });

        // onChildAdded fires once for each existing child and again for each later addition, so
        // the list grows one entry per callback.
        mAppsListener = mFirebase.addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                // Each child must carry all three keys, because get returns null for a missing key
                // and toString is then called on it.
                HashMap<String, Object> map = dataSnapshot.getValue(HashMap.class);
                String mLink = map.get("link").toString();
                String mImg = map.get("img").toString();
                String mAppName = map.get("name").toString();

                // check for app installed or not

                System.out.println("mLink : "+mLink.substring(mLink.indexOf("id=") + 3, mLink.length()));
                // The package name is everything after the first "id=", so a link ending
                // "details?id=org.sample.game" yields "org.sample.game"; without "id=", indexOf
                // gives -1 and the first two characters are cut off.
                final String mPkgName = mLink.substring(mLink.indexOf("id=") + 3, mLink.length());

              Boolean mInstalled  =   appInstalledOrNot(mPkgName);
                System.out.println("installed : "+mInstalled +" "+mPkgName);

                // Installed apps are never shown.
                if (!mInstalled) {

                    mValues.add(new mFirebaseValues(mLink, mImg,mAppName));
                }

                // A new adapter after every child keeps the view in step with the growing mValues.
                final AppListAdapter mAdapter = new AppListAdapter(DownloadAppsList.this, mValues);
                mAppList.setAdapter(mAdapter);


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
            public void onCancelled(FirebaseError firebaseError) {

            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Index i keys the "install"+i preference, so it must match the position the adapter used
        // when the install was started; walking from the end keeps that true after a removal.
        for (int i=mValues.size()-1;i>=0;i--){

            // Only entries whose flag is 1 are checked again; any other value leaves the entry
            // untouched.
            if (sharedPreferenceManager.getInt("install"+i) == 1){

                mFirebaseValues  mFirebaseValues = mValues.get(i);
                String mLinkName = mFirebaseValues.mLink;

                final String mPkgName = mLinkName.substring(mLinkName.indexOf("id=") + 3, mLinkName.length());

                Boolean mInstalled  =   appInstalledOrNot(mPkgName);
                System.out.println("installed resume: "+mInstalled +" "+mPkgName);
                if (mInstalled){

                    // Removing at i shifts only entries already checked on this pass.
                    mValues.remove(i);
                    // A non-empty "d_pkg" marks a pending reward, so coins going from 100 to 180
                    // happens once, and clearing it stops a second installed entry in the same
                    // pass from paying again.
                    String pkg = sharedPreferenceManager.getString("d_pkg");

                    System.out.println("package name : "+pkg);

                    if (!pkg.equals("")){
                        FlurryAgent.logEvent(getResources().getString(R.string.app_installed));

                        int mCoinsCount = sharedPreferenceManager.getInt("coins");

                        sharedPreferenceManager.setInt("coins", mCoinsCount + 80);

                        sharedPreferenceManager.setString("d_pkg","");

                    }


                }

                // The flag is cleared whether or not the app got installed, so an unfinished
                // install is not checked again on later resumes.
                sharedPreferenceManager.setInt("install"+i , 0);

            }
        }

        // Rebuilt so that entries removed above disappear from the list.
        final AppListAdapter mAdapter = new AppListAdapter(DownloadAppsList.this, mValues);
        mAppList.setAdapter(mAdapter);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this, the listener would keep delivering children after the activity is gone.
        mFirebase.removeEventListener(mAppsListener);
    }

    // check the app is installed in device or not

    private boolean appInstalledOrNot(String uri) {
        // getPackageInfo throws NameNotFoundException for an unknown package, which is the only
        // path that returns false.
        PackageManager pm = getPackageManager();
        boolean app_installed = false;
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }
}
