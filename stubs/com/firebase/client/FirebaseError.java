// Stand-in for the legacy Firebase client: an error passed to onCancelled (the in-memory store never raises one).
package com.firebase.client;

public class FirebaseError {
}
