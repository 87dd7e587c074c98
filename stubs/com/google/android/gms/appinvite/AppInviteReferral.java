// Stand-in for app invite referral helpers: read the deep link (the intent's data) and its invitation_id.
package com.google.android.gms.appinvite;

import android.content.Intent;
import android.net.Uri;

public class AppInviteReferral {
    public static String getDeepLink(Intent intent) {
        return intent == null || intent.getData() == null ? null : intent.getData().toString();
    }

    public static String getInvitationId(Intent intent) {
        Uri data = intent == null ? null : intent.getData();
        return data == null || data.isOpaque() ? null : data.getQueryParameter("invitation_id");
    }
}
