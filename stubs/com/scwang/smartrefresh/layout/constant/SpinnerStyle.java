// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): how a header or footer moves while pulled.
package com.scwang.smartrefresh.layout.constant;

public class SpinnerStyle {
    public static final SpinnerStyle Translate = new SpinnerStyle(0, true);
    public static final SpinnerStyle FixedBehind = new SpinnerStyle(1, false);
    public static final SpinnerStyle FixedFront = new SpinnerStyle(2, true);
    public static final SpinnerStyle MatchLayout = new SpinnerStyle(3, true);
    public static final SpinnerStyle Scale = new SpinnerStyle(4, true);

    public final int ordinal;
    /** Whether the header or footer moves along with the content. */
    public final boolean front;

    protected SpinnerStyle(int ordinal, boolean front) {
        this.ordinal = ordinal;
        this.front = front;
    }
}
