// Stand-in for app invite referral helpers: read the deep link (the intent's data, or the "link" it carries
// when the app was opened through a shared invite link) and its invitation_id.
package com.google.android.gms.appinvite;

import android.content.Intent;
import android.net.Uri;

public class AppInviteReferral {
    public static String getDeepLink(Intent intent) {
        // Reads intent data, not the SDK's referral extra.
        Uri data = intent == null ? null : intent.getData();
        if (data == null) return null;
        String link = data.isOpaque() ? null : data.getQueryParameter("link");
        return link != null ? link : data.toString();
    }

    public static String getInvitationId(Intent intent) {
        Uri data = intent == null ? null : intent.getData();
        return data == null || data.isOpaque() ? null : data.getQueryParameter("invitation_id");
    }
}
