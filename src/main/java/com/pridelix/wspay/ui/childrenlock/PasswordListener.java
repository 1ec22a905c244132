/*
 * Receives the entered children-lock password as one string.
 */
package com.pridelix.wspay.ui.childrenlock;

public interface PasswordListener {
    void onPasswordInput(String password);
}
