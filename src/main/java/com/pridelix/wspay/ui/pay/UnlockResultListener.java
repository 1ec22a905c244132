/*
 * Receives the unlock outcome that PayResultListener requests and, only on a successful unlock,
 * opens the owning fragment's confirm-payment dialog.
 */
package com.pridelix.wspay.ui.pay;

import com.pridelix.wspay.ui.childrenlock.UnlockCallback;

class UnlockResultListener implements UnlockCallback {
final PayResultListener hostListener;

UnlockResultListener(PayResultListener payResultListener) {
this.hostListener = payResultListener;
}

@Override
public void onUnlockResult(boolean result) {
if (result) {
hostListener.fragment.showConfirmDialog();
}
}
}
