/*
 * Opens RouteActivity on a four-place route whose directions come from MapsServer, then checks the
 * legs it lists, the maps intent and the failure path. route() builds the intent, and startRoute
 * starts the server and idles until the list's adapter is set. screen and list reach views by
 * child index in the root RelativeLayout: the list is at 0, the view at 1 opens navigation and the
 * one at 2 replans, so a change to that layout order breaks these tests.
 */
package com.cylalio.eztaiwan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import host.MapsServer;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RouteActivityTest {

    private static PlaceData place(String name, double latitude, String index) {
        PlaceData place = new PlaceData();
        place.placeName = name;
        place.latitude = latitude;
        // Every place sits on 121°E, so leg lengths and headings depend only on latitude.
        place.longitude = 121.0;
        place.placeIndex = index;
        return place;
    }

    /** A route due north along 121°E, its places 0.1° (11.1 km) apart, the waypoints out of order. */
    private static Intent route() {
        RouteData route = new RouteData();
        route.placeList.add(place("我的位置", 23.0, "start"));
        // 乙 is listed before 甲 here, so the 甲, 乙 order expected below comes from reordering the
        // waypoints, not from list order.
        route.placeList.add(place("乙", 23.2, ""));
        route.placeList.add(place("丁", 23.3, "end"));
        route.placeList.add(place("甲", 23.1, ""));
        return new Intent(RuntimeEnvironment.getApplication(), RouteActivity.class).putExtra("route", route);
    }

    private RouteActivity startRoute() throws Exception {
        MapsServer.start();
        RouteActivity activity = Robolectric.buildActivity(RouteActivity.class, route()).setup().get();
        WelcomeActivityTest.idleUntil(() -> list(activity).getExpandableListAdapter() != null);
        return activity;
    }

    private static RelativeLayout screen(RouteActivity activity) {
        return (RelativeLayout) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static ExpandableListView list(RouteActivity activity) {
        return (ExpandableListView) screen(activity).getChildAt(0);
    }

    @Test
    public void showsEachLegInTheOptimizedOrderWithItsStepsAndTheTotals() throws Exception {
        RouteActivity activity = startRoute();
        ExpandableListView list = list(activity);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        List<String> groups = new ArrayList<>();
        for (int i = 0; i < adapter.getGroupCount(); i++)
            groups.add(((TextView) adapter.getGroupView(i, false, null, list)).getText().toString());
        // Each leg is 0.1° of latitude, about 11.1 km, which at MapsServer's 40 km/h takes about
        // 1000 s and is shown as 16 minutes; the three legs total about 50 minutes and 33 km.
        assertEquals(Arrays.asList(
                "我的位置->甲 : \n16 分鐘--11.1 公里",
                "甲->乙 : \n16 分鐘--11.1 公里",
                "乙->丁 : \n16 分鐘--11.1 公里",
                "總計：0小時50分鐘--33公里"), groups);
        // The leg runs due north, so its single step reads 往北.
        assertEquals("往北行駛 11.1 公里", ((TextView) adapter.getChildView(0, 0, true, null, list)).getText().toString());

        // Long-pressing item 2 opens a dialog titled with that position.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 2, 2);
        assertEquals("Position 2", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    @Test
    public void navigationOpensTheFirstLegInMapsAndReplanningCloses() throws Exception {
        RouteActivity activity = startRoute();
        screen(activity).getChildAt(1).performClick();
        Intent maps = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, maps.getAction());
        // The maps link runs from 我的位置 to 甲, the first leg of the reordered route, with both names
        // URL-encoded as UTF-8 and followed by @lat,lng.
        assertEquals("http://maps.google.com.tw/maps?f=d&saddr=%E6%88%91%E7%9A%84%E4%BD%8D%E7%BD%AE@23.0,121.0&daddr=%E7%94%B2@23.1,121.0&hl=zh-TW",
                maps.getDataString());

        // The third child, replanning, closes the screen.
        screen(activity).getChildAt(2).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theScreenIsFreeWhileTheRouteIsAwaitedAndClosesWhenItFails() throws Exception {
        // The stalled socket keeps the directions request waiting.
        ServerSocket stalled = WelcomeActivityTest.stalledServer();
        RouteActivity activity = Robolectric.buildActivity(RouteActivity.class, route()).setup().get();
        // While the request waits there is no adapter and the navigation view is disabled.
        assertNull(list(activity).getExpandableListAdapter());
        assertFalse(screen(activity).getChildAt(1).isEnabled());

        // Closing the socket makes the request fail; the screen then shows planning_failure_title
        // as a toast and finishes.
        stalled.close();
        WelcomeActivityTest.idleUntil(activity::isFinishing);
        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(R.string.planning_failure_title), ShadowToast.getTextOfLatestToast());
    }
}
