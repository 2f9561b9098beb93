/*
 * Callback contract for GPS provider status codes, new location fixes and raw provider status
 * changes with their extras.
 */
package com.bravera.kudroneII.gpsLocation;

import android.location.Location;
import android.os.Bundle;

public interface GPSLocationListener {
    void UpdateGPSProviderStatus(int gpsStatus);

    void UpdateLocation(Location location);

    void UpdateStatus(String provider, int status, Bundle extras);
}
