/*
 * Immutable tab description: every field is final and set only through the constructor, so
 * changing the red dot means building a new bean. Lists of these come from
 * MessageContainerRepository, either directly or through the LiveData that requestMessageNew
 * fills.
 */
package com.tuya.smart.message.base.bean;

/**
 * One tab of the message centre: its title, the message kind it lists (the fragment tag), whether it
 * has unread messages, its test tag, its stat event and its icon.
 */
public class MessageContainerBean {
    private final String title;
    private final int fragmentTag;
    private final boolean showRedDot;
    private final String autoTestTag;
    private final String eventId;
    private final int imgRes;

    /**
     * The arguments follow the order of the getters; imgRes is passed as an int.
     */
    public MessageContainerBean(String title, int fragmentTag, boolean showRedDot, String autoTestTag, String eventId, int imgRes) {
        this.title = title;
        this.fragmentTag = fragmentTag;
        this.showRedDot = showRedDot;
        this.autoTestTag = autoTestTag;
        this.eventId = eventId;
        this.imgRes = imgRes;
    }

    public String getTitle() { return title; }
    public int getFragmentTag() { return fragmentTag; }
    public boolean isShowRedDot() { return showRedDot; }
    public String getAutoTestTag() { return autoTestTag; }
    public String getEventId() { return eventId; }
    public int getImgRes() { return imgRes; }
}
