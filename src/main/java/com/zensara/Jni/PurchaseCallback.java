package com.zensara.Jni;

import com.d.exchange.ExchangeCallback;

class PurchaseCallback implements ExchangeCallback {
    @Override
    public void onExchanged(long price, long count) {
        // Reports to native code as command 615 on the GL thread, for example price 600 and count
        // 2 give "600,2".
        JniHelper.sendJniCallback(615,
                price + "," + count);
    }
}
