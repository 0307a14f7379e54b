/*
 * Drives the business section of MainActivity against the test server. One test taps both ad rows,
 * checks the view and dial intents they start and the click reports sent back, then starts the
 * interstitial that opening the section asked for; the other leaves the section before any reply
 * arrives and expects no activity to start.
 */
package com.jalledor.godhaniparivar;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalledor.godhaniparivar.activity.InterstialActivity;
import com.jalledor.godhaniparivar.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BusinessFragmentTest extends AppTestBase {

    @Test
    public void adsOpenTheirLinkOrDialAndReportTheClickThenTheInterstitialShowsPlanA() {
        login(5, 1);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.lybusiness).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = main.findViewById(R.id.rvBusinessList);
        waitForRows(list, 2);
        assertEquals(2, list.getAdapter().getItemCount());
        // Opening the section has already asked for the interstitial; Robolectric only records the
        // intent, so it is kept and that activity is started by hand further down.
        Intent interstitial = nextStarted();
        assertEquals(InterstialActivity.class.getName(), interstitial.getComponent().getClassName());

        // Rows are tapped with real touch events, row 1 before row 0, so each nextStarted() call
        // below picks up that tap's intent.
        tap(list, list.findViewHolderForAdapterPosition(1).itemView);
        Intent web = nextStarted();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("http://tutorials.example.com", web.getDataString());
        tap(list, list.findViewHolderForAdapterPosition(0).itemView);
        assertEquals("tel:9876500001", nextStarted().getDataString());
        // Click reports go out over the network, so the test waits until the server has recorded
        // both before reading the first one's ad_id.
        waitFor(() -> server.clicks().size() == 2);
        assertEquals("3", server.clicks().get(0).getAsJsonObject().get("ad_id").getAsString());

        InterstialActivity ad = start(InterstialActivity.class, interstitial);
        // The ad's link is known once the ad service answers.
        waitFor(() -> ad.findViewById(R.id.ivAd).performClick() && shadowOf(ad).peekNextStartedActivity() != null);
        assertEquals("http://jewellers.example/", nextStarted().getDataString());
        ad.findViewById(R.id.btn_close).performClick();
        assertTrue(ad.isFinishing());
    }

    @Test
    public void adsLeftBeforeTheirReplyOpenNothing() {
        login(5, 1);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.lybusiness).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        // The section is switched before any reply is taken, so a late reply must start nothing,
        // the interstitial included.
        leaveForVillages(main);
        assertNull(nextStarted());
    }
}
