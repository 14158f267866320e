/*
 * Callbacks reporting that an ad loaded, closed or failed.
 */
package com.torlador.amazingsciencefacts.uniquefacts.listners;

public interface InterAdListener {
    void adLoaded();
    void adClosed();
    void adFailed();
}
