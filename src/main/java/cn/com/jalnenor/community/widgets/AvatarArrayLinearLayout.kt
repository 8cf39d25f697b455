/*
 * Shows image URLs as a horizontal row of overlapping round avatars, capped at nine. mAvatar keeps
 * every URL it is given, but only the first nine get ImageView children. Glide loads each one with
 * a circle crop and an error placeholder. onMeasure sizes the row from the first child and the
 * capped count.
 */
package cn.com.jalnenor.community.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import cn.com.jalnenor.community.R
import cn.com.jalnenor.community.utils.ScreenUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

/**
 * 头像列
 *
 */

class AvatarArrayLinearLayout : ViewGroup {
    private val TAG = AvatarArrayLinearLayout::class.java.simpleName


    private val mAvatar = ArrayList<String>()

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    @SuppressLint("DrawAllocation")
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        var mWidth = 0
        var mHeight = 0
        if (mAvatar.size > 0) {
            // Only the first nine URLs have views, so the width counts at most nine. For example,
            // three avatars give 3×38dp − 2×6dp = 102dp, plus horizontal padding.
            val size = if (mAvatar.size > 9) 9 else mAvatar.size
            val child = getChildAt(0)
            val childSpec = View.MeasureSpec.makeMeasureSpec(ScreenUtils.dip2px(context, 38F), View.MeasureSpec.EXACTLY)
            child.measure(childSpec, childSpec)
            mWidth = paddingLeft + paddingRight + child.measuredWidth * size - ScreenUtils.dip2px(context, 6F) * (size - 1)
            mHeight = paddingTop + paddingBottom + child.measuredHeight
        }
        setMeasuredDimension(mWidth, mHeight)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        //从左开始布局
        for (index in 0 until minOf(mAvatar.size, childCount)) {
            val child = getChildAt(index)
            // Each 38dp avatar starts 30dp after the one before it, so neighbours overlap by 8dp
            // and later avatars draw on top.
            val m1 = paddingLeft + ScreenUtils.dip2px(context, 30F) * index
            val m2 = paddingTop
            child.layout(m1, m2, m1 + ScreenUtils.dip2px(context, 38F), m2 + ScreenUtils.dip2px(context, 38F))
        }
    }

    fun addImage(images: List<String>) {
        val start = mAvatar.size
        mAvatar.addAll(images)
        // Views are made only for new entries at positions below nine. For example, seven existing
        // URLs plus five new ones add two views. Once nine are shown, further URLs are stored but
        // not displayed.
        mAvatar.filterIndexed { index, _ -> index in start until 9 }.forEach { addView(it) }
    }

    fun setNewImages(images: List<String>) {
        mAvatar.clear()
        mAvatar.addAll(images)
        // Unlike addImage, this replaces both the URL list and all child views.
        removeAllViews()
        mAvatar.filterIndexed { index, _ -> index < 9 }.forEach { addView(it) }
    }

    private fun addView(value: String) {
        val img = ImageView(context)
        img.layoutParams = ViewGroup.LayoutParams(ScreenUtils.dip2px(context, 38F), ScreenUtils.dip2px(context, 38F))
        Glide.with(context).load(value).apply(RequestOptions().error(R.mipmap.ic_placeholder_error).circleCrop()).into(img)
        addView(img as View)
    }
}
