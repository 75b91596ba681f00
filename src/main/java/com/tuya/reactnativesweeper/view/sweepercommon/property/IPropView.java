/*
 * A single callback for whoever changes the labels, used to trigger that redraw.
 */
package com.tuya.reactnativesweeper.view.sweepercommon.property;

/**
 * The view that draws the rooms' labels; redraws when they change.
 */
public interface IPropView {
    void refresh();
}
