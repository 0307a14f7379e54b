package com.jalledor.godhaniparivar;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.NetworkDispatcher;
import com.google.android.material.navigation.NavigationView;
import com.jalledor.godhaniparivar.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.StandInServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts a fresh stand-in server for each test and points the JVM's proxy at it, as the start
 * command does; helpers drive the main looper while Volley talks to it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected StandInServer server;
    protected SharedPreferences pref;

    @Before
    public void startServer() throws IOException {
        server = StandInServer.start();
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(server.getPort()));
        pref = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopServer() throws InterruptedException, IOException {
        // Replies still on their way are taken in this test, not delivered into the next one.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        server.stop();
    }

    /** Runs the main looper, a frame at a time, until the condition holds. */
    protected static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    protected void login(int id, int userType) {
        pref.edit().putBoolean("isLogin", true).putInt("UI", id).putInt("UT", userType)
                .putString("AM", "Ramesh Shah").putString("UG", "રમેશ શાહ").putString("UM", "9876543210").apply();
    }

    protected static <T extends Activity> T start(Class<T> activity, Intent intent) {
        return Robolectric.buildActivity(activity, intent).setup().get();
    }

    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The latest toast since the last clearToasts(), or null. */
    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static void clearToasts() {
        ShadowToast.reset();
    }

    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    protected static Fragment shown(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    /** Leaves the shown section for the villages at once, before any reply is taken. */
    protected static void leaveForVillages(MainActivity main) {
        main.onNavigationItemSelected(((NavigationView) main.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_villages));
        main.getSupportFragmentManager().executePendingTransactions();
        waitForRows(main.findViewById(R.id.rvList), 3);
    }

    /** Binds row 0 again into its view, now showing another picture; true when that is gone. */
    protected static boolean rebindShowsItsOwnPicture(BaseAdapter adapter) {
        View row = adapter.getView(0, null, null);
        ((ImageView) row.findViewById(R.id.profile_image)).setImageDrawable(new ColorDrawable(Color.RED));
        adapter.getView(0, row, null);
        return !(((ImageView) row.findViewById(R.id.profile_image)).getDrawable() instanceof ColorDrawable);
    }

    /** Volley's network threads now alive in this process. */
    protected static long volleyThreads() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
    }

    /** Waits for the list to hold at least count rows, laid out. */
    protected static void waitForRows(final RecyclerView list, final int count) {
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= count
                && list.findViewHolderForAdapterPosition(count - 1) != null);
    }

    /** Swipes the row of a user's list left and taps its menu item: 0 Delete, 1 Edit. */
    protected static void swipeMenu(ListView list, int row, int item) {
        swipe(list, list.getChildAt(row), -200);
        waitFor(() -> ((ViewGroup) list.getChildAt(row)).getChildCount() == 2);
        ((ViewGroup) ((ViewGroup) list.getChildAt(row)).getChildAt(1)).getChildAt(item).performClick();
    }

    /** A finger's tap on the view, delivered through the parent as a screen would. */
    protected static void tap(View parent, View view) {
        swipe(parent, view, 0);
    }

    /** A finger's swipe along the view, by dx pixels from its middle. */
    protected static void swipe(View parent, View view, float dx) {
        int[] at = new int[2];
        int[] origin = new int[2];
        view.getLocationInWindow(at);
        parent.getLocationInWindow(origin);
        float x = at[0] - origin[0] + view.getWidth() / 2f;
        float y = at[1] - origin[1] + view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        parent.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        if (dx != 0) {
            parent.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x + dx / 2, y, 0));
        }
        parent.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x + dx, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
