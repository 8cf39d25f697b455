/*
 * Kotlin helpers for views and text. Debounced click listeners keep their last-click time and
 * delay in view tags. Other helpers strip HTML tags or whitespace from strings. One rebuilds a
 * TextView's spans so emoji images are centred and links go to a callback. Two inline builders let
 * a tab layout or ViewPager take a listener written as lambdas, and a list lookup returns null
 * past the end.
 */
package cn.com.jalnenor.community.widgets

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.DynamicDrawableSpan
import android.text.style.ImageSpan
import android.text.style.URLSpan
import android.util.Log
import android.view.View
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import cn.com.jalnenor.community.App
import cn.com.jalnenor.community.R
import cn.com.jalnenor.community.widgets.emoji.CenterAlignImageSpan
import cn.com.jalnenor.community.widgets.emoji.EmojiUtil
import cn.com.jalnenor.community.widgets.listview.ClickMovementMethod

import com.flyco.tablayout.CommonTabLayout

import java.util.regex.Pattern

/**
 * Kept as a view tag so each view has its own debounce state. An unset tag reads as 0, so the
 * first click always passes.
 */
private var <T : View> T.triggerLastTime: Long
    get() = if (getTag(1123460103) != null) getTag(1123460103) as Long else 0
    set(value) {
        setTag(1123460103, value)
    }

/**
 * An unset tag reads as -1. click() never sets a delay, so with it every click passes the check
 * below.
 */
private var <T : View> T.triggerDelay: Long
    get() = if (getTag(1123461123) != null) getTag(1123461123) as Long else -1
    set(value) {
        setTag(1123461123, value)
    }

/**
 * The click time is recorded even when the click is rejected, so fast repeated taps keep moving
 * the window forward. For example, with a delay of 600, clicks at 1000 and 1400 give 400 < 600.
 * The second click is dropped, and 1400 becomes the new reference time.
 */
private fun <T : View> T.clickEnable(): Boolean {
    var flag = false
    val currentClickTime = System.currentTimeMillis()
    if (currentClickTime - triggerLastTime >= triggerDelay) {
        flag = true
    }
    triggerLastTime = currentClickTime
    return flag
}

fun <T : View> T.clickWithTrigger(time: Long = 600, block: (T) -> Unit) {
    triggerDelay = time
    setOnClickListener {
        if (clickEnable()) {
            block(this)
        }
    }
}

/**
 * Removes every <...> tag with a regex and keeps the text between tags, so "<b>hi</b>" becomes
 * "hi". It returns null if matching throws.
 */
fun deleteHtml(data: String): String?{
    try{
        var p = Pattern.compile("<[^>]+>", Pattern.CASE_INSENSITIVE);
        var m = p.matcher(data);
        return m.replaceAll("");
    } catch (e:Exception){

    };
    return null;
}

fun onCharSequence(textView: TextView, onUserCommentClick: (url: String) -> Unit){
    onCharSequence(null, textView, onUserCommentClick);
}

/**
 * Deletes tabs, carriage returns, newlines and all whitespace. A null source gives an empty
 * string.
 */
fun replaceBlank(source: String?): String{
    var res = "";
    source?.let {
        var p = Pattern.compile("\\t|\\r|\\n|\\s*");
        var m = p.matcher(source);
        return m.replaceAll("");
    }
    return res;
}

/**
 * 辅助textView显示emoji并响应超链接点击事件
 */
fun onCharSequence(color:Int?, textView: TextView, onUserCommentClick: (url:String) -> Unit){
    textView.movementMethod = LinkMovementMethod.getInstance()
    textView.setOnTouchListener(ClickMovementMethod.newInstance())
    val value = textView.text
    if (value is Spannable) {
        val end = value.length
        /*** 获取textview中所有的文字  */
        val spannable = textView.text as Spannable
        /*** 获取给textview设置的所有超链接 */
        val spans = spannable.getSpans(0, end, URLSpan::class.java)
        val imageSpans = spannable.getSpans(0, end, ImageSpan::class.java)
        val builder = SpannableStringBuilder(textView.text)
        // The span lists were read from the original text before clearing. Their start and end
        // positions still match the builder because it holds the same characters.
        builder.clearSpans()
        for (span in imageSpans) {
            // The span's source string selects the emoji drawable, which is sized to 50x50 and
            // placed over the old image span's range.
            val d = EmojiUtil.emojiDrawable(App.instance, span.source)
            d?.setBounds(0, 0, 50, 50)
            builder.setSpan(CenterAlignImageSpan(d!!, DynamicDrawableSpan.ALIGN_BASELINE),
                spannable.getSpanStart(span), spannable.getSpanEnd(span),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        // Each URLSpan becomes a ClickableSpan over the same range that hands its URL to the
        // callback. Links have no underline and use the given colour resource, or blue_sky when
        // the colour is null.
        for (url in spans) {
            builder.setSpan(object : ClickableSpan(){

                override fun onClick(widget: View) {
                    Log.d("ltnq url", url.url);
                    onUserCommentClick(url.url);
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds);
                    ds.color = App.instance.getResources().getColor(color?:R.color.blue_sky);
                    ds.isUnderlineText = false;
                }

            }, spannable.getSpanStart(url), spannable.getSpanEnd(url),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        // Text that is not Spannable is left as it is, with only the movement method and touch
        // listener set.
        textView.text = builder
    }
}

fun <T : View> T.click(block: (T) -> Unit) {
    this.setOnClickListener {
        if (clickEnable()) {
            block(this)
        }
    }
}

inline fun CommonTabLayout.setOnTabSelectListener(init: OnTabSelectListenerWrapper.() -> Unit){
    OnTabSelectListenerWrapper().apply { init() }.let {
        this.setOnTabSelectListener(it)
    }
}

inline fun ViewPager.addOnPageChangeListener(init: AddOnPageChangeListenerWrapper.() -> Unit){
    AddOnPageChangeListenerWrapper().apply { init() }.let {
        this.addOnPageChangeListener(it)
    }
}

fun <T> List<T>.getItemOrNull(i: Int): T? {
    // Returns null for any index at or beyond the list size.
    return if (this.size > i) {
        this[i]
    } else {
        null
    }
}
