/*
 * Callback for LoginNotifier; returning true unregisters the listener after that call.
 */
package com.pridelix.wspay.account;

public interface LoginListener {
    boolean onLogin(String wsId, String accountToken);
}
