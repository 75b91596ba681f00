/*
 * The list is stored and returned as given, without copying, so it should not change after the
 * event is posted.
 */
package com.tuya.smart.homepage.event.type;

import java.util.List;

/**
 * Asks for a quick-control dialog over several data points of home items.
 */
public class DpsControlEventModel {
    private final List<DpControlEventModel> models;

    public DpsControlEventModel(List<DpControlEventModel> models) {
        this.models = models;
    }

    public List<DpControlEventModel> getModels() {
        return models;
    }
}
