/*
 * Gives Glide a blur step. transform shrinks the source into a pooled ARGB_8888 bitmap, copies its
 * pixels into an array, runs boxBlur twice (rows, then columns) and writes the result back.
 * updateDiskCacheKey, equals and hashCode are all built from radius and sampling, so Glide treats
 * two instances with equal settings as the same transformation.
 */
package cn.com.jalnenor.community.config

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation

import java.security.MessageDigest

/**
 * Glide transformation that blurs an image: it is first shrunk by sampling, then every pixel
 * becomes the mean of the (2 * radius + 1) square around it (a horizontal then a vertical pass).
 */
class BlurTransformation(private val radius: Int = 25, private val sampling: Int = 1) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val s = if (sampling < 1) 1 else sampling
        // Integer division can reach 0 for tiny images (for example, width 3 with s = 4), so the
        // size is raised to 1.
        val width = (toTransform.width / s).coerceAtLeast(1)
        val height = (toTransform.height / s).coerceAtLeast(1)
        val bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.scale(1f / s, 1f / s)
        canvas.drawBitmap(toTransform, 0f, 0f, Paint(Paint.FILTER_BITMAP_FLAG))
        val pixels = IntArray(width * height)
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height)
        boxBlur(pixels, width, height, radius, true)
        boxBlur(pixels, width, height, radius, false)
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
        return bitmap
    }

    private fun boxBlur(pixels: IntArray, width: Int, height: Int, r: Int, horizontal: Boolean) {
        if (r < 1) return
        val lines = if (horizontal) height else width
        val length = if (horizontal) width else height
        val line = IntArray(length)
        for (l in 0 until lines) {
            // Each line is copied out first because results are written back into pixels in place;
            // reading pixels directly would average values that are already blurred.
            for (i in 0 until length) line[i] = pixels[if (horizontal) l * width + i else i * width + l]
            for (i in 0 until length) {
                var a = 0; var red = 0; var g = 0; var b = 0; var n = 0
                // The window is clipped at the edges and n counts what remains: with r = 2 at i =
                // 0, only indices 0..2 are summed, so n = 3.
                for (k in (i - r).coerceAtLeast(0)..(i + r).coerceAtMost(length - 1)) {
                    val c = line[k]
                    a += c ushr 24; red += (c shr 16) and 0xff; g += (c shr 8) and 0xff; b += c and 0xff; n++
                }
                pixels[if (horizontal) l * width + i else i * width + l] =
                    ((a / n) shl 24) or ((red / n) shl 16) or ((g / n) shl 8) or (b / n)
            }
        }
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(("BlurTransformation.$radius.$sampling").toByteArray(CHARSET))
    }

    override fun equals(other: Any?) = other is BlurTransformation && other.radius == radius && other.sampling == sampling

    override fun hashCode() = ("BlurTransformation.$radius.$sampling").hashCode()
}
