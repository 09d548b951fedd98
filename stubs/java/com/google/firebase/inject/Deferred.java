// Stand-in for Firebase (com.google.firebase), written from this app's calls to it: the served
// packages need Google Play services, a merged manifest and the network to do their work, none of
// which this machine or Robolectric has.
package com.google.firebase.inject;

/**
 * A dependency that may become available later; the handler runs once it is.
 */
public interface Deferred<T> {

    void whenAvailable(DeferredHandler<T> handler);

    interface DeferredHandler<T> {
        void handle(Provider<T> provider);
    }
}
