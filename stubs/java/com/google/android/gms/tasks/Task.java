// Stand-in for Google Play services tasks (com.google.android.gms.tasks), written from this app's
// calls to it; it comes with the Firebase stand-in.
package com.google.android.gms.tasks;

/**
 * The result of an operation. Every task of this stand-in is complete when it is handed out, so
 * listeners are called at once, on the caller's thread (the real ones run on the main thread).
 */
public abstract class Task<TResult> {

    public abstract boolean isComplete();

    public abstract boolean isSuccessful();

    /** Throws RuntimeExecutionException when the task failed, as the real one does. */
    public abstract TResult getResult();

    public abstract Exception getException();

    public abstract Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener);

    public abstract Task<TResult> addOnFailureListener(OnFailureListener listener);
}
