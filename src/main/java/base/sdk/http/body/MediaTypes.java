package base.sdk.http.body;

import okhttp3.MediaType;

/** The media type of the JSON bodies the app posts. */
public class MediaTypes {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    public static MediaType getMediaType() {
        return JSON;
    }
}
