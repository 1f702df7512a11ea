/*
 * Lets the user search cities by name and append picked ones to a saved location list. Typing four
 * or more characters while a connection is reported starts a background HTTP GET to a city
 * autocomplete endpoint. The JSON answer is parsed on the UI thread into SearchData items that
 * feed the dropdown. Picking an item rereads the saved JSON list from PrefUtils, appends the
 * choice, rebinds the RecyclerView and writes the list back, so the preference rather than the
 * field holds the list between changes.
 */
package com.live.weather.animated.clock.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.live.weather.animated.clock.R;
import com.live.weather.animated.clock.Utils.HttpUtility;
import com.live.weather.animated.clock.Utils.PrefUtils;
import com.live.weather.animated.clock.adapter.LocationAdapter;
import com.live.weather.animated.clock.adapter.SearchAutoAdapter;
import com.live.weather.animated.clock.customclass.ConnectionDetector;
import com.live.weather.animated.clock.customclass.SimpleDividerItemDecoration;
import com.live.weather.animated.clock.objects.AddLocationData;
import com.live.weather.animated.clock.objects.SearchData;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddLocationActivity extends AppCompatActivity {

    Toolbar toolbar;

    AutoCompleteTextView searchInput;
    ProgressBar progressBar;
    RecyclerView locationList;
    LocationAdapter locationAdapter;
    SearchAutoAdapter searchAdapter;
    LinearLayoutManager layoutManager;
    ConnectionDetector connectionDetector;
    ArrayList<AddLocationData> locations;
    ArrayList<SearchData> searchResults;
    Boolean isConnected = false;

    /**
     * Gson needs the full generic type to rebuild the stored JSON as a list of AddLocationData; a
     * plain List class would lose the element type.
     */
    Type locationListType = new TypeToken<List<AddLocationData>>() {
    }.getType();

    /**
     * Controls how the back arrow leaves: 1 sets RESULT_OK before finishing, any other value
     * finishes with no result set; it stays 0 unless setResultMode is called.
     */
    int resultMode = 0;

    public void setResultMode(int mode) {
        resultMode = mode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_location);
        setupViews();
    }

    public void setupViews() {

        connectionDetector = new ConnectionDetector(getApplicationContext());
        isConnected = connectionDetector.isConnectingToInternet();

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle("Add Location");

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (resultMode == 1) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    finish();
                }
            }
        });

        searchInput = (AutoCompleteTextView) findViewById(R.id.etBrowseSearch);
        progressBar = (ProgressBar) findViewById(R.id.progressBarSearch);
        setupSearchListeners();

        locationList = (RecyclerView) findViewById(R.id.listLocation);
        layoutManager = new LinearLayoutManager(getApplicationContext());
        locationList.addItemDecoration(new SimpleDividerItemDecoration(getApplicationContext()));
        locationList.setLayoutManager(layoutManager);

        // An empty stored string means no list has been saved yet, so no adapter is attached until
        // the first pick.
        if (!PrefUtils.getDefaultLocationListInfo(getApplicationContext()).equals("")) {
            locations = new Gson().fromJson(PrefUtils.getDefaultLocationListInfo(getApplicationContext()), locationListType);
            locationAdapter = new LocationAdapter(AddLocationActivity.this, locations);
            locationList.setAdapter(locationAdapter);

        } else {
            locations = new ArrayList<>();
        }

    }

    public void setupSearchListeners() {

        searchInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Searches start only at four characters, so typing "Lond" sends one request and
                // each further character sends another; shorter input does nothing.
                if (s.toString().length() >= 4) {

                    // Rechecked on each qualifying keystroke because the connection can change
                    // while the screen is open; when offline a toast replaces the search.
                    isConnected = connectionDetector.isConnectingToInternet();
                    if (isConnected) {
                        searchCities(s.toString());
                    } else {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_data), Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });

        searchInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Log.e("position", searchAdapter.getItem(i) + "****" + searchAdapter.getItem(i));
                // The list is reloaded from preferences instead of reusing the field, so each pick
                // appends to what is currently stored.
                if (!PrefUtils.getDefaultLocationListInfo(getApplicationContext()).equals("")) {
                    locations = new Gson().fromJson(PrefUtils.getDefaultLocationListInfo(getApplicationContext()), locationListType);
                } else {
                    locations = new ArrayList<>();
                }
                AddLocationData addLocationData = new AddLocationData();
                addLocationData.setKey(searchAdapter.getItem(i).getKey());
                // City and country are joined with a comma, so a result with city Paris and
                // country France is stored as "Paris,France"; daynight starts at 0.
                addLocationData.setName(searchAdapter.getItem(i).getCity() + "," + searchAdapter.getItem(i).getCountry());
                addLocationData.setDaynight(0);
                locations.add(addLocationData);
                locationAdapter = new LocationAdapter(AddLocationActivity.this, locations);
                locationList.setAdapter(locationAdapter);
                // Saving right after rebinding keeps the stored JSON matching the shown list;
                // clearing the input then fires afterTextChanged with an empty string, which is
                // under four characters and starts no search.
                PrefUtils.setDefaultLocationListInfo(getApplicationContext(), new Gson().toJson(locations));
                searchInput.setText("");
            }
        });

    }

    private void searchCities(String query) {
        progressBar.setVisibility(View.VISIBLE);
        // The host comes from the accuweather.url system property, falling back to the built-in
        // host; the query text is appended to the path as typed.
        String url = System.getProperty("accuweather.url", "https://api.accuweather.com") + "/locations/v1/cities/autocomplete?q=" + query + "&apikey=YOUR_ACCUWEATHER_API_KEY&language=en-us&get_param=value";
        Log.e("url", url);

        // The URL is the task's single argument; doInBackground reads it back out of the Object
        // array.
        new FetchCitiesTask().execute(new String[]{url});
    }

    /**
     * Fetching runs on a worker thread, and onPostExecute passes the response string to
     * parseResults on the UI thread, where the progress bar and input can be touched.
     */
    private class FetchCitiesTask extends AsyncTask {
        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            return fetchCities((String[]) objects);
        }

        @Override
        protected void onPostExecute(Object result) {
            parseResults((String) result);
        }

        /**
         * Each IOException is only printed, so a failed request or read yields an empty or partial
         * string. Response lines are joined with no separator, and disconnect then runs before the
         * string is returned.
         */
        protected String fetchCities(String... url) {
            String[] lines;
            StringBuilder responseOutput = new StringBuilder();
            try {

                // The read below takes no connection argument, so it depends on the request made
                // here through HttpUtility.
                HttpUtility.sendGetRequest(url[0]);

            } catch (IOException e) {
                e.printStackTrace();
            }

            try {
                lines = HttpUtility.readMultipleLinesResponse();
                for (String newline : lines) {
                    responseOutput.append(newline);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            HttpUtility.disconnect();
            return responseOutput.toString();
        }

        protected void parseResults(String result) {
            progressBar.setVisibility(View.GONE);
            try {
                // An empty string, as left by a failed fetch, skips parsing but still hides the
                // progress bar and leaves the previous suggestions in place.
                if (result.length() > 0) {
                    JSONArray resultsArray = new JSONArray(result);
                    if (resultsArray.length() > 0 && resultsArray != null) {

                        // A new list per answer, made on the UI thread that fills and shows it.
                        searchResults = new ArrayList<>();
                        for (int i = 0; i < resultsArray.length(); ++i) {
                            JSONObject place = resultsArray.getJSONObject(i);
                            SearchData searchData = new SearchData();
                            //SET CITIES
                            searchData.setKey(place.getString("Key"));
                            searchData.setCity(place.getString("LocalizedName"));
                            searchData.setCountry(place.getJSONObject("Country").getString("LocalizedName"));
                            searchResults.add(searchData);
                        }

                        // A new adapter for each response replaces the old suggestions rather than
                        // merging with them.
                        searchAdapter = new SearchAutoAdapter(getApplicationContext(), R.layout.list_item_search_auto, R.id.text1, searchResults);
                        searchInput.setAdapter(searchAdapter);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
