/*
 * Formats a number to at most two decimals, rounding toward negative infinity, e.g. 3.456 gives
 * "3.45".
 */
package cn.com.jalnenor.community.utils

import java.math.RoundingMode
import java.text.DecimalFormat

object CommonUtils {
    fun getNoMoreThanTwoDigits(number: Double): String {
        return with(DecimalFormat("0.##")) {
            roundingMode = RoundingMode.FLOOR
            format(number)
        }
    }
}
