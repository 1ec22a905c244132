package com.zensara.Jni;

import com.d.exchange.ExchangeCallback;

class PurchaseCallback implements ExchangeCallback {
    @Override
    public void onExchanged(long value, long diamond) {
        // Reports to native code as command 615 on the GL thread, for example value 600 and diamond
        // 2 give "600,2".
        JniHelper.sendJniCallback(615,
                value + "," + diamond);
    }
}
