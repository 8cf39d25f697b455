/*
 * Singleton that looks up the device's last known location and turns coordinates into address text
 * with Geocoder. getLocation prefers the GPS provider's last fix and falls back to the network
 * provider, and getStreet() chains that with a reverse geocode. No method waits for a new fix, so
 * results can be null or stale. Lookup failures come back as null or a fallback string instead of
 * an exception.
 */
package cn.com.privemex.utils;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class LocationUtils {
    private static String TAG = "LocationUtils";
    private static LocationUtils mInstance;
    private Context mContext;

    private LocationUtils(Context context) {
        this.mContext = context;
    }

    public static LocationUtils getInstance(Context context) {
        // The first caller's context is kept and later ones are ignored; storing the application
        // context keeps a passed Activity from being held.
        if (mInstance == null) {
            mInstance = new LocationUtils(context.getApplicationContext());
        }
        return mInstance;
    }

    public Location getLocation() {
        Location location = null;
        // Any exception, such as a SecurityException without location permission, is logged and
        // yields null.
        try {
            if (mContext == null) return null;
            LocationManager locationManager = (LocationManager) mContext.getSystemService(Context
                    .LOCATION_SERVICE);

            // 定位服务不可用则直接返回 null
            if (locationManager == null) return null;

            boolean gpsProvider = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

            if(gpsProvider){
                // A GPS provider that is on but has no cached fix still falls back to the network
                // provider.
                location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                if(location == null){
                    location = getLocationByNetwork();
                }
            } else {
                location = getLocationByNetwork();
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        return location;
    }

    public String getStreet(){
        Log.d("ltnq",String.valueOf(getLocation()));

        // No location gives null here, whereas the coordinate overload below returns its own
        // fallback string when geocoding fails.
        if(getLocation() == null){
            return null;
        }
        return getStreet(getLocation().getLatitude(), getLocation().getLongitude());
    }

    public boolean isLocationProviderEnabled() {
        LocationManager locationManager = (LocationManager) mContext.getSystemService(Context
                .LOCATION_SERVICE);
        if (locationManager == null) return false;
        // True when either provider is on, even if neither has a cached fix yet.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || locationManager
                .isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                ;
    }

    /**
     * Ignores every update; it exists only so requestSingleUpdate has a listener, and fixes are
     * read back through getLastKnownLocation. It is static, so every instance shares it.
     */
    private static LocationListener mLocationListener = new LocationListener() {

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            Log.d(TAG, "onStatusChanged");
        }

        @Override
        public void onProviderEnabled(String provider) {
            Log.d(TAG, "onProviderEnabled");
        }

        @Override
        public void onProviderDisabled(String provider) {
            Log.d(TAG, "onProviderDisabled");
        }

        @Override
        public void onLocationChanged(Location location) {

        }
    };


    /*
     * 通过network定位
     */
    private Location getLocationByNetwork() {
        LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        Location location = null;
        try {
            if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                //服务提供者：network
                locationManager.requestSingleUpdate(LocationManager.NETWORK_PROVIDER, mLocationListener, null);//只请求一次位置更新，收到后自动移除
                location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        return location;
    }


    public Address getAddress(double lat, double lng) {
        Geocoder geocoder = new Geocoder(mContext, Locale.getDefault());
        List<Address> result;
        try {
            // getFromLocation is synchronous and can block the calling thread; coordinates out of
            // range throw IllegalArgumentException, which is not caught here.
            result = geocoder.getFromLocation(lat, lng, 1);//解析经纬度
            if (result != null && result.size() > 0) {
                Address address = result.get(0);//得到Address实例
                return address;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取国家
     **/
    public String getCountryName(double lat, double lng) {
        Address address = getAddress(lat, lng);
        if (address == null) {
            // Address.getCountryName can itself still return null when the match has no country.
            return "unknown";
        }
        String countryName = address.getCountryName();//获取国家名称
        return countryName;
    }

    /**
     * 获取城市
     */
    public String getLocality(double lat, double lng) {
        Address address = getAddress(lat, lng);
        if (address == null) {
            return "unknown";
        }
        String locality = address.getLocality();//获取城市名称
        return locality;
    }

    /**
     * 获取街道
     */
    public String getStreet(double lat, double lng) {
        Address address = getAddress(lat, lng);
        if (address == null) {
            return "未知";
        }

        // Index 0 holds the first full address line, not only the street, and it is null when the
        // address has no lines.
        String City = address.getAddressLine(0);//获取街道名称
        return City;
    }

}
