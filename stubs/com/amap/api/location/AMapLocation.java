package com.amap.api.location;

/**
 * Stand-in for the AMap location SDK's location fix.
 */
public class AMapLocation {

    /**
     * Coordinates only; AMap's fix also reports error codes.
     */
    private final double latitude;
    private final double longitude;

    AMapLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
