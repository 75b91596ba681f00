// Stand-in for the camera kit's settings list (not served): a slider over named steps (values),
// at the step progress, from 0 to max.
package com.tuya.smart.camera.uiview.adapter.item;

import java.util.ArrayList;
import java.util.List;

public class SeekBarWithTitleItem extends NormaItem {
    private int progress;
    private int max;
    private List<String> values = new ArrayList<>();

    public SeekBarWithTitleItem(String id, String title, int progress) {
        super(id, title, LOCATE.SINGLE);
        this.progress = progress;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public List<String> getValues() {
        return values;
    }

    public void setValues(List<String> values) {
        this.values = values;
    }
}
