package com.jalledor.godhaniparivar.other;

import com.b.a.e_2;

public class RetryPolicy {
    /**
     * Builds a new instance on every call, so callers never share one.
     */
    public static e_2 defaultRetryPolicy() {
        return new e_2(
                60000,
                1,
                1f);
    }
}
