package com.torlador.amazingsciencefacts.uniquefacts.listners;

public interface InterAdListener {
    void adLoaded();
    void adClosed();
    /**
     * Capitalized unlike its siblings; overriding methods must match this exact spelling.
     */
    void AdFailed();
}
