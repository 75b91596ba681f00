/*
 * Immutable event holding one int type, normally one of the TYPE_ constants; receivers read it
 * through getTpye.
 */
package com.syteno.stencil.event.type;

/**
 * Asks the screens to redraw what the type names.
 */
public class UIUpdateEventModel {

    /**
     * The scene lists changed.
     */
    public static final int TYPE_SCENE_UPDATE = 909;
    /**
     * A device group was renamed.
     */
    public static final int TYPE_GROUP_NAME_EDIT = 910;

    /**
     * Any int is accepted; the constructor does not check it against the constants.
     */
    private final int type;

    public UIUpdateEventModel(int type) {
        this.type = type;
    }

    public int getTpye() {
        return type;
    }
}
