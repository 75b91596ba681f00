// Stand-in for the camera kit's settings list (not served): a row with a title, where it sits in
// its group (LOCATE), and whether the camera has taken its last value yet (notSynchronized).
package com.tuya.smart.camera.uiview.adapter.item;

public class NormaItem implements IDisplayableItem<Object> {

    public enum LOCATE {
        SINGLE,
        TOP,
        MIDDLE,
        BOTTOM
    }

    private String id;
    private String title;
    private LOCATE locate = LOCATE.SINGLE;
    public boolean notSynchronized;

    public NormaItem() {
    }

    public NormaItem(String id, String title, LOCATE locate) {
        this.id = id;
        this.title = title;
        this.locate = locate;
    }

    @Override
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public LOCATE getLocate() {
        return locate;
    }

    @Override
    public Object getData() {
        return this;
    }
}
