// Stand-in for the InMobi SDK (com.inmobi): no network; ads load at once as blank placeholders.
package com.inmobi.ads;

/** preload() fetches (onAdFetchSuccessful), load() then makes the fetched ad ready (onAdLoadSucceeded). */
public interface PreloadManager {
    void preload();

    void load();
}
