// Stand-in for the AppLovin MAX SDK (com.applovin): no network; ads load at once as blank placeholders, revenue 0.
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
}
