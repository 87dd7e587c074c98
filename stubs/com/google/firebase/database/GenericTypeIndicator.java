// Stand-in for the Firebase Realtime Database client: names the type a snapshot's value is cast to.
package com.google.firebase.database;

public abstract class GenericTypeIndicator<T> {
}
