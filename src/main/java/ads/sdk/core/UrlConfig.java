/*
 * Holds the base URL as a mutable static, empty until assigned.
 */
package ads.sdk.core;

public class UrlConfig {
    public static String baseUrl = "";
}
