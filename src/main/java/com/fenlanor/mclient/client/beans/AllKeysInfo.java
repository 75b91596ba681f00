/*
 * Groups key data into two parts, a list of AllKeysGateList groups and a single LockListBean that
 * pairs a project name with its own DoorKeyInfo list, plus an expiry flag. Fields are private and
 * reached only through the getters and setters.
 */
package com.fenlanor.mclient.client.beans;

import java.util.ArrayList;
import java.util.List;

public class AllKeysInfo {
    /**
     * Starts false, so an object whose flag is never set reports not expired.
     */
    private boolean is_expire = false;
    private List<AllKeysGateList> gate_list;
    private LockListBean lock_list;

    public List<AllKeysGateList> getGate_list() {
        return gate_list;
    }

    public LockListBean getLock_list() {
        return lock_list;
    }

    public boolean isIs_expire() {
        return is_expire;
    }

    public void setGate_list(List<AllKeysGateList> gate_list) {
        this.gate_list = gate_list;
    }

    public void setIs_expire(boolean is_expire) {
        this.is_expire = is_expire;
    }

    public void setLock_list(LockListBean lock_list) {
        this.lock_list = lock_list;
    }

    /**
     * Static nested type, so it can be built without an AllKeysInfo instance; unlike
     * AllKeysGateList it stores children as an ArrayList and has no type field.
     */
    public static class LockListBean {
        private String project_name;
        private ArrayList<DoorKeyInfo> children;

        public ArrayList<DoorKeyInfo> getChildren() {
            return children;
        }

        public String getProject_name() {
            return project_name;
        }

        public void setChildren(ArrayList<DoorKeyInfo> children) {
            this.children = children;
        }

        public void setProject_name(String project_name) {
            this.project_name = project_name;
        }


    }
}
