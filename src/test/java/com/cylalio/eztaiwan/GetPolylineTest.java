/*
 * Decodes one encoded polyline string with GetPolyline.get and checks that it gives exactly three
 * points at the expected latitudes and longitudes.
 */
package com.cylalio.eztaiwan;

import static org.junit.Assert.assertEquals;

import com.google.android.maps.GeoPoint;

import java.util.List;

import org.junit.Test;

public class GetPolylineTest {

    @Test
    public void decodesGooglesDocumentedExampleToMicrodegrees() {
        List<GeoPoint> points = new GetPolyline().get("_p~iF~ps|U_ulLnnqC_mqNvxq`@");
        // Values are microdegrees, degrees times a million: 38.5 becomes 38500000 and -120.2
        // becomes -120200000.
        int[][] expected = {{38500000, -120200000}, {40700000, -120950000}, {43252000, -126453000}};
        assertEquals(expected.length, points.size());
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i][0], points.get(i).getLatitudeE6());
            assertEquals(expected[i][1], points.get(i).getLongitudeE6());
        }
    }
}
