/*
 * Tests the position tab of MainActivity: tax points loaded for the chosen city, sorted by
 * distance from the device, filtered by a search box, and offering call and map actions. Setting
 * the system property itaxer.location.lat to none holds back the location fix; clearing it and
 * requesting a location lets one arrive. The @After step clears the property so later tests get
 * the usual fix. showPositionTab() switches to the tab without the TabHost listener, and
 * requests() counts point requests in the backend log.
 */
package com.rennolio.itaxer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.rennolio.itaxer.AppTestCase;
import com.rennolio.itaxer.R;
import com.rennolio.itaxer.activity.CityListActivity;
import com.rennolio.itaxer.activity.MainActivity;
import com.rennolio.itaxer.activity.TaxMapActivity;
import com.rennolio.itaxer.bean.MapPointList.MapPoint;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class MapPositionTest extends AppTestCase {

    @Before
    public void haikou() {
        chooseCity("460100", "海口市");
    }

    @After
    public void deviceBackInHaikou() {
        System.clearProperty("itaxer.location.lat");
    }

    @Test
    public void positionTabListsPointsByDistanceFiltersCallsAndOpensTheMap() {
        MainActivity main = start(MainActivity.class, new Intent());
        showPositionTab(main);
        ListView list = (ListView) main.findViewById(R.id.tax_points_listview);
        // The city has four points. The nearest is 1.6 km away, and its row shows name, distance,
        // address, two phone numbers and bus routes.
        waitFor("points", () -> list.getAdapter() != null && list.getAdapter().getCount() == 4 && list.getChildCount() > 0);
        // The device is at Haikou's centre (20.0440, 110.3244).
        assertEquals("海口市龙华区办税服务厅\n1.6千米\n海口市龙华区龙华路 28 号\n0898-66500001\n0898-66500012\n2路、11路龙华路站\n",
                texts(list.getChildAt(0)));
        assertEquals("海口市美兰区办税服务厅", name(list, 1));
        assertEquals("海口市琼山区办税服务厅", name(list, 2));
        assertEquals("海口市秀英区办税服务厅", name(list, 3));
        // The third point is 7.6 km away, checked to within 0.05, so any value from 7.55 to 7.65
        // passes.
        assertEquals(7.6, ((MapPoint) list.getAdapter().getItem(2)).getDistance(), 0.05);
        // The fix is kept as a latitude preference; 20.0440 is stored as 20.044.
        assertEquals("20.044", prefs().getString("latitude"));

        ((EditText) main.findViewById(R.id.search_edittxt)).setText("秀英");
        // Typing 秀英 leaves one row, and its call button starts ACTION_CALL with that point's
        // number.
        waitFor("filtered", () -> list.getChildCount() == 1);
        list.getChildAt(0).findViewById(R.id.call).performClick();
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0898-66500032", call.getDataString());

        // Clicking the row opens TaxMapActivity with the MapPoint passed as tax_item.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent map = shadowOf(main).getNextStartedActivity();
        assertEquals(TaxMapActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("海口市秀英区办税服务厅", ((MapPoint) map.getParcelableExtra("tax_item")).getTaxName());
    }

    @Test
    public void aFixThatComesAfterThePointsSortsThemByDistance() {
        System.setProperty("itaxer.location.lat", "none");
        MainActivity main = start(MainActivity.class, new Intent());
        showPositionTab(main);
        ListView list = (ListView) main.findViewById(R.id.tax_points_listview);
        waitFor("points", () -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
        // Before any fix arrives, the third point is the 秀英 office, unlike the distance order in
        // the test above.
        assertEquals("海口市秀英区办税服务厅", name(list, 2));

        // Clearing the property and asking the tab's locationClient for a location delivers a fix.
        // The list is then re-sorted so 琼山 is third, matching the distance order.
        System.clearProperty("itaxer.location.lat");
        PositionFragment tab = (PositionFragment) main.getSupportFragmentManager().findFragmentById(R.id.position);
        ((LocationClient) ReflectionHelpers.getField(tab, "locationClient")).requestLocation();
        waitFor("the sort", () -> "海口市琼山区办税服务厅".equals(name(list, 2)));
    }

    @Test
    public void addOpensTheCityListWhoseChoiceReloadsAndRefreshReloads() {
        MainActivity main = start(MainActivity.class, new Intent());
        showPositionTab(main);
        // Showing the tab loads the points once.
        waitFor("first load", () -> requests("get_map_mark_point") == 1);

        // Add opens the city list and asks it to return to position. The result's city name
        // becomes the title and triggers a second load for that city.
        main.findViewById(R.id.btnAdd).performClick();
        Intent cities = shadowOf(main).getNextStartedActivity();
        assertEquals(CityListActivity.class.getName(), cities.getComponent().getClassName());
        assertEquals("position", cities.getStringExtra("need_return"));
        shadowOf(main).receiveResult(cities, Activity.RESULT_OK, new Intent().putExtra("city_name", "三亚市"));
        assertEquals("三亚市", ((TextView) main.findViewById(R.id.bar_title)).getText().toString());
        waitFor("reload for the city", () -> requests("get_map_mark_point") == 2);
        // Locks backend.requests while streaming it, as requests() does.
        synchronized (backend.requests) {
            assertTrue(backend.requests.stream().anyMatch(r -> r.path.endsWith("/get_map_mark_point") && "三亚市".equals(r.get("city_name"))));
        }

        // Refresh reloads the points, making a third request.
        main.findViewById(R.id.btnRefresh).performClick();
        waitFor("refresh", () -> requests("get_map_mark_point") == 3);
    }

    @Test
    public void noPointsSaysTheServiceIsUnavailable() {
        // With map_points removed, the tab toasts auth_unavilable and the list stays empty.
        backend.data.remove("map_points");
        MainActivity main = start(MainActivity.class, new Intent());
        showPositionTab(main);
        waitFor("toast", () -> main.getString(R.string.auth_unavilable).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, ((ListView) main.findViewById(R.id.tax_points_listview)).getChildCount());
    }

    /** Robolectric's TabHost reports every tab set, even of the current tab, so the screen's own change runs alone. */
    private static void showPositionTab(MainActivity main) {
        // Clearing the listener before calling onTabChanged directly makes the tab switch run only
        // once.
        main.tabHost.setOnTabChangedListener(null);
        main.onTabChanged("position");
    }

    private static String name(ListView list, int row) {
        return ((MapPoint) list.getAdapter().getItem(row)).getTaxName();
    }

    /**
     * Counts requests whose path ends with a slash followed by the name, such as
     * /get_map_mark_point, while holding the list's lock.
     */
    private int requests(String name) {
        synchronized (backend.requests) {
            return (int) backend.requests.stream().filter(r -> r.path.endsWith("/" + name)).count();
        }
    }
}
