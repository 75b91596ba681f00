/*
 * Holds one row of the permission list, fixed when it is built.
 */
package com.fenlanor.openui.beans;

/**
 * One row of the permission list: the permission's name, why it is needed and whether it is granted.
 */
public class PermissionData {
    public String name;
    public String hint;
    /**
     * There is no setter, so after the grant changes a new PermissionData must be built to show
     * the new state.
     */
    public boolean open;

    public PermissionData(String name, String hint, boolean open) {
        this.name = name;
        this.hint = hint;
        this.open = open;
    }

    public String getName() {
        return name;
    }

    public String getHint() {
        return hint;
    }

    public boolean isOpen() {
        return open;
    }
}
