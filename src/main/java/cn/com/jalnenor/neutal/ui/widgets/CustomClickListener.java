/*
 * Sorts clicks by time. A click more than timeInterval ms (3000 by default) after the last
 * accepted one calls onSingleClick and becomes the new reference. Any sooner click calls
 * onFastClick and does not restart the window.
 */
package cn.com.jalnenor.neutal.ui.widgets;

import android.view.View;

public abstract class CustomClickListener implements View.OnClickListener {
    private long timeInterval = 3000;
    private long mLastClickTime;

    public CustomClickListener() {

    }

    public CustomClickListener(long interval) {
        this.timeInterval = interval;
    }

    protected abstract void onFastClick();

    protected abstract void onSingleClick();

    @Override
    public void onClick(View v) {
        long nowTime = System.currentTimeMillis();
        if (nowTime - mLastClickTime > timeInterval) {
            onSingleClick();
            mLastClickTime = nowTime;
        } else {
            onFastClick();
        }
    }
}
