/*
 * Tests WelcomeActivity's start-up: with a network it shows a progress dialog, stores each
 * region's KML in the cache directory and moves on to EzMainActivity, even when the download
 * fails; without a network it asks for the wireless settings and carries on once resumed with the
 * network back. Two helpers here are shared with the other test classes: idleUntil waits for work
 * that the app's background threads post to the main looper, and stalledServer gives a proxy port
 * that accepts connections but never answers.
 */
package com.cylalio.eztaiwan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;

import host.MapsServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProgressDialog;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    /** Runs the main looper until what the app's own threads post there makes done true, 5 s at most. */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // At most 100 rounds of a 50 ms sleep followed by an idle, about 5 s; the sleep gives the
        // app's threads time to post and the idle runs what they posted. It returns quietly on
        // timeout, so callers still assert afterwards.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * A maps.google.com.tw that leaves each request unanswered, then drops it when closed, or after
     * 5 s at most, so that a screen which waits for it fails a test rather than hangs it.
     */
    static ServerSocket stalledServer() throws IOException {
        // Port 0 lets the system choose a free port, bound to loopback only with a backlog of 50;
        // accept is never called, so connections queue but nothing is read or written.
        ServerSocket stalled = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        // Closes the socket after 5 s so a test that never closes it still ends; as a daemon the
        // thread does not keep the JVM alive.
        Thread drop = new Thread(() -> {
            try {
                Thread.sleep(5000);
                stalled.close();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        drop.setDaemon(true);
        drop.start();
        // Only the proxy port is changed; MapsServer.start later sets it back to the server's own
        // port.
        System.setProperty("http.proxyPort", String.valueOf(stalled.getLocalPort()));
        return stalled;
    }

    @Test
    public void withNetworkShowsTheWaitingDialogThenCachesEachRegionsMapAndOpensTheMainScreen() throws Exception {
        ServerSocket stalled = stalledServer();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // While the request hangs, the progress dialog stays up and the screen does not finish.
        assertTrue(ShadowProgressDialog.getLatestDialog().isShowing());
        assertFalse(welcome.isFinishing());
        // Closing the socket fails the download, and the screen still goes on to the main screen.
        stalled.close();
        idleUntil(welcome::isFinishing);
        assertEquals(EzMainActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());

        MapsServer.start();
        welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        idleUntil(welcome::isFinishing);
        // Regions in the order of their files 0.kml to 7.kml; each cached file must hold its
        // Document name as the region plus 推薦景點, laid out as MapsServer writes it.
        String[] regions = {"台北花博", "台北", "桃園", "苗栗", "台中", "台南", "高雄", "屏東"};
        for (int i = 0; i < regions.length; i++) {
            String kml = new String(Files.readAllBytes(new File(welcome.getCacheDir(), i + ".kml").toPath()), StandardCharsets.UTF_8);
            assertTrue(kml, kml.contains("<Document>\n  <name>" + regions[i] + "推薦景點</name>"));
        }
        assertEquals(EzMainActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void withoutNetworkAsksForItAndGoesOnWhenBack() throws Exception {
        MapsServer.start();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo network = cm.getActiveNetworkInfo();
        // Clearing the active network makes the screen show internet_title, whose positive button
        // opens the wireless settings.
        shadowOf(cm).setActiveNetworkInfo(null);
        ActivityController<WelcomeActivity> controller = Robolectric.buildActivity(WelcomeActivity.class).setup();
        WelcomeActivity welcome = controller.get();

        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(welcome.getString(R.string.internet_title), shadowOf(alert).getMessage());
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(welcome).getNextStartedActivity().getAction());

        shadowOf(cm).setActiveNetworkInfo(network);
        // Restoring the network and bringing the activity back to resumed starts the download,
        // after which it opens EzMainActivity and finishes.
        controller.pause().stop().restart().start().resume();
        idleUntil(welcome::isFinishing);
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(EzMainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }
}
