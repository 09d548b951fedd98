// Stand-in for Google Play services tasks (com.google.android.gms.tasks), written from this app's
// calls to it; it comes with the Firebase stand-in.
package com.google.android.gms.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
