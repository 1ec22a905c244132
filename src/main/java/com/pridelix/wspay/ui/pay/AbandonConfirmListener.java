/*
 * Handles OK in PayMixActivity's abandon-payment dialog: it dismisses the dialog, reports the
 * cancel through PayController and finishes the activity.
 */
package com.pridelix.wspay.ui.pay;

import android.text.TextUtils;
import android.view.View;

import com.pridelix.wspay.pay.model.PayController;

class AbandonConfirmListener implements View.OnClickListener {
final PayMixActivity activity;
final PaySuccessDialog dialog;

AbandonConfirmListener(PayMixActivity activity, PaySuccessDialog dialog) {
this.activity = activity;
this.dialog = dialog;
}

@Override
public void onClick(View v) {
dialog.dismiss();

// With no order info or an empty order code, an empty code is reported and no cancel request is
// sent; otherwise finish runs without waiting for AbandonPayCallback.
if (activity.orderInfo == null || TextUtils.isEmpty(activity.orderInfo.getOrderCode())) {
PayController.notifyCancel("");
activity.finish();
} else {
// 订单取消接口
PayController.notifyCancel(activity.orderInfo.getOrderCode());
PayController.cancelOrder(activity.activityContext, activity.orderInfo.getOrderCode(), new AbandonPayCallback(this));
activity.finish();
}
}
}
