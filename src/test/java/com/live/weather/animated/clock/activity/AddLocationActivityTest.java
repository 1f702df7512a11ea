/*
 * Drives AddLocationActivity under Robolectric against a local AccuWeatherStub whose address goes
 * into a system property before each test. Each test opens the activity with an optional saved
 * list, types into the search box and waits on the progress bar, then checks the suggestions, the
 * saved JSON, the RecyclerView and the back arrow's result code.
 */
package com.live.weather.animated.clock.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;

import com.live.weather.animated.clock.R;
import com.live.weather.animated.clock.Utils.PrefUtils;
import com.live.weather.animated.clock.objects.SearchData;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import stubs.AccuWeatherStub;

@RunWith(RobolectricTestRunner.class)
public class AddLocationActivityTest {

    /**
     * Two saved entries in the shape the saved list uses: key, a "City,Country" name and daynight.
     */
    static final String TWO_STORED = "[{\"key\":\"1\",\"name\":\"Oslo,Norway\",\"daynight\":0},{\"key\":\"2\",\"name\":\"Rome,Italy\",\"daynight\":1}]";

    HttpServer stub;
    AddLocationActivity activity;
    AutoCompleteTextView searchInput;

    @Before
    public void startStub() throws Exception {
        // Port 0 lets the system pick a free port, which is read back from the server's address. A
        // new server for each test keeps the tests apart.
        stub = AccuWeatherStub.start(0);
        System.setProperty("accuweather.url", "http://127.0.0.1:" + stub.getAddress().getPort());
    }

    @After
    public void stopStub() {
        stub.stop(0);
    }

    void open(String stored) {
        // A null argument leaves the preferences as they are, so a second open in the same test
        // sees whatever was saved before.
        if (stored != null) {
            PrefUtils.setDefaultLocationListInfo(RuntimeEnvironment.getApplication(), stored);
        }
        activity = Robolectric.setupActivity(AddLocationActivity.class);
        searchInput = (AutoCompleteTextView) activity.findViewById(R.id.etBrowseSearch);
    }

    /** Types the text, then waits until any search that it started has shown its answer. */
    void type(String text) throws InterruptedException {
        searchInput.setText(text);
        View progress = activity.findViewById(R.id.progressBarSearch);
        // Checks every 20 ms for at most 10000 ms, and idling the main looper runs any posted
        // result. If the bar is already hidden, for example for a query too short to search, the
        // loop ends at once.
        for (int waited = 0; progress.getVisibility() == View.VISIBLE && waited < 10000; waited += 20) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails when no answer arrives within the limit.
        assertEquals(View.GONE, progress.getVisibility());
    }

    RecyclerView list() {
        return (RecyclerView) activity.findViewById(R.id.listLocation);
    }

    @Test
    public void showsStoredLocationsWithDividersAndNothingWhenNothingIsStored() {
        open(null);
        assertEquals("Add Location", activity.getSupportActionBar().getTitle());
        // With nothing saved the list gets no adapter at all, not an empty one.
        assertNull(list().getAdapter());

        open(TWO_STORED);
        assertEquals(2, list().getAdapter().getItemCount());
        assertEquals(1, list().getItemDecorationCount());
    }

    @Test
    public void searchSuggestsTheCitiesStartingWithTheQuery() throws Exception {
        open(null);
        // The stub lowercases both sides, so "pari" matches Paris (101), Paris (102) and Parintins
        // (103) in table order, but not Parma.
        type("pari");
        ListAdapter suggestions = searchInput.getAdapter();
        assertEquals(3, suggestions.getCount());
        SearchData first = (SearchData) suggestions.getItem(0);
        assertEquals("101 Paris France", first.getKey() + " " + first.getCity() + " " + first.getCountry());
        assertEquals("Parintins", ((SearchData) suggestions.getItem(2)).getCity());

        // Two answers waiting together are shown one after the other, never mixed.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // With tasks run on the spot, both fetches finish before the looper is idled, so both
        // answers wait on the main thread together.
        searchInput.setText("pari");
        type("parma");
        // Only key 104 matches "parma", so a single row means the later answer replaced the three
        // from "pari" instead of joining them.
        assertEquals(1, searchInput.getAdapter().getCount());
    }

    @Test
    public void searchNeedsFourCharactersAndAConnectionAndKeepsSuggestionsOnAnEmptyAnswer() throws Exception {
        open(null);
        // Three characters start no search, so no adapter is set and type returns at once.
        type("Par");
        assertNull(searchInput.getAdapter());

        type("Pari");
        ListAdapter suggestions = searchInput.getAdapter();
        // No stub city starts with "zzzz", so the answer is an empty array, and the earlier
        // adapter instance stays.
        type("Zzzz");
        assertSame(suggestions, searchInput.getAdapter());

        // Clearing the active network makes getActiveNetworkInfo return null, the case
        // ConnectionDetector reports as offline.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        type("Parma");
        assertEquals(activity.getString(R.string.no_data), ShadowToast.getTextOfLatestToast());
        assertSame(suggestions, searchInput.getAdapter());
    }

    @Test
    public void eachPickAppendsTheCityToTheStoredListAndClearsTheInput() throws Exception {
        open(TWO_STORED);
        type("Parma");
        // The listener is called directly with a null parent and view, so only position 0, the
        // Parma row, marks the pick.
        searchInput.getOnItemClickListener().onItemClick(null, null, 0, 0);
        assertEquals("", searchInput.getText().toString());
        assertEquals(3, list().getAdapter().getItemCount());
        // The suggestions still hold Parma after the input is cleared, and picking it again adds a
        // second entry, so duplicates are not merged.
        searchInput.getOnItemClickListener().onItemClick(null, null, 0, 0);
        assertEquals(4, list().getAdapter().getItemCount());

        JSONArray stored = new JSONArray(PrefUtils.getDefaultLocationListInfo(activity));
        assertEquals("Oslo,Norway", stored.getJSONObject(0).getString("name"));
        // The new entry takes the stub's key 104, a name with no space after the comma, and
        // daynight 0.
        assertEquals("{\"key\":\"104\",\"name\":\"Parma,Italy\",\"daynight\":0}", stored.getJSONObject(3).toString());
    }

    @Test
    public void backArrowGivesResultOkOnlyInResultModeOne() {
        open(null);
        AboutusActivityTest.clickBackArrow(activity);
        assertTrue(activity.isFinishing());
        // Without a mode, finishing leaves the default RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());

        open(null);
        activity.setResultMode(1);
        AboutusActivityTest.clickBackArrow(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
