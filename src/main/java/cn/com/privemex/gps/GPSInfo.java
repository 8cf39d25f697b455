package cn.com.privemex.gps;

/**
 * One GPS fix read from a video file; the native parsers fill its fields.
 */
public class GPSInfo {

    private double latitude;
    private double longitude;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
