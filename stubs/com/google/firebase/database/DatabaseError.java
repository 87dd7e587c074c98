// Stand-in for the Firebase Realtime Database client: an error passed to onCancelled (the in-memory tree never raises one).
package com.google.firebase.database;

public class DatabaseError {
}
