// Stand-in for app invites: the invitation is the deep link the activity was launched with; no server.
package com.google.android.gms.appinvite;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

/**
 * Ignores client and autoLaunchDeepLink, so unlike Play services it never launches the deep link
 * itself.
 */
public class AppInvite {
    public static final Api API = new Api("AppInvite.API");

    public static class AppInviteApi {
        public static PendingResult<AppInviteInvitationResult> getInvitation(GoogleApiClient client,
                Activity activity, boolean autoLaunchDeepLink) {
            Uri deepLink = activity.getIntent() == null ? null : activity.getIntent().getData();
            Intent invitation = deepLink == null ? null : new Intent(Intent.ACTION_VIEW, deepLink);
            return new PendingResult<>(new AppInviteInvitationResult(new Status(deepLink != null), invitation));
        }
    }
}
