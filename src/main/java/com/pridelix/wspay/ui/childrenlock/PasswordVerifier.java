/*
 * Checks an entered password against the static primary and backup passwords. A match reports
 * success and closes the dialog, and a miss reports failure and clears the input.
 */
package com.pridelix.wspay.ui.childrenlock;

class PasswordVerifier implements PasswordListener {
    final ChildrenLockManager manager;

    PasswordVerifier(ChildrenLockManager manager) {
        this.manager = manager;
    }

    @Override
    public void onPasswordInput(String password) {
        if (password.equals(ChildrenLockManager.primaryPassword) || password.equals(ChildrenLockManager.backupPassword)) {
            if (manager.unlockListener != null) {
                // The dialog is dismissed only when an unlock listener is set; without one, a
                // correct password leaves the dialog open.
                manager.unlockListener.onUnlockResult(true);
                manager.passwordDialog.dismiss();
            }
        } else {
            if (manager.unlockListener != null) {
                manager.unlockListener.onUnlockResult(false);
            }
            manager.passwordDialog.clearInput();
        }
    }
}
