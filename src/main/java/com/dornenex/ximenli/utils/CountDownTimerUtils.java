package com.dornenex.ximenli.utils;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.dornenex.ximenli.R;

/**
 * Count-down on a send button: while it runs the TextView is disabled and shows the seconds
 * left; at the end it is enabled again with its original text.
 */
public class CountDownTimerUtils extends CountDownTimer {

    private final Context context;
    private final TextView textView;
    private final CharSequence originalText;

    public CountDownTimerUtils(Context context, TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.context = context;
        this.textView = textView;
        this.originalText = textView.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        textView.setEnabled(false);
        textView.setText(context.getString(R.string.count_down_seconds, millisUntilFinished / 1000));
    }

    @Override
    public void onFinish() {
        textView.setText(originalText);
        textView.setEnabled(true);
    }
}
