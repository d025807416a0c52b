/*
 * A loopback HTTP server on a daemon thread: it reads one request per connection, skips the
 * headers and routes the target by path to the KML or directions builder, answering 404 for
 * anything else or for an unknown map.
 */
package host;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for maps.google.com.tw on loopback: the My Maps KML export of the region maps and the
 * Directions API, both worked out from places.tsv and the request. start() points the JVM's
 * http.proxyHost and http.proxyPort at it, so the app's own URLs reach it as written. A plain
 * ServerSocket, since the app's directions request line holds a raw "|".
 */
public final class MapsServer {
    /** Average driving speed that durations are worked out from, in km/h. */
    static final double SPEED_KMH = 40;
    private static final String[] HEADINGS = {"北", "東北", "東", "東南", "南", "西南", "西", "西北"};
    private static ServerSocket server;

    private MapsServer() {
    }

    /** Starts the server once and points HTTP at it. */
    public static synchronized void start() throws IOException {
        if (server == null) {
            server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
            Thread t = new Thread(MapsServer::serve, "maps.google.com.tw");
            t.setDaemon(true);
            t.start();
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getLocalPort()));
    }

    private static void serve() {
        while (true) {
            try (Socket s = server.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
                String target = in.readLine().split(" ")[1];
                while (!in.readLine().isEmpty()) {
                    // headers are not needed
                }
                answer(s.getOutputStream(), target);
            } catch (IOException | RuntimeException e) {
                if (server.isClosed()) return;
            }
        }
    }

    private static void answer(OutputStream out, String target) throws IOException {
        String path = target.replaceFirst("^http://[^/]*", "");
        int q = path.indexOf('?');
        Map<String, String> query = new HashMap<>();
        if (q >= 0) {
            for (String pair : path.substring(q + 1).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
            path = path.substring(0, q);
        }
        String body = null, type = "application/json";
        if (path.equals("/maps/ms") && "kml".equals(query.get("output"))) {
            body = kml(query.get("msid"));
            type = "application/vnd.google-earth.kml+xml";
        } else if (path.equals("/maps/api/directions/json")) {
            body = directions(query.get("origin"), query.get("destination"), query.get("waypoints"));
        }
        byte[] bytes = (body == null ? "Not Found" : body).getBytes(StandardCharsets.UTF_8);
        out.write(((body == null ? "HTTP/1.1 404 Not Found" : "HTTP/1.1 200 OK") + "\r\nContent-Type: " + type
                + "; charset=UTF-8\r\nContent-Length: " + bytes.length + "\r\nConnection: close\r\n\r\n")
                .getBytes(StandardCharsets.UTF_8));
        out.write(bytes);
        out.flush();
    }

    /** The region map's KML, or null for an unknown map. */
    static String kml(String msid) {
        String title = Places.MAPS.get(msid);
        if (title == null) return null;
        StringBuilder k = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<kml xmlns=\"http://earth.google.com/kml/2.2\">\n<Document>\n  <name>" + title + "</name>\n"
                + "  <description><![CDATA[" + title + "]]></description>\n");
        for (Places.Place p : Places.ALL) {
            if (!p.map.equals(msid)) continue;
            k.append("  <Placemark>\n    <name>").append(p.name).append("</name>\n")
                    .append("    <description><![CDATA[").append(p.address).append("]]></description>\n")
                    .append("    <styleUrl>#style1</styleUrl>\n")
                    .append("    <Point>\n      <coordinates>").append(p.lng).append(',').append(p.lat)
                    .append(",0.000000</coordinates>\n    </Point>\n  </Placemark>\n");
        }
        return k.append("</Document>\n</kml>\n").toString();
    }

    private static double[] point(String latLng) {
        String[] f = latLng.split(",");
        return new double[] {Double.parseDouble(f[0]), Double.parseDouble(f[1])};
    }

    /** The shortest route from origin through every waypoint to destination, as the Directions API gives it. */
    static String directions(String origin, String destination, String waypoints) {
        if (origin == null || destination == null) return "{\"status\":\"INVALID_REQUEST\",\"routes\":[]}";
        List<double[]> stops = new ArrayList<>();
        if (waypoints != null)
            for (String w : waypoints.split("\\|"))
                if (!w.startsWith("optimize:")) stops.add(point(w));
        int[] order = new int[stops.size()];
        for (int i = 0; i < order.length; i++) order[i] = i;
        int[] best = order.clone();
        double[] shortest = {Double.MAX_VALUE};
        double[] from = point(origin), to = point(destination);
        // The Directions API reorders waypoints only when the list begins with optimize:true; this
        // stub drops that flag and tries every order in any case, reporting the shortest in
        // waypoint_order, so waypoints sent without the flag may still come back reordered.
        permute(order, 0, from, to, stops, best, shortest);

        List<double[]> route = new ArrayList<>();
        route.add(from);
        StringBuilder json = new StringBuilder("{\"status\":\"OK\",\"routes\":[{\"waypoint_order\":[");
        for (int i = 0; i < best.length; i++) {
            json.append(i == 0 ? "" : ",").append(best[i]);
            route.add(stops.get(best[i]));
        }
        route.add(to);
        json.append("],\"legs\":[");
        for (int i = 0; i + 1 < route.size(); i++)
            json.append(i == 0 ? "" : ",").append(leg(route.get(i), route.get(i + 1)));
        return json.append("]}]}").toString();
    }

    private static double length(double[] from, double[] to, List<double[]> stops, int[] order) {
        double total = 0;
        double[] at = from;
        for (int i : order) {
            total += Places.distance(at[0], at[1], stops.get(i)[0], stops.get(i)[1]);
            at = stops.get(i);
        }
        return total + Places.distance(at[0], at[1], to[0], to[1]);
    }

    private static void permute(int[] order, int k, double[] from, double[] to, List<double[]> stops, int[] best, double[] shortest) {
        if (k == order.length) {
            double total = length(from, to, stops, order);
            if (total < shortest[0]) {
                shortest[0] = total;
                System.arraycopy(order, 0, best, 0, order.length);
            }
            return;
        }
        for (int i = k; i < order.length; i++) {
            int t = order[k]; order[k] = order[i]; order[i] = t;
            permute(order, k + 1, from, to, stops, best, shortest);
            t = order[k]; order[k] = order[i]; order[i] = t;
        }
    }

    private static String leg(double[] a, double[] b) {
        long metres = Math.round(Places.distance(a[0], a[1], b[0], b[1]));
        // Durations come from straight-line distance at the fixed SPEED_KMH, not from roads or
        // traffic: 11100 m at 40 km/h, which is 11.11 m/s, gives 999 s.
        long seconds = Math.round(metres / (SPEED_KMH / 3.6));
        String duration = "{\"value\":" + seconds + ",\"text\":\"" + (seconds >= 3600
                ? seconds / 3600 + " 小時 " + (seconds % 3600) / 60 + " 分" : Math.max(1, seconds / 60) + " 分鐘") + "\"}";
        String distance = "{\"value\":" + metres + ",\"text\":\"" + String.format(Locale.ROOT, "%.1f 公里", metres / 1000.0) + "\"}";
        double bearing = Math.toDegrees(Math.atan2(
                Math.sin(Math.toRadians(b[1] - a[1])) * Math.cos(Math.toRadians(b[0])),
                Math.cos(Math.toRadians(a[0])) * Math.sin(Math.toRadians(b[0]))
                        - Math.sin(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.cos(Math.toRadians(b[1] - a[1]))));
        String heading = HEADINGS[(int) Math.round((bearing + 360) % 360 / 45) % 8];
        String start = location(a), end = location(b);
        // Each leg has one straight step with a two-point polyline, and the route carries no
        // overview_polyline or bounds, both of which the Directions API returns.
        String step = "{\"travel_mode\":\"DRIVING\",\"start_location\":" + start + ",\"end_location\":" + end
                + ",\"polyline\":{\"points\":\"" + (encode(a[0], 0) + encode(a[1], 0) + encode(b[0], a[0]) + encode(b[1], a[1]))
                        .replace("\\", "\\\\") + "\",\"levels\":\"BB\"}"
                + ",\"duration\":" + duration + ",\"distance\":" + distance
                + ",\"html_instructions\":\"往<b>" + heading + "</b>行駛\"}";
        return "{\"duration\":" + duration + ",\"distance\":" + distance
                + ",\"start_address\":\"" + Places.nearest(a[0], a[1]).address + "\",\"end_address\":\"" + Places.nearest(b[0], b[1]).address
                + "\",\"start_location\":" + start + ",\"end_location\":" + end + ",\"steps\":[" + step + "]}";
    }

    private static String location(double[] p) {
        return "{\"lat\":" + p[0] + ",\"lng\":" + p[1] + "}";
    }

    /** One coordinate's change from the previous one, in Google's encoded polyline form. */
    static String encode(double value, double previous) {
        long delta = Math.round(value * 1e5) - Math.round(previous * 1e5);
        long v = delta < 0 ? ~(delta << 1) : delta << 1;
        StringBuilder s = new StringBuilder();
        while (v >= 0x20) {
            s.append((char) ((0x20 | (v & 0x1f)) + 63));
            v >>= 5;
        }
        return s.append((char) (v + 63)).toString();
    }
}
