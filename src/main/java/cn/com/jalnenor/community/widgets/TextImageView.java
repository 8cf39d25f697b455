package cn.com.jalnenor.community.widgets;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The community layouts name this class; it is the neutal module's TextImageView (text with a
 * settable drawable on a side).
 */
public class TextImageView extends cn.com.jalnenor.neutal.ui.widgets.TextImageView {

    public TextImageView(Context context) {
        super(context);
    }

    public TextImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
