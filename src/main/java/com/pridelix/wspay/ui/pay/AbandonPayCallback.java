/*
 * Receives the order-cancel response that AbandonConfirmListener starts; success casts the data to
 * String and passes it to handleResult, and neither handleResult nor onError changes anything on
 * screen.
 */
package com.pridelix.wspay.ui.pay;

import com.pridelix.wspay.net.ResponseCallback;

class AbandonPayCallback implements ResponseCallback {
final AbandonConfirmListener abandonListener;

AbandonPayCallback(AbandonConfirmListener abandonConfirmListener) {
this.abandonListener = abandonConfirmListener;
}

@Override
public void onError(int resultCode, Exception e) {}

@Override
public void onSuccess(Object data) {
handleResult((String) data);
}

public void handleResult(String result) {}

}
