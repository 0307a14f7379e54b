/*
 * Builds a Volley retry policy with a 60-second timeout and Volley's default retry count and
 * backoff multiplier.
 */
package com.jalledor.godhaniparivar.other;

import com.android.volley.DefaultRetryPolicy;

public class RetryPolicy {
    public static DefaultRetryPolicy defaultRetryPolicy() {
        return new DefaultRetryPolicy(
                60000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
    }
}
