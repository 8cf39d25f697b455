/*
 * A SeekBar whose touch handling can be turned off. While touch is false, onTouchEvent returns
 * false without calling the superclass, so the event is not consumed and dragging does not move
 * the thumb; progress can still be set from code.
 */
package com.example.capture.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

public class Myseekbar extends SeekBar{
    /**
     * Starts true, so the bar acts like a normal SeekBar until setTouch(false) is called.
     */
    private boolean touch = true;

    public Myseekbar(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
    }
    public Myseekbar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes){
        super(context, attrs, defStyleAttr, defStyleRes);
    }
    public Myseekbar(Context context, AttributeSet attrs){
        this(context, attrs, 0);
    }
    public void setTouch(boolean touch){
        this.touch = touch;
    }

    @Override
    protected synchronized void onDraw(Canvas canvas){
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event){
        if (touch) return super.onTouchEvent(event);
        else return false;
    }
}
