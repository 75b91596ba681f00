/*
 * Holds the city picker's two lists, hot cities and all cities, as parsed from the backend; either
 * list may be null.
 */
package com.fenlanor.openui.beans;

import java.util.List;

/**
 * The hot cities and all cities of the city picker.
 */
public class CityList {
    public List<CityBean> all_city;
    public List<CityBean> hot_city;

    public List<CityBean> getAll_city() {
        return all_city;
    }

    public List<CityBean> getHot_city() {
        return hot_city;
    }
}
