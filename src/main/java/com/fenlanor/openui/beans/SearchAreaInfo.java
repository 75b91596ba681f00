/*
 * Holds one page of communities found by name; data may be null.
 */
package com.fenlanor.openui.beans;

import java.util.List;

/**
 * A page of communities found by name.
 */
public class SearchAreaInfo {
    public List<DataSearchItem> data;

    public List<DataSearchItem> getData() {
        return data;
    }

    /**
     * One community found; open_key_apply "0" means it takes no key applications.
     */
    public static class DataSearchItem {
        public String uid;
        public String project_name;
        public String project_name_path;
        /**
         * A string; the closed case is the text "0".
         */
        public String open_key_apply;
        /**
         * The same fields as CommunityInfo but without the pinyin, and this class is not
         * Parcelable, so a result has to be copied into a CommunityInfo to be passed between
         * screens.
         */
        public String project_manager_phone;

        public String getUid() {
            return uid;
        }

        public String getProject_name() {
            return project_name;
        }

        public String getProject_name_path() {
            return project_name_path;
        }

        public String getOpen_key_apply() {
            return open_key_apply;
        }

        public String getProject_manager_phone() {
            return project_manager_phone;
        }
    }
}
