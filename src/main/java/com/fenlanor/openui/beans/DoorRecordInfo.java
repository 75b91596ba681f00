/*
 * Holds one page of door-open records together with the last page number. Each record has a flag
 * that can be set after loading to mark where a day's group begins.
 */
package com.fenlanor.openui.beans;

import java.util.List;

/**
 * A page of door-open records and the number of the last page.
 */
public class DoorRecordInfo {
    public List<DataBean> data;
    /**
     * The page count the backend reports with this page; it can be compared with the current page
     * number to know when no more pages remain.
     */
    public int last_page;

    public List<DataBean> getData() {
        return data;
    }

    public int getLast_page() {
        return last_page;
    }

    /**
     * One door opening; created_at is in unix seconds. head marks the first record of a day.
     */
    public static class DataBean {
        /**
         * A long in unix seconds, so it must be multiplied by 1000 before use as Java
         * milliseconds.
         */
        public long created_at;
        /**
         * Set through setHead after the records arrive; it stays false unless something marks it.
         */
        public boolean head;
        public String capture_type_txt;
        public String gate_name;
        public String small_thumb;
        public String origin_thumb;

        public long getCreated_at() {
            return created_at;
        }

        public boolean isHead() {
            return head;
        }

        public String getCapture_type_txt() {
            return capture_type_txt;
        }

        public String getGate_name() {
            return gate_name;
        }

        public String getSmall_thumb() {
            return small_thumb;
        }

        public String getOrigin_thumb() {
            return origin_thumb;
        }

        public void setHead(boolean head) {
            this.head = head;
        }
    }
}
