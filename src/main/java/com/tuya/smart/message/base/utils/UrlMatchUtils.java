/*
 * Scans the text with the platform's WEB_URL pattern, keeps only matches that begin with an
 * explicit scheme, and returns each one with its character range.
 */
package com.tuya.smart.message.base.utils;

import android.util.Patterns;

import java.util.ArrayList;
import java.util.regex.Matcher;

/**
 * Finds the web links in a message text.
 */
public class UrlMatchUtils {

    public static class LinkSpec {
        private final String url;
        private final int start;
        private final int end;

        /**
         * start and end come from the Matcher with end exclusive, so text.substring(start, end)
         * equals url.
         */
        LinkSpec(String url, int start, int end) {
            this.url = url;
            this.start = start;
            this.end = end;
        }

        public String getUrl() { return url; }
        public int getStart() { return start; }
        public int getEnd() { return end; }
    }

    public static ArrayList<LinkSpec> gatherLink(String text) {
        ArrayList<LinkSpec> links = new ArrayList<>();
        if (text == null) {
            return links;
        }
        Matcher m = Patterns.WEB_URL.matcher(text);
        while (m.find()) {
            String url = m.group();
            if (url.startsWith("http://") || url.startsWith("https://")) {
                links.add(new LinkSpec(url, m.start(), m.end()));
            }
        }
        return links;
    }
}
