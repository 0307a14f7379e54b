/*
 * Stand-in for android.net.http.AndroidHttpClient (org.apache.http.legacy), which android-all 35
 * no longer holds. Volley's toolbox names it, so the JVM's verifier loads it under Robolectric;
 * the app never uses it (Volley 1.2.1 takes HttpURLConnection), so it only exists.
 */
package android.net.http;

import android.content.Context;

import org.apache.http.client.HttpClient;

public abstract class AndroidHttpClient implements HttpClient {

    public static AndroidHttpClient newInstance(String userAgent, Context context) {
        throw new UnsupportedOperationException("AndroidHttpClient is not available");
    }
}
