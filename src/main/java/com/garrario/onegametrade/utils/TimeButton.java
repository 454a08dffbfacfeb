/*
 * Drives a TextView from CountDownTimer callbacks. Each tick disables it and shows the whole
 * seconds left, and the finish re-enables it with a retry label. start() begins the count.
 */
package com.garrario.onegametrade.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/** Countdown on a "get code" button: disabled and showing the seconds left until it ends. */
public class TimeButton extends CountDownTimer {

    private final TextView view;

    public TimeButton(TextView view, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.view = view;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (view != null) {
            view.setEnabled(false);
            // Adding 999 rounds up, so 4001 ms shows 5s and 1 ms shows 1s.
            view.setText((millisUntilFinished + 999) / 1000 + "s");
        }
    }

    @Override
    public void onFinish() {
        if (view != null) {
            view.setEnabled(true);
            view.setText("重新获取");
        }
    }
}
