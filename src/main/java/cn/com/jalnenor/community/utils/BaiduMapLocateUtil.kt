package cn.com.jalnenor.community.utils

import android.annotation.SuppressLint
import android.content.Context
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.os.Handler
import android.os.Looper

import java.util.Locale

/**
 * The phone's position and the province/city it lies in, for the post location line. Uses the
 * last position the phone's location providers know and the platform Geocoder.
 */
object BaiduMapLocateUtil {

    class LocateResult(
        val latitude: Double,
        val longitude: Double,
        val province: String,
        val city: String
    )

    @JvmStatic
    fun isGPSOpen(context: Context): Boolean {
        val lm = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return false
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    }

    /**
     * Calls back on the main thread with latitude, longitude and the place; nothing is called back
     * when no position is known or the location permission is missing. Province and city are empty
     * when the Geocoder finds no address.
     */
    @JvmStatic
    fun locate(context: Context, callback: (Double, Double, LocateResult) -> Unit) {
        val location = lastLocation(context) ?: return
        val appContext = context.applicationContext
        Thread {
            var province = ""
            var city = ""
            try {
                val address = Geocoder(appContext, Locale.CHINA)
                    .getFromLocation(location.latitude, location.longitude, 1)
                    ?.firstOrNull()
                province = address?.adminArea ?: ""
                city = address?.locality ?: address?.subAdminArea ?: ""
            } catch (e: Exception) {
                e.printStackTrace()
            }
            val result = LocateResult(location.latitude, location.longitude, province, city)
            Handler(Looper.getMainLooper()).post {
                callback(location.latitude, location.longitude, result)
            }
        }.start()
    }

    @SuppressLint("MissingPermission")
    private fun lastLocation(context: Context): Location? {
        val lm = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return null
        return try {
            lm.getProviders(true)
                .mapNotNull { lm.getLastKnownLocation(it) }
                .maxByOrNull { it.time }
        } catch (e: SecurityException) {
            null
        }
    }
}
