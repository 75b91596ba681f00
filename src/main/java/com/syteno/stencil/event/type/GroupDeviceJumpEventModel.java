/*
 * Immutable event holding only the new group's id, set once in the constructor.
 */
package com.syteno.stencil.event.type;

/**
 * A device group was made; its id.
 */
public class GroupDeviceJumpEventModel {

    private final long groupId;

    public GroupDeviceJumpEventModel(long groupId) {
        this.groupId = groupId;
    }

    public long getGroupId() {
        return groupId;
    }
}
