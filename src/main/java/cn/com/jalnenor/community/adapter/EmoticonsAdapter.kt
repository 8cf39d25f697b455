/*
 * Turns a list of emoticon names into grid cells. Each cell is a padded 48 dp ImageView whose
 * bitmap comes from EmojiUtil for the bracketed text "[name]". A tap hands that same text to a
 * callback set through a small builder block. Until setClickDelegate is called, taps do nothing.
 */
package cn.com.jalnenor.community.adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView

import cn.com.jalnenor.community.widgets.emoji.EmojiUtil

/**
 * The emoticon grid of the comment sheet. Each cell shows assets/emoticons/<name>.png; a tap hands
 * the emoticon's text form "[name]" to the delegate.
 */
class EmoticonsAdapter(private val context: Context, private val names: ArrayList<String>) :
    RecyclerView.Adapter<EmoticonsAdapter.ViewHolder>() {

    private var delegate: ClickDelegate? = null

    /**
     * Builds a fresh delegate and runs the caller's block on it, so each call replaces the earlier
     * handler. For example, setClickDelegate { setOnItemClick { insert(it) } }.
     */
    fun setClickDelegate(init: ClickDelegate.() -> Unit) {
        delegate = ClickDelegate().apply(init)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // 48 dp in pixels: at density 3.0 the cell is 144 px tall, with a 24 px pad on every side.
        val size = (parent.resources.displayMetrics.density * 48).toInt()
        val pad = size / 6
        val image = ImageView(context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size)
            setPadding(pad, pad, pad, pad)
            scaleType = ImageView.ScaleType.FIT_CENTER
        }
        return ViewHolder(image)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val text = "[" + names[position] + "]"
        holder.image.setImageBitmap(EmojiUtil.emojiBitmap(context, text))
        // The listener reads delegate at tap time, so a delegate set after binding still receives
        // the tap.
        holder.image.setOnClickListener { delegate?.onItemClick?.invoke(text) }
    }

    override fun getItemCount() = names.size

    class ViewHolder(val image: ImageView) : RecyclerView.ViewHolder(image)

    class ClickDelegate {
        internal var onItemClick: ((String) -> Unit)? = null

        fun setOnItemClick(block: (String) -> Unit) {
            onItemClick = block
        }
    }
}
