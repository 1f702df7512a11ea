/*
 * Holds one saved location. Only name has a getter, which LocationAdapter reads for the row text.
 */
package com.live.weather.animated.clock.objects;

/**
 * One saved location: its service key, its "City,Country" name and its day/night setting.
 */
public class AddLocationData {

    private String key;
    private String name;
    private int daynight;

    public void setKey(String key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDaynight(int daynight) {
        this.daynight = daynight;
    }
}
