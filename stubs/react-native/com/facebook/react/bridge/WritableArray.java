// Stand-in for React Native's bridge (not served in a usable version): an array handed to
// JavaScript.
package com.facebook.react.bridge;

import java.util.ArrayList;
import java.util.List;

public class WritableArray {
    private final List<Object> values = new ArrayList<>();

    public void pushNull() {
        values.add(null);
    }

    public void pushBoolean(boolean value) {
        values.add(value);
    }

    public void pushDouble(double value) {
        values.add(value);
    }

    public void pushInt(int value) {
        values.add(value);
    }

    public void pushString(String value) {
        values.add(value);
    }

    public void pushArray(WritableArray value) {
        values.add(value);
    }

    public void pushMap(WritableMap value) {
        values.add(value);
    }

    /** the array as JavaScript gets it: nested maps and arrays turned into Java maps and lists */
    public ArrayList<Object> toArrayList() {
        ArrayList<Object> list = new ArrayList<>();
        for (Object value : values) {
            list.add(Arguments.toJava(value));
        }
        return list;
    }

    @Override
    public String toString() {
        return toArrayList().toString();
    }
}
