/*
 * Wraps each BannerData of the list given to the banner library in a full-size, center-cropped
 * ImageView page, and fills it with Glide from imageUrl whenever a page is bound.
 */
package cn.com.jalnenor.community.adapter

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView

import cn.com.jalnenor.community.bean.BannerData

import com.bumptech.glide.Glide
import com.youth.banner.adapter.BannerAdapter

/**
 * Banner pages of the find page: the picture of each BannerData.imageUrl, cropped to fill.
 */
class BannerImageAdapter(list: ArrayList<BannerData?>) :
    BannerAdapter<BannerData?, BannerImageAdapter.ImageHolder>(list) {

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): ImageHolder {
        val imageView = ImageView(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            scaleType = ImageView.ScaleType.CENTER_CROP
        }
        return ImageHolder(imageView)
    }

    override fun onBindView(holder: ImageHolder, data: BannerData?, position: Int, size: Int) {
        // A null item gives Glide a null model, which it treats as a failed load and clears the
        // view. Glide also replaces any earlier load still running into this recycled view.
        Glide.with(holder.imageView).load(data?.imageUrl).into(holder.imageView)
    }

    class ImageHolder(val imageView: ImageView) : RecyclerView.ViewHolder(imageView)
}
