package cn.com.jalnenor.community.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Post text folded to a number of lines (setMaxShowLines) with an ellipsis; a tap shows all of it,
 * another folds it again. Text set with setMyText.
 */
public class ShowAllTextView extends AppCompatTextView {

    private int maxShowLines = Integer.MAX_VALUE;
    private boolean expanded = false;

    public ShowAllTextView(Context context) {
        super(context);
    }

    public ShowAllTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShowAllTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMaxShowLines(int lines) {
        maxShowLines = lines;
        fold();
    }

    public void setMyText(CharSequence text) {
        expanded = false;
        setText(text);
        fold();
        setOnClickListener(v -> {
            expanded = !expanded;
            if (expanded) {
                setMaxLines(Integer.MAX_VALUE);
                setEllipsize(null);
            } else {
                fold();
            }
        });
    }

    private void fold() {
        if (!expanded) {
            setMaxLines(maxShowLines);
            setEllipsize(TextUtils.TruncateAt.END);
        }
    }
}
