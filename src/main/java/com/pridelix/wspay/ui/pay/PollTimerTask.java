/*
 * On each timer tick it posts message 0 to the fragment's handler, which leaves the timer thread.
 */
package com.pridelix.wspay.ui.pay;

import java.util.TimerTask;

class PollTimerTask extends TimerTask {

    final PayModeOthersFragment fragment;

    PollTimerTask(PayModeOthersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.handler.sendEmptyMessage(0);
    }
}
