// Stand-in for the Play services connection result: passed to onConnectionFailed (never happens here).
package com.google.android.gms.common;

public class ConnectionResult {
}
