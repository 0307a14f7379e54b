/*
 * Checks that SplashActivity shows the app name in the saved language and then, after its delay,
 * finishes and starts login or main depending on the saved isLogin flag.
 */
package com.jalledor.godhaniparivar;

import android.os.Looper;
import android.widget.TextView;

import com.jalledor.godhaniparivar.activity.LoginActivity;
import com.jalledor.godhaniparivar.activity.MainActivity;
import com.jalledor.godhaniparivar.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SplashActivityTest extends AppTestBase {

    private String splashTo(String appName) {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        assertEquals(appName, ((TextView) splash.findViewById(R.id.tvAppName)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3400));
        // Nothing may be started after 3400 ms, but the next 100 ms must bring the launch, so the
        // delay lies between 3400 and 3500 ms.
        assertNull(nextStarted());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(splash.isFinishing());
        return nextStarted().getComponent().getClassName();
    }

    @Test
    public void freshStartOpensLogin() {
        assertEquals(LoginActivity.class.getName(), splashTo("My Family"));
    }

    @Test
    public void savedLoginOpensMainWithTheNameInTheSavedLanguage() {
        pref.edit().putBoolean("isLogin", true).putString("LN", "gj-GJ").apply();
        assertEquals(MainActivity.class.getName(), splashTo("મારો પરિવાર"));
    }
}
