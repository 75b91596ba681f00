// Stand-in for the smart-home module framework's route-failure listener (not served): told about
// every route target that no registered module or activity handles.
package com.tuya.smart.api.service;

import com.tuya.smart.api.router.UrlBuilder;

public interface RouteEventListener {
    void onFaild(int errorCode, UrlBuilder urlBuilder);
}
