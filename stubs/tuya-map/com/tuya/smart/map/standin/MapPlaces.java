// Part of the stand-in for the map SDKs behind the map services (Amap, Google Maps; not served,
// and a map is a renderer that is not rebuilt): the places a search can find, kept in memory.
// The app or a test adds them.
package com.tuya.smart.map.standin;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MapPlaces {

    public static class Place {
        public final String name;
        public final String address;
        public final String city;
        public final double latitude;
        public final double longitude;

        public Place(String name, String address, String city, double latitude, double longitude) {
            this.name = name;
            this.address = address;
            this.city = city;
            this.latitude = latitude;
            this.longitude = longitude;
        }
    }

    private static final List<Place> places = new ArrayList<>();

    public static synchronized void add(Place place) {
        places.add(place);
    }

    public static synchronized void clear() {
        places.clear();
    }

    /** places whose name or address holds the keyword (any case), in the city when one is given */
    public static synchronized List<Place> search(String keyword, String city) {
        String k = keyword.toLowerCase(Locale.ROOT);
        List<Place> found = new ArrayList<>();
        for (Place p : places) {
            boolean matches = (p.name != null && p.name.toLowerCase(Locale.ROOT).contains(k))
                    || (p.address != null && p.address.toLowerCase(Locale.ROOT).contains(k));
            if (matches && (city == null || city.isEmpty() || city.equalsIgnoreCase(p.city))) {
                found.add(p);
            }
        }
        return found;
    }

    /** the place with this name and address, or null */
    public static synchronized Place find(String name, String address) {
        for (Place p : places) {
            if (p.name != null && p.name.equals(name) && (address == null || address.equals(p.address))) {
                return p;
            }
        }
        return null;
    }
}
