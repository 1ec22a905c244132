/*
 * Turns message 0 on its thread into an order-status query for the fragment. Other message codes
 * are ignored.
 */
package com.pridelix.wspay.ui.pay;

import android.os.Handler;
import android.os.Message;

class PollHandler extends Handler {

    final  PayModeOthersFragment fragment;

    PollHandler(PayModeOthersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            fragment.queryOrder();
        }
    }
}
