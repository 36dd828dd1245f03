package com.melrevik.libclean.utils;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.galdetix.epermission.EPermission;

/**
 * The last known position, when the location permission is granted; empty otherwise.
 */
public final class LocationUtils {
    private LocationUtils() {
    }

    private static Location lastLocation() {
        Context c = AppContextHolder.getContext();
        // Nothing is read without the coarse location permission.
        if (c == null || !EPermission.checkPermission(c, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            return null;
        }
        try {
            LocationManager lm = (LocationManager) c.getSystemService(Context.LOCATION_SERVICE);
            Location best = null;
            // Only enabled providers are asked. The newest fix by time wins, not the most accurate
            // one.
            for (String provider : lm.getProviders(true)) {
                Location l = lm.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime())) {
                    best = l;
                }
            }
            return best;
        } catch (SecurityException e) {
            return null;
        }
    }

    /** "longitude,latitude". */
    public static String getGeo() {
        Location l = lastLocation();
        // Longitude comes first.
        return l == null ? "" : l.getLongitude() + "," + l.getLatitude();
    }

    /** "longitude,latitude,accuracy,time". */
    public static String getLocationInfo() {
        Location l = lastLocation();
        return l == null ? "" : l.getLongitude() + "," + l.getLatitude() + "," + l.getAccuracy() + "," + l.getTime();
    }
}
