/*
 * Creating a manager at once shows a PasswordDialog in mode 1, wired to a PasswordVerifier. The
 * verifier checks the input against the static primary and backup passwords and reports through
 * the unlock listener set afterwards.
 */
package com.pridelix.wspay.ui.childrenlock;

import android.content.Context;

/**
 * 儿童锁
 */
public class ChildrenLockManager {
    private Context context;
    /**
     * 主密码
     */
    public static String primaryPassword = "-1";
    /**
     * 备份密码
     */
    public static String backupPassword = "-1";
    UnlockCallback unlockListener;
    PasswordDialog passwordDialog;
    PasswordListener passwordListener = new PasswordVerifier(this);

    public ChildrenLockManager(Context context) {
        this.context = context;
        // passwordDialog has no initializer, so it is always null here and each new manager
        // creates its own dialog.
        if (passwordDialog == null) {
            passwordDialog = new PasswordDialog(this.context);
            passwordDialog.setPasswordListener(passwordListener);
            passwordDialog.setMode(1);
        }
        passwordDialog.refresh();
        passwordDialog.show();
    }

    /**
     * 解锁回调
     */
    public void setUnlockListener(UnlockCallback unlockListener) {
        this.unlockListener = unlockListener;
    }


}
