package cn.com.jalnenor.community.widgets

import android.content.Context
import android.graphics.Color

import com.youth.banner.indicator.CircleIndicator

/**
 * Banner dots of the find page: small white dots, the current one red and wider apart.
 */
class MyCusCircleIndicator(context: Context?) : CircleIndicator(context) {

    init {
        val density = resources.displayMetrics.density
        config.setNormalColor(Color.parseColor("#88FFFFFF"))
        config.setSelectedColor(Color.parseColor("#FFF34235"))
        config.setNormalWidth((5 * density).toInt())
        config.setSelectedWidth((7 * density).toInt())
        config.setIndicatorSpace((5 * density).toInt())
    }
}
