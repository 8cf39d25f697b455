package cn.com.jalnenor.community.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager of the find page that reports a pull: dragging the first page further right by more
 * than a quarter of its width and letting go calls CusPageViewLisenler.refush().
 */
public class CusViewPage extends ViewPager {

    public interface CusPageViewLisenler {
        void refush();
    }

    private CusPageViewLisenler lisenler;
    private float downX;

    public CusViewPage(Context context) {
        super(context);
    }

    public CusViewPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLisenler(CusPageViewLisenler lisenler) {
        this.lisenler = lisenler;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                break;
            case MotionEvent.ACTION_UP:
                if (getCurrentItem() == 0 && lisenler != null && ev.getX() - downX > getWidth() / 4f) {
                    lisenler.refush();
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
