// Stand-in for a Play services status: success or not.
package com.google.android.gms.common.api;

public class Status {
    private final boolean mSuccess;

    public Status(boolean success) {
        mSuccess = success;
    }

    public boolean isSuccess() {
        return mSuccess;
    }

    @Override
    public String toString() {
        return "Status{" + (mSuccess ? "SUCCESS" : "NO_INVITATION") + "}";
    }
}
