/*
 * List adapter for the download-for-coins screen. Each row shows an app's name and an icon fetched
 * in the background. Its get button records which row and package were chosen, then opens the
 * app's store link. It shares preference keys with DownloadAppsList, which reads them later to pay
 * coins.
 */
package com.norvirel.marathi_chitrapat_olkha.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvirel.marathi_chitrapat_olkha.R;
import com.norvirel.marathi_chitrapat_olkha.SharedPreferenceManager;
import com.norvirel.marathi_chitrapat_olkha.firebaseMessaging.NotificationUtils;
import com.norvirel.marathi_chitrapat_olkha.mFirebaseValues;

import java.util.ArrayList;

public class AppListAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<mFirebaseValues> mValues;
    SharedPreferenceManager sharedPreferenceManager;

    public AppListAdapter(Context context, ArrayList<mFirebaseValues> values) {
        mContext = context;
        mValues = values;
        sharedPreferenceManager = new SharedPreferenceManager(context);
    }

    @Override
    public int getCount() {
        return mValues.size();
    }

    @Override
    public Object getItem(int position) {
        return mValues.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, since entries carry no id of their own.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Rows are reused through convertView and inflated only when none is given.
        View row = convertView;
        if (row == null) {
            row = LayoutInflater.from(mContext).inflate(R.layout.list_item_app, parent, false);
        }
        // Final so the click listener and the background task can use this row's entry.
        final mFirebaseValues app = mValues.get(position);
        ((TextView) row.findViewById(R.id.app_name)).setText(app.mName);

        final ImageView icon = (ImageView) row.findViewById(R.id.app_icon);
        // The tag names the icon wanted, so a late download never lands on a reused row.
        if (!app.mImg.equals(icon.getTag())) {
            icon.setTag(app.mImg);
            // The placeholder shows until the download finishes, so a reused row doesn't keep the
            // previous app's icon.
            icon.setImageResource(R.mipmap.icon);
            // The download runs off the main thread. onPostExecute runs on the main thread, so the
            // view is only touched there.
            new AsyncTask<String, Void, Bitmap>() {
                @Override
                protected Bitmap doInBackground(String... urls) {
                    return new NotificationUtils(mContext).getBannerImage(urls[0]);
                }

                @Override
                protected void onPostExecute(Bitmap bitmap) {
                    // A null bitmap leaves the placeholder set above in place.
                    if (bitmap != null && app.mImg.equals(icon.getTag())) {
                        icon.setImageBitmap(bitmap);
                    }
                }
            }.execute(app.mImg);
        }

        row.findViewById(R.id.app_get).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // DownloadAppsList.onResume checks "install"+position and pays the coins once the
                // package in "d_pkg" is installed.
                sharedPreferenceManager.setInt("install" + position, 1);
                // The package is the text after "id=" in the link, so
                // ".../details?id=com.example.one" gives "com.example.one". Only one package is
                // stored, so a later click replaces the earlier one.
                sharedPreferenceManager.setString("d_pkg", app.mLink.substring(app.mLink.indexOf("id=") + 3));
                mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(app.mLink)));
            }
        });
        return row;
    }
}
