/*
 * Runs the fragment's success display. It is posted with a delay on the main looper for test mode.
 */
package com.pridelix.wspay.ui.pay;

class ShowSuccessTask implements Runnable {

    final PayModeOthersFragment fragment;

    ShowSuccessTask(PayModeOthersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.showPaySuccess();
    }
}
