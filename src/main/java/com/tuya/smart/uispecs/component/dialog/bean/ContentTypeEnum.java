/*
 * Nothing here ties a constant to its bean subclass; the ContentViewPagerBean that holds both must
 * keep them matched.
 */
package com.tuya.smart.uispecs.component.dialog.bean;

/**
 * Kinds of shortcut dialog page: a list to choose one from, an on/off pair, a value slider, a
 * countdown (hours, minutes and seconds, or hours and minutes only) and a colour light (new
 * "hhhhssssvvvv" or old "rrggbbhhhhssvv" colour data).
 */
public enum ContentTypeEnum {
    TYPE_SINGLECHOOSE,
    TYPE_SWITCH,
    TYPE_SEEKBAR,
    TYPE_COUNT_DOWN,
    TYPE_COUNT_DOWN_HM,
    TYPE_LIGHT_COLOR_NEW,
    TYPE_LIGHT_COLOR_OLD
}
