// Stand-in for Firebase (com.google.firebase), written from this app's calls to it: the served
// packages need Google Play services, a merged manifest and the network to do their work, none of
// which this machine or Robolectric has.
package com.google.firebase.components;

/**
 * What a factory is handed to look up the components it depends on; this app's factories look up
 * nothing.
 */
public interface ComponentContainer {
}
