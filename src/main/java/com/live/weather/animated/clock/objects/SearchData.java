/*
 * Carries one autocomplete result's key, city and country as plain mutable fields.
 */
package com.live.weather.animated.clock.objects;

/**
 * One city suggested by the search: its service key, its name and its country.
 */
public class SearchData {

    private String key;
    private String city;
    private String country;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    /** The text of the suggestion's row. */
    @Override
    public String toString() {
        // A null part prints as "null", for example "Paris, null". ArrayAdapter uses this text for
        // the row and also when filtering against the typed text.
        return city + ", " + country;
    }
}
