/*
 * Receives true when the entered password matched, and false otherwise.
 */
package com.pridelix.wspay.ui.childrenlock;

/**
 * 解锁结果回调
 */
public interface UnlockCallback {
    public void onUnlockResult(boolean unlocked);
}
