/*
 * Holds one named group of DoorKeyInfo entries along with an integer type, with fields that are
 * both public and reachable through getters and setters. The no-argument constructor leaves the
 * name and list null and type at 0, while the three-argument one assigns all three as given.
 */
package com.fenlanor.mclient.client.beans;

import java.util.ArrayList;
import java.util.List;

public class AllKeysGateList {

    public AllKeysGateList() {
    }

    public AllKeysGateList(String project_name, List<DoorKeyInfo> children, int type) {
        this.project_name = project_name;
        this.children = children;
        this.type = type;
    }

    public String project_name;

    public List<DoorKeyInfo> children;
    public int type = 0;


    public List<DoorKeyInfo> getChildren() {
        return children;
    }

    public String getProject_name() {
        return project_name;
    }


    public int getType() {
        return type;
    }

    /**
     * Accepts only an ArrayList, while the constructor accepts any List; either way the caller's
     * list object is stored as is.
     */
    public void setChildren(ArrayList<DoorKeyInfo> children) {
        this.children = children;
    }

    public void setProject_name(String project_name) {
        this.project_name = project_name;
    }


    public void setType(int type) {
        this.type = type;
    }
}
