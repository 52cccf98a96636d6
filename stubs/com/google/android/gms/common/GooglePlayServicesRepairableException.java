// Stand-in for Google Play services' exception (com.google.android.gms.common), thrown by the ad id look-up.
package com.google.android.gms.common;

public class GooglePlayServicesRepairableException extends Exception {
    public GooglePlayServicesRepairableException(int connectionStatusCode, String msg) {
        super(msg);
    }
}
