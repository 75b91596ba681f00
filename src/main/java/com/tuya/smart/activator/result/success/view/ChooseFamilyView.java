/*
 * The outer class holds nothing; Entry pairs a fixed tag label with a selection flag.
 */
package com.tuya.smart.activator.result.success.view;

/**
 * The rooms a new device can be put in, shown as tags; Entry is one tag (the room's name and
 * whether the device is in it).
 */
public class ChooseFamilyView {

    public static class Entry {
        private final String desc;
        /**
         * The only mutable state; desc is final, so changing a tag's text means a new Entry.
         */
        private boolean selected;

        public Entry(String desc, boolean selected) {
            this.desc = desc;
            this.selected = selected;
        }

        public String getDesc() {
            return desc;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
