/*
 * Shared authority and URIs, set by the event provider's onCreate; empty or null before.
 */
package com.syvitia.libs.contentprovider;

import android.net.Uri;

public class ProviderUris {
    public static String AUTHORITY="";
    public static Uri CONTENT_URI;
    public static Uri DATA_CNT_URI;
    public static Uri DATAS_URI;
}
