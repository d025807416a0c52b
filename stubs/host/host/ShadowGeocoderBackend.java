package host;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.net.ConnectivityManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the geocoding backend behind android.location.Geocoder, named in
 * robolectric.properties so that every Geocoder the app makes looks places up in places.tsv.
 * Like the real service, it fails with an IOException when the phone has no network.
 */
@Implements(Geocoder.class)
public class ShadowGeocoderBackend {

    private static Address address(Places.Place p) {
        Address a = new Address(Locale.getDefault());
        a.setFeatureName(p.name);
        a.setAddressLine(0, p.address);
        a.setLatitude(p.lat);
        a.setLongitude(p.lng);
        return a;
    }

    private static void reachService() throws IOException {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm.getActiveNetworkInfo() == null) throw new IOException("Service not Available");
    }

    /** Up to max places whose name or address holds the text; none for an empty text. */
    @Implementation
    protected List<Address> getFromLocationName(String text, int max) throws IOException {
        reachService();
        List<Address> found = new ArrayList<>();
        for (Places.Place p : Places.ALL)
            if (!text.isEmpty() && found.size() < max && (p.name.contains(text) || p.address.contains(text)))
                found.add(address(p));
        return found;
    }

    /** The place nearest to the point; none when it is over 100 km away, as out at sea. */
    @Implementation
    protected List<Address> getFromLocation(double lat, double lng, int max) throws IOException {
        // Latitude and longitude are not range-checked here, unlike Android's Geocoder, which
        // throws IllegalArgumentException outside ±90 and ±180.
        reachService();
        List<Address> found = new ArrayList<>();
        Places.Place p = Places.nearest(lat, lng);
        if (max > 0 && Places.distance(lat, lng, p.lat, p.lng) <= 100000) found.add(address(p));
        return found;
    }
}
