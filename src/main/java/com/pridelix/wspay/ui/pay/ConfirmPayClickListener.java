/*
 * Handles OK in the confirm-payment dialog: it swaps that dialog for a loading dialog and starts
 * PayController.gdPay with the fragment's appKey, orderCode and payMode.
 */
package com.pridelix.wspay.ui.pay;

import android.view.View;

import com.pridelix.wspay.pay.model.PayController;
import com.pridelix.wspay.ui.view.LoadingDialog;

class ConfirmPayClickListener implements View.OnClickListener {
final GuangdianPayFragment fragment;
final PaySuccessDialog dialog;

ConfirmPayClickListener(GuangdianPayFragment fragment, PaySuccessDialog dialog) {
this.fragment = fragment;
this.dialog = dialog;
}

@Override
public void onClick(View v) {
dialog.dismiss();
// 显示loading
final LoadingDialog loadingDialog = new LoadingDialog(fragment.getActivity(), "正在支付中...");
// PayResultCallback receives this loading dialog and dismisses it on both success and error.
loadingDialog.show();
// 点击确认支付按钮
PayController.gdPay(fragment.getActivity(), fragment.appKey, fragment.orderCode, fragment.payMode, new PayResultCallback(
this, loadingDialog));
}
}
