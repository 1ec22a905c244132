/*
 * Handles the confirm button of GuangdianPayFragment: it binds the fragment's payResultListener
 * through ChildrenLockManager and opens the confirm dialog directly only when bind returns false.
 */
package com.pridelix.wspay.ui.pay;

import android.view.View;

import com.pridelix.wspay.childlock.ChildrenLockManager;
import com.pridelix.wspay.core.log.Logger;

class PayClickListener implements View.OnClickListener {
final GuangdianPayFragment fragment;

PayClickListener(GuangdianPayFragment guangdianPayFragment) {
this.fragment = guangdianPayFragment;
}

@Override
public void onClick(View v) {
boolean bound = ChildrenLockManager.getInstance(fragment.context).bind(fragment.payResultListener);
if (!bound) {
fragment.showConfirmDialog();
}
Logger.info("PayMixActivity", "isScuess = " + bound);
}
}
