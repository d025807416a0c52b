package host;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The real Taiwan places of places.tsv, shared by the stand-ins of maps.google.com.tw (MapsServer)
 * and of the geocoding backend (ShadowGeocoderBackend).
 */
public final class Places {
    public static final class Place {
        public final String map, name, address;
        public final double lat, lng;

        Place(String[] f) {
            map = f[1];
            name = f[2];
            address = f[3];
            lat = Double.parseDouble(f[4]);
            lng = Double.parseDouble(f[5]);
        }
    }

    /** Every place, in the file's order. */
    public static final List<Place> ALL = new ArrayList<>();
    /** Region map msid to its title. */
    public static final Map<String, String> MAPS = new LinkedHashMap<>();

    static {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                Places.class.getResourceAsStream("places.tsv"), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                String[] f = line.split("\t");
                if (f[0].equals("map")) MAPS.put(f[1], f[2]);
                else if (f[0].equals("place")) ALL.add(new Place(f));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private Places() {
    }

    /** Great-circle distance in metres. */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double a = Math.pow(Math.sin((p2 - p1) / 2), 2)
                + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    public static Place nearest(double lat, double lng) {
        Place best = null;
        for (Place p : ALL)
            if (best == null || distance(lat, lng, p.lat, p.lng) < distance(lat, lng, best.lat, best.lng))
                best = p;
        return best;
    }
}
