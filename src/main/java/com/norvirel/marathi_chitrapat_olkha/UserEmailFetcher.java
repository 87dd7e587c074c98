/*
 * Returns the name of the first Google account on the device, or null when there is none.
 */
package com.norvirel.marathi_chitrapat_olkha;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

public class UserEmailFetcher {

    public String getEmail(Context context) {
        Account[] accounts = AccountManager.get(context).getAccountsByType("com.google");
        if (accounts.length > 0) {
            return accounts[0].name;
        }
        return null;
    }
}
