package host;

import android.location.Address;
import android.location.Geocoder;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the geocoding backend behind android.location.Geocoder, named in
 * robolectric.properties so that every Geocoder the app makes looks places up in places.tsv.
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

    /** Up to max places whose name or address holds the text; none for an empty text. */
    @Implementation
    protected List<Address> getFromLocationName(String text, int max) {
        List<Address> found = new ArrayList<>();
        for (Places.Place p : Places.ALL)
            if (!text.isEmpty() && found.size() < max && (p.name.contains(text) || p.address.contains(text)))
                found.add(address(p));
        return found;
    }

    /** The place nearest to the point. */
    @Implementation
    protected List<Address> getFromLocation(double lat, double lng, int max) {
        List<Address> found = new ArrayList<>();
        if (max > 0) found.add(address(Places.nearest(lat, lng)));
        return found;
    }
}
