/*
 * Robolectric tests for routes to a tax office. The plan screen searches transit, driving and
 * walking routes from the user's position to the office coordinates in its intent. The map screen
 * draws a chosen route and lists its steps. The start point is either a position savedPosition
 * puts in prefs or a location fix that the screen requests itself.
 */
package com.rennolio.itaxer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.core.RouteLine;
import com.rennolio.itaxer.AppTestCase;
import com.rennolio.itaxer.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class MapRouteTest extends AppTestCase {

    @Before
    public void haikou() {
        chooseCity("460100", "海口市");
    }

    @After
    public void deviceBackInHaikou() {
        // Clears the property one test sets to make the fix fail, so it cannot carry over into the
        // next test.
        System.clearProperty("itaxer.location.lat");
    }

    @Test
    public void routesFromTheSavedPositionByTransitDrivingAndWalking() {
        savedPosition();
        // The office is close to the saved point and the first search is transit, so one transit
        // route is listed.
        RoutePlanActivity screen = start(RoutePlanActivity.class, office(20.03, 110.36));
        ListView list = (ListView) screen.findViewById(R.id.routelist);
        waitFor("transit route", () -> list.getChildCount() == 1);
        // The expected distance comes from the route itself; for example, 3456 metres shows as
        // 3.456公里.
        assertEquals("查看路线\n海口市美兰区办税服务厅\n" + kilometres(screen.routeLines.get(0)) + "\n",
                texts(screen.getWindow().getDecorView()));

        screen.findViewById(R.id.driving).performClick();
        // routeType 2 with a single row means the driving result has replaced the transit one, and
        // the row names the saved address as its start.
        waitFor("driving route", () -> screen.routeType == 2 && list.getChildCount() == 1);
        assertEquals("海府路-->海口市美兰区办税服务厅\n" + kilometres(screen.routeLines.get(0)) + "\n", texts(list));

        screen.findViewById(R.id.walking).performClick();
        waitFor("walking route", () -> screen.routeType == 3 && list.getChildCount() == 1);
        // Walking is checked only for being over 3000 metres, since the exact length comes from
        // the route search.
        assertTrue(screen.routeLines.get(0).getDistance() > 3000);
    }

    @Test
    public void withoutASavedPositionTheFixStartsTheRoutes() {
        // With no saved position, the routes wait for a fix, which also writes latitude and
        // address into prefs.
        RoutePlanActivity screen = start(RoutePlanActivity.class, office(20.03, 110.36));
        ListView list = (ListView) screen.findViewById(R.id.routelist);
        waitFor("transit route", () -> list.getChildCount() == 1);
        assertEquals("20.044", prefs().getString("latitude"));
        assertTrue(prefs().getString("address").startsWith("海南省海口市"));

        screen.findViewById(R.id.driving).performClick();
        waitFor("driving route", () -> screen.routeType == 2 && list.getChildCount() == 1);
        assertEquals(prefs().getString("address") + "-->海口市美兰区办税服务厅",
                ((TextView) list.getChildAt(0).findViewById(R.id.tv_routeName)).getText().toString());
    }

    @Test
    public void aFailedFixOrAFarWalkListsNoRoutes() {
        // The value none makes the fix fail. The driving tap then refuses to search, and the
        // progress dialog stays hidden.
        System.setProperty("itaxer.location.lat", "none");
        RoutePlanActivity lost = start(RoutePlanActivity.class, office(20.03, 110.36));
        waitFor("fix failed", () -> "定位失败".equals(ShadowToast.getTextOfLatestToast()));
        lost.findViewById(R.id.driving).performClick();
        assertEquals("定位不成功，请检查网络", ShadowToast.getTextOfLatestToast());
        assertFalse(lost.progressDialog.isShowing());

        savedPosition();
        // This office is far from the saved point, so walking reports 路程太远 and the list stays
        // empty.
        RoutePlanActivity sanya = start(RoutePlanActivity.class, office(18.253, 109.512));
        sanya.findViewById(R.id.walking).performClick();
        waitFor("too far", () -> "路程太远".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, ((ListView) sanya.findViewById(R.id.routelist)).getChildCount());
    }

    @Test
    public void leavingBeforeTheFixStopsLocating() {
        // Destroying the screen right after create, then running pending main-thread work, checks
        // that no address is written afterwards.
        ActivityController<RoutePlanActivity> screen = Robolectric.buildActivity(RoutePlanActivity.class, office(20.03, 110.36)).create();
        screen.destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", prefs().getString("address"));
    }

    @Test
    public void routeMapDrawsTheChosenRouteAndListsItsSteps() {
        savedPosition();
        RoutePlanActivity plan = start(RoutePlanActivity.class, office(20.03, 110.36));
        ListView list = (ListView) plan.findViewById(R.id.routelist);
        plan.findViewById(R.id.driving).performClick();
        waitFor("driving route", () -> plan.routeType == 2 && list.getChildCount() == 1);
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent next = shadowOf(plan).getNextStartedActivity();
        assertEquals(RoutePlanMapViewActivity.class.getName(), next.getComponent().getClassName());
        int distance = next.getIntExtra("distance", 0);

        RoutePlanMapViewActivity screen = start(RoutePlanMapViewActivity.class, next);
        ListView steps = (ListView) screen.findViewById(R.id.step_list);
        waitFor("route drawn", () -> steps.getAdapter() != null);
        // Bounds covering the whole globe make getMarkersInBounds return every marker: the start
        // and the office, the second at latitude 20.03.
        LatLngBounds all = new LatLngBounds.Builder().include(new LatLng(-90, -180)).include(new LatLng(90, 180)).build();
        assertEquals(2, screen.baiduMap.getMarkersInBounds(all).size());
        assertEquals(20.03, screen.baiduMap.getMarkersInBounds(all).get(1).getPosition().latitude, 1e-9);
        assertEquals("海府路-->海口市美兰区办税服务厅", ((TextView) screen.findViewById(R.id.route_name)).getText().toString());
        // Integer division here, so 4500 metres shows as 4公里, unlike the decimal kilometres in the
        // plan list.
        assertEquals(distance / 1000 + "公里", ((TextView) screen.findViewById(R.id.distance)).getText().toString());

        ((SlidingDrawer) screen.findViewById(R.id.drawer)).open();
        // Opening the drawer lays out the step list. Its one step gives the whole distance in
        // metres, and the handle switches to the up drawable.
        waitFor("steps", () -> steps.getChildCount() == 1);
        assertEquals("驾车行驶" + distance + "米到达终点\n", texts(steps));
        assertEquals(R.drawable.up, shadowOf(screen.routeImage.getDrawable()).getCreatedFromResId());
    }

    /** The position the office map or the service points tab saved. */
    private static void savedPosition() {
        // Coordinates are stored as strings, and the fix test reads latitude back the same way.
        prefs().putString("address", "海府路");
        prefs().putString("latitude", "20.044");
        prefs().putString("longitude", "110.3244");
    }

    /** The intent the office map's route button sends. */
    private static Intent office(double latitude, double longitude) {
        return new Intent().putExtra("tax_name", "海口市美兰区办税服务厅").putExtra("city_name", "海口市")
                .putExtra("tax_latitude", latitude).putExtra("tax_longitude", longitude);
    }

    private static String kilometres(RouteLine route) {
        // Dividing by 1000.0 keeps the decimals, as the plan list shows them.
        return route.getDistance() / 1000.0 + "公里";
    }
}
