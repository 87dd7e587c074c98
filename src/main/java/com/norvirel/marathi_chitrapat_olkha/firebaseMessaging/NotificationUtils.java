/*
 * Builds and posts system notifications for incoming messages. The text overload shows the body
 * under a fixed title and opens SplashScreen when tapped. The map overload reads the title,
 * message, image URLs and open_url keys, downloads any images, and picks what a tap opens. Both
 * overloads post with id 0, so each notification replaces the one shown before. Image downloads
 * block the calling thread.
 */
package com.norvirel.marathi_chitrapat_olkha.firebaseMessaging;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.norvirel.marathi_chitrapat_olkha.R;
import com.norvirel.marathi_chitrapat_olkha.SplashScreen;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

public class NotificationUtils {
    private final Context context;

    public NotificationUtils(Context context) {
        this.context = context;
    }

    /**
     * Used for a notification payload: the body becomes the text and a tap opens SplashScreen.
     */
    public void sendNotification(String messageBody) {
        Intent intent = new Intent(context, SplashScreen.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT lets this pending intent be sent only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.mipmap.icon)
                .setContentTitle("FCM Message")
                .setContentText(messageBody)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Id 0 is shared with the map overload, so either overload replaces whatever the other
        // showed.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
    }

    public void sendNotification(Map<String, String> rValMap) {
        Bitmap banner_image = null;
        // "banner_image_url" wins over "banner_image". A failed download leaves null, so no
        // big-picture style is applied.
        if(rValMap.get("banner_image_url") != null ){
            banner_image = getBannerImage(rValMap.get("banner_image_url"));
        }else if(rValMap.get("banner_image") != null){
            banner_image = getBannerImage(rValMap.get("banner_image"));
        }

        Bitmap icon = null;
        // The bundled icon is only the fallback when the key is absent; a failed download leaves
        // the large icon null.
        if(rValMap.get("icon_url") != null ){
            icon = getBannerImage(rValMap.get("icon_url"));
        }else{
            icon = BitmapFactory.decodeResource(context.getResources(),R.mipmap.icon);
        }


        Intent intent = null;
        // A missing or empty open_url makes a tap open SplashScreen.
        if(rValMap.get("open_url") != null && rValMap.get("open_url").length() > 0 ){
            String open_url = rValMap.get("open_url");
            if(open_url.contains("https://play.google.com/store/apps/details?id=com.")){
                String appId[] = open_url.split("https://play.google.com/store/apps/");
                try {
                    System.out.println("Parts..................."+appId[1]);
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://" + appId[1]));
                    // Building the intent never fails; without a store app the web link is used.
                    if (intent.resolveActivity(context.getPackageManager()) == null) {
                        throw new ActivityNotFoundException();
                    }
                } catch (ActivityNotFoundException anfe) {
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(open_url));
                }
            }else{
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(open_url));
            }

        }else{
            System.out.println("else open url app....." +rValMap.get("open_url"));
            intent = new Intent(context,SplashScreen.class);
        }
        // Applied to whichever intent was chosen above, including the external view intents.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.BigTextStyle bigTextStyle= new NotificationCompat.BigTextStyle(
                new NotificationCompat.Builder(context)
                        .setContentTitle("Pushwoosh chat")
        );

        // The title also serves as the ticker; a missing "title" or "message" key leaves that
        // field null.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.mipmap.icon)
                .setLargeIcon(icon)
                .setContentTitle(rValMap.get("title"))
                .setPriority(Notification.PRIORITY_MAX)
                .setTicker(rValMap.get("title"))
                .setContentText(rValMap.get("message"))
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);


        // The big-picture style needs API level 16, and replaces the expanded view only when a
        // banner was actually decoded.
        if(Build.VERSION.SDK_INT>=16 && banner_image!=null){
            NotificationCompat.BigPictureStyle s = new NotificationCompat.BigPictureStyle();
            s.bigPicture(banner_image);
            notificationBuilder.setStyle(s);
        }

        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // A message with both a data payload and a notification payload calls both overloads in
        // turn, so the second notification replaces the first.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
    }

    /**
     * Downloads and decodes an image, returning null on a malformed URL or an I/O error.
     * decodeStream can also return null when the bytes are not an image. Callers treat any null as
     * "no image".
     */
    public Bitmap getBannerImage(String strUrl){
        try {
            URL url =new  URL(strUrl);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            Bitmap banner_bit = BitmapFactory.decodeStream(input);
            input.close();
            connection.disconnect();
            return banner_bit;
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

}
