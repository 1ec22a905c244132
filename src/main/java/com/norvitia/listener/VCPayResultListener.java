package com.norvitia.listener;

/**
 * Receives the result of a purchase started through VCCommonSdkInterface.pay.
 */
public interface VCPayResultListener {

	//支付成功
	public void onSuccess(String exData);

	//支付失败
	public void onFailed(String exData, String reason);

	//支付取消
	public void onCanceled(String exData);
}
