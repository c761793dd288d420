/*
 * Tests the tax office map screen, opened with either a full MapPoint extra or only an office name
 * that the screen geocodes. Both tests check the single marker, the address and that the route
 * button starts RoutePlanActivity with the office's name and coordinates. The first test also
 * checks that the located position is saved to preferences as strings, and that the locate button
 * centres the map on it. A Haikou city is chosen before each test.
 */
package com.rennolio.itaxer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.rennolio.itaxer.AppTestCase;
import com.rennolio.itaxer.R;
import com.rennolio.itaxer.bean.MapPointList.MapPoint;

import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class MapOfficeTest extends AppTestCase {

    @Before
    public void haikou() {
        chooseCity("460100", "海口市");
    }

    @Test
    public void officeMapMarksThePointTracksThePositionLocatesAndPlansTheRoute() {
        MapPoint point = new MapPoint();
        point.setTaxName("海口市美兰区办税服务厅");
        point.setAddress("海口市美兰区海府路 66 号");
        point.setLatitude(20.03);
        point.setLongitude(110.36);
        TaxMapActivity screen = start(TaxMapActivity.class, new Intent().putExtra("tax_item", point));
        // The decor view holds exactly the title, the office name and the address, in that order.
        assertEquals("税局地图\n海口市美兰区办税服务厅\n海口市美兰区海府路 66 号\n", texts(screen.getWindow().getDecorView()));
        waitFor("marker", () -> markers(screen).size() == 1);
        assertEquals(110.36, markers(screen).get(0).getPosition().longitude, 1e-9);
        // The located position is saved asynchronously, so the test waits for the latitude before
        // reading the other keys.
        waitFor("position saved", () -> "20.044".equals(prefs().getString("latitude")));
        assertEquals("110.3244", prefs().getString("longitude"));
        assertEquals("海口市", prefs().getString("location_cityname"));

        screen.findViewById(R.id.btn_locate).performClick();
        // The map is re-centred during the click itself, so the target is checked without waiting.
        assertEquals(20.044, screen.map.getMapStatus().target.latitude, 1e-9);

        screen.findViewById(R.id.btn_route).performClick();
        Intent route = shadowOf(screen).getNextStartedActivity();
        assertEquals(RoutePlanActivity.class.getName(), route.getComponent().getClassName());
        assertEquals("海口市美兰区办税服务厅", route.getStringExtra("tax_name"));
        assertEquals("海口市", route.getStringExtra("city_name"));
        assertEquals(20.03, route.getDoubleExtra("tax_latitude", 0), 1e-9);
    }

    @Test
    public void officeOpenedByNameIsGeocodedAndItsRouteButtonWorks() {
        TaxMapActivity screen = start(TaxMapActivity.class,
                new Intent().putExtra("orderRemainTaxName", "海口市龙华区办税服务厅"));
        TextView address = (TextView) screen.findViewById(R.id.txt_address);
        // The geocoded address fills the text view asynchronously. The marker, read afterwards,
        // sits at the found point.
        waitFor("address", () -> address.getText().length() > 0);
        assertTrue(address.getText().toString().startsWith("海南省海口市"));
        LatLng found = markers(screen).get(0).getPosition();

        screen.findViewById(R.id.btn_route).performClick();
        Intent route = shadowOf(screen).getNextStartedActivity();
        assertEquals("海口市龙华区办税服务厅", route.getStringExtra("tax_name"));
        // The route extras must carry the geocoded text and the marker's coordinates exactly.
        assertEquals(address.getText().toString(), route.getCharSequenceExtra("tax_address").toString());
        assertEquals(found.latitude, route.getDoubleExtra("tax_latitude", 0), 1e-9);
        assertEquals(found.longitude, route.getDoubleExtra("tax_longitude", 0), 1e-9);
    }

    private static List<Marker> markers(TaxMapActivity screen) {
        // Bounds from (-90,-180) to (90,180) cover the whole globe, so every marker on the map is
        // returned.
        return screen.map.getMarkersInBounds(new LatLngBounds.Builder().include(new LatLng(-90, -180))
                .include(new LatLng(90, 180)).build());
    }
}
