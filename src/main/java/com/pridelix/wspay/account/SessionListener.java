/*
 * Receives SessionRegistry events; each method returning true removes the listener.
 */
package com.pridelix.wspay.account;

public interface SessionListener {

    boolean onSessionUpdated(String wsId, String loginToken);

    boolean onSessionCleared();

    boolean onSessionError(int code, String message);

}
