/*
 * Drives the main screen under Robolectric: it builds EzMainActivity, feeds it simulated
 * locations, taps rows of its route list and answers the dialogs it opens, then checks row texts,
 * dialog items and started intents. The helpers share the fields controller, main and list, which
 * every test but the first fills through startAtTaipeiStation. Each step idles the main looper so
 * that work posted there, such as dialog clicks and location callbacks, has run before the
 * asserts. The landmark test starts MapsServer and runs WelcomeActivity first, so the region KML
 * files are in the cache directory before the main screen reads them.
 */
package com.cylalio.eztaiwan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.ads.AdView;

import host.MapsServer;

import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

@RunWith(RobolectricTestRunner.class)
public class EzMainActivityTest {

    /**
     * The application's location service; its shadow is where providers are switched on, last
     * known locations set and locations delivered to the app.
     */
    private final LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication()
            .getSystemService(Context.LOCATION_SERVICE);

    private ActivityController<EzMainActivity> controller;
    private EzMainActivity main;
    private ListView list;

    /**
     * Runs everything queued on the main looper at this moment; without it, work the app posts
     * there would not yet have happened when an assertion reads the screen.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The latest AlertDialog shown anywhere, so helpers act on whichever dialog the previous step
     * opened, and an earlier one is read if that step opened none.
     */
    private static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        idle();
    }

    /**
     * Matches entries by equals against the latest dialog's list and clicks the first match; an
     * absent entry fails the test with a message naming it rather than clicking some other row.
     */
    private static void pick(String item) {
        AlertDialog dialog = dialog();
        for (int i = 0; i < dialog.getListView().getCount(); i++)
            if (item.equals(dialog.getListView().getItemAtPosition(i))) {
                shadowOf(dialog).clickOnItem(i);
                idle();
                return;
            }
        throw new AssertionError(item + " is not offered");
    }

    /**
     * Reads the latest dialog's entries in order, so tests can compare the whole list of offered
     * choices.
     */
    private static List<Object> items() {
        List<Object> items = new ArrayList<>();
        for (int i = 0; i < dialog().getListView().getCount(); i++)
            items.add(dialog().getListView().getItemAtPosition(i));
        return items;
    }

    /**
     * Builds a fresh row from the adapter with no view to reuse and reads the TextView with the
     * given id, so it reflects adapter data even for rows never laid out on screen.
     */
    private String row(int position, int field) {
        View view = list.getAdapter().getView(position, null, list);
        return ((TextView) view.findViewById(field)).getText().toString();
    }

    /** A fix at the point, after the 6 s that the app's location updates keep apart. */
    private void fix(double lat, double lng) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        // Taking the provider from getBestProvider with enabledOnly true ties the location to a
        // provider that is switched on.
        Location location = new Location(locationManager.getBestProvider(new Criteria(), true));
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        // Hands the location to the app's registered listeners; the idle after it lets the
        // resulting row update run.
        shadowOf(locationManager).simulateLocation(location);
        idle();
    }

    /** The main screen with the location provider on and a fix at Taipei Main Station. */
    private void startAtTaipeiStation() {
        // Set before setup so the provider is already on when the activity starts, unlike the
        // first test, which leaves it off.
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        controller = Robolectric.buildActivity(EzMainActivity.class).setup();
        main = controller.get();
        list = main.findViewById(R.id.listview_route);
        fix(25.0478, 121.5170);
    }

    private void tapRow(int position) {
        // A null view is enough for the click listener here, and the position doubles as the row
        // id.
        list.performItemClick(null, position, position);
        idle();
    }

    private void search(String text) {
        // The add row always stays last, so count minus one finds it however many places were
        // added above it.
        tapRow(list.getAdapter().getCount() - 1);
        ((EditText) shadowOf(dialog()).getView()).setText(text);
        // The dialog's content view is the text field; the query set there is submitted by the
        // positive button.
        click(dialog(), DialogInterface.BUTTON_POSITIVE);
    }

    private List<String> titles() {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            titles.add(row(i, R.id.ItemTitle));
        return titles;
    }

    @Test
    public void opensWithTheAddRowAndAnAdSlotAndAsksForLocationWhenItIsOff() {
        // Nothing is switched on before this setup, and the test expects the location prompt as a
        // result.
        main = Robolectric.buildActivity(EzMainActivity.class).setup().get();
        list = main.findViewById(R.id.listview_route);
        // With no places yet the list holds only the add row, and the ad container's first child
        // is an AdView.
        assertEquals(Arrays.asList(main.getString(R.string.add_attraction_title)), titles());
        assertTrue(((LinearLayout) main.findViewById(R.id.ad)).getChildAt(0) instanceof AdView);

        assertEquals(main.getString(R.string.GPS_title), shadowOf(dialog()).getMessage());
        click(dialog(), DialogInterface.BUTTON_POSITIVE);
        // The prompt's positive button opens the system location-source settings.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
    }

    @Test
    public void eachFixPutsMyLocationWithItsAddressInRowZeroUntilTheScreenCloses() {
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        // A last known location out at sea is set before the screen opens; row zero still shows
        // the Taipei address below, so the delivered location takes its place.
        Location atSea = new Location(locationManager.getBestProvider(new Criteria(), true));
        atSea.setLatitude(23.5);
        atSea.setLongitude(123.0);
        shadowOf(locationManager).setLastKnownLocation(atSea.getProvider(), atSea);
        startAtTaipeiStation();
        // Row zero is titled 我的位置 and the add row 新增景點 stays after it.
        assertEquals(Arrays.asList("我的位置", "新增景點"), titles());
        assertEquals("台北市中正區北平西路3號", row(0, R.id.ItemText));

        // A later location updates row zero in place: still two rows, now with the Kaohsiung
        // address.
        fix(22.6394, 120.3025);
        assertEquals(Arrays.asList("我的位置", "新增景點"), titles());
        assertEquals("高雄市三民區建國二路318號", row(0, R.id.ItemText));

        // A point with no address found leaves row zero's text empty rather than dropping the row.
        fix(23.5, 123.0);
        assertEquals(Arrays.asList("我的位置", "新增景點"), titles());
        assertEquals("", row(0, R.id.ItemText));

        controller.pause().stop().destroy();
        // After destroy no location request is left for the provider, so the screen stops
        // listening when it closes.
        assertTrue(shadowOf(locationManager).getLocationRequests(atSea.getProvider()).isEmpty());
    }

    @Test
    public void typedSearchAddsThePickedCandidateAboveTheLastRow() {
        startAtTaipeiStation();
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is kept so it can be put back after the offline try.
        NetworkInfo network = cm.getActiveNetworkInfo();
        // With no active network the search shows search_failure instead of candidates.
        shadowOf(cm).setActiveNetworkInfo(null);
        search("台南市安平區");
        assertEquals(main.getString(R.string.search_failure), shadowOf(dialog()).getMessage());

        shadowOf(cm).setActiveNetworkInfo(network);
        search("台南市安平區");
        // Online, the search offers candidate addresses in a dialog, in this order.
        assertEquals(Arrays.asList("台南市安平區國勝路82號", "台南市安平區光州路3號"), items());
        pick("台南市安平區光州路3號");
        // A picked candidate is inserted just above the add row, after 我的位置.
        assertEquals(Arrays.asList("我的位置", "台南市安平區光州路3號", "新增景點"), titles());

        // An empty query and a place with no results both get the same failure dialog.
        search("");
        assertEquals(main.getString(R.string.search_failure), shadowOf(dialog()).getMessage());
        search("月球");
        assertEquals(main.getString(R.string.search_failure), shadowOf(dialog()).getMessage());
    }

    @Test
    public void voiceSearchesTheBestResultOrAsksToInstallARecognizer() {
        startAtTaipeiStation();
        // Row 1 is the add row while only 我的位置 is above it; the negative button of its dialog
        // starts speech recognition for a result.
        tapRow(1);
        click(dialog(), DialogInterface.BUTTON_NEGATIVE);
        Intent asked = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.getAction());
        // Two results come back; the candidate offered is the museum's address, so the first
        // result, 故宮博物院, is the one searched.
        Intent heard = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<>(Arrays.asList("故宮博物院", "台北101")));
        shadowOf(main).receiveResult(asked, Activity.RESULT_OK, heard);
        idle();
        pick("台北市士林區至善路二段221號");
        // The picked address takes row 1, pushing the add row to 2.
        assertEquals("台北市士林區至善路二段221號", row(1, R.id.ItemTitle));

        // From here startActivity fails for intents no installed activity resolves, so speech
        // recognition counts as missing and the app shows the install_speak toast instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        tapRow(2);
        click(dialog(), DialogInterface.BUTTON_NEGATIVE);
        assertEquals(main.getString(R.string.install_speak), ShadowToast.getTextOfLatestToast());
    }

    @Test
    @Config(qualifiers = "zh-rTW")
    public void recommendedLandmarksComeFromTheRegionsCachedMap() throws Exception {
        // Runs under the zh-rTW qualifier; MapsServer answers the region downloads, and waiting
        // for WelcomeActivity to finish leaves one KML per region in the cache directory, numbered
        // from 0.
        MapsServer.start();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        WelcomeActivityTest.idleUntil(welcome::isFinishing);
        startAtTaipeiStation();
        tapRow(1);
        // The neutral button offers the eight regions, and picking one lists its landmarks by
        // name.
        click(dialog(), DialogInterface.BUTTON_NEUTRAL);
        assertEquals(8, items().size());
        pick("台南");
        assertEquals(Arrays.asList("赤崁樓", "安平古堡", "台南孔廟", "億載金城"), items());
        pick("安平古堡");
        assertEquals(Arrays.asList("我的位置", "安平古堡", "新增景點"), titles());
        assertEquals("台南市安平區國勝路82號", row(1, R.id.ItemText));

        // Overwrites 0.kml, the first region 台北花博, with a two-point LineString placemark and a
        // point at sea; both names are offered, so a placemark is listed whatever its geometry.
        Files.write(new File(main.getCacheDir(), "0.kml").toPath(), ("<kml xmlns=\"http://earth.google.com/kml/2.2\"><Document>"
                + "<Placemark><name>步道</name><LineString><coordinates>121.52,25.07,0 121.53,25.08,0</coordinates></LineString></Placemark>"
                + "<Placemark><name>外海</name><Point><coordinates>123.0,23.5,0</coordinates></Point></Placemark>"
                + "</Document></kml>").getBytes(StandardCharsets.UTF_8));
        tapRow(2);
        click(dialog(), DialogInterface.BUTTON_NEUTRAL);
        pick("台北花博");
        assertEquals(Arrays.asList("步道", "外海"), items());
        pick("外海");
        assertEquals(Arrays.asList("我的位置", "安平古堡", "外海", "新增景點"), titles());
        assertEquals("", row(2, R.id.ItemText));

        // Parses 5.kml, Tainan's cached map, with ExampleHandler directly; the reader is
        // namespace-aware because the KML elements sit in a default namespace.
        ExampleHandler handler = new ExampleHandler();
        SAXParserFactory factory = SAXParserFactory.newInstance();
        factory.setNamespaceAware(true);
        XMLReader reader = factory.newSAXParser().getXMLReader();
        reader.setContentHandler(handler);
        reader.parse(new InputSource(new FileInputStream(new File(main.getCacheDir(), "5.kml"))));
        assertEquals("台南推薦景點", handler.getKmlName());
        assertEquals("赤崁樓", handler.getParsedData().get(0).getPlaceName());
        assertEquals(22.9975, handler.getParsedData().get(0).getLatitude(), 1e-9);
        // KML coordinates are written longitude first, so a placemark given as 120.2025,22.9975
        // must come out with latitude 22.9975 and longitude 120.2025.
        assertEquals(120.2025, handler.getParsedData().get(0).getLongitude(), 1e-9);
    }

    @Test
    public void tappingAMiddleRowRemovesThePlaceFromListAndRoute() {
        startAtTaipeiStation();
        search("台北101");
        pick("台北市信義區信義路五段7號");
        search("龍山寺");
        pick("台北市萬華區廣州街211號");
        // Tapping row 1, a place between 我的位置 and the add row, removes it, leaving three rows.
        tapRow(1);
        assertEquals(Arrays.asList("我的位置", "台北市萬華區廣州街211號", "新增景點"), titles());
        main.findViewById(R.id.btn_go_plan).performClick();
        // The plan dialog then offers only the remaining place, so the place left the route as
        // well as the list.
        assertEquals(Arrays.asList("台北市萬華區廣州街211號"), items());
    }

    @Test
    public void planningNeedsTwoPlacesThenMarksTheChosenDestination() {
        startAtTaipeiStation();
        // With only 我的位置 there is nothing to plan, and planning_failure is shown.
        main.findViewById(R.id.btn_go_plan).performClick();
        assertEquals(main.getString(R.string.planning_failure), shadowOf(dialog()).getMessage());

        search("台中車站");
        pick("台中市中區台灣大道一段1號");
        search("高雄車站");
        pick("高雄市三民區建國二路318號");
        // Each pass picks the destination at dialog index 0, then 1; the route extra always starts
        // with 我的位置 marked start, only the chosen place is marked end, and the other is left
        // empty.
        for (int destination = 0; destination < 2; destination++) {
            main.findViewById(R.id.btn_go_plan).performClick();
            shadowOf(dialog()).clickOnItem(destination);
            idle();
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(RouteActivity.class.getName(), started.getComponent().getClassName());
            RouteData route = (RouteData) started.getSerializableExtra("route");
            assertEquals("start", route.placeList.get(0).placeIndex);
            assertEquals(destination == 0 ? "end" : "", route.placeList.get(1).placeIndex);
            assertEquals(destination == 1 ? "end" : "", route.placeList.get(2).placeIndex);
            // Takes the screen through stop and back to resumed, as after returning from
            // RouteActivity, before the next plan.
            controller.pause().stop().restart().start().resume();
        }
    }
}
