/*
 * Builds a title bar on a RelativeLayout with a left image, a right image and a centre title, then
 * styles those three child views from XML attributes. Every constructor ends in the three-argument
 * one, which inflates the layout before reading the attributes, because the attribute step writes
 * straight into the child views it looks up. After construction, callers reach the children
 * through the getters or attach click listeners. The text_size and color fields are plain stored
 * values, separate from the styling already applied to the title.
 */
package com.example.capture.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.capture.R;

public class CustomtitleBar  extends RelativeLayout{
    private ImageView img_left , img_right ;
    private TextView tv_title;
    private Drawable mdrawable_left ;
    private int text_size ;
    private int color ;
    public CustomtitleBar(Context context) {
        this(context , null);
    }

    public CustomtitleBar(Context context, AttributeSet attrs) {
        // Passes -1 as the default style attribute, which the superclass receives unchanged.
        this(context, attrs ,-1);
    }

    public CustomtitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // init must run first: initAttrs calls methods on img_left, img_right and tv_title, which
        // are null until init has looked them up.
        init(context);
        initAttrs(context, attrs);
    }
    private void init(Context context){
        // Passing this as root attaches the layout's children to this bar, so the lookups below
        // find them; the returned view is the bar itself, so nothing more is added.
        View view = View.inflate(context, R.layout.custom_titlbar ,this);
        img_left = view.findViewById(R.id.id_back_img);
        img_right = view.findViewById(R.id.right_img);
        tv_title = view.findViewById(R.id.title_tv);
    }
    private void initAttrs(Context context, AttributeSet attrs) {
        // Reads the customTitlbar attribute set from the XML tag; the TypedArray is held until the
        // recycle call after the last read.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.customTitlbar);
        mdrawable_left = typedArray.getDrawable(R.styleable.customTitlbar_lefr_image);
        // A missing left drawable hides the image with GONE, so it takes no space in the layout
        // and cannot be tapped.
        if(mdrawable_left!=null){
            img_left.setImageDrawable(mdrawable_left);
        }else img_left.setVisibility(GONE);
        Drawable drawable = typedArray.getDrawable(R.styleable.customTitlbar_right_image);
        if(drawable!=null){
            img_right.setImageDrawable(drawable);
        }else img_right.setVisibility(GONE);
        CharSequence csValue = typedArray.getText(R.styleable.customTitlbar_center_text);
        // A missing or empty center_text leaves whatever title the inflated layout already has.
        if (!TextUtils.isEmpty(csValue)) {
            tv_title.setText(csValue);
        }
        // -1 marks an unset colour, but -1 is also 0xFFFFFFFF, opaque white, so a colour given as
        // exactly that value is treated as unset and skipped.
        int sValue = typedArray.getColor(R.styleable.customTitlbar_center_text_color, -1);
        if (sValue != -1) {
            tv_title.setTextColor(sValue);
        }
        float dValue = typedArray.getDimension(R.styleable.customTitlbar_center_text_size, 0);
        // hasValue, not a zero check, decides the case, so an explicit size of 0 is still applied.
        // getDimension has already converted the unit to pixels, for example 18sp at a scale of 2
        // becomes 36, so the size is set in PX to avoid converting twice.
        if (typedArray.hasValue(R.styleable.customTitlbar_center_text_size)) {
            tv_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, dValue);
        }
        typedArray.recycle();
    }

    public ImageView getImg_left() {
        return img_left;
    }

    /**
     * Only the field changes; the old view stays in the layout, and setImg_leftOnclik later
     * attaches listeners to whatever view this field holds.
     */
    public void setImg_left(ImageView img_left) {
        this.img_left = img_left;
    }

    public ImageView getImg_right() {
        return img_right;
    }

    public void setImg_right(ImageView img_right) {
        this.img_right = img_right;
    }

    public TextView getTv_title() {
        return tv_title;
    }

    public void setTv_title(TextView tv_title) {
        this.tv_title = tv_title;
    }

    public int getText_size() {
        return text_size;
    }

    public void setText_size(int text_size) {
        this.text_size = text_size;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    /**
     * 设置左边ImageView监听
     * @param listener listener
     */
    public void setImg_leftOnclik(OnClickListener listener){
        // A null listener returns early, so this method cannot clear a listener that was set
        // before.
        if(listener==null)return;
        img_left.setOnClickListener(listener);
    }
    /**
     * 设置右边ImageView监听
     * @param listener listener
     */
    public void setImg_rightOnclik(OnClickListener listener){
        if(listener==null)return;
        img_right.setOnClickListener(listener);
    }
}
