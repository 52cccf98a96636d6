// Stand-in for com.google.firebase.perf.network.FirebasePerfOkHttpClient (Firebase is not served
// by Maven Central). Runs the call as is, without the performance trace.
package com.google.firebase.perf.network;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class FirebasePerfOkHttpClient {
    public static void enqueue(Call call, Callback callback) {
        call.enqueue(callback);
    }

    public static Response execute(Call call) throws IOException {
        return call.execute();
    }
}
