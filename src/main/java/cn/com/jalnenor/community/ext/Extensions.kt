/*
 * Glide helpers that load a URL or Bitmap into an ImageView, plus a main-thread runner and an OSS
 * key extractor. Most loaders start from get(), which ties the request to the view's context, then
 * add a placeholder, an error drawable or a transform before into(this) starts the load.
 */
package cn.com.jalnenor.community.ext

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Looper
import android.widget.ImageView
import cn.com.jalnenor.community.R
import cn.com.jalnenor.community.config.BlurTransformation
import cn.com.privemex.widgets.GlideRoundTransform
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.request.RequestOptions

fun runOnUIThread(uiWork: () -> Unit){
    // On the main thread the work runs synchronously before this returns; otherwise it is queued
    // through MainHandler and runs later.
    if (Looper.myLooper() == Looper.getMainLooper()) {
        uiWork()
    } else MainHandler.post { uiWork() }
}

fun ImageView.loadCircle(url: String?) {
    get(url).placeholder(R.mipmap.img_user_head_white)
        .apply(RequestOptions.circleCropTransform())
        .into(this)
}

fun ImageView.loadBlur(url: String?) {
    this.get(url).placeholder(R.drawable.shape_default_rec_bg)
            .apply(
                RequestOptions.bitmapTransform(
                    BlurTransformation(
                        radius = 5,
                        sampling = 10
                    )
                )
            )
            .error(R.drawable.shape_default_rec_bg)
            .into(this)
}

fun ImageView.loadOrdinary(url: String?) {
    this.get(url).placeholder(R.drawable.ic_placeholder)
        .error(R.drawable.ic_placeholder)
        .into(this)
}

fun ImageView.loadOrdinary(url: Bitmap?){
    get(url).placeholder(R.drawable.ic_placeholder)
        .error(R.drawable.ic_placeholder)
        .into(this)
}

fun ImageView.loadRectangle(url : String?, dpValue: Float) {
    // This skips get() and sets no placeholder, and dpValue is truncated to an Int, so 4.9 becomes
    // 4.
    Glide.with(context)
        .load(url)
        .apply(RequestOptions().transform(GlideRoundTransform(dpValue.toInt())))
        .into(this);
}

fun ImageView.get(url: String?): RequestBuilder<Drawable> = Glide.with(context).load(url)

fun ImageView.get(url: Bitmap?): RequestBuilder<Drawable> = Glide.with(context).load(url)

// Reduces an OSS object URL to its object key (the part after "aliyuncs.com/" and before the query).
fun formatOssString(oss : String) : String{
    if (oss.contains("user/head-img/") ||
        oss.contains("topic/video/") ||
        oss.contains("topic/image/")){
        return oss.substring(oss.indexOf("aliyuncs.com/") + 13 , oss.indexOf("?").takeIf { it >= 0 } ?: oss.length)
    }
    return oss
}
