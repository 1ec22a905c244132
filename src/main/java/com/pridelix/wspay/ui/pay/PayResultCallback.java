/*
 * Receives the result of PayController.gdPay, started by ConfirmPayClickListener; both paths first
 * dismiss the loading dialog, then success opens the success dialog and an error shows a toast.
 */
package com.pridelix.wspay.ui.pay;

import android.widget.Toast;

import com.pridelix.wspay.core.log.Logger;
import com.pridelix.wspay.net.RequestHelper;
import com.pridelix.wspay.net.ResponseCallback;
import com.pridelix.wspay.ui.view.LoadingDialog;

class PayResultCallback implements ResponseCallback {
final ConfirmPayClickListener confirmListener;
final LoadingDialog loadingDialog;

PayResultCallback(ConfirmPayClickListener confirmPayClickListener, LoadingDialog loadingDialog) {
this.confirmListener = confirmPayClickListener;
this.loadingDialog = loadingDialog;
}

@Override
public void onSuccess(Object data) {
onPaySuccess((String) data);
}

@Override
public void onError(int resultCode, Exception e) {
// resultCode -1 shows the busy message; any other code shows the charge-failed text, plus "：" and
// the message when it is non-empty, as in "扣费失败：timeout". e must be non-null, since its message is
// logged first.
loadingDialog.dismiss();
Logger.error("广电支付失败", e.getMessage());
if (resultCode == -1) {
Toast.makeText(confirmListener.fragment.getActivity(), "系统繁忙,请稍后重试", Toast.LENGTH_LONG).show();
} else {
String messageTips = "";
String errMessage = e.getMessage();
if (errMessage != null && !errMessage.equals("")) {
messageTips = "：" + errMessage;
}
Toast.makeText(confirmListener.fragment.getActivity(), "扣费失败" + messageTips, Toast.LENGTH_LONG).show();
}
}

/**
 * Dismisses loading, cancels pending requests for getActivity(), then shows the success dialog, which is
 * guarded against repeats.
 */
public void onPaySuccess(String response) {
loadingDialog.dismiss();
RequestHelper.cancelAll(confirmListener.fragment.getActivity(), confirmListener.fragment.getActivity());
confirmListener.fragment.showSuccessDialog();

}
}
