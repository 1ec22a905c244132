/*
 * Handles the reply to each order-status poll. A PAID status stops polling and shows the success
 * dialog; any other reply leaves the timer running.
 */
package com.pridelix.wspay.ui.pay;

import com.pridelix.wspay.core.log.Logger;
import com.pridelix.wspay.net.RequestHelper;
import com.pridelix.wspay.net.ResponseCallback;

import java.util.Map;

class QueryOrderCallback2 implements ResponseCallback {
    final PayModeOthersFragment fragment;

    QueryOrderCallback2(PayModeOthersFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Errors are only logged, so the next timer tick simply queries again.
     */
    @Override
    public void onError(int code, Exception e) {
        Logger.log("PayModeOthersFragment", "onRequestFail, code = " + code);
    }

    @Override
    public void onSuccess(Object o) {
        handleStatus((Map) o);
    }

    public void handleStatus(Map statusMap) {
        Logger.log("PayModeOthersFragment", "onJsonSuccess");

        if (statusMap != null) {
            final String status = (String) statusMap.get("status");

            // The timer, the task and the outstanding requests are all stopped before the dialog
            // opens. This way no later poll can act on an order that is already paid. UNPAID and
            // unknown statuses do nothing.
            if (status.equals("PAID")) {
                fragment.pollTimer.cancel();
                fragment.pollTask.cancel();
                RequestHelper.cancelAll(fragment.getActivity(), fragment.getActivity());
                fragment.showPaySuccess();
            } else if (status.equals("UNPAID")) {
            }
        }
    }

}
