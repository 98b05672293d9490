// Stand-in for Firebase Performance (not served): connections are returned unwrapped.
package com.google.firebase.perf.network;

public class FirebasePerfUrlConnection {
    public static Object instrument(Object connection) {
        return connection;
    }
}
