/*
 * Registers this install's messaging token with a remote HTTP endpoint as a background task, and
 * caches the token in shared preferences so later runs skip the request. The listener gets the
 * outcome on the main thread. Separately, RegisterUser writes the device id and current token
 * under a new key in the database's "Tokens" node. getTokenCount calls RegisterUser once that node
 * has been read, and listens for entries added to it. The context, the preference manager and
 * mRegisterNode are shared by both paths.
 */
package com.norvirel.marathi_chitrapat_olkha.firebaseMessaging;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.google.firebase.FirebaseApp;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.GenericTypeIndicator;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.norvirel.marathi_chitrapat_olkha.R;
import com.norvirel.marathi_chitrapat_olkha.SharedPreferenceManager;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class LogToken extends AsyncTask<String, String, String> {

        /**
         * Serves both as the preference key for the cached token and as the POST field name for
         * the token.
         */
        public static final String DEVICE_TOKEN = "device_token";
        /**
         * onPostExecute calls this without a null check, so it must be set before execute().
         */
        public AddTokenListener listener = null;
        JSONParser jsonParser = new JSONParser();
        private final Context context;
        SharedPreferenceManager sharedPreferenceManager;

        // url to register the device token (the "pushtokens.url" setting points it elsewhere)
        private static String url_register_token = System.getProperty("pushtokens.url", "http://pushtokens.example/pushtokens.example/devuser/pushsystem/registertokens");

        // Response key
        private static final String TAG_SUCCESS = "success";
        /**
         * The "Tokens" child of the database root, read and written by RegisterUser and
         * getTokenCount.
         */
        private final DatabaseReference mRegisterNode;
        private static final String TAG = "LogToken";

        public LogToken(AddTokenListener listener, Context context) {
            this.listener = listener;
            this.context = context;
            sharedPreferenceManager = new SharedPreferenceManager(context);
            mRegisterNode = FirebaseDatabase.getInstance().getReference().child("Tokens");
        }

        public interface AddTokenListener {
            void onTokenAdded(String success);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... args) {
            // A non-empty stored value means an earlier registration succeeded, so the whole
            // request is skipped and that cached value is returned unchanged.
            String returnedToken = sharedPreferenceManager.getString(DEVICE_TOKEN);
            System.out.println("Token value : " + returnedToken);
            if(returnedToken.length() <= 0) {
                // Can be null before the token has been generated, which the check below turns
                // into a null result.
                String device_token = FirebaseInstanceId.getInstance().getToken();
                String app_name = context.getString(R.string.app_name);
                String package_name = context.getPackageName();
                PackageManager packageManager = context.getPackageManager();
                // Stays empty if the package lookup fails, and is still sent.
                String app_version = "";
                try {
                    PackageInfo info = packageManager.getPackageInfo(package_name, 0);
                    app_version = info.versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                String gcm_sender_id = FirebaseApp.getInstance().getOptions().getGcmSenderId();


                // These five entries become the request parameters; the token entry may hold null
                // here, but the request only runs when it doesn't.
                HashMap<String, String> values = new HashMap<>();
                values.put(DEVICE_TOKEN, device_token);
                values.put("app_name", app_name);
                values.put("package_name", package_name);
                values.put("app_version", app_version);
                values.put("gcm_sender_id", gcm_sender_id);

                if (device_token != null) {
                    System.out.println("Executing do in background");
                    JSONObject json = jsonParser.makeHttpRequest(url_register_token, "POST", values);
                    Log.d("Create Response", json.toString());
                    // check for success tag
                    try {
                        // Only a "success" value of 1 caches the token; returnedToken keeps the
                        // empty stored value, so the listener then receives "" rather than the
                        // token.
                        int success = json.getInt(TAG_SUCCESS);
                        System.out.println("Hello................." + success);
                        if (success == 1) {
                            sharedPreferenceManager.setString(DEVICE_TOKEN, device_token);
                        } else {
                            returnedToken = null;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        System.out.println("Hello exception................." + e.getMessage());
                        returnedToken = null;
                    }
                } else {
                    returnedToken = null;
                    System.out.println("NULL TOKEN");
                }
            }
            return returnedToken;
        }

        @Override
        protected void  onPostExecute(String returnedToken){
            // Runs on the main thread, so the listener sees null when registration failed or no
            // token existed, "" when it just succeeded, and the cached token otherwise.
            listener.onTokenAdded(returnedToken);
            System.out.println("Returned Token onPostExecute.........."+returnedToken);
        }

        /**
         * push() makes a new unique child each call, so calling this twice stores two entries for
         * the same device. The two setValue writes are asynchronous and independent, so the log
         * line below does not mean they have reached the server. getDeviceId needs the phone-state
         * permission.
         */
        public void RegisterUser() {

            // A unique key, so no other device's entry is overwritten.
            DatabaseReference RegisterTokenCount = mRegisterNode.push();
            DatabaseReference Reg_deviceid = RegisterTokenCount.child("deviceid");
            DatabaseReference Reg_Token = RegisterTokenCount.child("token");

            TelephonyManager telephonyManager = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));


            Reg_deviceid.setValue(telephonyManager.getDeviceId());
            Reg_Token.setValue(FirebaseInstanceId.getInstance().getToken());

            System.out.println("DOne registration of token");

        }



        /**
         * The single-value listener fires once after the node's current contents load and then
         * adds one entry through RegisterUser. The child listener stays attached: it first reports
         * every existing entry, then each new one, including the entry RegisterUser just pushed.
         * Each call adds another pair of listeners.
         */
        public void getTokenCount() {

            mRegisterNode.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    System.out.println("ADD LISTENER FOR SINGLE VALUE EVENT......................................");
                    RegisterUser();
                }
                @Override
                public void onCancelled(DatabaseError databaseError) {
                }
            });
            mRegisterNode.addChildEventListener(new ChildEventListener() {
                @Override
                public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                    System.out.println("get token count : " + dataSnapshot.getKey());
                    String reg_device = "";
                    GenericTypeIndicator<HashMap<String, Object>> t = new GenericTypeIndicator<HashMap<String, Object>>() {};
                    // Reads the entry as a string-keyed map; a missing "deviceid" key gives the
                    // text "null" from String.valueOf.
                    HashMap<String,Object>  dev= dataSnapshot.getValue(t);
                    reg_device = String.valueOf(dev.get("deviceid"));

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
}
