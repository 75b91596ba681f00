/*
 * Serializable holder for a named function with two string-keyed property maps, one for the
 * executor and one for extra values. Serializing it works only if each stored map and value is
 * serializable too.
 */
package com.tuya.smart.light.scene.view.data;

import java.io.Serializable;
import java.util.Map;

public class FunctionData implements Serializable {
    private String name;
    private Map<String, Object> executorProperty;

    private Map<String, Object> extraProperty;


    public Map<String, Object> getExecutorProperty() {
        return executorProperty;
    }

    public Map<String, Object> getExtraProperty() {
        return extraProperty;
    }

    public String getName() {
        return name;
    }

    public void setExecutorProperty(Map<String, Object> executorProperty) {
        this.executorProperty = executorProperty;
    }

    public void setExtraProperty(Map<String, Object> extraProperty) {
        this.extraProperty = extraProperty;
    }

    public void setName(String name) {
        this.name = name;
    }
}
