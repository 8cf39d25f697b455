/*
 * Handles taps and long presses on ClickableSpan text in a TextView, as a touch listener. On press
 * it maps the touch point to a character offset through the TextView's Layout. If a span is under
 * the point, it schedules a delayed long-press runnable. On release it cancels that runnable and
 * calls the span's onClick. The runnable is created once, bound to the first view touched, and is
 * shared by every later event on this instance.
 */
package cn.com.jalnenor.community.widgets.listview;

import android.text.Layout;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.TextView;

/**
 * 处理TextView中ClickableSpan的点击与长按
 */
public class ClickMovementMethod implements View.OnTouchListener {
    public static ClickMovementMethod newInstance() {
        return new ClickMovementMethod();
    }

    /**
     * Runs after the long-press timeout and offers a long click to the view, then to each
     * ancestor, until one handles it or a parent that is not a View is reached.
     */
    private static class LongClickCallback implements Runnable {
        private View view;

        LongClickCallback(View view) {
            this.view = view;
        }

        @Override
        public void run() {
            // 逐级向上分发长按，直到有控件处理
            View v = view;
            // performLongClick returns true when some listener consumed the long click, which ends
            // the climb.
            while (!v.performLongClick()) {
                ViewParent p = v.getParent();
                v = (p instanceof View) ? (View) p : null;
                if (v == null) {
                    break;
                }
            }
        }
    }

    private LongClickCallback longClickCallback;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Created lazily and bound to this first view, so every later touch posts and cancels this
        // same runnable.
        if (longClickCallback == null) {
            longClickCallback = new LongClickCallback(v);
        }
        TextView textView = (TextView) v;
        // 必须禁止，自身处理事件，movement要求文字可滚动
        textView.setMovementMethod(null);

        CharSequence text = ((TextView) v).getText();
        Spannable span = Spannable.Factory.getInstance().newSpannable(text);
        int action = event.getAction();

        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP) {
            // Event coordinates are relative to the view; removing padding and adding scroll gives
            // Layout coordinates, e.g. x=120, total left padding 20, scrollX 0 gives 100.
            int x = (int) event.getX(), y = (int) event.getY();

            // 减去TextView的explicit padding，计算实际偏移
            x -= textView.getTotalPaddingLeft();
            y -= textView.getTotalPaddingTop();

            // 减去应该显示的区域
            x += textView.getScrollX();
            y += textView.getScrollY();

            // Layout是TextView内部使用的，也是计算文字如何显示的
            Layout layout = textView.getLayout();
            int line = layout.getLineForVertical(y);
            // getOffsetForHorizontal returns the nearest offset even when x is past the end of the
            // text, hence the bounds check below.
            int off = layout.getOffsetForHorizontal(line, x);

            ClickableSpan[] links = span.getSpans(off, off, ClickableSpan.class);
            // For example, x=300 on a line whose text ends at 250 clears the spans, so blank space
            // after a link does not trigger it.
            if (x < layout.getLineLeft(line) || x > layout.getLineRight(line)) {
                // 触点在该行文字之外，不算点中链接
                links = new ClickableSpan[0];
            }
            if (action == MotionEvent.ACTION_UP) {
                v.removeCallbacks(longClickCallback);
            }

            if (links.length != 0) {
                if (action == MotionEvent.ACTION_DOWN) { // 文本点击开始
                    // 长按回调处理
                    v.postDelayed(longClickCallback, ViewConfiguration.getLongPressTimeout());
                } else {
                    // 文本点击结束，这里会简单的认为长按时间不超过ViewConfiguration.getLongPressTimeout()
                    // 而且轻微移动不认为是处理滚动
                    v.removeCallbacks(longClickCallback);
                    // When spans overlap, only the first returned span receives the click.
                    links[0].onClick(textView);
                }

                // Consuming the event keeps the TextView and its parents from handling a press or
                // release that hit a link.
                return true;
            }
        } else if (action == MotionEvent.ACTION_CANCEL) {
            v.removeCallbacks(longClickCallback);
        }

        // Moves, and presses or releases off any link, stay unconsumed so normal view handling
        // goes on.
        return false;
    }
}
