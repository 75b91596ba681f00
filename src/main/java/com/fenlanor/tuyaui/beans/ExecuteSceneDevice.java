/*
 * One row of the scene execution list in DialogExecuteScene, holding the device id and name from a
 * scene action, the icon URL, the action summary text, the data-point code to watch and the row's
 * state.
 */
package com.fenlanor.tuyaui.beans;

public class ExecuteSceneDevice {

    public String devId;
    public String name;
    public String actionName;
    public String iconUrl;

    public String dp;

    /**
     * In DialogExecuteScene's adapter, 0 shows a progress spinner, 1 a success icon and 2 an error
     * icon; the state starts at 0.
     */
    public int state;

    public String getActionName() {
        return actionName;
    }

    public String getDevId() {
        return devId;
    }


    public String getDp() {
        return dp;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getName() {
        return name;
    }


    public int getState() {
        return state;
    }


    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }


    public void setDp(String dp) {
        this.dp = dp;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setName(String name) {
        this.name = name;
    }


    public void setState(int state) {
        this.state = state;
    }
}
