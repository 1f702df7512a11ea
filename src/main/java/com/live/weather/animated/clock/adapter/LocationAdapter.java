/*
 * Binds AddLocationData entries to RecyclerView rows built from Android's stock single-text
 * layout, and each row shows the entry's name. The adapter keeps the caller's list itself, not a
 * copy, so changes to that list appear only after the caller notifies the adapter.
 */
package com.live.weather.animated.clock.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.live.weather.animated.clock.objects.AddLocationData;

import java.util.ArrayList;

/**
 * Shows the saved locations, one row with its name each.
 */
public class LocationAdapter extends RecyclerView.Adapter<LocationAdapter.ViewHolder> {

    Context context;
    ArrayList<AddLocationData> locations;

    public LocationAdapter(Context context, ArrayList<AddLocationData> locations) {
        this.context = context;
        this.locations = locations;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row its layout parameters and
        // leaves the attaching to RecyclerView.
        return new ViewHolder(LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // RecyclerView only passes positions from 0 to getItemCount() - 1. A null name shows as
        // empty text.
        holder.name.setText(locations.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return locations.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            // The holder looks up text1 once, the only TextView in simple_list_item_1, so binding
            // doesn't search the views again.
            name = (TextView) itemView.findViewById(android.R.id.text1);
        }
    }
}
