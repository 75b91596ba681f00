package com.fenlanor.openui.utils;

/**
 * Carries a generic type to a JSON reader: made as an anonymous subclass, e.g.
 * {@code new HttpDataType<Map<String, String>>() {}}, whose generic superclass holds the type the
 * reader parses into.
 */
public abstract class HttpDataType<T> {
}
