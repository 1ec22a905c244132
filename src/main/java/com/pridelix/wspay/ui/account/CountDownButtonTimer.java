/*
 * Drives the resend button of AccountSubmit2Activity during a countdown. Each tick greys it and
 * shows the seconds left, and the finish restores white text and makes the activity's timerButton
 * focusable again.
 */
package com.pridelix.wspay.ui.account;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.widget.Button;
import com.pridelix.wspay.ResColor;

/**
 * 倒计时工具
 */
public class CountDownButtonTimer extends CountDownTimer {
    private final String tag = "CountDownUtils";
    private Button button;
    final AccountSubmit2Activity activity;

    public CountDownButtonTimer(AccountSubmit2Activity activity, Button button, long max, long interval) {
        super(max, interval);
        this.activity = activity;
        this.button = button;
    }

    @Override
    public void onFinish() {
        //计时完毕
        activity.timerButton.setFocusable(true);
        button.setTextColor(Color.WHITE);
        button.setText("重新发送");
    }

    @Override
    public void onTick(long millisUntilFinished) {
        //计时过程中
        button.setTextColor(activity.getResources().getColor(ResColor.titletext_unsel_color));
        // Shows whole seconds minus one: 59500 ms left gives 59500/1000 - 1 = 58 s. The count sits
        // on a second line under the resend text.
        button.setText("重新发送" + "\n(" + (millisUntilFinished / 1000 - 1) + " s)");
    }
}
