/*
 * Tests the city chooser reached from the home screen. With no domain saved, MainActivity starts
 * CityListActivity. The chooser fetches the province answer, which supplies the domain, then the
 * city list from the test backend. It shows a default row and a located row above letter-grouped
 * cities, filters them by typed text, and stores the chosen city's id, name and domain in
 * preferences. The other tests cover returning the choice as a result, and what happens when the
 * backend's province or city arrays are emptied.
 */
package com.rennolio.itaxer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.rennolio.itaxer.AppTestCase;
import com.rennolio.itaxer.EtaxApplication;
import com.rennolio.itaxer.R;
import com.rennolio.itaxer.network.RequestManager;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class MainCityTest extends AppTestCase {

    @Test
    public void withNoDomainTheProvinceAddressComesFirstThenTheCitiesAndTheChoiceRefreshesHome() {
        MainActivity main = start(MainActivity.class, new Intent());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(CityListActivity.class.getName(), next.getComponent().getClassName());
        // The list loads once for the start and once more for the located city.
        AtomicInteger loads = new AtomicInteger();
        // The listener is added before the chooser starts so the first list load is counted too.
        // Filtering on the URL suffix keeps the province and location requests out of the count.
        RequestManager.getQueue().addRequestFinishedListener((RequestQueue.RequestFinishedListener<Object>) request -> {
            if (request.getUrl().endsWith("/get_city_list")) {
                loads.incrementAndGet();
            }
        });
        CityListActivity cities = start(CityListActivity.class, next);
        ListView list = (ListView) cities.findViewById(R.id.city_listview);
        // count gives -1 until an adapter exists, so this waits for both loads and a built list.
        // The nine rows are the default and located rows plus seven cities.
        waitFor("the located city", () -> loads.get() == 2 && count(list) == 9);
        assertEquals("海口市", prefs().getString("location_cityname"));
        // The province answer sets the domain on the application and in preferences before any
        // city is chosen. Picking a city replaces it with that city's own domain.
        assertEquals("http://api.tax-hainan.example/Itaxer", EtaxApplication.getInstance().getDomain());
        assertEquals("http://api.tax-hainan.example/Itaxer", prefs().getString("domain"));
        assertEquals("20.044", prefs().getString("latitude"));
        assertEquals("默认城市\n海口市\n", row(list, 0));
        assertEquals("定位城市\n海口市\n", row(list, 1));
        // A letter header shows only on the first city of its letter. Row 8 shares W with row 7,
        // so it has no header.
        assertEquals("D\n儋州市\n", row(list, 2));
        assertEquals("W\n文昌市\n", row(list, 7));
        assertEquals("万宁市\n", row(list, 8));

        EditText search = (EditText) cities.findViewById(R.id.et_search_text);
        // Typing "三" leaves the two cities whose names contain it and drops the default and
        // located rows. Clearing the text brings all nine rows back.
        search.setText("三");
        waitFor("by name", () -> count(list) == 2);
        assertEquals("三亚市", name(list, 0));
        assertEquals("三沙市", name(list, 1));
        search.setText("");
        waitFor("all again", () -> count(list) == 9);

        // getView with a null convertView builds a fresh row for the click. Position 0 is the
        // default-city row.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertTrue(cities.isFinishing());
        assertEquals("460100", prefs().getString("city_id"));
        assertEquals("海口市", prefs().getString("city_name"));
        assertEquals("http://203.0.113.5:8090/api", prefs().getString("domain"));
        ViewPager banner = (ViewPager) main.findViewById(R.id.banner_viewpager);
        // The home banner loads only after the choice, so the adapter is null-checked before it is
        // counted.
        waitFor("the home banner", () -> banner.getAdapter() != null && banner.getAdapter().getCount() == 3);
        assertEquals("电子发票须知", ((TextView) main.findViewById(R.id.chatCountView)).getText().toString());
    }

    @Test
    public void askedForAResultTheChosenCityIsReturned() {
        chooseCity("460100", "海口市");
        // With need_return set, choosing a city gives RESULT_OK and the city name back in the
        // result intent, and it still saves city_id.
        CityListActivity cities = start(CityListActivity.class, new Intent().putExtra("need_return", "position"));
        ListView list = (ListView) cities.findViewById(R.id.city_listview);
        waitFor("the cities", () -> count(list) == 9);
        // Position 6 is 三沙市, id 460300.
        list.performItemClick(list.getAdapter().getView(6, null, list), 6, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(cities).getResultCode());
        assertEquals("三沙市", shadowOf(cities).getResultIntent().getStringExtra("city_name"));
        assertEquals("460300", prefs().getString("city_id"));
    }

    @Test
    public void anUnknownProvinceOrNoCitiesListNothing() {
        // With no provinces the lookup finds nothing. The progress dialog closes, no adapter is
        // set and the domain stays null.
        backend.data.getJSONArray("provinces").clear();
        CityListActivity cities = start(CityListActivity.class, new Intent());
        ListView list = (ListView) cities.findViewById(R.id.city_listview);
        waitFor("the province answer", () -> !cities.progressDialog.isShowing());
        assertNull(list.getAdapter());
        assertNull(EtaxApplication.getInstance().getDomain());

        chooseCity("460100", "海口市");
        // A known city but an empty city array leads to the no-data toast, a closed dialog and no
        // adapter.
        backend.data.getJSONArray("cities").clear();
        CityListActivity empty = start(CityListActivity.class, new Intent());
        waitFor("the no-data message", () -> "用户不存在，暂无数据".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(empty.progressDialog.isShowing());
        assertNull(((ListView) empty.findViewById(R.id.city_listview)).getAdapter());
    }

    /**
     * Returning -1 for a missing adapter keeps "not loaded yet" apart from an empty list, which
     * counts 0.
     */
    private static int count(ListView list) {
        return list.getAdapter() == null ? -1 : list.getAdapter().getCount();
    }

    /**
     * Each text in the row is followed by a newline, so a header row reads "D\n儋州市\n".
     */
    private static String row(ListView list, int position) {
        return texts(list.getAdapter().getView(position, null, list));
    }

    /**
     * Reads only the city-name view, without any letter header.
     */
    private static String name(ListView list, int position) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.tvCityName)).getText().toString();
    }
}
