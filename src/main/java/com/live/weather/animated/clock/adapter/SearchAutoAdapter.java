/*
 * Wraps the SearchData list in a stock ArrayAdapter. Each row's text comes from
 * SearchData.toString and goes into the view with id textViewResourceId inside the resource
 * layout.
 */
package com.live.weather.animated.clock.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.live.weather.animated.clock.objects.SearchData;

import java.util.ArrayList;

/**
 * Suggests the searched cities in an AutoCompleteTextView, one "City, Country" row each.
 */
public class SearchAutoAdapter extends ArrayAdapter<SearchData> {

    public SearchAutoAdapter(Context context, int resource, int textViewResourceId, ArrayList<SearchData> cities) {
        super(context, resource, textViewResourceId, cities);
    }
}
