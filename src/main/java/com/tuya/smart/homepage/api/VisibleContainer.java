/*
 * Lets home page parts ask their host whether they are on screen.
 */
package com.tuya.smart.homepage.api;

/**
 * The screen that hosts the home page: whether the home page is the part the user sees now.
 */
public interface VisibleContainer {
    boolean isContainerVisible();
}
